/*
 * Builds and starts 5-second keyframe animations that make a View tremble. Three variants exist:
 * scale pulse with rotation and horizontal shake, scale pulse with shake, or shake alone. The
 * setters only store values in fields. Each start method reads those fields when it builds its
 * animator, so a setter affects only animations started after it. A null view is ignored;
 * otherwise a new animator is built, given the repeat count and started, and this class keeps no
 * reference to it.
 */
package com.torrono.ott.lib.universal.common.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class TremblingAnimation {
	
	/**
	 * Passed to ObjectAnimator.setRepeatCount on every start: 0 plays once, a positive n adds n
	 * replays, and ValueAnimator.INFINITE (-1) loops until the animator is cancelled.
	 */
	private int mRepeatCount = 0;
	/**
	 * Shake amplitude in pixels for every variant; with the default 5 the view swings between -5
	 * and +5, moving 10 px on each step.
	 */
	private int mTranslateFactor = 5;
	
	/**
	 * Scales the rotation angles in degrees; of the three builders, only the
	 * scale-rotate-translate one reads it.
	 */
	private float mTremblingFactor = 1;
	
	/**
	 * An animator that is already running keeps the values it was built with, so call the setters
	 * before a start method.
	 */
	public void setTremblingFactor(float factor) {
		mTremblingFactor = factor;
	}
	
	public void setRepeatCount(int count) {
		mRepeatCount = count;
	}
	
	public void setTranslateFactor(int factor) {
		mTranslateFactor = factor;
	}
	
	/**
	 * Each call builds and starts a new animator from the current fields; nothing is returned, so
	 * the caller cannot cancel it through this class.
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
	 * Every track has keyframes at 0.1 steps, each 500 ms of the 5000 ms duration. Each track
	 * starts and ends at the rest value (scale 1, angle 0, offset 0), so a repeat begins without a
	 * visible jump.
	 */
	private ObjectAnimator getSRTTremblingAnimation(View view, float factor) {
		// Scale rises by 0.02 per step to 1.1 at the midpoint and then falls back symmetrically,
		// giving a 10% pulse applied equally to X and Y.
		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, 
				Keyframe.ofFloat(0, 1f), Keyframe.ofFloat(0.1f, 1.02f),
				Keyframe.ofFloat(0.2f, 1.04f), Keyframe.ofFloat(0.3f, 1.06f),
				Keyframe.ofFloat(0.4f, 1.08f), Keyframe.ofFloat(0.5f, 1.1f), 
				Keyframe.ofFloat(0.6f, 1.08f), Keyframe.ofFloat(0.7f, 1.06f),
				Keyframe.ofFloat(0.8f, 1.04f), Keyframe.ofFloat(0.9f, 1.02f), Keyframe.ofFloat(1, 1f));
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, 
				Keyframe.ofFloat(0, 1f), Keyframe.ofFloat(0.1f, 1.02f),
				Keyframe.ofFloat(0.2f, 1.04f), Keyframe.ofFloat(0.3f, 1.06f),
				Keyframe.ofFloat(0.4f, 1.08f), Keyframe.ofFloat(0.5f, 1.1f), 
				Keyframe.ofFloat(0.6f, 1.08f), Keyframe.ofFloat(0.7f, 1.06f),
				Keyframe.ofFloat(0.8f, 1.04f), Keyframe.ofFloat(0.9f, 1.02f), Keyframe.ofFloat(1, 1f));

		// The angle flips sign each step with magnitudes 3, 3, 4, 4, 3, 3, 2, 2 and 1 times
		// factor. For factor 2 the widest swing is between -8 and +8 degrees, at fractions 0.3 and
		// 0.4.
		PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
				Keyframe.ofFloat(0, 0f), Keyframe.ofFloat(0.1f, -3f * factor),
				Keyframe.ofFloat(0.2f, 3f * factor), Keyframe.ofFloat(0.3f, -4f * factor),
				Keyframe.ofFloat(0.4f, 4f * factor), Keyframe.ofFloat(0.5f, -3f * factor),
				Keyframe.ofFloat(0.6f, 3f * factor), Keyframe.ofFloat(0.7f, -2f * factor),
				Keyframe.ofFloat(0.8f, 2f * factor), Keyframe.ofFloat(0.9f, -1f * factor),
				Keyframe.ofFloat(1, 0f));
		// The offset alternates between -mTranslateFactor and +mTranslateFactor every step and
		// returns to 0 at the end.
		PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, 
				Keyframe.ofFloat(0, 0), Keyframe.ofFloat(0.1f, -mTranslateFactor),
				Keyframe.ofFloat(0.2f, mTranslateFactor),
				Keyframe.ofFloat(0.3f, -mTranslateFactor), Keyframe.ofFloat(0.4f, mTranslateFactor),
				Keyframe.ofFloat(0.5f, -mTranslateFactor), Keyframe.ofFloat(0.6f, mTranslateFactor),
				Keyframe.ofFloat(0.7f, -mTranslateFactor), Keyframe.ofFloat(0.8f, mTranslateFactor),
				Keyframe.ofFloat(0.9f, -mTranslateFactor), Keyframe.ofFloat(1, 0));
		
		return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate, pvhTranslateX).setDuration(5000);
	}

	/**
	 * Same scale pulse and shake as the full variant, but without rotation.
	 */
	private ObjectAnimator getSTTremblingAnimation(View view, float factor) {
		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, 
				Keyframe.ofFloat(0, 1f), Keyframe.ofFloat(0.1f, 1.02f),
				Keyframe.ofFloat(0.2f, 1.04f), Keyframe.ofFloat(0.3f, 1.06f),
				Keyframe.ofFloat(0.4f, 1.08f), Keyframe.ofFloat(0.5f, 1.1f), 
				Keyframe.ofFloat(0.6f, 1.08f), Keyframe.ofFloat(0.7f, 1.06f),
				Keyframe.ofFloat(0.8f, 1.04f), Keyframe.ofFloat(0.9f, 1.02f), Keyframe.ofFloat(1, 1f));
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, 
				Keyframe.ofFloat(0, 1f), Keyframe.ofFloat(0.1f, 1.02f),
				Keyframe.ofFloat(0.2f, 1.04f), Keyframe.ofFloat(0.3f, 1.06f),
				Keyframe.ofFloat(0.4f, 1.08f), Keyframe.ofFloat(0.5f, 1.1f), 
				Keyframe.ofFloat(0.6f, 1.08f), Keyframe.ofFloat(0.7f, 1.06f),
				Keyframe.ofFloat(0.8f, 1.04f), Keyframe.ofFloat(0.9f, 1.02f), Keyframe.ofFloat(1, 1f));
		PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, 
				Keyframe.ofFloat(0, 0), Keyframe.ofFloat(0.1f, -mTranslateFactor),
				Keyframe.ofFloat(0.2f, mTranslateFactor),
				Keyframe.ofFloat(0.3f, -mTranslateFactor), Keyframe.ofFloat(0.4f, mTranslateFactor),
				Keyframe.ofFloat(0.5f, -mTranslateFactor), Keyframe.ofFloat(0.6f, mTranslateFactor),
				Keyframe.ofFloat(0.7f, -mTranslateFactor), Keyframe.ofFloat(0.8f, mTranslateFactor),
				Keyframe.ofFloat(0.9f, -mTranslateFactor), Keyframe.ofFloat(1, 0));
		
		return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhTranslateX).setDuration(5000);
	}
	
	/**
	 * Horizontal shake only, with the same 500 ms steps.
	 */
	private ObjectAnimator getTTremblingAnimation(View view, float factor) {
		PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, 
				Keyframe.ofFloat(0, 0), Keyframe.ofFloat(0.1f, -mTranslateFactor),
				Keyframe.ofFloat(0.2f, mTranslateFactor),
				Keyframe.ofFloat(0.3f, -mTranslateFactor), Keyframe.ofFloat(0.4f, mTranslateFactor),
				Keyframe.ofFloat(0.5f, -mTranslateFactor), Keyframe.ofFloat(0.6f, mTranslateFactor),
				Keyframe.ofFloat(0.7f, -mTranslateFactor), Keyframe.ofFloat(0.8f, mTranslateFactor),
				Keyframe.ofFloat(0.9f, -mTranslateFactor), Keyframe.ofFloat(1, 0));
		
		return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(5000);
	}
	
}
