/*
 * Binds DynamicListItemView's three views by id from source, failing if any is missing or has the
 * wrong type. unbind nulls all three fields and clears target, so a second call throws
 * IllegalStateException.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.RoundImageView;

public class DynamicListItemView_ViewBinding implements Unbinder {
  public DynamicListItemView target;

  public DynamicListItemView_ViewBinding(DynamicListItemView target, View source) {
    this.target = target;

    target.rimgIcon = Utils.findRequiredViewAsType(source, R.id.rimg_icon, "field 'rimgIcon'", RoundImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rimgIcon = null;
    target.tvSongName = null;
    target.tvSingerName = null;
  }
}
