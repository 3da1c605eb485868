/*
 * Adapts a one-argument Kotlin function into a click listener, passing the clicked view in and
 * ignoring whatever the function returns.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class ViewModuleA3ClickListener implements View.OnClickListener {
    private final Function1 function;

    public ViewModuleA3ClickListener(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        this.function.invoke(view);
    }
}
