/*
 * Binds the two buttons of an ItemPresenterBottom.Holder by id and clears them in unbind, which
 * throws on a second call because the holder reference is nulled first.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class ItemPresenterBottom$Holder_ViewBinding implements Unbinder {
  public ItemPresenterBottom.Holder holder;

  public ItemPresenterBottom$Holder_ViewBinding(ItemPresenterBottom.Holder holder, View source) {
    this.holder = holder;

    // Uses plain findRequiredView because both fields are typed View, so there is no type check,
    // but a missing id still throws.
    holder.viewGoBack = Utils.findRequiredView(source, R.id.view_go_back, "field 'viewGoBack'");
    holder.viewAi = Utils.findRequiredView(source, R.id.view_ai, "field 'viewAi'");
  }

  @Override
  public void unbind() {
    ItemPresenterBottom.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.viewGoBack = null;
    holder.viewAi = null;
  }
}
