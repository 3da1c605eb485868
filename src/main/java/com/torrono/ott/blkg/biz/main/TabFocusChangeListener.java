/*
 * Adapts a Kotlin two-argument function to View.OnFocusChangeListener: each focus change passes
 * the view and the focus state, boxed as Boolean, to the function, whose result is checked for
 * null and discarded.
 */
package com.torrono.ott.blkg.biz.main;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class TabFocusChangeListener implements View.OnFocusChangeListener {
   private final Function2 function;

   public TabFocusChangeListener(Function2 function) {
      this.function = function;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(view, hasFocus), "invoke(...)");
   }
}
