package com.torrono.ott.blkg.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Plain shapes for backgrounds.
 */
public class DrawableUtils {

    /** A rectangle of one colour with its own radius at each corner, in pixels. */
    public static GradientDrawable getCornerDrawable(float topLeft, float topRight, float bottomLeft, float bottomRight, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
