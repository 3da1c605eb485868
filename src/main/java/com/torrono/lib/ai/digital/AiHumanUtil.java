/*
 * Scales a size laid out for a 1280x720 design canvas to the device's actual pixel width or
 * height.
 */
package com.torrono.lib.ai.digital;

import android.content.Context;
import android.util.DisplayMetrics;

public class AiHumanUtil {

    public static final float SCREEN_HEIGHT = 720.0F;
    public static final float SCREEN_WIDTH = 1280.0F;

    /**
     * With a 1920-pixel-wide display the factor is 1920 / 1280 = 1.5, so 10 becomes 15.
     */
    public static float getPxByWidth(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dp * (dm.widthPixels / SCREEN_WIDTH);
    }

    public static float getPxByHeight(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dp * (dm.heightPixels / SCREEN_HEIGHT);
    }
}
