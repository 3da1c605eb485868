/*
 * Shows a recording dot that pulses by animating its alpha. startBlink makes the whole view
 * visible and starts an endless animator unless one is already running; stopBlink cancels it and
 * restores full opacity but leaves the visibility as it is, and detaching from the window calls
 * stopBlink.
 */
package com.torrono.kalaok2.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrono.kalaok2.R;

/**
 * 录音点状态显示组件，支持闪烁动画
 */
public class RecordDotView extends FrameLayout {

    public View dotView;

    public ObjectAnimator blinkAnimator;

    public RecordDotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the dot layout into this FrameLayout, so bindViews must run after it to find
        // the dot.
        LayoutInflater.from(context).inflate(R.layout.view_record_dot, this);
        bindViews();
    }

    public final void bindViews() {
        dotView = findViewById(R.id.layout_record_dot);
    }

    /**
     * 开始闪烁动画
     */
    public void startBlink() {
        setVisibility(View.VISIBLE);
        if (blinkAnimator != null && blinkAnimator.isRunning()) {
            return;
        }

        // 圆点闪烁
        blinkAnimator = ObjectAnimator.ofFloat(dotView, "alpha", 1f, 0.2f, 1f);
        // One cycle fades from 1 to 0.2 and back to 1 over 1000 ms, then restarts, so the dot dims
        // once per second.
        blinkAnimator.setDuration(1000);
        blinkAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        blinkAnimator.setRepeatMode(ObjectAnimator.RESTART);
        blinkAnimator.setInterpolator(new LinearInterpolator());
        blinkAnimator.start();
    }

    /**
     * 停止闪烁动画
     */
    public void stopBlink() {
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }
        // Cancelling leaves alpha wherever the cycle stopped, for example 0.5, so it is reset to
        // fully opaque.
        dotView.setAlpha(1f);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBlink();
    }
}
