/*
 * Extends the base holder binding for ItemPresenterA9.Holder with its seven tile fields. The super
 * constructor binds the inherited fields before these lookups run. unbind clears this class's
 * fields first and then lets the parent clear its own, so it is the reverse of the bind order. As
 * in the parent, each required lookup throws when its id is missing or has the wrong type.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;

import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA9$Holder_ViewBinding extends BaseVideoDynamicItemPresenter$Holder_ViewBinding {
  public ItemPresenterA9.Holder target;

  public ItemPresenterA9$Holder_ViewBinding(ItemPresenterA9.Holder target, View source) {
    super(target, source);

    this.target = target;

    target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'clDynamic1'", CommonDynamicView.class);
    target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'clDynamic2'", CommonDynamicView.class);
    target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'clDynamic3'", CommonDynamicView.class);
    target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'clDynamic4'", CommonDynamicView.class);
    target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_5, "field 'clDynamic5'", CommonDynamicView.class);
    target.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_6, "field 'clDynamic6'", CommonDynamicView.class);
    target.clDynamic7 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_7, "field 'clDynamic7'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterA9.Holder target = this.target;
    // A second unbind on the same instance throws here before touching any field or calling the
    // parent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clDynamic1 = null;
    target.clDynamic2 = null;
    target.clDynamic3 = null;
    target.clDynamic4 = null;
    target.clDynamic5 = null;
    target.clDynamic6 = null;
    target.clDynamic7 = null;

    // Called last so that the parent sees the same target and performs its own single-use check
    // and clearing.
    super.unbind();
  }
}
