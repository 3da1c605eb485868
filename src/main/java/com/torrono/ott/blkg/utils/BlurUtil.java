package com.torrono.ott.blkg.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrono.ott.blkg.common.transformation.FastBlur;

/**
 * Blurs a bitmap with the given radius: with(context).bitmap(b).radius(r).blur().
 */
public class BlurUtil {

    private Bitmap mBitmap;
    private int mRadius;

    private BlurUtil() {
    }

    public static BlurUtil with(Context context) {
        return new BlurUtil();
    }

    public BlurUtil bitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public BlurUtil radius(int radius) {
        mRadius = radius;
        return this;
    }

    public Bitmap blur() {
        return FastBlur.blur(mBitmap, mRadius, true);
    }
}
