package com.torrono.kalaok2.util;

import android.graphics.Bitmap;

/**
 * Bitmap scaling of the first version's focus frame.
 */
public class ImageUtils {
    /** FIT: the whole picture inside the asked size, its proportions kept. */
    public enum ScalingLogic {
        FIT
    }

    public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, ScalingLogic logic) {
        float ratio = Math.min((float) dstWidth / src.getWidth(), (float) dstHeight / src.getHeight());
        int width = Math.max(1, Math.round(src.getWidth() * ratio));
        int height = Math.max(1, Math.round(src.getHeight() * ratio));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
