/*
 * Assigns an ItemPresenterA17.Holder's title TextView and eight CommonDynamicView fields from an
 * item view by id, and unbind later sets them back to null. The fields are usable only between
 * construction and the single permitted unbind.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA17$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null only until the first unbind, and that state decides whether unbind proceeds or
   * throws.
   */
  public ItemPresenterA17.Holder target;

  public ItemPresenterA17$Holder_ViewBinding(ItemPresenterA17.Holder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this call throw, so the layout must provide
    // tv_module_title and cl_dynamic_1 through cl_dynamic_8.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_module_title, "field 'tvTitle'", TextView.class);
    target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'clDynamic1'", CommonDynamicView.class);
    target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'clDynamic2'", CommonDynamicView.class);
    target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'clDynamic3'", CommonDynamicView.class);
    target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'clDynamic4'", CommonDynamicView.class);
    target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_5, "field 'clDynamic5'", CommonDynamicView.class);
    target.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_6, "field 'clDynamic6'", CommonDynamicView.class);
    target.clDynamic7 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_7, "field 'clDynamic7'", CommonDynamicView.class);
    target.clDynamic8 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_8, "field 'clDynamic8'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterA17.Holder target = this.target;
    // Calling unbind a second time ends here, because the earlier call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once nulled, these fields no longer hold references to the item's views.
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
