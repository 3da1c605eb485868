/*
 * Factory given to ModuleRecyclerView's lazy delegate; that lazy runs invoke once to create the
 * scroll listener, which reaches the list through this producer's owner field.
 */
package com.torrono.ott.blkg.biz.dynamic.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.view.ViewTreeObserver;

final class ScrollChangedProducer extends Lambda<ViewTreeObserver.OnScrollChangedListener> implements Function0<ViewTreeObserver.OnScrollChangedListener> {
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
