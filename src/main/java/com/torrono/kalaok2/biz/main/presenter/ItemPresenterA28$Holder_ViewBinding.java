/*
 * Connects an ItemPresenterA28.Holder to the views in its inflated row, and later disconnects it.
 * The constructor looks up one title TextView and eighteen CommonDynamicView slots by resource id
 * and writes them into the holder's public fields. unbind() sets the same nineteen fields to null.
 * ButterKnife.bind in the Holder constructor finds this class by its name, so the class name must
 * keep matching the holder's binary name.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA28$Holder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. unbind() sets it to null, and that is how a second unbind()
   * call is detected.
   */
  public ItemPresenterA28.Holder target;

  /**
   * source is the row's root view, and every lookup searches its subtree. The order of the lookups
   * does not matter, because each one writes a separate field.
   */
  public ItemPresenterA28$Holder_ViewBinding(ItemPresenterA28.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field, such as 'field
    // tvTitle', when the id is absent or the view has the wrong type. A row missing any of these
    // ids therefore fails here, when the holder is created, rather than later during binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTitle'", TextView.class);
    // The ids cl_dynamic_view_1 to cl_dynamic_view_18 map one to one onto clDynamic1 to
    // clDynamic18. Adding a slot needs a new id, a holder field, a line here and a matching line
    // in unbind().
    target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_1, "field 'clDynamic1'", CommonDynamicView.class);
    target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_2, "field 'clDynamic2'", CommonDynamicView.class);
    target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_3, "field 'clDynamic3'", CommonDynamicView.class);
    target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_4, "field 'clDynamic4'", CommonDynamicView.class);
    target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_5, "field 'clDynamic5'", CommonDynamicView.class);
    target.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_6, "field 'clDynamic6'", CommonDynamicView.class);
    target.clDynamic7 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_7, "field 'clDynamic7'", CommonDynamicView.class);
    target.clDynamic8 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_8, "field 'clDynamic8'", CommonDynamicView.class);
    target.clDynamic9 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_9, "field 'clDynamic9'", CommonDynamicView.class);
    target.clDynamic10 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_10, "field 'clDynamic10'", CommonDynamicView.class);
    target.clDynamic11 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_11, "field 'clDynamic11'", CommonDynamicView.class);
    target.clDynamic12 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_12, "field 'clDynamic12'", CommonDynamicView.class);
    target.clDynamic13 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_13, "field 'clDynamic13'", CommonDynamicView.class);
    target.clDynamic14 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_14, "field 'clDynamic14'", CommonDynamicView.class);
    target.clDynamic15 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_15, "field 'clDynamic15'", CommonDynamicView.class);
    target.clDynamic16 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_16, "field 'clDynamic16'", CommonDynamicView.class);
    target.clDynamic17 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_17, "field 'clDynamic17'", CommonDynamicView.class);
    target.clDynamic18 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_view_18, "field 'clDynamic18'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterA28.Holder target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the bound state changes even though the local
    // variable still refers to the holder.
    this.target = null;

    // Setting these fields to null drops the holder's references to the row's views, so the holder
    // no longer keeps those views alive.
    target.tvTitle = null;
    target.clDynamic1 = null;
    target.clDynamic2 = null;
    target.clDynamic3 = null;
    target.clDynamic4 = null;
    target.clDynamic5 = null;
    target.clDynamic6 = null;
    target.clDynamic7 = null;
    target.clDynamic8 = null;
    target.clDynamic9 = null;
    target.clDynamic10 = null;
    target.clDynamic11 = null;
    target.clDynamic12 = null;
    target.clDynamic13 = null;
    target.clDynamic14 = null;
    target.clDynamic15 = null;
    target.clDynamic16 = null;
    target.clDynamic17 = null;
    target.clDynamic18 = null;
  }
}
