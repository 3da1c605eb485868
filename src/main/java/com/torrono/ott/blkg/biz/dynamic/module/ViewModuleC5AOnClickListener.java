package com.torrono.ott.blkg.biz.dynamic.module;

import a.f.a.b_2;
import a.f.b.k;

import android.view.View;

public final class ViewModuleC5AOnClickListener implements View.OnClickListener {
    private final b_2 function;

    public ViewModuleC5AOnClickListener(b_2 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        // Forwards each click, with its view, to the wrapped function.
        k.a(function.invoke(view), "invoke(...)");
    }
}
