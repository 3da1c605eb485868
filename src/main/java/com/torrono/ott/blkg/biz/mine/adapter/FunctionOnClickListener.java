/*
 * Wraps a one-argument function as a view click listener, so each click passes the clicked view to
 * that function.
 */
package com.torrono.ott.blkg.biz.mine.adapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

// Adapts a one-argument function to a click listener
public final class FunctionOnClickListener implements View.OnClickListener {

    private final Function1 function;

    public FunctionOnClickListener(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        // The function's result must be non-null; the adapter's handlers return Unit.INSTANCE, so
        // this check passes.
        Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(view), "invoke(...)");
    }
}
