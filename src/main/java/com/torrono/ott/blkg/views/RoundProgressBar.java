/*
 * Draws a horizontal progress bar with rounded ends. A background shape fills the padded area, and
 * on top of it a foreground shape is as wide as the padded width times progress over max. The
 * setters keep max at least 1 and progress within 0..max, then invalidate so the view redraws.
 * onDraw reuses one lazily created Paint and one RectF for both shapes, resetting colour and
 * bounds before each draw call.
 */
package com.torrono.ott.blkg.views;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoundProgressBar.class), "rectF",
            "getRectF()Landroid/graphics/RectF;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoundProgressBar.class), "paint", "getPaint()Landroid/graphics/Paint;"))};
    private int bgColor = 0;
    private int bgColorResID;
    private int fgColor;
    private int fgColorResID;
    private int max = 100;
    /**
     * Each bar's lazy holder keeps its own Paint, so setting its colour in onDraw does not touch
     * other bars.
     */
    private final Lazy paint$delegate = LazyKt.lazy((Function0) RoundProgressBarPaint.INSTANCE);
    private int progress;
    private final Lazy rectF$delegate = LazyKt.lazy((Function0) RoundProgressBarRectF.INSTANCE);

    public RoundProgressBar(Context context) {
        // Mask 6 sets bits 2 and 4, so the delegating constructor passes a null attribute set and
        // a default style of 0.
        this(context, null, 0, 6, null);
    }

    public RoundProgressBar(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set and only replaces the style with 0.
        this(context, attributeSet, 0, 4, null);
    }

    public RoundProgressBar(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    public RoundProgressBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.bgColor = ContextCompat.getColor(context, 17170444);
        this.fgColor = ContextCompat.getColor(context, 17170443);
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setProgress(int i) {
        // Clamped to 0..max, e.g. with max 100: -5 gives 0 and 150 gives 100. A later setMax
        // re-clamps progress to the new max.
        this.progress = Math.min(i < 0 ? 0 : i, this.max);
        invalidate();
    }

    public final int getMax() {
        return this.max;
    }

    public final void setMax(int i) {
        // Values below 1 become 1, e.g. setMax(0) stores 1, which keeps onDraw from dividing by
        // zero.
        this.max = i < 1 ? 1 : i;
        this.progress = Math.min(this.progress, this.max);
        invalidate();
    }

    public final int getBgColorResID() {
        return this.bgColorResID;
    }

    public final void setBgColorResID(int i) {
        this.bgColorResID = i;
        // The colour is resolved at once; an unknown resource ID makes ContextCompat.getColor
        // throw Resources.NotFoundException.
        this.bgColor = ContextCompat.getColor(getContext(), i);
    }

    public final int getFgColorResID() {
        return this.fgColorResID;
    }

    public final void setFgColorResID(int i) {
        this.fgColorResID = i;
        this.fgColor = ContextCompat.getColor(getContext(), i);
    }

    private final RectF getRectF() {
        Lazy delegate = this.rectF$delegate;
        KProperty property = $$delegatedProperties[0];
        return (RectF) delegate.getValue();
    }

    private final Paint getPaint() {
        Lazy delegate = this.paint$delegate;
        KProperty property = $$delegatedProperties[1];
        return (Paint) delegate.getValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the full view height, rounded down by the shift, e.g. 20 and 21 both
        // give 10, so the ends are semicircular when there is no vertical padding.
        float f = (float) (getHeight() >> 1);
        if (canvas != null) {
            getRectF().left = (float) getPaddingLeft();
            getRectF().right = (float) (canvas.getWidth() - getPaddingRight());
            getRectF().top = (float) getPaddingTop();
            getRectF().bottom = (float) (canvas.getHeight() - getPaddingBottom());
            getPaint().setColor(this.bgColor);
            canvas.drawRoundRect(getRectF(), f, f, getPaint());
            getRectF().left = (float) getPaddingLeft();
            // Right edge = left padding + padded width / max × progress. For example, canvas width
            // 220, paddings 10, max 100 and progress 25 give 200 / 100 × 25 + 10 = 60. The
            // division is in float, so progress 1 of max 3 still gives a third.
            getRectF().right = ((float) ((canvas.getWidth() - getPaddingRight()) - getPaddingLeft())) / this.max * this.progress + ((float) getPaddingLeft());
            getRectF().top = (float) getPaddingTop();
            getRectF().bottom = (float) (canvas.getHeight() - getPaddingBottom());
            getPaint().setColor(this.fgColor);
            // Drawn after the background so it covers it from the same left edge.
            canvas.drawRoundRect(getRectF(), f, f, getPaint());
        }
    }
}
