/*
 * Builds and starts five-second keyframe property animations that make a view wobble. The SRT
 * variant combines a scale pulse, rotation jitter and a horizontal shake; ST drops the rotation; T
 * keeps only the shake. The setters change repeat count, shake amplitude and rotation multiplier.
 * These values are read when each start method builds its animator, so they must be set before
 * starting. Every start call creates and launches a new animator, and none of the code shown
 * cancels earlier ones.
 */
package com.torrono.ott.lib.base.common.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class TremblingAnimation {

    /**
     * Passed straight to setRepeatCount: 0 plays once, and ObjectAnimator.INFINITE loops until
     * cancelled. Each repeat starts again from keyframe 0.
     */
    private int mRepeatCount = 0;
    /**
     * Shake amplitude in pixels. Each shake keyframe alternates between minus and plus this value,
     * so the default 5 swings the view between -5 and +5 px.
     */
    private int mTranslateFactor = 5;
    /**
     * Multiplies the rotation degrees, and only the SRT variant uses it. At the default 1 the
     * peaks are ±4°; at 2 they are ±8°.
     */
    private float mTremblingFactor = 1;

    public void setTremblingFactor(float tremblingFactor) {
        this.mTremblingFactor = tremblingFactor;
    }

    public void setRepeatCount(int repeatCount) {
        this.mRepeatCount = repeatCount;
    }

    public void setTranslateFactor(int translateFactor) {
        this.mTranslateFactor = translateFactor;
    }

    /**
     * A null view is ignored. The other start methods follow the same pattern with different
     * property sets.
     */
    public void startSRTTrembling(View view) {
        if (view != null) {
            ObjectAnimator animator = getSRTTremblingAnimation(view, mTremblingFactor);
            animator.setRepeatCount(mRepeatCount);
            animator.start();
        }
    }

    public void startSTTrembling(View view) {
        if (view != null) {
            ObjectAnimator animator = getSTTremblingAnimation(view, mTremblingFactor);
            animator.setRepeatCount(mRepeatCount);
            animator.start();
        }
    }

    public void startTTrembling(View view) {
        if (view != null) {
            ObjectAnimator animator = getTTremblingAnimation(view, mTremblingFactor);
            animator.setRepeatCount(mRepeatCount);
            animator.start();
        }
    }

    /**
     * The keyframes sit every 0.1 of the run, which is 500 ms at a 5000 ms duration. Scale climbs
     * by 0.02 per step to 1.1 at the midpoint and falls back to 1. Rotation alternates -3, 3, -4,
     * 4, -3, 3, -2, 2, -1 degrees times the factor and ends at 0. Scale, rotation and position
     * therefore all finish exactly at rest.
     */
    private ObjectAnimator getSRTTremblingAnimation(View view, float tremblingFactor) {
        PropertyValuesHolder keyframeScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.1f, 1.02f),
                        Keyframe.ofFloat(0.2f, 1.04f),
                        Keyframe.ofFloat(0.3f, 1.06f),
                        Keyframe.ofFloat(0.4f, 1.08f),
                        Keyframe.ofFloat(0.5f, 1.1f),
                        Keyframe.ofFloat(0.6f, 1.08f),
                        Keyframe.ofFloat(0.7f, 1.06f),
                        Keyframe.ofFloat(0.8f, 1.04f),
                        Keyframe.ofFloat(0.9f, 1.02f),
                        Keyframe.ofFloat(1.0f, 1f));

        PropertyValuesHolder keyframeScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(0.1f, 1.02f),
                        Keyframe.ofFloat(0.2f, 1.04f),
                        Keyframe.ofFloat(0.3f, 1.06f),
                        Keyframe.ofFloat(0.4f, 1.08f),
                        Keyframe.ofFloat(0.5f, 1.1f),
                        Keyframe.ofFloat(0.6f, 1.08f),
                        Keyframe.ofFloat(0.7f, 1.06f),
                        Keyframe.ofFloat(0.8f, 1.04f),
                        Keyframe.ofFloat(0.9f, 1.02f),
                        Keyframe.ofFloat(1.0f, 1f));

        PropertyValuesHolder keyframeRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0f, 0),
                        Keyframe.ofFloat(0.1f, -3 * tremblingFactor),
                        Keyframe.ofFloat(0.2f, 3 * tremblingFactor),
                        Keyframe.ofFloat(0.3f, -4 * tremblingFactor),
                        Keyframe.ofFloat(0.4f, 4 * tremblingFactor),
                        Keyframe.ofFloat(0.5f, -3 * tremblingFactor),
                        Keyframe.ofFloat(0.6f, 3 * tremblingFactor),
                        Keyframe.ofFloat(0.7f, -2 * tremblingFactor),
                        Keyframe.ofFloat(0.8f, 2 * tremblingFactor),
                        Keyframe.ofFloat(0.9f, -1 * tremblingFactor),
                        Keyframe.ofFloat(1.0f, 0)
        );

        // Shake flips sign at every keyframe and ends at 0. With the default factor of 5, the view
        // crosses 10 px roughly every 500 ms.
        PropertyValuesHolder keyframeTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.1f, -mTranslateFactor),
                Keyframe.ofFloat(0.2f, mTranslateFactor),
                Keyframe.ofFloat(0.3f, -mTranslateFactor),
                Keyframe.ofFloat(0.4f, mTranslateFactor),
                Keyframe.ofFloat(0.5f, -mTranslateFactor),
                Keyframe.ofFloat(0.6f, mTranslateFactor),
                Keyframe.ofFloat(0.7f, -mTranslateFactor),
                Keyframe.ofFloat(0.8f, mTranslateFactor),
                Keyframe.ofFloat(0.9f, -mTranslateFactor),
                Keyframe.ofFloat(1.0f, 0)
        );

        // Combining all holders in one animator keeps scale, rotation and shake on the same
        // timeline and duration.
        return ObjectAnimator.ofPropertyValuesHolder(view, keyframeScaleX, keyframeScaleY, keyframeRotate, keyframeTranslateX).setDuration(5 * 1000);
    }

    /**
     * The same scale pulse and shake as SRT, but with no rotation, so the trembling factor has no
     * effect here.
     */
    private ObjectAnimator getSTTremblingAnimation(View view, float tremblingFactor) {
        PropertyValuesHolder keyframeScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 1.02f),
                Keyframe.ofFloat(0.2f, 1.04f),
                Keyframe.ofFloat(0.3f, 1.06f),
                Keyframe.ofFloat(0.4f, 1.08f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.08f),
                Keyframe.ofFloat(0.7f, 1.06f),
                Keyframe.ofFloat(0.8f, 1.04f),
                Keyframe.ofFloat(0.9f, 1.02f),
                Keyframe.ofFloat(1.0f, 1f));

        PropertyValuesHolder keyframeScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 1.02f),
                Keyframe.ofFloat(0.2f, 1.04f),
                Keyframe.ofFloat(0.3f, 1.06f),
                Keyframe.ofFloat(0.4f, 1.08f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.08f),
                Keyframe.ofFloat(0.7f, 1.06f),
                Keyframe.ofFloat(0.8f, 1.04f),
                Keyframe.ofFloat(0.9f, 1.02f),
                Keyframe.ofFloat(1.0f, 1f));

        PropertyValuesHolder keyframeTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.1f, -mTranslateFactor),
                Keyframe.ofFloat(0.2f, mTranslateFactor),
                Keyframe.ofFloat(0.3f, -mTranslateFactor),
                Keyframe.ofFloat(0.4f, mTranslateFactor),
                Keyframe.ofFloat(0.5f, -mTranslateFactor),
                Keyframe.ofFloat(0.6f, mTranslateFactor),
                Keyframe.ofFloat(0.7f, -mTranslateFactor),
                Keyframe.ofFloat(0.8f, mTranslateFactor),
                Keyframe.ofFloat(0.9f, -mTranslateFactor),
                Keyframe.ofFloat(1.0f, 0)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, keyframeScaleX, keyframeScaleY, keyframeTranslateX).setDuration(5 * 1000);
    }

    /**
     * Horizontal shake only; only mTranslateFactor changes how this animation looks.
     */
    private ObjectAnimator getTTremblingAnimation(View view, float tremblingFactor) {
        PropertyValuesHolder keyframeTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.1f, -mTranslateFactor),
                Keyframe.ofFloat(0.2f, mTranslateFactor),
                Keyframe.ofFloat(0.3f, -mTranslateFactor),
                Keyframe.ofFloat(0.4f, mTranslateFactor),
                Keyframe.ofFloat(0.5f, -mTranslateFactor),
                Keyframe.ofFloat(0.6f, mTranslateFactor),
                Keyframe.ofFloat(0.7f, -mTranslateFactor),
                Keyframe.ofFloat(0.8f, mTranslateFactor),
                Keyframe.ofFloat(0.9f, -mTranslateFactor),
                Keyframe.ofFloat(1.0f, 0)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, keyframeTranslateX).setDuration(5 * 1000);
    }
}
