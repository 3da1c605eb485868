/*
 * Draws a bitmap cut to one of three triangles that meet at the view's centre: the top edge, the
 * right edge, or the lower-left half. It is also clipped to a rounded rectangle and overlaid with
 * thin white dividing bands. The view is built only in code, with a TriangleType. onMeasure
 * rebuilds the clip, triangle and band paths for the measured size. onDraw then scales the bitmap
 * to the view and draws the triangle into an offscreen layer, so that a SRC_IN draw keeps the
 * bitmap only inside it, and then paints the two white bands on top.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import androidx.appcompat.widget.AppCompatImageView;

import com.torrono.lib.ai.R;

import app.core.log.Logger;
import app.display.ResourceUtil;

@SuppressLint("ViewConstructor")
public class TriangleImgView extends AppCompatImageView {

    /**
     * One white fill paint is used for the triangle mask, the bitmap draw and both bands. Its
     * xfermode is reset after the bitmap so the bands draw normally.
     */
    public Paint paint;
    public PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public TriangleType triangleType;
    /**
     * Read from the px6 dimension and used as both radii of clipPath.
     */
    public int cornerRadius;
    /**
     * Band thickness as a fraction of the width and height, so 0.01 on a 200×100 view gives 2 px
     * and 1 px.
     */
    public float cornerRatio = 0.01f;

    /**
     * All four are built in onMeasure, so onDraw depends on a measure pass having happened first.
     */
    public Path clipPath, trianglePath, cornerPath, edgePath;

    public enum TriangleType {
        TOP, RIGHT, LEFT_AND_BOTTOM
    }

    public TriangleImgView(Context context, TriangleType type) {
        super(context);
        triangleType = type;
        cornerRadius = ResourceUtil.getDimensionPixelSize(R.dimen.px6);
        paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
    }

    // 绘制
    @Override
    public void onDraw(Canvas canvas) {
        // A drawable that isn't a BitmapDrawable throws ClassCastException on this cast. A null
        // drawable falls back to default drawing.
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        Bitmap source = drawable.getBitmap();
        int width = getWidth(), height = getHeight();
        // A new bitmap is stretched to the exact view size on every draw, ignoring its aspect
        // ratio.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true);
        // The clip comes before saveLayer, so the bitmap and both bands are all cut to the rounded
        // corners.
        canvas.clipPath(clipPath);
        // The offscreen layer holds only the triangle, so SRC_IN keeps bitmap pixels where the
        // triangle is and drops everything else, without touching what is already on the canvas.
        int count = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(trianglePath, paint);
        paint.setXfermode(srcInXfermode);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        paint.setXfermode(null);
        // Restoring composites the masked layer back onto the clipped canvas.
        canvas.restoreToCount(count);
        // Drawn after the restore, so the white band sits over the bitmap instead of being masked.
        canvas.drawPath(cornerPath, paint);
        paint.setXfermode(null);
        canvas.drawPath(edgePath, paint);
        paint.setXfermode(null);
    }

    // 测量
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        Logger.i("yyds", "控件宽=" + measuredWidth + "高=" + measuredHeight);
        clipPath = new Path();
        // The rounded rectangle covers the whole measured area.
        clipPath.addRoundRect(new RectF(0, 0, measuredWidth, measuredHeight), cornerRadius, cornerRadius, Path.Direction.CW);
        trianglePath = new Path();
        /** 根据triangleType绘图 */
        if (TriangleType.TOP.equals(triangleType)) {
            // 移动到左上角顶点
            trianglePath.moveTo(0, 0);
            // 然后右上角角顶点
            trianglePath.lineTo(measuredWidth, 0);
            // The third vertex is the view's centre, so this triangle spans the top edge.
            trianglePath.lineTo((float) (measuredWidth * 0.5), (float) (measuredHeight * 0.5));
            trianglePath.close();
        } else if (TriangleType.RIGHT.equals(triangleType)) {
            trianglePath.moveTo(measuredWidth, 0);
            trianglePath.lineTo(measuredWidth, measuredHeight);
            trianglePath.lineTo((float) (measuredWidth * 0.5), (float) (measuredHeight * 0.5));
            trianglePath.close();
        } else {
            // 移动到左上角顶点
            trianglePath.moveTo(0, 0);
            // 然后移动到左下角顶点
            trianglePath.lineTo(0, measuredHeight);
            // 再移动到右下角顶点
            trianglePath.lineTo(measuredWidth, measuredHeight);
            // 路径闭合，此时整个闭合区域所绘制的bitmap是左下三角形
            trianglePath.close();
        }
        // A thin band along the diagonal from top-left to bottom-right. On 200×100 its points are
        // (0,0), (0,1), (198,100), (200,100), (200,99) and (2,0).
        cornerPath = new Path();
        cornerPath.moveTo(0f, 0f);
        cornerPath.lineTo(0f, measuredHeight * cornerRatio);
        cornerPath.lineTo(measuredWidth * (1f - cornerRatio), measuredHeight);
        cornerPath.lineTo(measuredWidth, measuredHeight);
        cornerPath.lineTo(measuredWidth, measuredHeight * (1f - cornerRatio));
        cornerPath.lineTo(measuredWidth * cornerRatio, 0f);
        cornerPath.close();
        // A thin wedge from the top-right corner to the centre. On 200×100 its points are (198,0),
        // (200,0), (200,1), (101,50.5) and (99,49.5). Together with cornerPath it separates the
        // three triangle regions.
        edgePath = new Path();
        edgePath.moveTo(measuredWidth * (1f - cornerRatio), 0f);
        edgePath.lineTo(measuredWidth, 0f);
        edgePath.lineTo(measuredWidth, measuredHeight * cornerRatio);
        edgePath.lineTo((float) ((cornerRatio * 0.5 + 0.5) * measuredWidth), (float) ((cornerRatio * 0.5 + 0.5) * measuredHeight));
        edgePath.lineTo((float) ((0.5 - cornerRatio * 0.5) * measuredWidth), (float) ((0.5 - cornerRatio * 0.5) * measuredHeight));
        edgePath.close();
    }
}
