/*
 * Binds CardFragment's rv_skin view into mRvSkin when constructed. unbind clears that field and
 * drops the target.
 */
package com.torrono.kalaok2.biz.integralmall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;

public class CardFragment_ViewBinding implements Unbinder {
  public CardFragment target;

  public CardFragment_ViewBinding(CardFragment target, View source) {
    this.target = target;

    target.mRvSkin = Utils.findRequiredViewAsType(source, R.id.rv_skin, "field 'mRvSkin'", TvRecyclerView.class);
  }

  @Override
  public void unbind() {
    CardFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSkin = null;
  }
}
