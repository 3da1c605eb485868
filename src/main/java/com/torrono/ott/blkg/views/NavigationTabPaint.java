/*
 * Creates the indicator Paint for NavigationTab's lazy holder: invoke returns a new anti-aliased
 * Paint in the color_FFFFDB15 resource colour, and the lazy wrapper keeps the first result for
 * that tab.
 */
package com.torrono.ott.blkg.views;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import com.torrono.ott.blkg.R;

final class NavigationTabPaint extends Lambda<Paint> implements Function0<Paint> {
    final Context context;

    NavigationTabPaint(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Paint invoke() {
        // The colour is resolved from the stored context each time invoke runs.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(this.context, R.color.color_FFFFDB15));
        return paint;
    }
}
