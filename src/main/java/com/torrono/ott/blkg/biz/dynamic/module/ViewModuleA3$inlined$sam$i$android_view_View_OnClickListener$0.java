package com.torrono.ott.blkg.biz.dynamic.module;

import a.f.a.b_2;
import a.f.b.k;

import android.view.View;

/**
 * Adapts a function object to View.OnClickListener for the tile clicks.
 */
public final class ViewModuleA3$inlined$sam$i$android_view_View_OnClickListener$0 implements View.OnClickListener {
    private final b_2 function;

    public ViewModuleA3$inlined$sam$i$android_view_View_OnClickListener$0(b_2 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed on and the returned value is discarded.
        k.a(this.function.invoke(view), "invoke(...)");
    }
}
