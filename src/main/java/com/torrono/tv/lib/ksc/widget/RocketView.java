/*
 * Shows a frame-by-frame animation on an image view, with frame resource ids and the frame rate
 * read from XML attributes when the view is built. startAnim hands those ids and the rate to a
 * shared FrameAnimator, which creates a task bound to this view. The task is created once and
 * reused until the view leaves its window, where it is stopped and dropped.
 */
package com.torrono.tv.lib.ksc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.anim.FrameAnimator;
import app.core.log.Logger;

public class RocketView extends AppCompatImageView {

    public int fps;
    public int[] frameResIds;

    public FrameAnimator.AnimationTask frameAnimation;

    public RocketView(Context context) {
        this(context, null);
    }

    public RocketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RocketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A null attrs is accepted, so the code-only constructor falls back to the defaults below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RocketView);
        // With no fps attribute the animation runs at 10 frames per second.
        fps = ta.getInt(R.styleable.RocketView_fps, 10);
        // Without an anim attribute frameResIds stays null, and startAnim then does nothing.
        if (ta.hasValue(R.styleable.RocketView_anim)) {
            int animRes = ta.getResourceId(R.styleable.RocketView_anim, 0);
            frameResIds = resolveResourceIds(animRes);
        }
        ta.recycle();
    }

    /**
     * Turns an array resource into its item resource ids in order; an item that is not a resource
     * reference yields 0, so a three-item array with one plain value gives, for example, {id1, 0,
     * id3}.
     */
    public int[] resolveResourceIds(int arrayResId) {
        TypedArray ta = getResources().obtainTypedArray(arrayResId);
        final int N = ta.length();
        int[] data = new int[ta.length()];
        for (int i = 0; i < N; i++) {
            data[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
        return data;
    }

    public void startAnim() {
        // Stops any running task first so two starts never run the same task twice at once.
        stopAnim();
        if (frameResIds == null || frameResIds.length == 0) return;
        // The task captures frameResIds and fps when it is created, so later changes to either
        // field take effect only after frameAnimation is cleared.
        if (frameAnimation == null) {
            frameAnimation = FrameAnimator.getInstance().createTask(this, frameResIds, fps);
        }
        frameAnimation.start();
    }

    public void stopAnim() {
        if (frameAnimation != null) {
            try {
                frameAnimation.stop();
            } catch (Exception e) {
                Logger.e("FrameAnimationView", "stopAnim: " + e.getMessage());
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
        // Clearing the task makes the next startAnim after reattaching build a fresh one.
        frameAnimation = null;
    }
}
