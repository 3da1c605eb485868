/*
 * Extends the song-list binding to attach the five CommonDynamicView cards of an
 * ItemPresenterA1.Holder, so one binding fills both the inherited clHotSongList and the cards.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;

import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA1$Holder_ViewBinding extends BaseVideoDynamicItemPresenter$Holder_ViewBinding {
  /**
   * Kept apart from the parent's target so that each level checks and clears its own reference.
   */
  public ItemPresenterA1.Holder target;

  public ItemPresenterA1$Holder_ViewBinding(ItemPresenterA1.Holder target, View source) {
    // The parent constructor runs first and binds clHotSongList on the same holder.
    super(target, source);

    this.target = target;

    target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'clDynamic1'", CommonDynamicView.class);
    target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'clDynamic2'", CommonDynamicView.class);
    target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'clDynamic3'", CommonDynamicView.class);
    target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'clDynamic4'", CommonDynamicView.class);
    target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_5, "field 'clDynamic5'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterA1.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clDynamic1 = null;
    target.clDynamic2 = null;
    target.clDynamic3 = null;
    target.clDynamic4 = null;
    target.clDynamic5 = null;

    // The cards are cleared before the parent clears clHotSongList. A repeated unbind throws above
    // and never reaches the parent.
    super.unbind();
  }
}
