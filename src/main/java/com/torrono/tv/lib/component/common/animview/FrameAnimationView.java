/*
 * Image view that plays a frame sequence through a FrameAnimator task, starting it when its window
 * becomes visible and stopping it when hidden or detached. Callers set frames and interval before
 * the view shows; the task is created lazily on first start and dropped on detach.
 */
package com.torrono.tv.lib.component.common.animview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.anim.FrameAnimator;
import app.core.log.Logger;

public class FrameAnimationView extends AppCompatImageView {

    public int[] frames;
    public int interval;
    public FrameAnimator.AnimationTask animator;

    public void start() {
        // Stopping first keeps a repeated start from leaving an earlier run going; with no frames
        // the view returns already stopped.
        stop();
        if (frames == null || frames.length == 0) return;
        // The task is built once and reused, so frames or interval changed later take effect only
        // after a detach clears it.
        if (animator == null)
            animator = FrameAnimator.getInstance().createTask(this, frames, interval);
        animator.start();
    }

    public void stop() {
        // Exceptions from the task are logged and swallowed so stop never throws inside visibility
        // or detach callbacks.
        try {
            if (animator == null) return;
            animator.stop();
        } catch (Exception e) {
            Logger.e("FrameAnimationView", "stopAnim: " + e.getMessage());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
        // Clearing the task lets the next start after reattaching build a fresh one from the
        // current frames.
        animator = null;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    public FrameAnimationView(Context context) {
        super(context);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
