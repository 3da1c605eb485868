/*
 * Configures a single text tab as used by NavigationBar. The constructor sets the label, a bold
 * centred font sized in raw pixels, a state-dependent text colour and background from selector
 * resources, horizontal padding and a minimum width. It also makes the view focusable. Two lazy
 * values are built on first access through their getters: a strip px4 pixels high ending at the
 * view's bottom, and a paint supplied by NavigationTabPaint.
 */
package com.torrono.ott.blkg.views;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.torrono.ott.blkg.R;

import org.jetbrains.anko.DimensionsKt;

public final class NavigationTab extends TextView {
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NavigationTab.class), "indicatorRect",
            "getIndicatorRect()Landroid/graphics/Rect;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NavigationTab.class), "paint", "getPaint()Landroid/graphics/Paint;"))};
    private final Lazy indicatorRect$delegate;
    private final Lazy paint$delegate;
    /**
     * Read in a field initializer, which Java runs after the TextView constructor returns, so
     * getResources is already usable here.
     */
    private final int px4 = ((int) getResources().getDimension(R.dimen.px4));

    public NavigationTab(Context context, String tabName) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(tabName, "tabName");
        final class IndicatorRectInitializer extends Lambda<Rect> implements Function0<Rect> {
            IndicatorRectInitializer() {
                super(0);
            }

            @Override
            public final Rect invoke() {
                Rect rect = new Rect();
                rect.left = 0;
                // getBottom is read when the Rect is first requested, and the Rect is then cached;
                // before layout getBottom is 0, giving top -px4 and bottom 0.
                rect.bottom = NavigationTab.this.getBottom();
                rect.top = NavigationTab.this.getBottom() - NavigationTab.this.px4;
                return rect;
            }
        }

        this.indicatorRect$delegate = LazyKt.lazy((Function0) new IndicatorRectInitializer());
        this.paint$delegate = LazyKt.lazy((Function0) new NavigationTabPaint(context));
        setText(tabName);
        // The dimension is applied as raw pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionsKt.dimen(context, R.dimen.px32));
        // A ColorStateList lets the text colour follow the view state as the selector_text
        // resource defines it.
        setTextColor(getResources().getColorStateList(R.color.selector_text));
        setPadding(DimensionsKt.dimen(context, R.dimen.px28), 0, DimensionsKt.dimen(context, R.dimen.px28), 0);
        setBackgroundResource(R.drawable.selector_main_tab_bg);
        setMinWidth(DimensionsKt.dimen(context, R.dimen.px120));
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Both flags are set so requestFocus can succeed in touch mode as well as with a D-pad.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public NavigationTab(Context context, String tabName, int defaultsMask, DefaultConstructorMarker marker) {
        // If bit 2 of defaultsMask is set, tabName is ignored and the tab gets an empty name;
        // marker is never read.
        this(context, (defaultsMask & 2) != 0 ? "" : tabName);
    }

    /**
     * Each getter returns the same cached object on every call after the first.
     */
    private final Rect getIndicatorRect() {
        Lazy delegate = this.indicatorRect$delegate;
        KProperty property = $$delegatedProperties[0];
        return (Rect) delegate.getValue();
    }

    private final Paint getIndicatorPaint() {
        Lazy delegate = this.paint$delegate;
        KProperty property = $$delegatedProperties[1];
        return (Paint) delegate.getValue();
    }
}
