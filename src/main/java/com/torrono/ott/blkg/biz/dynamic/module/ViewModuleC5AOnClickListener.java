/*
 * Wraps a one-argument function as a click listener: it hands the clicked view to the function and
 * throws if the function returns null.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class ViewModuleC5AOnClickListener implements View.OnClickListener {
    private final Function1 function;

    public ViewModuleC5AOnClickListener(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkExpressionValueIsNotNull(function.invoke(view), "invoke(...)");
    }
}
