/*
 * Adapts a Kotlin function to Android's click listener: each click passes the clicked view to the
 * wrapped function, and the check fails if that function returns null.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class ClickListenerAdapter implements View.OnClickListener {
    private final Function1 function;

    public ClickListenerAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        Object invoke = this.function.invoke(view);
        Intrinsics.checkExpressionValueIsNotNull(invoke, "invoke(...)");
    }
}
