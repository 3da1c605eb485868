/*
 * Connects an ItemPresenterA3.Holder to the title TextView and eight CommonDynamicView slots in
 * its row, and sets those nine fields back to null in unbind(). It uses the same lookup-and-clear
 * pattern as the A28 binding, with ids cl_dynamic_view_1 to cl_dynamic_view_8.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA3$Holder_ViewBinding implements Unbinder {
  public ItemPresenterA3.Holder target;

  public ItemPresenterA3$Holder_ViewBinding(ItemPresenterA3.Holder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing from the row or the view there
    // has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTitle'", TextView.class);
    target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_1, "field 'clDynamic1'", CommonDynamicView.class);
    target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_2, "field 'clDynamic2'", CommonDynamicView.class);
    target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_3, "field 'clDynamic3'", CommonDynamicView.class);
    target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_4, "field 'clDynamic4'", CommonDynamicView.class);
    target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_5, "field 'clDynamic5'", CommonDynamicView.class);
    target.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_6, "field 'clDynamic6'", CommonDynamicView.class);
    target.clDynamic7 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_7, "field 'clDynamic7'", CommonDynamicView.class);
    target.clDynamic8 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_8, "field 'clDynamic8'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterA3.Holder target = this.target;
    // A second unbind() call throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list of fields must mirror the one in the constructor. A field that is bound but never
    // cleared would keep its view referenced from the holder.
    target.tvTitle = null;
    target.clDynamic1 = null;
    target.clDynamic2 = null;
    target.clDynamic3 = null;
    target.clDynamic4 = null;
    target.clDynamic5 = null;
    target.clDynamic6 = null;
    target.clDynamic7 = null;
    target.clDynamic8 = null;
  }
}
