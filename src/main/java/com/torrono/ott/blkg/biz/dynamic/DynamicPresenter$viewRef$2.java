package com.torrono.ott.blkg.biz.dynamic;

import a.f.a.a_2;
import a.f.b.l;

import java.lang.ref.WeakReference;

/**
 * Holds a strong reference to the view and returns a new WeakReference to it on each invoke.
 */
final class DynamicPresenter$viewRef$2 extends l<WeakReference<IDynamicView>> implements a_2<WeakReference<IDynamicView>> {
    final IDynamicView view;

    @Override
    public final WeakReference<IDynamicView> invoke() {
        return new WeakReference<>(view);
    }

    DynamicPresenter$viewRef$2(final IDynamicView view) {
        super(0);
        this.view = view;
    }
}
