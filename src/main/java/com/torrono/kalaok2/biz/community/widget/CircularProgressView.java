/*
 * Draws a circular progress ring made of a full background circle, an arc for the progress, and a
 * round indicator dot at the arc's leading end. The constructor reads stroke widths, colours,
 * start angle, progress and indicator style from XML attributes. onSizeChanged then builds
 * arcBounds from the view size and, when two gradient colours are set, a shader for the progress
 * paint. onDraw and drawIndicator read arcBounds, so they rely on onSizeChanged having run first.
 * Each setter changes a paint or field and calls invalidate so the next onDraw picks it up.
 */
package com.torrono.kalaok2.biz.community.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.lib.ai.R;

public class CircularProgressView extends View {
    public Paint backPaint;// 背景的画笔
    public Paint progressPaint;// 进度条的画笔

    public RectF arcBounds;// 进度条矩形

    /**
     * Percent of a full turn: onDraw and drawIndicator both convert it to degrees as 360 *
     * progress / 100, so 25 gives a 90° sweep; the value is not clamped.
     */
    public float progress;// 进度

    /**
     * Holds two colours for a gradient on the progress arc, or null when the arc uses
     * progressPaint's single colour.
     */
    public int[] gradientColors;// 进度条渐变色
    // 指示器
    public int indicatorSoilColor;// 指示器的土色
    public int indicatorStrokeColor;// 指示器的描边色
    public float indicatorSize;// 指示器大小
    public float indicatorStrokeWidth;// 指示器描边宽度
    public Paint indicatorPaint;// 指示器画笔

