package com.torrono.ott.lib.animation.grade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Water in a round glass: two sine waves (one behind, one in front), their height set by the
 * amplitude ratio, their phase moved by a WaveHelper.
 */
public class WaveView extends View {
	private final Paint mBehindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mFrontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private final Path mClip = new Path();
	private boolean mShowWave;
	private float mAmplitudeRatio = 0.05f;
	private float mWaterLevelRatio = 0.5f;
	private float mWaveShiftRatio;

	public WaveView(Context context) {
		super(context);
	}

	public void setShowWave(boolean showWave) {
		mShowWave = showWave;
		invalidate();
	}

	public void setWaveColor(int behindColor, int frontColor) {
		mBehindPaint.setColor(behindColor);
		mFrontPaint.setColor(frontColor);
		invalidate();
	}

	/** The waves' height as a part of the view's height (0 to 1). */
	public void setAmplitudeRatio(float ratio) {
		mAmplitudeRatio = Math.max(0f, Math.min(1f, ratio));
		invalidate();
	}

	/** How far the waves are moved along, as a part of their length; WaveHelper animates it. */
	public void setWaveShiftRatio(float ratio) {
		mWaveShiftRatio = ratio;
		invalidate();
	}

	public float getWaveShiftRatio() {
		return mWaveShiftRatio;
	}

	public void setWaterLevelRatio(float ratio) {
		mWaterLevelRatio = ratio;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mShowWave || getWidth() == 0) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		mClip.reset();
		mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClip);
		drawWave(canvas, w, h, mWaveShiftRatio + 0.25f, mBehindPaint);
		drawWave(canvas, w, h, mWaveShiftRatio, mFrontPaint);
		canvas.restore();
	}

	private void drawWave(Canvas canvas, int w, int h, float shift, Paint paint) {
		float amplitude = h * mAmplitudeRatio;
		float level = h * (1 - mWaterLevelRatio);
		mPath.reset();
		mPath.moveTo(0, h);
		for (int x = 0; x <= w; x += 2) {
			double angle = 2 * Math.PI * ((double) x / w + shift);
			mPath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
		}
		mPath.lineTo(w, h);
		mPath.close();
		canvas.drawPath(mPath, paint);
	}
}
