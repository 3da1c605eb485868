/*
 * Scales sizes laid out for a 1280x720 design screen to the device's real display. Each method
 * reads the context's current pixel width or height and divides it by the matching design
 * dimension; two multiply that ratio by a design size, two return the ratio alone.
 */
package com.torrono.ott.lib.log.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private static final String TAG = "WXTBUtil";

    /**
     * Design reference size; every ratio divides the device's pixel count by one of these.
     */
    private static final float SCREEN_WIDTH = 1280;
    private static final float SCREEN_HEIGHT = 720;

    /**
     * 1. 获取当前设备屏幕宽度 px返回值。
     * 2. 根据屏幕比例适配尺寸，或者修改 SCREEN_HEIGHT及SCREEN_WIDTH 来调试效果。
     * 3. 设备实际尺寸/设计尺寸=适配比例
     * 4. 实际尺寸=设计尺寸x适配比例
     * @param context
     * @return float
     */
    public static float getActualHorizontalPixels(Context context, float designPixels) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // On a 1920-pixel-wide screen, 1920/1280 = 1.5, so a 100 design pixel width becomes 150.
        return dm.widthPixels/((float)SCREEN_WIDTH) * designPixels;
    }

    /**
     * 1. 获取当前设备屏幕高度 px返回值。
     * 2. 根据屏幕比例适配尺寸，或者修改 SCREEN_HEIGHT及SCREEN_WIDTH 来调试效果。
     * 3. 设备实际尺寸/设计尺寸=适配比例
     * 4. 实际尺寸=设计尺寸x适配比例
     * @param context
     * @return float
     */
    public static float getActualVerticalPixels(Context context, float designPixels) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Float division keeps fractional ratios, e.g. 1080/720 gives 1.5 rather than 1.
        return dm.heightPixels/((float)SCREEN_HEIGHT) * designPixels;
    }


    /**
     * 获取水平比例
     * @param context
     * @return
     */
    public static float getActualHorizontalRatio(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return dm.widthPixels/((float)SCREEN_WIDTH);
    }

    /**
     * 获取垂直比例
     * @param context
     * @return
     */
    public static float getActualVerticalRatio(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return dm.heightPixels/((float)SCREEN_HEIGHT);
    }

}
