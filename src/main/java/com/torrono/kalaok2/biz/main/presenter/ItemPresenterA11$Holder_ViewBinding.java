/*
 * Resolves the title and ten tile views of an ItemPresenterA11.Holder from its item view into the
 * holder's public fields, and clears them again on unbind. The constructor does every lookup at
 * once. unbind may run only once per binding object, because a second call finds target already
 * null and throws.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA11$Holder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  public ItemPresenterA11.Holder target;

  public ItemPresenterA11$Holder_ViewBinding(ItemPresenterA11.Holder target, View source) {
    this.target = target;

    // Each lookup uses the required-view helper. A layout that lacks one of these ids, or holds a
    // view of another type there, makes the constructor fail instead of leaving a null field. The
    // quoted string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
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
  }

  @Override
  public void unbind() {
    ItemPresenterA11.Holder target = this.target;
    // Reached on a second unbind of the same binding, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view references means the holder no longer points at these views once it is
    // unbound.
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
  }
}
