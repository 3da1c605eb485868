package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

/**
 * Adapts a one-argument function to a View.OnClickListener.
 **/
public final class ViewModuleA2$inlined$sam$i$android_view_View_OnClickListener$0 implements View.OnClickListener {
  /**
   * The wrapped function is fixed at construction.
   */
  private final Function1 function;

  public ViewModuleA2$inlined$sam$i$android_view_View_OnClickListener$0(Function1 function) {
    this.function = function;
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkExpressionValueIsNotNull(function.invoke(view), "invoke(...)");
  }
}
