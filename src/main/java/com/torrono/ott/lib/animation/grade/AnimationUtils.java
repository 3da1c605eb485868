package com.torrono.ott.lib.animation.grade;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/** The grade panel's animations. */
public class AnimationUtils {

	/** A full turn about the view's centre, clockwise or not, at an even speed; repeatCount -1 repeats it forever. */
	public static RotateAnimation initRotateAnimation(boolean clockwise, long duration, boolean fillAfter, int repeatCount) {
		return initRotateAnimation(duration, 0, clockwise ? 360 : -360, fillAfter, repeatCount);
	}

	/** A turn about the view's centre from one angle to another, at an even speed. */
	public static RotateAnimation initRotateAnimation(long duration, float fromDegrees, float toDegrees, boolean fillAfter,
			int repeatCount) {
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(duration);
		rotate.setFillAfter(fillAfter);
		rotate.setRepeatCount(repeatCount);
		rotate.setInterpolator(new LinearInterpolator());
		return rotate;
	}

	public static AlphaAnimation initAlphaAnimtion(Context context, float fromAlpha, float toAlpha, long duration) {
		AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
		alpha.setDuration(duration);
		return alpha;
	}

	/** A scale about a point given in pixels of the view. */
	public static ScaleAnimation initScaleAnimation(Context context, float fromX, float toX, float fromY, float toY,
			float pivotX, float pivotY, long duration) {
		ScaleAnimation scale = new ScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY);
		scale.setDuration(duration);
		return scale;
	}
}
