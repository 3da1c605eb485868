package com.torrono.ott.lib.animation.grade;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrono.ott.lib.animation.R;

/** Notes that rise from a point and fade while a song is graded, one picture a note. */
public class NoteView extends FrameLayout {
	private static final long DURATION = 1500;
	private int[] mDrawables = new int[0];

	public NoteView(Context context) {
		super(context);
	}

	/** The seven note pictures. */
	public void setDefaultDrawableList() {
		mDrawables = new int[] { R.drawable.webhost_note_0, R.drawable.webhost_note_1, R.drawable.webhost_note_2,
				R.drawable.webhost_note_3, R.drawable.webhost_note_4, R.drawable.webhost_note_5,
				R.drawable.webhost_note_6 };
	}

	/** Lets a note (the picture at index, counted round the list) rise from (x, y) and fade; it is removed afterwards. */
	public void startAnimation(int x, int y, int index) {
		if (mDrawables.length == 0) {
			return;
		}
		final ImageView note = new ImageView(getContext());
		note.setImageResource(mDrawables[Math.abs(index) % mDrawables.length]);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		addView(note, lp);
		AnimationSet rise = new AnimationSet(true);
		rise.addAnimation(new TranslateAnimation(0, 0, 0, -y));
		rise.addAnimation(new AlphaAnimation(1f, 0f));
		rise.setDuration(DURATION);
		rise.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				post(new Runnable() {
					@Override
					public void run() {
						removeView(note);
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		note.startAnimation(rise);
	}
}
