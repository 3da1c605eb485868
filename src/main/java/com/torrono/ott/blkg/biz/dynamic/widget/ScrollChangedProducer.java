package com.torrono.ott.blkg.biz.dynamic.widget;

import a.f.a.a_2;
import a.f.b.l;

import android.view.ViewTreeObserver;

/**
 * Produces the list's scroll-changed listener. The listener reaches the list through this owner
 * field.
 */
final class ScrollChangedProducer extends l<ViewTreeObserver.OnScrollChangedListener> implements a_2<ViewTreeObserver.OnScrollChangedListener> {
    final ModuleRecyclerView owner;

    ScrollChangedProducer(ModuleRecyclerView moduleRecyclerView) {
        super(0);
        this.owner = moduleRecyclerView;
    }

    @Override
    public final ViewTreeObserver.OnScrollChangedListener invoke() {
        return new ScrollChangedListener(this);
    }
}
