/*
 * Butter Knife binding: the constructor fills the fragment's mRvDynamic from the inflated view,
 * and unbind clears it once.
 */
package com.torrono.kalaok2.biz.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.DynamicRecyclerView;

public class DynamicFragment_ViewBinding implements Unbinder {
  public DynamicFragment target;

  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks R.id.rvDynamic or that view is not a DynamicRecyclerView.
    target.mRvDynamic = Utils.findRequiredViewAsType(source, R.id.rvDynamic, "field 'mRvDynamic'", DynamicRecyclerView.class);
  }

  @Override
  public void unbind() {
    DynamicFragment target = this.target;
    // target is nulled first, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDynamic = null;
  }
}
