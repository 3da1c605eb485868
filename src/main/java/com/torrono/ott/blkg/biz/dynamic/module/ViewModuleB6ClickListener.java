package com.torrono.ott.blkg.biz.dynamic.module;

import a.f.a.b_2;
import a.f.b.k;

import android.view.View;

/**
 * Lets a single function act as a click listener.
 */
public final class ViewModuleB6ClickListener implements View.OnClickListener {
	private final b_2 function;

	public ViewModuleB6ClickListener(b_2 function) {
		this.function = function;
	}

	@Override
	public final void onClick(View view) {
		// The clicked view is passed to the function and its result is not kept.
		k.a(this.function.invoke(view), "invoke(...)");
	}
}
