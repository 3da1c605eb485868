package com.torrono.ott.blkg.common;

import a.f.a.b_2;
import a.f.b.g;
import a.t;

import android.arch.lifecycle.Observer;

public class ObserverForView<T> implements Observer<T> {
    private b_2<? super T, t> changedCallback;

    public ObserverForView(b_2<? super T, t> changedCallback) {
        this.changedCallback = changedCallback;
    }

    // Default-argument constructor: bit 0 of mask means the callback was left out
    public ObserverForView(b_2 changedCallback, int mask, g marker) {
        this((mask & 1) != 0 ? (b_2) null : changedCallback);
    }

    @Override
    public void onChanged(T value) {
        // Read once into a local so the null check and the call see the same reference.
        b_2<? super T, t> callback = this.changedCallback;
        if (callback != null) {
            callback.invoke(value);
        }
    }

    public ObserverForView() {
        // Mask bit 0 is set, so the callback is null and every change is ignored.
        this(null, 1, null);
    }
}
