/*
 * Base class for cursor focus styles. Subclasses give translation, rotation, size, a drawable
 * resource id and an animation flag. Elevation, shadow offsets and alpha default to 0. Dimensions
 * and drawables are looked up through ResourceUtil, and getDrawable uses the subclass's getResId.
 */
package app.cursor.core;

import android.graphics.drawable.Drawable;

import app.display.ResourceUtil;

public abstract class FocusStyle {
    public abstract float getTranslationZ();

    public abstract float getRotation();

    public abstract float getFocusWidth();

    public abstract float getFocusHeight();

    public abstract int getResId();

    public abstract boolean isAnimated();

    public float getElevation() {
        return 0.0f;
    }

    public float getShadowX() {
        return 0.0f;
    }

    public float getShadowY() {
        return 0.0f;
    }

    public float getAlpha() {
        return 0.0f;
    }

    public float getDimension(int id) {
        return ResourceUtil.getDimensionPixelSize(id);
    }

    public Drawable getDrawable() {
        return ResourceUtil.getDrawable(getResId());
    }
}
