/*
 * Draws pulsing concentric circles around the view's centre. Each ring is one index across the
 * parallel lists alphas and radii. Every onDraw pass paints each ring at baseRadius plus its
 * radius, grows it by one pixel, fades it toward zero at maxRadius, and removes rings that reach
 * the limit. A new ring is added once the newest passes strokeWidth, which sets ring spacing here,
 * while the paint stroke stays at 5. start sets running and redraws, and while running onDraw
 * requests the next frame itself.
 */
package com.torrono.kalaok2.biz.search.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.kalaok2.R;

import app.core.log.Logger;
import app.display.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends View {

    public Paint paint;
    public int color = ResourceUtil.getColor(R.color.color_a);
    public float maxRadius = 300;
    public float baseRadius = 50;
    public float strokeWidth = 3;
    public boolean running = false;
    /**
     * alphas and radii must stay the same length with matching indexes; every add and remove
     * touches both.
     */
    public List<Integer> alphas = new ArrayList<>();
    public List<Integer> radii = new ArrayList<>();
    public boolean fill = true;

    public WaveView(Context context) {
        this(context, null);
    }

    public void addWave() {
        alphas.add(255);
        radii.add(0);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
        // XML attributes override the field defaults. getDimension returns pixels, so dp values in
        // XML are converted, while the defaults 300, 50 and 3 are raw pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyleAttr, 0);
        color = ta.getColor(R.styleable.WaveView_color, color);
        strokeWidth = ta.getDimension(R.styleable.WaveView_width, strokeWidth);
        baseRadius = ta.getDimension(R.styleable.WaveView_imageRadius, baseRadius);
        maxRadius = ta.getDimension(R.styleable.WaveView_maxRadius, this.maxRadius);

        ta.recycle();
    }

    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Seeds one ring at full alpha, so the lists start non-empty and the first draw already
        // shows a circle.
        alphas.add(255);
        radii.add(0);
    }

    public void start() {
        Logger.debug("yyds","WaveView start");
        // A second start while running only logs, so it never queues a second invalidate chain.
        if (running) return;
        running = true;
        invalidate();
    }

    public void stop() {
        Logger.debug("yyds","WaveView stop");
        running = false;
        // Resets to a single ring at radius 0. The following draw still advances it one step but,
        // with running false, asks for no further frame.
        radii.clear();
        alphas.clear();
        alphas.add(255);
        radii.add(0);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(color);

        for (int i = 0; i < alphas.size(); i++) {

            Integer alpha = alphas.get(i);
            paint.setAlpha(alpha);
            Integer radius = radii.get(i);

            if (fill) {
                paint.setStyle(Paint.Style.FILL);
                // The centre uses integer division, so a width of 101 puts it at 50.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, baseRadius + radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(5);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, baseRadius + radius, paint);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(5);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, baseRadius + radius, paint);
            }

            // Example: baseRadius 50, maxRadius 300 and radius 100 give alpha 255 × (1 − 150/300)
            // = 127, stored for the next frame. At radius 250 the sum reaches 300, so the ring is
            // removed instead.
            if (alpha > 0 && baseRadius + radius < maxRadius) {// 透明度渐变
                alpha = (int) (255 * (1.0f - (baseRadius + radius) * 1.0f / maxRadius));
                alphas.set(i, alpha);
                radii.set(i, radius + 1);
            } else {
                // remove(i) with an int removes by index, not by value. i-- makes the ring shifted
                // into slot i get drawn in this same pass.
                radii.remove(i);
                alphas.remove(i);
                i--;
            }

        }
        // A new ring spawns when the newest reaches strokeWidth. With the default 3, that is every
        // 3 frames. A fractional strokeWidth rounds up to the next whole radius.
        if (radii.get(radii.size() - 1) >= strokeWidth) addWave();

        if (running) {
            invalidate();
        }
    }

    /**
     * These setters only store their value and do not invalidate; the change shows on the next
     * draw. setWidth changes ring spacing, not the drawn stroke.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public void setWidth(int width) {
        strokeWidth = width;
    }

    public void setImageRadius(int radius) {
        baseRadius = radius;
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }
}
