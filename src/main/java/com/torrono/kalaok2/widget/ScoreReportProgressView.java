/*
 * Draws a tilted gauge made of two thin outlines, a dashed ring, a radial-gradient centre disc and
 * a triangular pointer. The ring's sweep gradient changes colour at the same angle the pointer is
 * turned to. onSizeChanged derives the rectangles, the dash pattern and the pointer path from the
 * view size, so onDraw depends on it having run first. Progress is set directly or by an animator,
 * which is cancelled before each new change and on detach.
 */
package com.torrono.kalaok2.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.torrono.lib.ai.R;

import app.core.log.Logger;

/**
 * 虚线圆-进度条
 */
public class ScoreReportProgressView extends View {

    public int size;
    public int angle = 60;

    public float radius;
    public float arcInset;
    public float strokeWidth;
    public float progressStrokeWidth;
    public float innerInset;
    public float arrowOffset;
    public float arrowHalfSize;

    public int strokeColor;
    public int[] sweepColors;
    public int gradientColor;

    /**
     * Shown against maxProgress; while the overshooting animation runs it may briefly fall outside
     * 0..maxProgress.
     */
    public float progress;
    public int maxProgress;
    public Shader sweepGradient;
    public DashPathEffect dashPathEffect;

    public RectF progressRect;
    public RectF outerRect;
    public RectF innerRect;
    public RectF centerRect;

    public Path arcPath;
    public Path arrowPath;

    public Paint paint;
    public Matrix cameraMatrix;
    public Camera camera;

    public ValueAnimator animator;

    public ScoreReportProgressView(Context context) {
        this(context, null);
    }

    public ScoreReportProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreReportProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by their index in the styleable array; each default falls back to a
        // dimension resource or a fixed colour.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, com.torrono.kalaok2.R.styleable.ScoreReportProgressView, defStyleAttr, 0);
        progress = attributes.getFloat(13, 0);
        maxProgress = attributes.getInt(5, 100);
        arcInset = attributes.getDimension(14, getDimensionSize(R.dimen.px2));
        strokeWidth = attributes.getDimension(10, getDimensionSize(R.dimen.px2));
        strokeColor = attributes.getColor(9, 0xFF4D1A1A);
        progressStrokeWidth = attributes.getDimension(8, getDimensionSize(R.dimen.px10));
        int progressColor = attributes.getColor(7, 0xFF4D1A1A);
        int progressDefColor = attributes.getColor(6, 0xFFCC2A2A);
        // Seven colours matched to the seven stops built in onDraw: the default colour up to the
        // pointer, the progress colour from the pointer on, then transparent, then the default
        // colour again to close the circle.
        sweepColors = new int[]{progressDefColor, progressDefColor, progressColor, progressColor, 0, progressDefColor, progressDefColor};
        attributes.getDimension(4, getDimensionSize(R.dimen.px2));
        innerInset = attributes.getDimension(3, getDimensionSize(R.dimen.px2));
        attributes.getColor(2, 0xFF4D1A1A);
        arrowOffset = attributes.getDimension(12, getDimensionSize(R.dimen.px33));
        attributes.getColor(11, 0xFF4D1A1A);
        arrowHalfSize = attributes.getDimension(1, getDimensionSize(R.dimen.px12));
        gradientColor = attributes.getColor(0, 0xFF4D1A1A);
        attributes.recycle();

