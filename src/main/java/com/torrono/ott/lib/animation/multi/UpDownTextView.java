package com.torrono.ott.lib.animation.multi;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/** One digit of a score: its texts roll in from below, one after the other, and the last one stays. */
public class UpDownTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private static final long STEP = 300;
	private final List<String> mTexts = new ArrayList<String>();
	private int mColor;
	private float mTextSize = 20;
	private int mIndex;

	public UpDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	private static Animation slide(float from, float to) {
		Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
		slide.setDuration(STEP);
		return slide;
	}

	@Override
	public TextView makeView() {
		TextView text = new TextView(getContext());
		text.setGravity(Gravity.CENTER);
		text.setTextColor(mColor);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		return text;
	}

	public void setTextColor(int color) {
		mColor = color;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(color);
		}
	}

	/** The size in pixels. */
	public void setTextSize(int size) {
		mTextSize = size;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	public void setTextList(List<String> texts) {
		mTexts.clear();
		mTexts.addAll(texts);
		mIndex = 0;
	}

	/** Rolls through the texts, one a step; the last one stays shown. */
	public void startAutoScroll() {
		if (mIndex < mTexts.size()) {
			setText(mTexts.get(mIndex++));
			if (mIndex < mTexts.size()) {
				postDelayed(new Runnable() {
					@Override
					public void run() {
						startAutoScroll();
					}
				}, STEP);
			}
		}
	}
}
