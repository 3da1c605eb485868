/*
 * Assigns the title and the single tile view of an ItemPresenterC1A.Holder from the row by id, and
 * unbind clears them. ButterKnife.bind locates this class through the holder's class name.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterC1A$Holder_ViewBinding implements Unbinder {
  public ItemPresenterC1A.Holder holder;

  public ItemPresenterC1A$Holder_ViewBinding(ItemPresenterC1A.Holder holder, View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.clDynamic = Utils.findRequiredViewAsType(source, R.id.cl_dynamic, "field 'clDynamic'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterC1A.Holder holder = this.holder;
    // Throws on a second call, so each binding can be released only once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvTitle = null;
    holder.clDynamic = null;
  }
}
