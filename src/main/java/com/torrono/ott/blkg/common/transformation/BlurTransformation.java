/*
 * Glide bitmap transformation that keeps the image at its own size and covers a full-width strip
 * along its bottom with a blurred copy, darkened by a translucent black layer. The strip height is
 * given in output pixels and scaled to the source bitmap. Both working bitmaps come from Glide's
 * BitmapPool. equals, hashCode and updateDiskCacheKey all use radius and blurHeight, so
 * transformations with different settings are cached apart.
 */
package com.torrono.ott.blkg.common.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.ResourcesUtils;

import java.security.MessageDigest;

/**
 * 图片局部模糊处理
 * 在传入的bitmap底部做宽度铺满的局部高斯模糊
 */
public class BlurTransformation extends BitmapTransformation {
    /**
     * Forms the disk cache key together with radius and blurHeight. Changing this text changes
     * every key.
     */
    private static final String ID = "com.torrono.ott.blkg.common.transformation" +
            ".BlurTransformation.1";
    private static final int VERSION = 1;
    // 最大模糊度
    private static int MAX_RADIUS = 25;
    // 需要模糊的部分的高度（相对输出高度）
    private int blurHeight;
    /**
     * Blur radius passed to FastBlur. The one-argument constructor uses MAX_RADIUS.
     */
    private int radius;

    public BlurTransformation(int blurHeight) {
        this(MAX_RADIUS, blurHeight);
    }

    public BlurTransformation(int radius, int blurHeight) {
        super();
        this.radius = radius;
        this.blurHeight = blurHeight;
    }

    // BitmapPool bitmapPool 用来拿到一个空的bitmap，减少OOM
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int currentWidth = toTransform.getWidth();
        int currentHeight = toTransform.getHeight();

        // 根据需要模糊的比例计算出bitmap的高
        int scaledHeight = (int) (currentHeight * 1.f / outHeight * blurHeight);

        // 创建一个需要进行模糊操作的bitmap，宽度与原图相同
        Bitmap inBitmap = pool.get(currentWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        // 创建画布
        Canvas canvas = new Canvas(inBitmap);
        // Example: a source 540 high, outHeight 1080 and blurHeight 200 give a strip of
        // (540/1080)*200 = 100 rows, with int truncation. Shifting the canvas up by 440 makes the
        // draw at 0,0 place only the source's bottom 100 rows into the strip bitmap.
        canvas.translate(0, scaledHeight - currentHeight);

        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // 执行模糊操作
        Bitmap scaledBitmap = FastBlur.blur(inBitmap, radius, true);

        // The result is a second pooled bitmap of the source size. The original is drawn into it,
        // so toTransform itself is left unchanged.
        Bitmap bitmap = pool.get(currentWidth, currentHeight, Bitmap.Config.ARGB_8888);

        Canvas bitmapCanvas = new Canvas(bitmap);
        //底层绘制原图
        bitmapCanvas.drawBitmap(toTransform, 0, 0, paint);
        assert scaledBitmap != null;
        //顶层绘制模糊部分
        bitmapCanvas.drawBitmap(scaledBitmap, 0, currentHeight - scaledHeight, paint);

        //在模糊部分上覆盖半透明黑色
        paint.setColor(ResourcesUtils.getColor(R.color.black_translucent_20));
        // The rectangle covers the same bottom rows as the blurred strip. The paint keeps its
        // filter flag and now also carries the overlay color.
        bitmapCanvas.drawRect(0, currentHeight - scaledHeight, toTransform.getWidth(), toTransform.getHeight(), paint);

        // 返回处理后的bitmap
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BlurTransformation that = (BlurTransformation) o;

        if (radius != that.radius) {
            return false;
        }
        //noinspection RedundantIfStatement
        if (blurHeight != that.blurHeight) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = radius;
        // Combines the same two fields that equals compares, so equal transformations hash alike.
        result = 31 * result + blurHeight;
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "_" + blurHeight).getBytes(CHARSET));
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", blurHeight=" + blurHeight + ")";
    }
}
