package com.torrono.ott.lib.animation.grade;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/** Keeps a WaveView's waves moving: one wave length a second, for ever. */
public class WaveHelper {
	private final ObjectAnimator mShift;

	public WaveHelper(WaveView waveView) {
		mShift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
		mShift.setRepeatCount(ValueAnimator.INFINITE);
		mShift.setDuration(1000);
		mShift.setInterpolator(new LinearInterpolator());
	}

	public void start() {
		mShift.start();
	}

	public void cancel() {
		mShift.cancel();
	}
}
