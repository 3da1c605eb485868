/*
 * Factory for RoundProgressBar's reusable RectF; onDraw overwrites all four edges before each
 * draw, so the zero start values never reach the canvas.
 */
package com.torrono.ott.blkg.views;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.graphics.RectF;

final class RoundProgressBarRectF extends Lambda<RectF> implements Function0<RectF> {
    public static final RoundProgressBarRectF INSTANCE = new RoundProgressBarRectF();

    RoundProgressBarRectF() {
        super(0);
    }

    @Override
    public final RectF invoke() {
        return new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    }
}
