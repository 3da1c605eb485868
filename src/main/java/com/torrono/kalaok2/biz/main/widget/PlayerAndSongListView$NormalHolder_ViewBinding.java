package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the four row views from the item view. Each lookup fails if its view is missing or is not
 * of the expected type.
 */
public class PlayerAndSongListView$NormalHolder_ViewBinding implements Unbinder {
  public PlayerAndSongListView.NormalHolder target;

  public PlayerAndSongListView$NormalHolder_ViewBinding(PlayerAndSongListView.NormalHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, 2131362316, "field 'ivAvatar'", ImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, 2131363085, "field 'tvSongName'", TextView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, 2131363062, "field 'tvSingerName'", TextView.class);
    target.ivPlaying = Utils.findRequiredViewAsType(source, 2131362421, "field 'ivPlaying'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayerAndSongListView.NormalHolder target = this.target;
    // unbind may run only once. After it, all four view fields are null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvSongName = null;
    target.tvSingerName = null;
    target.ivPlaying = null;
  }
}
