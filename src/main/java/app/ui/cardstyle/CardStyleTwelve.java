/*
 * A FocusStyle with translation Z, rotation, focus width and focus height from px10 and elevation
 * from px26, each through getDimension; animation is on, and getResId returns the same literal id
 * as CardStyleEight.
 */
package app.ui.cardstyle;

import com.torrono.lib.ai.R;

import app.cursor.core.FocusStyle;

public class CardStyleTwelve extends FocusStyle  {

    @Override
    public float getTranslationZ() {
        return getDimension(R.dimen.px10);
    }

    @Override
    public float getRotation() {
        return getDimension(R.dimen.px10);
    }

    @Override
    public float getElevation() {
        return getDimension(R.dimen.px26);
    }

    @Override
    public float getFocusWidth() {
        return getDimension(R.dimen.px10);
    }

    @Override
    public float getFocusHeight() {
        return getDimension(R.dimen.px10);
    }

    @Override
    public int getResId() {
        return 2131230948;
    }

    @Override
    public boolean isAnimated() {
        return true;
    }
}
