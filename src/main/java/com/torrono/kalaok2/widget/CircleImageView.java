/*
 * Draws an image view's bitmap as a circle. onMeasure fits the largest centred square inside the
 * padding and derives the circle's bounds and radius from it. onDraw then paints that circle with
 * a shader built from the current bitmap. The shader scales the bitmap to cover the square and
 * centres it, so the picture is cropped rather than stretched. A missing drawable, or one that is
 * not a bitmap, falls back to normal ImageView drawing.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
    public Paint paint;
    public float radius;
    public RectF bounds = new RectF(); //在onMeasure()中设置，对应着圆所在的矩形区域（即onDraw()中需要绘制的区域）
    /**
     * Reused for every shader build. createShader resets it with setScale before adding the
     * translation.
     */
    public Matrix matrix;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);

        matrix = new Matrix();
    }

    /**
     * Example: a 200x120 view with 10 px padding on every side leaves 180x100. The square side is
     * then 100, startX = 10 + 80/2 = 50 and startY = 10 + 0 = 10, which gives the rect
     * (50,10)-(150,110).
     */
    public final RectF getContentRect() {
        int totalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int totalHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int rectLength = Math.min(totalWidth, totalHeight); //如果宽高不相等，则正方形的边长由小的决定
        float startX = getPaddingLeft() + (totalWidth - rectLength) / 2f;
        float startY = getPaddingTop() + (totalHeight - rectLength) / 2f;
        return new RectF(startX, startY, startX + rectLength, startY + rectLength);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        if (drawable instanceof BitmapDrawable) {
            // A new shader is built on each draw, so a changed bitmap or size shows up on the next
            // frame.
            paint.setShader(createShader((BitmapDrawable) drawable));
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    // 测量后根据内容区域计算圆的边界和半径
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        bounds.set(getContentRect());
        // The bounds are always square, so the radius is half the side. For the 100 px square in
        // the getContentRect example, the radius is 50.
        radius = Math.min(bounds.height() / 2f, bounds.width() / 2f);
    }

    /**
     * Scales by the larger ratio so the bitmap covers the whole square. Example: 100x100 bounds
     * and a 200x400 bitmap give max(0.5, 0.25) = 0.5, a 100x200 image. The scaled bitmap is then
     * translated so it is centred on the bounds. CLAMP repeats edge pixels beyond the bitmap.
     */
    public final BitmapShader createShader(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = Math.max(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Continuing the example above with bounds at (0,0)-(100,100): the 100x200 scaled image is
        // shifted by (50-50, 50-100) = (0,-50). This crops 50 px from both the top and the bottom.
        matrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2f, bounds.centerY() - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(matrix);
        return shader;
    }
}
