/*
 * Assigns the title and the two tile views of an ItemPresenterC2A.Holder by id from the inflated
 * row, and unbind clears them. ButterKnife.bind in the holder's constructor locates this class by
 * name and calls this constructor.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterC2A$Holder_ViewBinding implements Unbinder {
  public ItemPresenterC2A.Holder holder;

  public ItemPresenterC2A$Holder_ViewBinding(ItemPresenterC2A.Holder holder, View source) {
    this.holder = holder;

    // A missing id or a wrong view type throws, with the quoted field name in the message.
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic1, "field 'clDynamic1'", CommonDynamicView.class);
    holder.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic2, "field 'clDynamic2'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterC2A.Holder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvTitle = null;
    holder.clDynamic1 = null;
    holder.clDynamic2 = null;
  }
}
