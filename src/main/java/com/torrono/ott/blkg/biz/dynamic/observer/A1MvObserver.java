package com.torrono.ott.blkg.biz.dynamic.observer;

import a.f.a.b_2;
import a.f.b.g;
import a.t;

import com.torrono.ott.blkg.common.ObserverForView;
import com.torrono.ott.blkg.common.event.WaterfallPageVisibilityEvent;

/**
 * Same shape as the Boolean observer but typed to WaterfallPageVisibilityEvent; the no-argument
 * constructor hands null to ObserverForView.
 */
public final class A1MvObserver extends ObserverForView<WaterfallPageVisibilityEvent> {
    public A1MvObserver(final b_2<? super WaterfallPageVisibilityEvent, t> function) {
        super(function);
    }

    // Kotlin default-argument bridge: bit 0 of the mask means "use the default function"
    public A1MvObserver(b_2 function, int defaultMask, g marker) {
        this((defaultMask & 1) != 0 ? (b_2) null : function);
    }

    public A1MvObserver() {
        this(null);
    }
}
