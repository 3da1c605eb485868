package com.torrono.ott.blkg.biz.mine.adapter;

import a.f.a.b_2;
import a.f.b.k;

import android.view.View;

// Adapts a one-argument function to a click listener
public final class FunctionOnClickListener implements View.OnClickListener {

    /**
     * Called with the clicked view on every click.
     */
    private final b_2 function;

    public FunctionOnClickListener(b_2 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        k.a(this.function.invoke(view), "invoke(...)");
    }
}
