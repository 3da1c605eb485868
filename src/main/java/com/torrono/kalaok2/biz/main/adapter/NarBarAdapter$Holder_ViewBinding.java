/*
 * Fills the nav bar holder's single view field, ivNavTab, from the item view by id, and clears it
 * again on unbind. A second unbind throws because the holder reference is already null.
 */
package com.torrono.kalaok2.biz.main.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.NavigationTabView;

public class NarBarAdapter$Holder_ViewBinding implements Unbinder
{
  public NarBarAdapter.Holder target;

  public NarBarAdapter$Holder_ViewBinding(NarBarAdapter.Holder target, View source)
  {
    this.target = target;
    target.ivNavTab = Utils.findRequiredViewAsType(source, R.id.iv_nav_tab, "field 'ivNavTab'", NavigationTabView.class);
  }

  @Override
  public void unbind()
  {
    NarBarAdapter.Holder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.ivNavTab = null;
    }
  }
}
