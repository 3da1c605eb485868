/*
 * Draws an ImageView's bitmap only inside a triangle chosen by shapeType and shaped by ratio, both
 * of which are set from outside. onMeasure saves the measured size. onDraw builds a clamped
 * BitmapShader scaled to fit that size, rebuilds trianglePath and fills it with the shader. A null
 * or non-bitmap drawable falls back to normal ImageView drawing, and a shapeType other than 1, 2
 * or 3 (including the default 0) draws nothing.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.AppContext;

public class TriangleImageView extends AppCompatImageView {

    public float viewWidth;// 控件宽度
    public float viewHeight;// 控件高度
    public int shapeType;// 裁剪为形状的类型：1为左下三角形，2为上部三角形，3为右侧三角形
    public float ratio;// 形状某个边角与两边的距离占边的比例，该变量只和shapeType搭配使用
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path trianglePath = new Path();

    /**
     * Uses the application context instead of a caller's context.
     */
    protected TriangleImageView() {
        super(AppContext.getContext());
    }

    public TriangleImageView(Context context) {
        super(context);
    }

    public TriangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 创建BitmapShader */
    public final BitmapShader createBitmapShader(BitmapDrawable drawable) {
        // 获取bitmap
        Bitmap bitmap = drawable.getBitmap();
        // 设置bitmap为着色器
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // 优化bitmap，使得绘制出来的图片不会超出View的内容区域
        float scale = Math.min(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());
        // Reuses the single matrix field instead of allocating one each draw. Example: a 200×100
        // view with a 400×400 bitmap gives min(0.5, 0.25) = 0.25, so the image is drawn at 100×100
        // and CLAMP repeats its edge pixels beyond that.
        Matrix matrix = this.matrix;
        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        return bitmapShader;
    }

    // 测量
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /** 测量宽度和高度，并保存下来*/
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These values feed both the shader scale and the path vertices in onDraw.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public Matrix matrix = new Matrix();

    // 绘制
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        if (!(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        // A new shader is made on every draw, so a changed drawable or size takes effect right
        // away.
        BitmapShader shader = createBitmapShader((BitmapDrawable) drawable);
        paint.setShader(shader);
        // The path is cleared first so that vertices from the previous frame don't build up.
        trianglePath.reset();

        /** 根据shapeType绘图 */
        switch (shapeType) {
            // Example with ratio 0.1 on a 200×100 view: the vertices are (0,10), (0,100) and
            // (180,100).
            case 1:
                // 移动到左上角顶点
                trianglePath.moveTo(0, ratio * viewHeight);
                // 然后移动到左下角顶点
                trianglePath.lineTo(0, viewHeight);
                // 再移动到右下角顶点
                trianglePath.lineTo((1 - ratio) * viewWidth, viewHeight);
                // 路径闭合，此时整个闭合区域所绘制的bitmap是左下三角形
                trianglePath.close();
                canvas.drawPath(trianglePath, paint);
                break;
            // Example with ratio 0.1 on a 200×100 view: the vertices are (20,0), (180,0) and
            // (100,40). A ratio of 0.5 or more collapses or flips the triangle.
            case 2:
                trianglePath.moveTo(ratio * viewWidth, 0);
                trianglePath.lineTo((1 - ratio) * viewWidth, 0);
                trianglePath.lineTo((float) (viewWidth * 0.5), (float) ((0.5 - ratio) * viewHeight));
                trianglePath.close();
                canvas.drawPath(trianglePath, paint);
                break;
            // Example with ratio 0.1 on a 200×100 view: the vertices are (200,10), (200,90) and
            // (120,50).
            case 3:
                trianglePath.moveTo(viewWidth, ratio * viewHeight);
                trianglePath.lineTo(viewWidth, (1 - ratio) * viewHeight);
                trianglePath.lineTo((float) ((ratio + 0.5) * viewWidth), (float) (0.5 * viewHeight));
                trianglePath.close();
                canvas.drawPath(trianglePath, paint);
                break;
            default:
                break;
        }
    }
}
