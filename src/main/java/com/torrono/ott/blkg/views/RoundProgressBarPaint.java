/*
 * Factory for RoundProgressBar's Paint; the one shared INSTANCE is handed to every bar's lazy
 * holder, which calls invoke only once per bar.
 */
package com.torrono.ott.blkg.views;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.graphics.Paint;

final class RoundProgressBarPaint extends Lambda<Paint> implements Function0<Paint> {
    public static final RoundProgressBarPaint INSTANCE = new RoundProgressBarPaint();

    RoundProgressBarPaint() {
        super(0);
    }

    @Override
    public final Paint invoke() {
        // Each invoke builds a new Paint.
        return new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
