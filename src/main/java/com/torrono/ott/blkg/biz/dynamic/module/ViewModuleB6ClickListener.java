/*
 * Adapts a one-argument function to Android's View.OnClickListener, so each click passes the
 * clicked view to that function.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class ViewModuleB6ClickListener implements View.OnClickListener {
	private final Function1 function;

	public ViewModuleB6ClickListener(Function1 function) {
		this.function = function;
	}

	@Override
	public final void onClick(View view) {
		// The function's result must be non-null. A function returning Unit passes, and a null
		// result throws IllegalStateException.
		Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(view), "invoke(...)");
	}
}
