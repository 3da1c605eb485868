/*
 * Fills the title and four billboard fields of an ItemPresenterB4.Holder from its inflated layout,
 * and clears them again on unbind. The constructor looks up each view by id and checks its class,
 * so a layout lacking one of these ids, or holding a different view class there, fails when the
 * holder is built instead of at first use. After unbind the holder keeps no references to those
 * views.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.BillboardView;

public class ItemPresenterB4$Holder_ViewBinding implements Unbinder {
  public ItemPresenterB4.Holder target;

  public ItemPresenterB4$Holder_ViewBinding(ItemPresenterB4.Holder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flBillboard1 = Utils.findRequiredViewAsType(source, R.id.fl_billboard1, "field 'flBillboard1'", BillboardView.class);
    target.flBillboard2 = Utils.findRequiredViewAsType(source, R.id.fl_billboard2, "field 'flBillboard2'", BillboardView.class);
    target.flBillboard3 = Utils.findRequiredViewAsType(source, R.id.fl_billboard3, "field 'flBillboard3'", BillboardView.class);
    target.flBillboard4 = Utils.findRequiredViewAsType(source, R.id.fl_billboard4, "field 'flBillboard4'", BillboardView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterB4.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.flBillboard1 = null;
    target.flBillboard2 = null;
    target.flBillboard3 = null;
    target.flBillboard4 = null;

    this.target = null;
  }
}
