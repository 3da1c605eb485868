/*
 * Connects a NormalHolder to its song-row layout. The constructor finds the avatar, song name,
 * singer name and playing-marker views under the source view and assigns them to the holder's
 * fields. Unbind nulls each field so the holder no longer points at those views, and it may run
 * only once per binding.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrono.kalaok2.R;

public class PlayerAndSongListView$NormalHolder_ViewBinding implements Unbinder {
  public PlayerAndSongListView.NormalHolder target;

  public PlayerAndSongListView$NormalHolder_ViewBinding(PlayerAndSongListView.NormalHolder target,
      View source) {
    this.target = target;

    // Each lookup needs the id to exist under source with a view of the given class; otherwise
    // ButterKnife throws, naming the field in its message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
    target.ivPlaying = Utils.findRequiredViewAsType(source, R.id.iv_playing, "field 'ivPlaying'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayerAndSongListView.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.ivAvatar = null;
    target.tvSongName = null;
    target.tvSingerName = null;
    target.ivPlaying = null;
  }
}
