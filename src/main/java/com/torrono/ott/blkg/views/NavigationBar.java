/*
 * Builds a horizontal bar of focusable NavigationTab views. The constructor adds a first tab
 * labelled from the mine string resource, then one tab per entry of the given array. Each tab gets
 * the same fixed width and the bar's full height. The width comes from the px147 dimension through
 * a lazy holder that is filled on the first addTab call and reused by all later ones. Key dispatch
 * changes behaviour only for left and right presses; every other key goes through normal
 * LinearLayout handling.
 */
package com.torrono.ott.blkg.views;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.torrono.ott.blkg.R;

public final class NavigationBar extends LinearLayout {
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NavigationBar.class), "tabWidth", "getTabWidth()I"))};
    private String[] tabs;
    /**
     * Holds the tab width in pixels; the px147 lookup runs once, when getTabWidth is first called.
     */
    private final Lazy tabWidth$delegate;

    public NavigationBar(Context context, String[] tabs) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(tabs, "tabs");
        this.tabs = tabs;
        final class TabWidthInitializer extends Lambda implements Function0 {
            TabWidthInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return Integer.valueOf(computeTabWidth());
            }

            /**
             * The cast drops the fraction, e.g. a dimension of 147.6 gives a width of 147.
             */
            public final int computeTabWidth() {
                return (int) NavigationBar.this.getResources().getDimension(R.dimen.px147);
            }
        }

        this.tabWidth$delegate = LazyKt.lazy((Function0) new TabWidthInitializer());
        // The bar spans the parent's full width; its height comes from the px40 dimension.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.px40)));
        // Because the mine tab is added first, tabs[k] becomes child k + 1 of the bar.
        addTab(getResources().getString(R.string.mine));
        for (String tab : this.tabs) {
            addTab(tab);
        }
    }

    public final String[] getTabs() {
        return this.tabs;
    }

    /**
     * Replaces the stored array only; tabs already added in the constructor keep their labels and
     * count.
     */
    public final void setTabs(String[] tabs) {
        Intrinsics.checkParameterIsNotNull(tabs, "<set-?>");
        this.tabs = tabs;
    }

    private final void addTab(String name) {
        NavigationTab navigationTab = new NavigationTab(getContext(), name);
        navigationTab.setLayoutParams(new LayoutParams(getTabWidth(), LayoutParams.MATCH_PARENT));
        addView(navigationTab);
    }

    // Left/right presses are consumed when no further tab exists in that direction.
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Intrinsics.checkParameterIsNotNull(keyEvent, "event");
        View focused = findFocus();
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The || short-circuits, so super.dispatchKeyEvent runs only when a tab exists to
                // the left, and its return value then becomes the result.
                return FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_LEFT) == null || super.dispatchKeyEvent(keyEvent);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_RIGHT) == null || super.dispatchKeyEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    private final int getTabWidth() {
        Lazy delegate = this.tabWidth$delegate;
        KProperty property = $$delegatedProperties[0];
        return ((Number) delegate.getValue()).intValue();
    }
}
