/*
 * Looks up the horizontal sub-list view of an ItemPresenterA12.Holder into its rvSub field and
 * nulls it on unbind. A second unbind throws, because the target was already cleared.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.InnerHorizontalRecyclerView;

public class ItemPresenterA12$Holder_ViewBinding implements Unbinder {
  public ItemPresenterA12.Holder target;

  public ItemPresenterA12$Holder_ViewBinding(ItemPresenterA12.Holder target, View source) {
    this.target = target;

    // Required lookup: a layout without rv_sub, or with a view of another type at that id, fails
    // here.
    target.rvSub = Utils.findRequiredViewAsType(source, R.id.rv_sub, "field 'rvSub'", InnerHorizontalRecyclerView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterA12.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSub = null;
  }
}
