/*
 * Shakes one view at a time by animating its translationX or translationY through a fixed sequence
 * around zero. All state is static and describes the single current shake: the view (held weakly),
 * amplitude, direction and animator. Starting a shake with another view or other settings ends the
 * running one first, while an identical call during a running shake is ignored.
 */
package com.torrono.ott.blkg.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.torrono.ott.blkg.utils.cursor.ShakeDirection;

import java.lang.ref.WeakReference;

/**
 * description:晃动不同控件的util
 */

public class ShakeViewUtil {

    /**
     * 缓存晃动的控件
     */
    private static WeakReference<View> sShakeViewWeakReference;

    /**
     * 晃动的幅度
     */
    private static float sSwing;

    /**
     * 晃动的方向
     */
    private static ShakeDirection sDirection;

    /**
     * 晃动的Animator
     */
    private static ObjectAnimator sShakeAnimator;

    /**
     * 晃动的时长
     */
    private static final int DURATION = 500;
    private ShakeViewUtil() {
    }

    public static void startShakeAnim(View target, float swing, ShakeDirection direction) {
        if (target == null || direction == null) {
            return;
        }

        if (swing == 0) {
            return;
        }

        // Only the magnitude counts, because the direction sets the sign; -8 and 8 give the same
        // shake.
        final float s = Math.abs(swing);

        // 同一控件、同方向、同幅度且仍在晃动时不重复启动
        if (sShakeAnimator == null || !(sShakeAnimator.isRunning()) ||!(sDirection.equals(direction)) || !(sSwing == s) || !(sShakeViewWeakReference.get() == target)){
            // Ending the old animator first jumps its view to the final keyframe, 0, before the
            // new view and settings are stored.
            endShakeAnim();
            sShakeViewWeakReference = new WeakReference<>(target);
            sSwing = s;
            sDirection = direction;

            // Keyframes 0, -s, 0, s, 0, -s, 0 split the 500 ms into six equal linear steps. With
            // TOP and swing 10, the view goes up 10 px, back, down 10, back, up 10 and back, about
            // 83 ms per step, ending at rest. BOTTOM and RIGHT mirror the signs.
            if (direction == ShakeDirection.TOP) {
                sShakeAnimator = ObjectAnimator.ofFloat(target,
                        "translationY",
                        0,
                        -sSwing,
                        0,
                        sSwing,
                        0,
                        -sSwing,
                        0);
            } else if (direction == ShakeDirection.BOTTOM) {
                sShakeAnimator = ObjectAnimator.ofFloat(target,
                        "translationY",
                        0,
                        sSwing,
                        0,
                        -sSwing,
                        0,
                        sSwing,
                        0);
            } else if (direction == ShakeDirection.LEFT) {
                sShakeAnimator = ObjectAnimator.ofFloat(target,
                        "translationX",
                        0,
                        -sSwing,
                        0,
                        sSwing,
                        0,
                        -sSwing,
                        0);
            } else if (direction == ShakeDirection.RIGHT) {
                sShakeAnimator = ObjectAnimator.ofFloat(target,
                        "translationX",
                        0,
                        sSwing,
                        0,
                        -sSwing,
                        0,
                        sSwing,
                        0);
            }

            sShakeAnimator.setInterpolator(new LinearInterpolator());
            sShakeAnimator.setDuration(DURATION);
            sShakeAnimator.start();
        }

    }

    /**
     * end() rather than cancel() applies the last keyframe, 0, so a stopped view is left at its
     * rest translation.
     */
    public static void endShakeAnim() {
        if (sShakeAnimator != null && sShakeAnimator.isRunning()) {
            sShakeAnimator.end();
        }
    }


}
