/*
 * Binds the single tile view of an ItemPresenterA12.InnerHolder to clDynamicSub and clears it on
 * unbind. unbind may run only once per binding object.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA12$InnerHolder_ViewBinding implements Unbinder {
  public ItemPresenterA12.InnerHolder target;

  public ItemPresenterA12$InnerHolder_ViewBinding(ItemPresenterA12.InnerHolder target, View source) {
    this.target = target;

    // Fails at construction when the inner layout lacks cl_dynamic_sub or holds a view of another
    // type there.
    target.clDynamicSub = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_sub, "field 'clDynamicSub'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterA12.InnerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clDynamicSub = null;
  }
}
