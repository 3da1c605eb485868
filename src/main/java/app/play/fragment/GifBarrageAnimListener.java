/*
 * Waits for a GIF barrage animation to end, then removes that view from the play fragment's
 * barrage container so finished emoji barrages do not stay on screen. Start and repeat events are
 * ignored, and the fragment and view are fixed at construction.
 */
package app.play.fragment;

import android.view.animation.Animation;

import com.torrono.kalaok2.biz.play.fragment.PlayBarrageFragment;

import app.core.log.Logger;

import pl.droidsonroids.gif.GifImageView;

public class GifBarrageAnimListener implements Animation.AnimationListener {
    public final PlayBarrageFragment fragment;
    public final GifImageView view;

    public GifBarrageAnimListener(PlayBarrageFragment fragment, GifImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.debug(fragment.tag, "表情动画执行完毕了啊");
        fragment.mClBarrage.removeView(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
