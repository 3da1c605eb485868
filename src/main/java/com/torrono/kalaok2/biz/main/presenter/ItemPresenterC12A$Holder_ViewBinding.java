/*
 * Connects the thirteen view fields of ItemPresenterC12A.Holder to views inside an inflated item
 * layout, and disconnects them again. The constructor looks up the title text and the twelve
 * CommonDynamicView slots by id and writes each one straight into the holder's public fields.
 * unbind later sets all of them back to null. ButterKnife.bind in the holder's constructor creates
 * this object, so a layout missing any of these ids fails when the holder is built, before any
 * data is bound.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterC12A$Holder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  public ItemPresenterC12A.Holder target;

  public ItemPresenterC12A$Holder_ViewBinding(ItemPresenterC12A.Holder target, View source) {
    this.target = target;

    // Each lookup throws, with this field description in the message, if source lacks the id or
    // the view has another type. All thirteen ids, tv_title plus cl_dynamic_1 through
    // cl_dynamic_12, must exist in the layout.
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
    target.clDynamic11 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_11, "field 'clDynamic11'", CommonDynamicView.class);
    target.clDynamic12 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_12, "field 'clDynamic12'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterC12A.Holder target = this.target;
    // Only one unbind is allowed. The target reference is cleared before the fields, so a repeated
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
