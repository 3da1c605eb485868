/*
 * Connects an ItemPresenterB4B.Holder to its layout by looking up the title and the four
 * BillboardViewB4B slots under the ids fl_billboard1 to fl_billboard4 and checking each view's
 * class. A layout missing any of these views makes the constructor throw, so the layout and the
 * holder fields must change together. unbind drops every view reference the holder holds.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.BillboardViewB4B;

public class ItemPresenterB4B$Holder_ViewBinding implements Unbinder {
  public ItemPresenterB4B.Holder target;

  public ItemPresenterB4B$Holder_ViewBinding(ItemPresenterB4B.Holder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flBillboard1 = Utils.findRequiredViewAsType(source, R.id.fl_billboard1, "field 'flBillboard1'", BillboardViewB4B.class);
    target.flBillboard2 = Utils.findRequiredViewAsType(source, R.id.fl_billboard2, "field 'flBillboard2'", BillboardViewB4B.class);
    target.flBillboard3 = Utils.findRequiredViewAsType(source, R.id.fl_billboard3, "field 'flBillboard3'", BillboardViewB4B.class);
    target.flBillboard4 = Utils.findRequiredViewAsType(source, R.id.fl_billboard4, "field 'flBillboard4'", BillboardViewB4B.class);
  }

  @Override
  public void unbind() {
    ItemPresenterB4B.Holder target = this.target;
    // Unbinding twice is an error: the first call nulls target, and the second throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.flBillboard1 = null;
    target.flBillboard2 = null;
    target.flBillboard3 = null;
    target.flBillboard4 = null;

    this.target = null;
  }
}
