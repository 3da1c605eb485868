package com.torrono.ott.blkg.biz.dynamic.module;

import a.f.a.b_2;

import android.view.View;

public final class ClickListenerWrapper implements View.OnClickListener {
    private final b_2 function;

    public ClickListenerWrapper(b_2 function1) {
        this.function = function1;
    }

    /**
     * Passes the clicked view to the wrapped function and ignores what it returns.
     */
    @Override
    public final void onClick(View view) {
        this.function.invoke(view);
    }
}