        cameraMatrix = new Matrix();
        camera = new Camera();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFF_00_00_00);
        arcPath = new Path();
        arrowPath = new Path();
    }

    public final float getDimensionSize(int resId) {
        return getResources().getDimension(resId);
    }

    /**
     * Tilts the canvas about the X axis by angle degrees. The pre- and post-translations move the
     * pivot to the view centre; without them the ring would tilt about the view's top edge.
     */
    private void setCameraRotate(Canvas canvas) {
        cameraMatrix.reset();
        camera.save();
        camera.rotateX(angle);
        camera.dotWithNormal(1, 1, 1);
        camera.getMatrix(cameraMatrix);
        camera.restore();
        cameraMatrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
        cameraMatrix.postTranslate(getWidth() / 2, getHeight() / 2);
        canvas.concat(cameraMatrix);
    }

    private void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void resetPaint() {
        // reset clears the shader, path effect, stroke width and style left by the previous
        // drawing step, so each step starts from a known paint; anti-aliasing and dithering are
        // then turned back on.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public final void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public int getAngle() {
        return angle;
    }

    @Override
    public void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Applied before save and not restored here, so the tilt covers every shape drawn below;
        // restore undoes only the pointer rotation.
        setCameraRotate(canvas);
        canvas.save();

        // rotate arrow by progress
        float rotate = 180f - progress / maxProgress * 180f;
        // Progress 0 gives 180 degrees, so the pointer faces left; maxProgress gives 0, facing
        // right. 50 of 100 gives 90, a quarter turn clockwise to face down. maxProgress must not
        // be zero.
        canvas.rotate(rotate, progressRect.centerX(), progressRect.centerY());

        // draw arrow
        resetPaint();
        paint.setColor(gradientColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(arrowPath, paint);
        canvas.restore();

        // draw center circle
        resetPaint();
        paint.setStyle(Paint.Style.FILL);
        // Solid gradientColor to a third of the radius, a faint grey band at 0.4, then fading to
        // transparent at a radius of three pointer half-sizes.
        RadialGradient radialGradient = new RadialGradient(
                centerRect.centerX(), centerRect.centerY(),
                arrowHalfSize * 3,
                new int[]{gradientColor, gradientColor, 0x12333333, 0},
                new float[]{0f, 0.33f, 0.4f, 1f},
                Shader.TileMode.CLAMP);
        paint.setShader(radialGradient);
        canvas.drawCircle(centerRect.centerX(), centerRect.centerY(), arrowHalfSize * 3, paint);

        // draw out arc
        resetPaint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setPathEffect(null);
        paint.setShader(null);
        arcPath.reset();
        arcPath.addArc(outerRect, 0, 360);
        arcPath.addArc(innerRect, 0, 360);
        canvas.drawPath(arcPath, paint);

        // draw dash arc
        resetPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressStrokeWidth);
        paint.setPathEffect(dashPathEffect);
        // For progress in 0..maxProgress this runs from 0.5 down to 0, which keeps it below the
        // fixed 0.6 stop; 50 of 100 gives 90/360 = 0.25. The repeated stop makes a hard colour
        // edge at the pointer's angle.
        float sweepPos = rotate / 360f;
        sweepGradient = new SweepGradient(progressRect.centerX(), progressRect.centerY(), sweepColors, new float[]{0, sweepPos, sweepPos, 0.6f, 0.75f, 0.9f, 1f});
        paint.setShader(sweepGradient);
        canvas.drawArc(progressRect, 0, 360, false, paint);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        size = Math.min(w, h);

        int halfSize = size / 2;
        // Only the top padding is read, and it is applied on all four sides.
        int innerPadding = getPaddingTop();

        RectF area = new RectF(0, 0, w, h);
        area.inset(innerPadding, innerPadding);

        // outer rect by stroke
        float halfStroke = strokeWidth / 2;
        area.inset(halfStroke, halfStroke);
        outerRect = new RectF(area);

        // progress rect
        area.inset(arcInset, arcInset);
        float progressHalfStroke = progressStrokeWidth / 2;
        area.inset(progressHalfStroke, progressHalfStroke);
        progressRect = new RectF(area);
        radius = progressRect.width() / 2;

        // init dash Path
        double perimeter = 2 * radius * Math.PI;
        int count = 450;
        // The circumference is cut into 900 units, and each dash is 7 units on and 2 off, so the
        // ring shows 100 dashes. Radius 100 gives a perimeter of about 628.3, units of about 0.70,
        // and dashes about 4.9 long with 1.4 gaps.
        float unit = (float) perimeter / (count * 2);
        dashPathEffect = new DashPathEffect(new float[]{unit * 7, unit * 2}, 0);

        // inner rect
        area.inset(arcInset, arcInset);
        area.inset(progressHalfStroke, progressHalfStroke);
        innerRect = new RectF(area);
        // Inset only vertically, so the inner outline is an ellipse flattened by innerInset at top
        // and bottom.
        innerRect.inset(0, innerInset);

        // center rect
        centerRect = new RectF(0, 0, w, h);
        // Only its centre, the view centre, is used, as the disc's centre.
        centerRect.inset(halfSize - arrowHalfSize, halfSize - arrowHalfSize);

        // init Arrow Path
        arrowPath.reset();
        // Triangle with a vertical base 2 x arrowHalfSize tall at halfSize and its tip arrowOffset
        // to the right, so it points right until onDraw rotates it.
        arrowPath.moveTo(halfSize, halfSize - arrowHalfSize);
        arrowPath.lineTo(halfSize, halfSize + arrowHalfSize);
        arrowPath.lineTo(halfSize + arrowOffset, halfSize);
        arrowPath.close();

    }

    public void setAngle(int angle) {
        Logger.debug("DashProgressView", "setAngle() called with: angle = [" + angle + "]");
        this.angle = angle;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // Does not invalidate; the new maximum shows at the next draw.
        this.maxProgress = maxProgress;
    }

    // 平滑处理动画
    public final void animateProgress(float progress) {
        cancelAnimator();
        // This is the inherited ValueAnimator factory with no target object, so the listener
        // applies each value. Each run starts from 0, not from the current progress.
        animator = ObjectAnimator.ofFloat(0, progress);
        animator.setDuration(800);
        // This interpolator first dips below 0 and then passes the target before settling.
        animator.setInterpolator(new AnticipateOvershootInterpolator());
        animator.addUpdateListener(animation -> {
            this.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setProgressAnimated(float progress, boolean isAnim) {
        // Cancelling first stops a running animation from overwriting an immediate set on its next
        // frame.
        cancelAnimator();
        if (isAnim) {
            animateProgress(progress);
        } else {
            setProgress(progress);
        }
    }
}
