/*
 * Carries a tab click to the adapter's click listener. TabClickListener calls invoke with the
 * clicked view, which is ignored. The listener is looked up at click time, so one set after
 * binding still applies, and it receives the position and tab captured at bind time.
 */
package com.torrono.ott.blkg.biz.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import android.view.View;

import com.torrono.ott.blkg.views.NavigationTab;

final class TabClickAction extends Lambda implements Function1 {
   final NavigationTab tabView;
   final TabAdapter adapter;
   final int position;

   TabClickAction(NavigationTab tabView, TabAdapter adapter, int position) {
      super(1);
      this.tabView = tabView;
      this.adapter = adapter;
      this.position = position;
   }

   public Object invoke(Object view) {
      this.invoke((View)view);
      return Unit.INSTANCE;
   }

   public final void invoke(View it) {
      Function2 listener = this.adapter.getOnItemClickListener();
      if (listener != null) {
         listener.invoke(this.position, this.tabView);
      }

   }
}
