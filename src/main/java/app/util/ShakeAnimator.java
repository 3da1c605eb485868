package app.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.torrono.tv.lib.component.cursor.ShakeDirection;

/**
 * Shakes a view that has no focus cursor, to tell that focus can't move that way. One shake runs
 * at a time; a shake of the same view is not restarted while it runs.
 */
public class ShakeAnimator {

    public static ObjectAnimator animator;
    public static View shakingView;

    public static void shake(View target, float distance, ShakeDirection direction) {
        if (target == null || direction == null || distance == 0) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            if (shakingView == target) {
                return;
            }
            animator.end();
        }
        float d = Math.abs(distance);
        boolean horizontal = direction == ShakeDirection.LEFT || direction == ShakeDirection.RIGHT;
        // LEFT and TOP move toward negative first, RIGHT and BOTTOM toward positive.
        float first = direction == ShakeDirection.LEFT || direction == ShakeDirection.TOP ? -d : d;
        animator = ObjectAnimator.ofFloat(target, horizontal ? "translationX" : "translationY", 0, first, 0, -first, 0, first, 0);
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        shakingView = target;
        animator.start();
    }
}
