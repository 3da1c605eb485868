package com.torrono.ott.blkg.views;

import a.f.a.a_2;
import a.f.b.l;

import android.graphics.RectF;

final class RoundProgressBarRectF extends l<RectF> implements a_2<RectF> {
    public static final RoundProgressBarRectF INSTANCE = new RoundProgressBarRectF();

    RoundProgressBarRectF() {
        super(0);
    }

    @Override
    public final RectF invoke() {
        // Each invoke returns a new, empty rectangle; onDraw sets all four edges before drawing.
        return new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    }
}