    /**
     * Degrees as Canvas.drawArc measures them: 0 is the 3 o'clock position and angles grow
     * clockwise, so the default 90 starts at the bottom.
     */
    public float startAngle;// 起始角度

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 读取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.torrono.kalaok2.R.styleable.CircularProgressView);

        // 初始化背景画笔
        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setStrokeWidth(typedArray.getDimension(com.torrono.kalaok2.R.styleable.CircularProgressView_circularProgressViewAttr6, 5));
        backPaint.setColor(typedArray.getColor(com.torrono.kalaok2.R.styleable.CircularProgressView_circularProgressViewAttr5, Color.LTGRAY));

        // 初始化进度条画笔
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeWidth(typedArray.getDimension(com.torrono.kalaok2.R.styleable.CircularProgressView_circularProgressViewAttr10, 10));
        progressPaint.setColor(typedArray.getColor(com.torrono.kalaok2.R.styleable.CircularProgressView_circularProgressViewAttr7, Color.BLUE));
        // -1 is the "not set" default here; a gradient is only made when both colours read as
        // something other than -1, otherwise gradientColors stays null.
        int color1 = typedArray.getColor(com.torrono.kalaok2.R.styleable.CircularProgressView_circularProgressViewColor1, -1);
        int color2 = typedArray.getColor(com.torrono.kalaok2.R.styleable.CircularProgressView_circularProgressViewColor2, -1);
        if (color1 != -1 && color2 != -1) {
            gradientColors = new int[]{color1, color2};
        } else {
            gradientColors = null;
        }

        // 初始化起始角度
        startAngle = typedArray.getFloat(com.torrono.kalaok2.R.styleable.CircularProgressView_circularProgressViewStartAngle, 90);

        // 初始化进度
        progress = typedArray.getFloat(com.torrono.kalaok2.R.styleable.CircularProgressView_circularProgressViewProgress, 0);

        // 指示器
        indicatorSoilColor = typedArray.getColor(com.torrono.kalaok2.R.styleable.CircularProgressView_circularProgressViewIndicatorSoilColor, -1);
        indicatorStrokeColor = typedArray.getColor(com.torrono.kalaok2.R.styleable.CircularProgressView_circularProgressViewIndicatorStrokeColor, 0xFFFF4F70);
        indicatorSize = typedArray.getDimension(com.torrono.kalaok2.R.styleable.CircularProgressView_circularProgressViewIndicatorSize, getResources().getDimension(R.dimen.px12));
        // 指示器描边宽度不可超过半个指示器宽
        indicatorStrokeWidth = typedArray.getDimension(com.torrono.kalaok2.R.styleable.CircularProgressView_circularProgressViewIndicatorStrokeWidth, getResources().getDimension(R.dimen.px3));
        // Caps the dot's ring at half the dot's size, e.g. a 12px dot with an 8px stroke ends up
        // with min(6, 8) = 6px.
        indicatorStrokeWidth = Math.min(indicatorSize / 2f, indicatorStrokeWidth);
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setDither(true);

        // All attributes are read before this, since the TypedArray cannot be used after recycle.
        typedArray.recycle();
    }

    /**
     * Puts the dot on the circle through arcBounds' centre, at the angle where the progress arc
     * ends. For example, startAngle 90 and progress 25 give 180°, so cos is -1 and sin is 0, and
     * the dot lands at (cx - r, cy). It is filled first and then stroked with the same radius, so
     * half of the stroke lies outside indicatorSize / 2.
     */
    public final void drawIndicator(Canvas canvas) {
        float cx = arcBounds.centerX();
        float cy = arcBounds.centerY();
        float r = arcBounds.width() / 2;
        float radians = (float) Math.toRadians(startAngle + (360 * progress / 100));
        float px = (float) (cx + Math.cos(radians) * r);
        float py = (float) (cy + Math.sin(radians) * r);

        // The two circles share one paint, so width, style and colour are reset before each draw.
        indicatorPaint.setStrokeWidth(0);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorSoilColor);
        canvas.drawCircle(px, py, indicatorSize / 2f, indicatorPaint);

        indicatorPaint.setStrokeWidth(indicatorStrokeWidth);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setColor(indicatorStrokeColor);
        canvas.drawCircle(px, py, indicatorSize / 2f, indicatorPaint);
    }

    // 获取当前进度
    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn first as a full 360° ring, so the progress arc and then the dot
        // paint over it.
        canvas.drawArc(arcBounds, 0, 360, false, backPaint);
        // useCenter is false, which gives an open arc rather than a pie slice.
        canvas.drawArc(arcBounds, startAngle, 360 * progress / 100, false, progressPaint);

        drawIndicator(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 初始化矩形区域
        arcBounds = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        // 以最大画笔宽度/2为基准内缩,避免边缘被切掉
        // 同时内缩指示器的半径，避免指示器被裁剪
        float bp2 = backPaint.getStrokeWidth() / 2.0f;
        float pp2 = progressPaint.getStrokeWidth() / 2.0f;
        // Insets by the largest half-width among both strokes and the dot so none is clipped;
        // strokes of 5 and 10 with a 12px dot give max(2.5, 5, 6) = 6.
        float maxBp2 = Math.max(Math.max(bp2, pp2), indicatorSize / 2f);
        arcBounds.inset(maxBp2, maxBp2);

        if (gradientColors != null && gradientColors.length > 1) {
            // Vertical gradient from y = 0 to y = measured width, mirrored beyond that; it is
            // rebuilt on every size change.
            Shader shader = new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
            progressPaint.setShader(shader);
        }
    }

    // 设置背景宽度
    public void setBackWidth(int width) {
        // arcBounds keeps the inset from the last size change; only the stroke changes here.
        backPaint.setStrokeWidth(width);
        invalidate();
    }

    // 设置背景色
    public void setProgressBackgroundColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    // 设置进度条宽度
    public void setProgressWidth(int width) {
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    // 设置进度条颜色
    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        // 清除着色器，统一单色进度条
        progressPaint.setShader(null);
        gradientColors = null;
        invalidate();
    }

    // 设置进度条颜色
    public void setProgressColor(int[] colors) {
        // Fewer than two colours cannot form a gradient, so such calls are ignored and the current
        // colouring stays.
        if (colors == null || colors.length < 2) {
            return;
        }

        this.gradientColors = colors;
        Shader shader = new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
        progressPaint.setShader(shader);
        invalidate();
    }

    // 设置当前进度
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    // 设置指示器土色
    public void setIndicatorSoilColor(int indicatorSoilColor) {
        this.indicatorSoilColor = indicatorSoilColor;
        invalidate();
    }

    // 设置指示器描边色
    public void setIndicatorStrokeColor(int indicatorStrokeColor) {
        this.indicatorStrokeColor = indicatorStrokeColor;
        invalidate();
    }
}
