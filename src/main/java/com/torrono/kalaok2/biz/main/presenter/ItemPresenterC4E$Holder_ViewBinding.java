/*
 * Looks up the title and four billboard views in a holder's item view by resource id and stores
 * them in the holder's fields, then clears those fields again on unbind. ButterKnife.bind in the
 * holder's constructor reaches this class through its name, so the name and the constructor
 * signature must stay as they are.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.BillboardViewC4E;

public class ItemPresenterC4E$Holder_ViewBinding implements Unbinder {
  public ItemPresenterC4E.Holder target;

  public ItemPresenterC4E$Holder_ViewBinding(ItemPresenterC4E.Holder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error; the four billboards come from the cl_dynamic
    // ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flBillboard1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'flBillboard1'", BillboardViewC4E.class);
    target.flBillboard2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'flBillboard2'", BillboardViewC4E.class);
    target.flBillboard3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'flBillboard3'", BillboardViewC4E.class);
    target.flBillboard4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'flBillboard4'", BillboardViewC4E.class);
  }

  @Override
  public void unbind() {
    ItemPresenterC4E.Holder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.flBillboard1 = null;
    target.flBillboard2 = null;
    target.flBillboard3 = null;
    target.flBillboard4 = null;
  }
}
