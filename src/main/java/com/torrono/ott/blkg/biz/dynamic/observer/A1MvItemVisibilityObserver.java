package com.torrono.ott.blkg.biz.dynamic.observer;

import a.f.a.b_2;
import a.f.b.g;
import a.t;

import com.torrono.ott.blkg.common.ObserverForView;

/**
 * Observer typed to Boolean around the given function; the no-argument form passes null as the
 * function to ObserverForView.
 */
public final class A1MvItemVisibilityObserver extends ObserverForView<Boolean> {
    public A1MvItemVisibilityObserver(final b_2<? super Boolean, t> function) {
        super(function);
    }

    // Kotlin default-argument bridge: bit 0 of the mask means "use the default function"
    public A1MvItemVisibilityObserver(b_2 function, int defaultMask, g marker) {
        this((defaultMask & 1) != 0 ? (b_2) null : function);
    }

    public A1MvItemVisibilityObserver() {
        this(null);
    }
}
