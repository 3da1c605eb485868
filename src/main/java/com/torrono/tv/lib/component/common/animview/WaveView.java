/*
 * Draws expanding concentric rings from the view centre, one step per frame. alphas and offsets
 * are parallel lists holding each ring's alpha and its growth beyond baseRadius; onDraw draws each
 * ring, fades and grows it, drops rings that reach zero alpha or maxRadius, and adds a ring once
 * the newest has grown by spacing. paint, alphas and offsets are not created by the constructor,
 * so they must be assigned before the first draw. While animating is true, onDraw requests the
 * next frame itself.
 */
package com.torrono.tv.lib.component.common.animview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 水纹效果
 */
public class WaveView extends View {
    public int color;     //画笔颜色
    public Paint paint;
    public float spacing; //每圈之间的间距
    public float maxRadius; //最大半径
    public boolean animating;
    public boolean fill;
    public List<Integer> alphas;
    public List<Integer> offsets;
    public float baseRadius;//初始半径

    public WaveView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Colour is set once per frame; setAlpha in the loop then overrides its alpha for each
        // ring.
        paint.setColor(color);
        for (int i = 0; i < alphas.size(); i++) {
            Integer alpha = alphas.get(i);
            paint.setAlpha(alpha);
            Integer offset = offsets.get(i);
            if (fill) {
                //画内圆
                paint.setStyle(Paint.Style.FILL);
                // The centre uses integer division, so a width of 101 puts it at x 50.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, baseRadius + offset, paint);
                //画外圆
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(5);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, baseRadius + offset, paint);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(5);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, baseRadius + offset, paint);
            }
            // Alpha is recomputed from the radius before growth: baseRadius 50, offset 25 and
            // maxRadius 150 give (1 - 75/150) * 255 = 127, and the offset becomes 26.
            if (alpha > 0 && (baseRadius + offset) < maxRadius) {
                alpha = (int) ((1.0f - (baseRadius + offset) * 1.0f / maxRadius) * 255);
                alphas.set(i, alpha);
                offsets.set(i, offset + 1);
            } else    //当测试圆大于一定值的就移除
            {
                // Removing shifts later rings down one index, so i is stepped back to visit the
                // ring now at i.
                offsets.remove(i);
                alphas.remove(i);
                i--;
            }
        }

        // A ring is added when none are left, or when the newest ring's offset equals spacing
        // exactly; with spacing 30 a new ring starts every 30 frames.
        if (offsets.isEmpty() || offsets.get(offsets.size() - 1) == spacing) //当最后一个圆移动了spacing时添加一个圆
        {
            addRing();
        }
        if (animating)
            invalidate();
    }

    public void addRing() {
        // A new ring starts fully opaque at baseRadius.
        alphas.add(255);
        offsets.add(0);
    }

    public void setColor(int pColor) {
        color = pColor;
    }

    public void setFill(boolean pFill) {
        fill = pFill;
    }

    /**
     * Sets the ring spacing, the offset the newest ring must reach before another ring is added,
     * not the view's width.
     */
    public void setWidth(int pWidth) {
        spacing = pWidth;
    }

    public void setImageRadius(int pRadius) {
        baseRadius = pRadius;
    }

    public void setMaxRadius(int pRadius) {
        maxRadius = pRadius;
    }
}
