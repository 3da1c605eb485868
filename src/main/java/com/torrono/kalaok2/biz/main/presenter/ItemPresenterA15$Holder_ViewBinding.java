/*
 * Populates an ItemPresenterA15.Holder's title TextView and eleven CommonDynamicView fields from
 * an item view by resource id, then nulls them again on unbind. Construction must finish before
 * bindModule reads those fields, and unbind may run only once per instance.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA15$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind, and it serves as the guard that stops
   * unbind from running twice.
   */
  public ItemPresenterA15.Holder target;

  public ItemPresenterA15$Holder_ViewBinding(ItemPresenterA15.Holder target, View source) {
    this.target = target;

    // Each lookup throws when source lacks the id or holds a view of another class. All twelve
    // ids, tv_module_title and cl_dynamic_1 through cl_dynamic_11, must therefore exist in the
    // inflated layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_module_title, "field 'tvTitle'", TextView.class);
    target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'clDynamic1'", CommonDynamicView.class);
    target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'clDynamic2'", CommonDynamicView.class);
    target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'clDynamic3'", CommonDynamicView.class);
    target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'clDynamic4'", CommonDynamicView.class);
    target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_5, "field 'clDynamic5'", CommonDynamicView.class);
    target.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_6, "field 'clDynamic6'", CommonDynamicView.class);
    target.clDynamic7 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_7, "field 'clDynamic7'", CommonDynamicView.class);
    target.clDynamic8 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_8, "field 'clDynamic8'", CommonDynamicView.class);
    target.clDynamic9 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_9, "field 'clDynamic9'", CommonDynamicView.class);
    target.clDynamic10 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_10, "field 'clDynamic10'", CommonDynamicView.class);
    target.clDynamic11 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_11, "field 'clDynamic11'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterA15.Holder target = this.target;
    // A repeated unbind reaches this throw because this.target is cleared on the next line before
    // any field is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the holder no longer keeps the item's views reachable through
    // these references.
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
  }
}
