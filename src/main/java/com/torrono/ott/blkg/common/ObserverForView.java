/*
 * Adapts an optional Kotlin function to Android's lifecycle Observer: onChanged passes each new
 * value to the function, and does nothing when no function was given.
 */
package com.torrono.ott.blkg.common;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

import android.arch.lifecycle.Observer;

public class ObserverForView<T> implements Observer<T> {
    private Function1<? super T, Unit> changedCallback;

    public ObserverForView(Function1<? super T, Unit> changedCallback) {
        this.changedCallback = changedCallback;
    }

    // Default-argument constructor: bit 0 of mask means the callback was left out
    public ObserverForView(Function1 changedCallback, int mask, DefaultConstructorMarker marker) {
        // Bit 0 set, as with mask 1 from the no-argument constructor, drops the passed callback
        // and stores null.
        this((mask & 1) != 0 ? (Function1) null : changedCallback);
    }

    @Override
    public void onChanged(T value) {
        Function1<? super T, Unit> callback = this.changedCallback;
        if (callback != null) {
            callback.invoke(value);
        }
    }

    public ObserverForView() {
        this(null, 1, null);
    }
}
