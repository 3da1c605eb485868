package com.torrono.ott.blkg.biz.dynamic.module;

import a.f.a.b_2;
import a.f.b.k;

import android.view.View;

/**
 * Adapts a one-argument function to a View.OnClickListener.
 **/
public final class ViewModuleA2$inlined$sam$i$android_view_View_OnClickListener$0 implements View.OnClickListener {
  /**
   * The wrapped function is fixed at construction.
   */
  private final b_2 function;

  public ViewModuleA2$inlined$sam$i$android_view_View_OnClickListener$0(b_2 function) {
    this.function = function;
  }

  @Override
  public final void onClick(View view) {
    k.a(function.invoke(view), "invoke(...)");
  }
}
