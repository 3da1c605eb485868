/*
 * A FocusStyle that reads focus height, focus width, rotation and translation Z all from px35
 * through getDimension, has animation turned off, and returns a fixed literal id from getResId.
 */
package app.ui.cardstyle;

import com.torrono.lib.ai.R;

import app.cursor.core.FocusStyle;

public class CardStyleFive extends FocusStyle {

    @Override
    public float getFocusHeight() {
        return getDimension(R.dimen.px35);
    }

    @Override
    public float getFocusWidth() {
        return getDimension(R.dimen.px35);
    }

    @Override
    public float getRotation() {
        return getDimension(R.dimen.px35);
    }

    @Override
    public float getTranslationZ() {
        return getDimension(R.dimen.px35);
    }

    @Override
    public int getResId() {
        return 2131230945;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }
}
