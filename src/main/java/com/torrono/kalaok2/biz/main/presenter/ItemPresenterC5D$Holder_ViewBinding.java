/*
 * Connects a C5D row holder to its row view. The constructor looks up the title text and the
 * singer browse widget by id and stores them in the holder, and unbind clears those fields again.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.SingerBrowseView;

public class ItemPresenterC5D$Holder_ViewBinding implements Unbinder {
  public ItemPresenterC5D.Holder target;

  public ItemPresenterC5D$Holder_ViewBinding(ItemPresenterC5D.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has another type, so the
    // C5D layout must contain both views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.clSingerBrowse = Utils.findRequiredViewAsType(source, R.id.clSingerBrowse, "field 'clSingerBrowse'", SingerBrowseView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterC5D.Holder target = this.target;
    // Bindings can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.clSingerBrowse = null;
  }
}
