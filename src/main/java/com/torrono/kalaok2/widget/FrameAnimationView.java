/*
 * Plays a frame-by-frame animation in an image view, taking its frames from a typed-array resource
 * and its interval from XML attributes. Playback starts whenever the window becomes visible and
 * stops when the window is hidden or the view is detached. The FrameAnimator task is created on
 * the first play, reused on later plays, and dropped on detach.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.torrono.kalaok2.R.styleable;

import app.core.anim.FrameAnimator;

import app.core.log.Logger;

public class FrameAnimationView extends AppCompatImageView {

    public int[] frameIds;
    public int frameInterval;
    public FrameAnimator.AnimationTask animator;

    public FrameAnimationView(Context context) {
        this(context, null);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, styleable.FrameAnimationView);
        // With no interval attribute, 10 is used. Without a frames attribute, frameIds stays null
        // and playFrames does nothing.
        frameInterval = a.getInt(1, 10);
        if (a.hasValue(0)) {
            frameIds = loadFrameIds(a.getResourceId(0, 0));
        }
        a.recycle();
    }

    public int[] loadFrameIds(int typedArrayResId) {
        TypedArray tArray = getResources().obtainTypedArray(typedArrayResId);
        int len = tArray.length();
        int[] res = new int[tArray.length()];
        for (int i = 0; i < len; i++) {
            // An entry that is not a resource gives 0.
            res[i] = tArray.getResourceId(i, 0);
        }
        tArray.recycle();
        return res;
    }

    public void stopAnimation() {
        if (animator != null) {
            try {
                // Errors from stopping are logged rather than thrown, so detach and visibility
                // handling carry on.
                animator.stop();
            } catch (Exception e) {
                Logger.e("FrameAnimationView", "stopAnim: " + e.getMessage());
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        animator = null;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            playFrames();
        } else {
            stopAnimation();
        }
    }

    public void playFrames() {
        // This stops first even when there are no frames, so emptying frameIds still halts a
        // running animation on the next play call.
        stopAnimation();
        if (frameIds == null || frameIds.length == 0) {
            return;
        }

        if (animator == null) {
            animator = FrameAnimator.getInstance().createTask(this, frameIds, frameInterval);
        }
        animator.start();
    }
}
