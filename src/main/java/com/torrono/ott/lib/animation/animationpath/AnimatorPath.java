package com.torrono.ott.lib.animation.animationpath;

import java.util.ArrayList;
import java.util.Collection;

/** The points an AnimationView passes through, in order. */
public class AnimatorPath {
    private final ArrayList<PathPoint> mPoints = new ArrayList<PathPoint>();

    public void moveTo(float x, float y) {
        mPoints.add(PathPoint.moveTo(x, y));
    }

    /** A quadratic Bezier curve from the last point to (x, y), bent towards the control point. */
    public void secondBesselCurveTo(float c0X, float c0Y, float x, float y) {
        mPoints.add(PathPoint.secondBesselCurveTo(c0X, c0Y, x, y));
    }

    public Collection<PathPoint> getPoints() {
        return mPoints;
    }
}
