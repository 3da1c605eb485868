package com.torrono.ott.blkg.biz.dynamic.module;

import a.f.a.b_2;
import a.f.b.k;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to the wrapped function, then discards its result.
 */
public final class ClickListenerAdapter implements View.OnClickListener {
    private final b_2 function;

    public ClickListenerAdapter(b_2 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        Object invoke = this.function.invoke(view);
        k.a(invoke, "invoke(...)");
    }
}
