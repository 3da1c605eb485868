/*
 * Fills an ItemPresenterC5E$Holder with the C5E row's title view and its five dynamic cells from a
 * source view, and clears them on unbind. The binding keeps a reference to the holder until
 * unbind, which is the only way to release it.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterC5E$Holder_ViewBinding implements Unbinder {
  public ItemPresenterC5E$Holder target;

  /**
   * Each lookup throws if the id is missing from source or has the wrong view type, so the source
   * layout must contain all six ids. Lookups run in field order, so the first missing id stops the
   * constructor and leaves later fields null.
   */
  public ItemPresenterC5E$Holder_ViewBinding(ItemPresenterC5E$Holder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.clDynamic1, "field 'clDynamic1'", CommonDynamicView.class);
    target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.clDynamic2, "field 'clDynamic2'", CommonDynamicView.class);
    target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.clDynamic3, "field 'clDynamic3'", CommonDynamicView.class);
    target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.clDynamic4, "field 'clDynamic4'", CommonDynamicView.class);
    target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.clDynamic5, "field 'clDynamic5'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterC5E$Holder target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are nulled, so using the holder after unbind fails with a
    // NullPointerException.
    target.tvTitle = null;
    target.clDynamic1 = null;
    target.clDynamic2 = null;
    target.clDynamic3 = null;
    target.clDynamic4 = null;
    target.clDynamic5 = null;
  }
}
