package com.torrono.ott.blkg.views;

import a.f.a.a_2;
import a.f.b.k;
import a.f.b.l;
import a.f.b.o;
import a.f.b.q;
import a.f_2;
import a.g_2;
import a.i.f;

import android.content.Context;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torrono.ott.blkg.R;

/**
 * Horizontal row of NavigationTab views: a fixed first tab from the "mine" string, then one tab
 * per entry of the given array, in array order.
 */
public final class NavigationBar extends LinearLayout {
    static final f[] $$delegatedProperties = {(f) q.a(new o(q.a(NavigationBar.class), "tabWidth", "getTabWidth()I"))};
    private String[] tabs;
    private final f_2 tabWidth$delegate;

    public NavigationBar(Context context, String[] strArr) {
        super(context);
        k.b(context, "context");
        k.b(strArr, "tabs");
        this.tabs = strArr;
        final class TabWidthInitializer extends l implements a_2 {
            TabWidthInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return Integer.valueOf(computeTabWidth());
            }

            public final int computeTabWidth() {
                return (int) NavigationBar.this.getResources().getDimension(R.dimen.px147);
            }
        }

        // Tab width comes from the px147 dimension, truncated to int; every tab gets the same
        // width.
        this.tabWidth$delegate = g_2.a((a_2) new TabWidthInitializer());
        // -1 is MATCH_PARENT, so the bar spans the parent's full width; its height comes from the
        // px40 dimension.
        setLayoutParams(new LayoutParams(-1, (int) getResources().getDimension(R.dimen.px40)));
        // Added first, so child 0 is always this tab, and the supplied tabs start at child 1.
        addTab(getResources().getString(R.string.mine));
        for (String addTab : this.tabs) {
            addTab(addTab);
        }
    }

    public final String[] getTabs() {
        return this.tabs;
    }

    /**
     * Only replaces the array; tabs already built from the constructor's array are neither added
     * nor removed.
     */
    public final void setTabs(String[] strArr) {
        k.b(strArr, "<set-?>");
        this.tabs = strArr;
    }

    private final void addTab(String str) {
        NavigationTab navigationTab = new NavigationTab(getContext(), str);
        navigationTab.setLayoutParams(new LayoutParams(getTabWidth(), -1));
        addView(navigationTab);
    }

    // Left/right presses are consumed when no further tab exists in that direction.
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        k.b(keyEvent, "event");
        View findFocus = findFocus();
        // There is no action check, so the down and the up event of a left or right press both go
        // through this test.
        switch (keyEvent.getKeyCode()) {
            case 21:
                return FocusFinder.getInstance().findNextFocus((ViewGroup) this, findFocus, 17) == null || super.dispatchKeyEvent(keyEvent);
            case 22:
                return FocusFinder.getInstance().findNextFocus((ViewGroup) this, findFocus, 66) == null || super.dispatchKeyEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    private final int getTabWidth() {
        f_2 delegate = this.tabWidth$delegate;
        f property = $$delegatedProperties[0];
        return ((Number) delegate.a()).intValue();
    }
}
