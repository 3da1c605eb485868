/*
 * Interpolates between two consecutive path points for a property animation. It picks the formula
 * from the segment type stored in the end point, and that end point also carries the control
 * coordinates that shape the curve.
 */
package com.torrono.ott.lib.animation.animationpath;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {
    @Override
    public PathPoint evaluate(float t, PathPoint startValue,
                              PathPoint endValue) {
        float oneMiunsT = 1 - t;
        float x;
        float y;

        // Weights (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3 apply to the start, control 0, control 1
        // and end.
        if (endValue.mOperation == PathPoint.THIRD_CURVE) {
            // 3 阶 bessel
            x = startValue.mX * oneMiunsT * oneMiunsT * oneMiunsT
                    + endValue.mContorl0X * 3 * t * oneMiunsT * oneMiunsT
                    + endValue.mContorl1X * 3 * t * t * oneMiunsT + endValue.mX * t * t * t;

            y = startValue.mY * oneMiunsT * oneMiunsT * oneMiunsT
                    + endValue.mContorl0Y * 3 * t * oneMiunsT * oneMiunsT
                    + endValue.mContorl1Y * 3 * t * t * oneMiunsT + endValue.mY * t * t * t;

        } else if (endValue.mOperation == PathPoint.SECOND_CURVE) {
            // Quadratic Bezier: at t = 0.5 the weights are 0.25, 0.5 and 0.25, so start 0, control
            // 0 and end 100 give x = 25.
            x = oneMiunsT * oneMiunsT * startValue.mX + 2 * t * oneMiunsT
                    * endValue.mContorl0X + t * t * endValue.mX;

            y = oneMiunsT * oneMiunsT * startValue.mY + 2 * t * oneMiunsT
                    * endValue.mContorl0Y + t * t * endValue.mY;

        }
        else if (endValue.mOperation == PathPoint.LINE) {
            // Straight line: with start 0 and end 100, t = 0.25 gives 25.
            x = startValue.mX + (endValue.mX - startValue.mX) * t;
            y = startValue.mY + (endValue.mY - startValue.mY) * t;

        } else {
            // Any other operation places the point on the end value for the whole segment.
            x = endValue.mX;
            y = endValue.mY;
        }

        return PathPoint.moveTo(x, y);
    }
}
