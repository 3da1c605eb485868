/*
 * Adapts a Kotlin one-argument function into an Android click listener, passing the clicked view
 * to it and ignoring its result.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function1;

import android.view.View;

public final class ClickListenerWrapper implements View.OnClickListener {
    private final Function1 function;

    public ClickListenerWrapper(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final void onClick(View view) {
        this.function.invoke(view);
    }
}
