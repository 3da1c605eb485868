package app.ksc.lyrics;

import android.view.animation.Animation;

/**
 * Animation listener with empty callbacks; the lyric views override onAnimationEnd only.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
