/*
 * Wraps a WaterfallPageVisibilityEvent callback as an ObserverForView; ObserverHolder stores it
 * apart from A1MvObserver even though both are detached from the same
 * WATERFALL_PAGE_VISIBILITY_CHANGED channel.
 */
package com.torrono.ott.blkg.biz.dynamic.observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

import com.torrono.ott.blkg.common.ObserverForView;
import com.torrono.ott.blkg.common.event.WaterfallPageVisibilityEvent;

public final class A7RadioObserver extends ObserverForView<WaterfallPageVisibilityEvent> {
    public A7RadioObserver(final Function1<? super WaterfallPageVisibilityEvent, Unit> function) {
        super(function);
    }

    // Kotlin default-argument bridge: bit 0 of the mask means "use the default function"
    public A7RadioObserver(Function1 function, int defaultMask, DefaultConstructorMarker marker) {
        this((defaultMask & 1) != 0 ? (Function1) null : function);
    }

    /**
     * Leaves the callback null, as the mask bridge does when bit 0 is set.
     */
    public A7RadioObserver() {
        this(null);
    }
}
