/*
 * Fills the five public view fields of an ItemPresenterA29.InnerHolder from one song-row view: the
 * cover, the full-screen icon, the song and singer labels, and the playing animation. unbind later
 * nulls the same fields. Every lookup is required, so a row layout without one of these ids, or
 * with a different view type under one, fails during construction.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.widget.FrameAnimationView;
import com.torrono.kalaok2.widget.RoundImageView;
import com.torrono.lib.ai.R;

public class ItemPresenterA29$InnerHolder_ViewBinding implements Unbinder {
  public ItemPresenterA29.InnerHolder target;

  public ItemPresenterA29$InnerHolder_ViewBinding(ItemPresenterA29.InnerHolder target,
      View source) {
    this.target = target;

    target.rivSong = Utils.findRequiredViewAsType(source, R.id.riv_song, "field 'rivSong'", RoundImageView.class);
    target.ivFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
    target.ivSongPlaying = Utils.findRequiredViewAsType(source, R.id.iv_song_playing, "field 'ivSongPlaying'", FrameAnimationView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterA29.InnerHolder target = this.target;
    // Nulling this.target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivSong = null;
    target.ivFullScreen = null;
    target.tvSongName = null;
    target.tvSingerName = null;
    target.ivSongPlaying = null;
  }
}
