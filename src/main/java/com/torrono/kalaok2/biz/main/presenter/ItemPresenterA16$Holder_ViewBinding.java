/*
 * Wires an ItemPresenterA16.Holder to its item view by assigning the title TextView and twelve
 * CommonDynamicView fields, each looked up by id, and clears them all on unbind. A binding
 * instance serves one holder, and unbind succeeds only on its first call.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA16$Holder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which is how a later unbind detects
   * that the work is already done.
   */
  public ItemPresenterA16.Holder target;

  public ItemPresenterA16$Holder_ViewBinding(ItemPresenterA16.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an exception if the id is missing from source or the found
    // view has the wrong class. Thirteen ids, tv_module_title plus cl_dynamic_1 to cl_dynamic_12,
    // must all be present for construction to succeed.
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
    target.clDynamic12 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_12, "field 'clDynamic12'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterA16.Holder target = this.target;
    // Triggered by a second unbind, since the previous call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that even an exception partway through cannot let unbind run
    // again on the same holder.
    this.target = null;

    // After these assignments, code that reads holder fields without rebinding gets null rather
    // than a stale view.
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
  }
}
