/*
 * A FocusStyle that also sets alpha, elevation and both shadow offsets from px8, while rotation,
 * translation Z, focus width and focus height come from px30, all through getDimension. Animation
 * is on, and getResId returns a fixed literal id.
 */
package app.ui.cardstyle;

import com.torrono.lib.ai.R;

import app.cursor.core.FocusStyle;

public class CardStyleNine extends FocusStyle {
    @Override
    public float getAlpha() {
        // Alpha is read from a dimension resource in the same way as the size values, so it
        // returns whatever getDimension yields for px8.
        return getDimension(R.dimen.px8);
    }

    @Override
    public float getElevation() {
        return getDimension(R.dimen.px8);
    }

    @Override
    public float getRotation() {
        return getDimension(R.dimen.px30);
    }

    @Override
    public float getTranslationZ() {
        return getDimension(R.dimen.px30);
    }

    @Override
    public float getFocusWidth() {
        return getDimension(R.dimen.px30);
    }

    @Override
    public float getFocusHeight() {
        return getDimension(R.dimen.px30);
    }

    @Override
    public float getShadowX() {
        return getDimension(R.dimen.px8);
    }

    @Override
    public float getShadowY() {
        return getDimension(R.dimen.px8);
    }

    @Override
    public int getResId() {
        return 2131230940;
    }

    @Override
    public boolean isAnimated() {
        return true;
    }
}
