/*
 * Wires an ItemPresenterC9A.Holder's title and nine slot views to its item view, and unwires them
 * on unbind. ButterKnife.bind in the holder constructor finds this type by name. The first three
 * slots are looked up as CommonDynamicView and slots four to nine as SingerDynamicView. unbind
 * clears every field and may be called once.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.biz.main.widget.SingerDynamicView;

public class ItemPresenterC9A$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind. That null marks the binding as cleared.
   */
  public ItemPresenterC9A.Holder target;

  public ItemPresenterC9A$Holder_ViewBinding(ItemPresenterC9A.Holder target, View source) {
    this.target = target;

    // A lookup throws IllegalStateException naming the field when the id is absent or the view
    // cannot be cast to the class given.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'clDynamic1'", CommonDynamicView.class);
    target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'clDynamic2'", CommonDynamicView.class);
    target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'clDynamic3'", CommonDynamicView.class);
    // From here on the layout's views must actually be SingerDynamicView instances, or the type
    // check in this lookup fails.
    target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'clDynamic4'", SingerDynamicView.class);
    target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_5, "field 'clDynamic5'", SingerDynamicView.class);
    target.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_6, "field 'clDynamic6'", SingerDynamicView.class);
    target.clDynamic7 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_7, "field 'clDynamic7'", SingerDynamicView.class);
    target.clDynamic8 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_8, "field 'clDynamic8'", SingerDynamicView.class);
    target.clDynamic9 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_9, "field 'clDynamic9'", SingerDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterC9A.Holder target = this.target;
    // Rejects a second unbind, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the references lets the views go while the holder itself may still be referenced.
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
  }
}
