/*
 * Draws a vinyl record image at a fixed square size and spins it about its centre. A repeating
 * linear ValueAnimator from 0 to 360 over 25 seconds writes rotation and invalidates, and onDraw
 * rotates the canvas by that angle around the drawable. stopRotation saves the play time and
 * cancels, startRotation seeks back to the saved time, and resetRotation clears the saved time so
 * the next start begins at 0°. Detaching from the window stops the spin.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.torrono.lib.ai.R;

/**
 * 唱片旋转动画
 */

public class VinylView extends View {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The angle in degrees, written by the animator and read in onDraw.
     */
    public float rotation;// 旋转角度
    public ValueAnimator rotateAnimator;// 旋转动画
    public Drawable drawable;// 唱片
    /**
     * Animator play time in milliseconds, saved by stopRotation and applied by startRotation.
     */
    public long pausedPlayTime = 0;// 动画暂停的时间点

    public VinylView(Context context) {
        this(context, null);
    }

    public VinylView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VinylView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setFilterBitmap(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽高固定为px241
        int size = getResources().getDimensionPixelSize(R.dimen.px241);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In the layout editor nothing is drawn, so the animator and drawable are never touched
        // there.
        if (!isInEditMode()) {
            // 旋转
            canvas.rotate(rotation, getWidth() >> 1, getHeight() >> 1);
            getVinylDrawable().draw(canvas);
            // Rotating back restores the canvas so the next frame starts from 0° again.
            canvas.rotate(-rotation, getWidth() >> 1, getHeight() >> 1);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口时停止旋转
        stopRotation();
    }

    /** 开始唱片旋转动画 */
    public void startRotation() {
        // The animator is created once and reused by every later start.
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
            rotateAnimator.setDuration(25000);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.addUpdateListener(animation -> {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        rotateAnimator.start();
        // 若暂停过旋转动画，则将旋转动画恢复到pausedPlayTime，否则pausedPlayTime为0，设置后对动画播放无影响
        rotateAnimator.setCurrentPlayTime(pausedPlayTime);
    }

    /** 停止唱片旋转动画 */
    public void stopRotation() {
        // Only a running animator saves its time, so a second stop in a row keeps the first saved
        // value.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            pausedPlayTime = rotateAnimator.getCurrentPlayTime();
            rotateAnimator.cancel();
        }
    }

    /** 恢复旋转角度 */
    public void resetRotation() {
        // The animator is cancelled without saving, so the next start begins at 0°. The rotation
        // field isn't reset, so the last angle stays on screen until the animator updates again.
        pausedPlayTime = 0;
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    /** 获取唱片图片 */
    public Drawable getVinylDrawable() {
        // Loaded once. Its bounds come from the measured size at the first draw, which is the
        // fixed px241 square.
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.vinyl);// 获取唱片图片
            drawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());// 设置唱片位置和大小
        }
        return drawable;
    }
}
