/*
 * Fills the public view fields of an ItemPresenterC6D.Holder from its row view, and clears them
 * again. The constructor looks up one title TextView and six CommonDynamicView slots by id. unbind
 * nulls them and can succeed only once per instance.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterC6D$Holder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields are being filled. unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  public ItemPresenterC6D.Holder target;

  public ItemPresenterC6D$Holder_ViewBinding(ItemPresenterC6D.Holder target, View source) {
    this.target = target;

    // This throws if the row has no view with this id or the view is not a TextView. The quoted
    // field name is used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'clDynamic1'", CommonDynamicView.class);
    target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'clDynamic2'", CommonDynamicView.class);
    target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'clDynamic3'", CommonDynamicView.class);
    target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'clDynamic4'", CommonDynamicView.class);
    target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_5, "field 'clDynamic5'", CommonDynamicView.class);
    target.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_6, "field 'clDynamic6'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterC6D.Holder target = this.target;
    // The first unbind nulls target before it clears the fields, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.clDynamic1 = null;
    target.clDynamic2 = null;
    target.clDynamic3 = null;
    target.clDynamic4 = null;
    target.clDynamic5 = null;
    target.clDynamic6 = null;
  }
}
