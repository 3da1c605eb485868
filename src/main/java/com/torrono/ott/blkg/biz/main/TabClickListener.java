/*
 * Adapts a Kotlin one-argument function to View.OnClickListener: each click passes the clicked
 * view to the function, whose result is checked for null and then discarded.
 */
package com.torrono.ott.blkg.biz.main;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
   private final Function1 function;

   public TabClickListener(Function1 function) {
      this.function = function;
   }

   @Override
   public final void onClick(View view) {
      Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(view), "invoke(...)");
   }
}
