/*
 * Copies the three views of an ItemPresenterA29.Holder out of an inflated item layout and clears
 * them again on unbind. Utils.findRequiredViewAsType throws if an id is missing or has the wrong
 * view type, so the layout must contain all three.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.biz.main.widget.InnerHorizontalRecyclerView;
import com.torrono.lib.ai.R;

public class ItemPresenterA29$Holder_ViewBinding implements Unbinder {
  public ItemPresenterA29.Holder target;

  public ItemPresenterA29$Holder_ViewBinding(ItemPresenterA29.Holder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSongDescription = Utils.findRequiredViewAsType(source, R.id.tv_song_description, "field 'tvSongDescription'", TextView.class);
    target.rvSub = Utils.findRequiredViewAsType(source, R.id.rv_sub, "field 'rvSub'", InnerHorizontalRecyclerView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterA29.Holder target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind finds it null and
    // throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSongDescription = null;
    target.rvSub = null;
  }
}
