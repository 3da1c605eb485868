/*
 * Adapts a one-argument function into a click listener that calls it with the clicked view.
 */
package com.torrono.ott.blkg.biz.mine.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

/**
 * {@link Function1} 转 {@link View.OnClickListener}
 */
public final class OnClickListenerAdapter implements View.OnClickListener {
    private final Function1 function;

    public OnClickListenerAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        // The function must return non-null, such as Unit.INSTANCE; a null result throws.
        Intrinsics.checkExpressionValueIsNotNull(function.invoke(view), "invoke(...)");
    }
}
