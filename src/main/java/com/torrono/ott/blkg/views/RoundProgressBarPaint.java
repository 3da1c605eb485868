package com.torrono.ott.blkg.views;

import a.f.a.a_2;
import a.f.b.l;

import android.graphics.Paint;

final class RoundProgressBarPaint extends l<Paint> implements a_2<Paint> {
    public static final RoundProgressBarPaint INSTANCE = new RoundProgressBarPaint();

    RoundProgressBarPaint() {
        super(0);
    }

    @Override
    public final Paint invoke() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; each invoke builds a new Paint.
        return new Paint(1);
    }
}
