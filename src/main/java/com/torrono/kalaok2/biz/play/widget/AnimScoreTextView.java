/*
 * A text view that shows a score and, each time a score is set, plays a two-second animation that
 * floats it up by a fixed dimension while fading it out. The running animator set is kept so that
 * a new score, or detaching from the window, can cancel it.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.torrono.lib.ai.R;

import app.display.ResourceUtil;

public class AnimScoreTextView extends AppCompatTextView {

  public AnimatorSet animatorSet;
  public final int offsetY = ResourceUtil.getDimensionPixelSize(R.dimen.px50);

  public AnimScoreTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setScoreText(String scoreText) {
    setText(scoreText);
    startAnimation();
  }

  /**
   * The start values are given explicitly, so a restart jumps back to the origin even if the last
   * run was cancelled partway through.
   */
  public final void startAnimation() {
    if (animatorSet != null) {
      animatorSet.cancel();
    }
    ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "translationY", 0, -offsetY);
    translationY.setDuration(2000);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1, 0.8f, 0);
    alpha.setDuration(2000);
    animatorSet = new AnimatorSet();
    animatorSet.play(translationY).with(alpha);
    animatorSet.start();
  }

  public final void cancelAnimation() {
    if (animatorSet != null) {
      animatorSet.cancel();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    cancelAnimation();
  }
}
