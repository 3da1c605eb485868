package com.torrono.ott.blkg.biz.dynamic.observer;

import a.f.a.b_2;
import a.f.b.g;
import a.t;

import com.torrono.ott.blkg.common.ObserverForView;
import com.torrono.ott.blkg.common.event.WaterfallPageVisibilityEvent;

/**
 * Typed to WaterfallPageVisibilityEvent like A1MvObserver, but its own class so ObserverHolder
 * keeps a separate single instance for it.
 */
public final class A7RadioObserver extends ObserverForView<WaterfallPageVisibilityEvent> {
    public A7RadioObserver(final b_2<? super WaterfallPageVisibilityEvent, t> function) {
        super(function);
    }

    // Kotlin default-argument bridge: bit 0 of the mask means "use the default function"
    public A7RadioObserver(b_2 function, int defaultMask, g marker) {
        this((defaultMask & 1) != 0 ? (b_2) null : function);
    }

    public A7RadioObserver() {
        this(null);
    }
}
