/*
 * Lazy initializer for DynamicPresenter's view reference: it holds the view and, when invoked,
 * wraps it in a new WeakReference.
 */
package com.torrono.ott.blkg.biz.dynamic;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;

final class DynamicViewRefInitializer extends Lambda<WeakReference<IDynamicView>> implements Function0<WeakReference<IDynamicView>> {
    final IDynamicView view;

    @Override
    public final WeakReference<IDynamicView> invoke() {
        return new WeakReference<>(view);
    }

    DynamicViewRefInitializer(final IDynamicView view) {
        super(0);
        this.view = view;
    }
}
