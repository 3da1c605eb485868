/*
 * Wraps a callback that takes a Boolean as an ObserverForView; ObserverHolder keeps one of these
 * and detaches it from the MAIN_TAB_LAYOUT_STATUS bus channel.
 */
package com.torrono.ott.blkg.biz.dynamic.observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

import com.torrono.ott.blkg.common.ObserverForView;

public final class A1MvItemVisibilityObserver extends ObserverForView<Boolean> {
    public A1MvItemVisibilityObserver(final Function1<? super Boolean, Unit> function) {
        super(function);
    }

    // Kotlin default-argument bridge: bit 0 of the mask means "use the default function"
    public A1MvItemVisibilityObserver(Function1 function, int defaultMask, DefaultConstructorMarker marker) {
        this((defaultMask & 1) != 0 ? (Function1) null : function);
    }

    public A1MvItemVisibilityObserver() {
        // Passes a null callback, as the mask bridge does when bit 0 is set.
        this(null);
    }
}
