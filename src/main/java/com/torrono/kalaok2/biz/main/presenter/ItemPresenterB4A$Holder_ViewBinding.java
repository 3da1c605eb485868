/*
 * Wires an ItemPresenterB4A.Holder to its layout: the title and four BillboardViewB4A slots are
 * looked up by id and checked by class, and unbind clears them. The fields flBillboard1 to
 * flBillboard4 come from the ids cl_dynamic_1 to cl_dynamic_4, so renaming either side must keep
 * this pairing. A missing id or a wrong view class fails when the holder is built.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.BillboardViewB4A;

public class ItemPresenterB4A$Holder_ViewBinding implements Unbinder {
  public ItemPresenterB4A.Holder target;

  public ItemPresenterB4A$Holder_ViewBinding(ItemPresenterB4A.Holder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flBillboard1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'flBillboard1'", BillboardViewB4A.class);
    target.flBillboard2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'flBillboard2'", BillboardViewB4A.class);
    target.flBillboard3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'flBillboard3'", BillboardViewB4A.class);
    target.flBillboard4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'flBillboard4'", BillboardViewB4A.class);
  }

  @Override
  public void unbind() {
    ItemPresenterB4A.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.flBillboard1 = null;
    target.flBillboard2 = null;
    target.flBillboard3 = null;
    target.flBillboard4 = null;

    // Clearing target last makes any later unbind throw instead of running twice.
    this.target = null;
  }
}
