/*
 * Connects the twelve view fields of a SongFavoritesHolder to views found by id in its item
 * layout, and nulls them all on unbind. The fields run from the mark status and number views
 * through the buttons to the four mark icons.
 */
package com.torrono.ott.blkg.biz.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class SongFavoritesAdapter$SongFavoritesHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private SongFavoritesAdapter.SongFavoritesHolder target;

  @UiThread
  public SongFavoritesAdapter$SongFavoritesHolder_ViewBinding(
      SongFavoritesAdapter.SongFavoritesHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when its id is missing from source or the view
    // is of another class. A layout change that drops one of these ids therefore fails when the
    // holder is created.
    target.ivMarkStatus = Utils.findRequiredViewAsType(source, R.id.iv_mark_status, "field 'ivMarkStatus'", ImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'tvPlayer'", TextView.class);
    target.llMusicInfoBg = Utils.findRequiredViewAsType(source, R.id.ll_music_info_bg, "field 'llMusicInfoBg'", LinearLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.ivMp3 = Utils.findRequiredViewAsType(source, R.id.iv_mp3, "field 'ivMp3'", ImageView.class);
    target.ivHd = Utils.findRequiredViewAsType(source, R.id.iv_hd, "field 'ivHd'", ImageView.class);
    target.ivKaraoke = Utils.findRequiredViewAsType(source, R.id.iv_karaoke, "field 'ivKaraoke'", ImageView.class);
    target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongFavoritesAdapter.SongFavoritesHolder target = this.target;
    // Clearing target before the fields makes the check above fail on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so calling updateUI or binding the holder
    // again would fail on them.
    target.ivMarkStatus = null;
    target.tvPosition = null;
    target.tvSongName = null;
    target.tvPlayer = null;
    target.llMusicInfoBg = null;
    target.ivAdd = null;
    target.ivDelete = null;
    target.llLabel = null;
    target.ivMp3 = null;
    target.ivHd = null;
    target.ivKaraoke = null;
    target.ivScore = null;
  }
}
