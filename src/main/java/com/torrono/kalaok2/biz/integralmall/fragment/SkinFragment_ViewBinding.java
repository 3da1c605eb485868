/*
 * Binds SkinFragment's rv_skin grid from the root view into mRvSkin, and on unbind clears the
 * field and the target.
 */
package com.torrono.kalaok2.biz.integralmall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;

public class SkinFragment_ViewBinding implements Unbinder {
  public SkinFragment target;

  public SkinFragment_ViewBinding(SkinFragment target, View source) {
    this.target = target;

    target.mRvSkin = Utils.findRequiredViewAsType(source, R.id.rv_skin, "field 'mRvSkin'", TvRecyclerView.class);
  }

  @Override
  public void unbind() {
    SkinFragment target = this.target;
    // A second unbind throws IllegalStateException, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSkin = null;
  }
}
