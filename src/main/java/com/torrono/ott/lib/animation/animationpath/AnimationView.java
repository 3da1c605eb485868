/*
 * Moves an image along a path while spinning it once, then takes it off screen. setPath fills an
 * AnimatorPath from a start point to an end point. startAnimatorPath then runs two animators
 * together for mAnimTime milliseconds: one feeds the path's points through PathEvaluator into
 * setView, and the other turns rotation from 0 to 360. When the set ends, the view removes itself
 * from its parent and notifies the registered IAnimationListener. setPath must come first, because
 * startAnimatorPath does nothing while no path is set.
 */
package com.torrono.ott.lib.animation.animationpath;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AnimationView extends ImageView{
    private AnimatorPath path;
    private Context mContext;
    /**
     * Duration in milliseconds that the AnimatorSet applies to both of its animators; it only
     * takes effect if set before startAnimatorPath.
     */
    private int mAnimTime = 2000;
    boolean  isRemove =false;
    boolean isFinish =false;

    public AnimationView(Context context) {
        super(context);
        this.mContext = context;
    }


    /**
     * Reached by reflection through the property name "view" passed to ObjectAnimator.ofObject, so
     * each evaluated PathPoint becomes the view's translation.
     */
    public void setView(PathPoint newLoc) {
        setTranslationX(newLoc.mX);
        setTranslationY(newLoc.mY);
    }

    public void startAnimatorPath() {

        if (path != null) {
            ObjectAnimator anim = ObjectAnimator.ofObject(this, "view",
                    new PathEvaluator(), path.getPoints().toArray());
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0,
                    360);
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(mAnimTime);
            animatorSet.play(objectAnimator).with(anim);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ((ViewGroup)getParent()).removeView(AnimationView.this);
                    if (animationListener != null) {
                        animationListener.onAnimationEnd();
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Posting makes the set start from the view's message queue rather than inside the
            // caller's frame.
            this.post(new Runnable() {
                @Override
                public void run() {
                    animatorSet.start();
                }
            });
        }
    }

    /**
     * 起点相同，一个控制点
     *
     * @param startX
     * @param startY
     * @param endX
     * @param endY
     */
    public void setPath(int startX, int startY, int endX, int endY) {

        // A later call keeps the existing AnimatorPath object and issues moveTo on it again
        // instead of replacing it.
        if (path == null) {
            this.path = new AnimatorPath();
        }
        this.path.moveTo(startX, startY);
        // As the method note says, the curve shares the start point and has one control point,
        // here (startX, endY), before ending at (endX, endY).
        this.path.secondBesselCurveTo(startX, endY, endX, endY);
    }

    public void setAnimTime(int time) {
        this.mAnimTime = time;
    }

    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    public boolean isFinish() {
        return isFinish;
    }


    public void setAnimationListener(IAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    private IAnimationListener animationListener;

    public interface IAnimationListener{
        void onAnimationEnd();
    }
}
