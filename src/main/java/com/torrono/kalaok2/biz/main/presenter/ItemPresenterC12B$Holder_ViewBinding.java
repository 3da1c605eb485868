/*
 * Wires the thirteen views of an ItemPresenterC12B.Holder to views looked up by id in the inflated
 * row, and later detaches them. ButterKnife.bind, called in the holder's constructor, finds this
 * class from the holder's class name plus "_ViewBinding" and calls this constructor with the
 * holder and its item view. unbind reverses those assignments and may run only once per binding.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterC12B$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings that were already
   * released.
   */
  public ItemPresenterC12B.Holder holder;

  public ItemPresenterC12B$Holder_ViewBinding(ItemPresenterC12B.Holder holder, View source) {
    this.holder = holder;

    // Each lookup searches source by id and casts the view to the given class. The quoted field
    // description goes into the exception thrown when the id is absent or the view has another
    // type, so a layout lacking tv_title or any cl_dynamicN fails here at bind time.
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic1, "field 'clDynamic1'", CommonDynamicView.class);
    holder.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic2, "field 'clDynamic2'", CommonDynamicView.class);
    holder.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic3, "field 'clDynamic3'", CommonDynamicView.class);
    holder.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic4, "field 'clDynamic4'", CommonDynamicView.class);
    holder.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic5, "field 'clDynamic5'", CommonDynamicView.class);
    holder.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic6, "field 'clDynamic6'", CommonDynamicView.class);
    holder.clDynamic7 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic7, "field 'clDynamic7'", CommonDynamicView.class);
    holder.clDynamic8 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic8, "field 'clDynamic8'", CommonDynamicView.class);
    holder.clDynamic9 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic9, "field 'clDynamic9'", CommonDynamicView.class);
    holder.clDynamic10 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic10, "field 'clDynamic10'", CommonDynamicView.class);
    holder.clDynamic11 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic11, "field 'clDynamic11'", CommonDynamicView.class);
    holder.clDynamic12 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic12, "field 'clDynamic12'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterC12B.Holder holder = this.holder;
    // A second call finds holder null and throws, so unbind must run at most once for each
    // binding.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding stops referring to the holder.
    this.holder = null;

    // Dropping each view reference means the holder no longer points into the row's view tree.
    holder.tvTitle = null;
    holder.clDynamic1 = null;
    holder.clDynamic2 = null;
    holder.clDynamic3 = null;
    holder.clDynamic4 = null;
    holder.clDynamic5 = null;
    holder.clDynamic6 = null;
    holder.clDynamic7 = null;
    holder.clDynamic8 = null;
    holder.clDynamic9 = null;
    holder.clDynamic10 = null;
    holder.clDynamic11 = null;
    holder.clDynamic12 = null;
  }
}
