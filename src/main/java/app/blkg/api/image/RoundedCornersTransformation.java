package app.blkg.api.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆角处理：居中裁剪后按半径画圆角，setCorners 指定的角保持直角
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "app.blkg.api.image.RoundedCornersTransformation.1";

    private final float radius;
    private boolean squareLeftTop;
    private boolean squareRightTop;
    private boolean squareLeftBottom;
    private boolean squareRightBottom;

    public RoundedCornersTransformation(Context context, float radius) {
        this.radius = radius;
    }

    /**
     * A corner given true stays square; the others are rounded. (false, false, true, true) rounds
     * the top corners only.
     */
    public void setCorners(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        squareLeftTop = leftTop;
        squareRightTop = rightTop;
        squareLeftBottom = leftBottom;
        squareRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        if (squareLeftTop) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (squareRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (squareLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (squareRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    private String key() {
        return ID + radius + squareLeftTop + squareRightTop + squareLeftBottom + squareRightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && key().equals(((RoundedCornersTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(CHARSET));
    }
}
