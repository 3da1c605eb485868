/*
 * Scales sizes designed for a 1280x720 layout to the pixel size of the current display, separately
 * per axis.
 */
package com.torrono.tv.lib.core.utils;

import android.content.Context;

public class DimensionUtils {

    private static final float SCREEN_WIDTH = 1280.0f;
    private static final float SCREEN_HEIGHT = 720.0f;

    /**
     * The dp argument is multiplied by the width ratio only, with no density factor; on a display
     * 1920 pixels wide, 1920/1280 = 1.5, so 100 becomes 150.
     */
    public static float getPxByWidth(Context context, float dp) {
        return context.getResources().getDisplayMetrics().widthPixels / SCREEN_WIDTH * dp;
    }

    public static float getPxByHeight(Context context, float dp) {
        return context.getResources().getDisplayMetrics().heightPixels / SCREEN_HEIGHT * dp;
    }

    public static float getWidthRatio(Context context){
        return context.getResources().getDisplayMetrics().widthPixels / SCREEN_WIDTH;
    }

    public static float getHeightRatio(Context context){
        return context.getResources().getDisplayMetrics().heightPixels / SCREEN_HEIGHT;
    }

}
