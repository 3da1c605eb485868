/*
 * Draws an FFT frame as a row of vertical bars rising from the bottom edge, one bar per byte.
 * onSpectrum, reached through AudioVisualizer.DataListener, rebuilds the bar rectangles from the
 * current width and height. onDraw paints those rectangles with the shared paint, whose gradient
 * shader onSizeChanged sets up to span the view.
 */
package com.torrono.kalaok2.widget.spectrum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.util.AudioVisualizer;

import java.util.ArrayList;
import java.util.List;

public class ColumnarView extends View implements AudioVisualizer.DataListener{
    public int columnGap = 2;

    /**
     * 画笔
     */
    public Paint paint = new Paint();

    public List<Rect> columnRects = new ArrayList<>();
    public int columnWidth;

    public ColumnarView(Context context) {
        super(context);
    }

    public ColumnarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSpectrum(byte[] fft, float samplingRate) {
        // Each FFT byte gets an equal share of the width, its column that share less the gap but
        // at least 1 px, so every column lies inside the view: 1024 bytes on 1920 px give 1 px
        // columns starting 1 or 2 px apart.
        int count = Math.max(1, fft.length);
        // The share is computed by integer division before the gap is subtracted, so a share
        // smaller than the gap still yields a 1 px column.
        columnWidth  =Math.max(1, this.getWidth() / count - columnGap);

        columnRects.clear();
        for (int i = 0; i < fft.length; i++) {
            Rect rect = new Rect();
            // Multiplying before dividing spreads the rounding over the whole row instead of
            // letting it add up toward the right edge.
            rect.left = i * this.getWidth() / count;
            // Bar height equals the raw byte value in pixels, measured up from the bottom edge.
            rect.top = this.getHeight() - (fft[i] * 1);
            rect.right =rect.left + columnWidth;
            rect.bottom = this.getHeight();
            columnRects.add(rect);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < columnRects.size(); i++) {
            canvas.drawRect(columnRects.get(i), this.paint);
        }
        // Each draw requests the next one, so the view keeps repainting and shows whatever
        // rectangles onSpectrum built last.
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //渲染器
        Shader linearGradient1 = new LinearGradient(
                0,0,this.getWidth(),this.getHeight(),new int[]{0x0FFFFFFF,0x0FFFFFFF,0x0FFFFFFF},new float[]{0.3F,0.5F,1},Shader.TileMode.CLAMP
        );
        // The gradient runs diagonally across the whole view, so it has to be rebuilt whenever the
        // size changes.
        paint.setShader(linearGradient1);
    }
}
