/*
 * Connects a BaseVideoDynamicItemPresenter.Holder to its layout by looking up cl_hot_song_list as
 * a PlayerAndSongListView, and drops that reference on unbind.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.PlayerAndSongListView;

public class BaseVideoDynamicItemPresenter$Holder_ViewBinding implements Unbinder {
  public BaseVideoDynamicItemPresenter.Holder target;

  public BaseVideoDynamicItemPresenter$Holder_ViewBinding(BaseVideoDynamicItemPresenter.Holder target,
      View source) {
    this.target = target;

    target.clHotSongList = Utils.findRequiredViewAsType(source, R.id.cl_hot_song_list, "field 'clHotSongList'", PlayerAndSongListView.class);
  }

  @Override
  public void unbind() {
    BaseVideoDynamicItemPresenter.Holder target = this.target;
    // Because target is set to null before the field is cleared, a second unbind call fails here
    // instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clHotSongList = null;
  }
}
