/*
 * Connects an ItemPresenterB6.Holder to the child views of its inflated row, then lets them be
 * released. The constructor finds each child by id with ButterKnife's Utils, which throws if the
 * view is absent or not of the requested type, and writes it into the holder's public field.
 * unbind nulls those same seven fields and works only once.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.BillboardView;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterB6$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null value is what marks the bindings as
   * already cleared.
   */
  public ItemPresenterB6.Holder holder;

  public ItemPresenterB6$Holder_ViewBinding(ItemPresenterB6.Holder holder, View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'clDynamic1'", CommonDynamicView.class);
    holder.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'clDynamic2'", CommonDynamicView.class);
    holder.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'clDynamic3'", CommonDynamicView.class);
    holder.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'clDynamic4'", CommonDynamicView.class);
    holder.flBillboard1 = Utils.findRequiredViewAsType(source, R.id.fl_billboard_1, "field 'flBillboard1'", BillboardView.class);
    holder.flBillboard2 = Utils.findRequiredViewAsType(source, R.id.fl_billboard_2, "field 'flBillboard2'", BillboardView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterB6.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropped before the fields are nulled, so any later unbind call reaches the exception above.
    this.holder = null;

    holder.tvTitle = null;
    holder.clDynamic1 = null;
    holder.clDynamic2 = null;
    holder.clDynamic3 = null;
    holder.clDynamic4 = null;
    holder.flBillboard1 = null;
    holder.flBillboard2 = null;
  }
}
