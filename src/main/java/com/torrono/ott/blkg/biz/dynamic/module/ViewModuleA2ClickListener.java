/*
 * Calls the stored function with each clicked view. The function must return a non-null value,
 * such as Unit.INSTANCE, or onClick throws.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

/**
 * Adapts a one-argument function to a View.OnClickListener.
 **/
public final class ViewModuleA2ClickListener implements View.OnClickListener {
  private final Function1 function;

  public ViewModuleA2ClickListener(Function1 function) {
    this.function = function;
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkExpressionValueIsNotNull(function.invoke(view), "invoke(...)");
  }
}
