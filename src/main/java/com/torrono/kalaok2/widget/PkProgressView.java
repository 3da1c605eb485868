/*
 * Draws a two-colour PK bar: a capsule-shaped track with one colour on the left and another on the
 * right, split at a slanted line whose position comes from progress / (progress + max). Each
 * colour is painted as a full capsule in its own offscreen layer and the other side is then erased
 * with a CLEAR path, so one erasure never removes the other colour's pixels. Geometry cached in
 * onSizeChanged is reused by every draw, and the one shared Path is reset after each use.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.lib.ai.R;

public class PkProgressView extends View {
    public float progress = 50;
    public float max = 100;
    public Paint paint;
    public Path path;
    /**
     * Horizontal shift of the split line at the top edge; the constructor replaces this default
     * with the px10 dimension.
     */
    public float offsetX = 6;

    public int width;
    public int height;
    public RectF leftArcRect;
    public RectF rightArcRect;
    public PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    public PkProgressView(Context context) {
        this(context, null);
    }

    public PkProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        offsetX = getResources().getDimension(R.dimen.px10);
        paint = new Paint();
        paint.setAntiAlias(true);
        // 抗抖动
        paint.setDither(true);
        path = new Path();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Both end arcs sit in height-by-height squares, giving semicircles of radius height/2 at
        // each end, which assumes the view is at least as wide as it is tall.
        leftArcRect = new RectF(0, 0, height, height);
        rightArcRect = new RectF(width - height, 0, width, height);
    }

    /**
     * The new offset is applied on the next draw of the bar.
     */
    public void setOffsetX(float offset) {
        offsetX = offset;
    }

    public void setProgressAndMax(float progress, float max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The left share is progress over progress plus max: with the defaults 50 and 100 it is
        // 50/150, so the split falls at one third of the width, and a zero sum falls back to the
        // middle.
        float totalValue = progress + max;
        float leftPercent = totalValue == 0 ? 0.5F : (progress / totalValue);
        // middleY equals the end-arc radius, which is why drawRoundedBar also uses it as an x
        // offset.
        float middleY = height / 2.0F;
        float splitX = width * leftPercent;
        canvas.drawColor(Color.TRANSPARENT);

        drawRightSegment(canvas, middleY, splitX);
        drawLeftSegment(canvas, middleY, splitX);
    }

    //绘制整条进度，再清除分割点右侧部分
    public final void drawRightSegment(Canvas canvas, float middleY, float splitX) {
        // A separate layer lets CLEAR erase only this colour's capsule, not the other segment or
        // whatever the parent drew behind the view.
        int saveLayerFlag = canvas.saveLayer(0, 0, width, height, null,
                Canvas.ALL_SAVE_FLAG);
        paint.setColor(0xFFE69E20);
        drawRoundedBar(canvas, middleY);
        paint.setXfermode(clearXfermode);
        paint.setStyle(Paint.Style.FILL);
        // The erased shape runs from splitX + offsetX at the top to splitX at the bottom, so the
        // left piece keeps a slanted end; drawLeftSegment erases along the same line, so the two
        // pieces meet without a gap or overlap.
        path.moveTo(splitX + offsetX, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(splitX, height);
        path.close();
        canvas.drawPath(path, paint);
        path.reset();
        paint.setXfermode(null);
        canvas.restoreToCount(saveLayerFlag);
    }

    //绘制整条进度，再清除分割点左侧部分
    public final void drawLeftSegment(Canvas canvas, float middleY, float splitX) {
        int saveLayerFlag = canvas.saveLayer(0, 0, width, height, null,
                Canvas.ALL_SAVE_FLAG);
        paint.setColor(0xFF2CA8FF);
        drawRoundedBar(canvas, middleY);
        paint.setXfermode(clearXfermode);
        paint.setStyle(Paint.Style.FILL);
        path.moveTo(0, 0);
        path.lineTo(splitX + offsetX, 0);
        path.lineTo(splitX, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, paint);
        path.reset();
        paint.setXfermode(null);
        canvas.restoreToCount(saveLayerFlag);
    }

    public final void drawRoundedBar(Canvas canvas, float middleY) {
        paint.setStyle(Paint.Style.FILL);
        path.addArc(leftArcRect, 90, 180);
        // Because the arc radius is middleY, width - middleY is the x where the right arc begins;
        // the left arc has run from the bottom up to the top edge before this line.
        path.lineTo(width - middleY, 0);
        path.addArc(rightArcRect, -90, 180);
        path.lineTo(middleY, height); // 先从右画左
        path.close();
        canvas.drawPath(path, paint);
        path.reset();
    }
}
