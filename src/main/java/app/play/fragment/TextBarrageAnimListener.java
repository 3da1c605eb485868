/*
 * Waits for a text barrage animation to end, then removes that view from the play fragment's
 * barrage container so finished text barrages do not stay on screen. Start and repeat events are
 * ignored, and the fragment and view are fixed at construction.
 */
package app.play.fragment;

import android.view.animation.Animation;

import com.torrono.kalaok2.biz.play.fragment.PlayBarrageFragment;
import com.torrono.kalaok2.biz.play.widget.TextBarrageView;

import app.core.log.Logger;

public class TextBarrageAnimListener implements Animation.AnimationListener {
    public final PlayBarrageFragment fragment;
    public final TextBarrageView view;

    public TextBarrageAnimListener(PlayBarrageFragment fragment, TextBarrageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.debug(fragment.tag, "普通动画执行完毕了啊");
        fragment.mClBarrage.removeView(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
