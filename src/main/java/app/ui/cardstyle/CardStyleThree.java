/*
 * A FocusStyle with focus height and translation Z from px12 and focus width and rotation from
 * px20, each through getDimension, with animation on and a fixed literal id from getResId.
 */
package app.ui.cardstyle;

import com.torrono.lib.ai.R;

import app.cursor.core.FocusStyle;

public class CardStyleThree extends FocusStyle {

    @Override
    public float getFocusHeight() {
        return getDimension(R.dimen.px12);
    }

    @Override
    public float getFocusWidth() {
        return getDimension(R.dimen.px20);
    }

    @Override
    public float getRotation() {
        return getDimension(R.dimen.px20);
    }

    @Override
    public float getTranslationZ() {
        return getDimension(R.dimen.px12);
    }

    @Override
    public boolean isAnimated() {
        return true;
    }

    @Override
    public int getResId() {
        return 2131230937;
    }
}
