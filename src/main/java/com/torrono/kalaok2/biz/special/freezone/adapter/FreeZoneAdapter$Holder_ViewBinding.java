/*
 * Fills the five view fields of a free-zone row holder from its item view, and clears them again
 * on unbind. The constructor looks up each view by id under the given source view and casts it to
 * the field's type. Utils.findRequiredViewAsType fails when an id is absent, and its message
 * carries the quoted field name. After unbind the binding holds no holder, so a second unbind
 * throws.
 */
package com.torrono.kalaok2.biz.special.freezone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.widget.FrameAnimationView;
import com.torrono.lib.ai.R;

public class FreeZoneAdapter$Holder_ViewBinding implements Unbinder {
  public FreeZoneAdapter.Holder target;

  public FreeZoneAdapter$Holder_ViewBinding(FreeZoneAdapter.Holder target, View source) {
    this.target = target;

    target.clSongInfo = Utils.findRequiredViewAsType(source, R.id.cl_song_info, "field 'clSongInfo'", ConstraintLayout.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.ivSong = Utils.findRequiredViewAsType(source, R.id.iv_song, "field 'ivSong'", ImageView.class);
    target.ivBgSong = Utils.findRequiredViewAsType(source, R.id.iv_bg_song, "field 'ivBgSong'", ImageView.class);
    target.ivSongPlaying = Utils.findRequiredViewAsType(source, R.id.iv_song_playing, "field 'ivSongPlaying'", FrameAnimationView.class);
  }

  @Override
  public void unbind() {
    FreeZoneAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields is what makes a repeated call fail at the check
    // above.
    this.target = null;

    target.clSongInfo = null;
    target.tvSongName = null;
    target.ivSong = null;
    target.ivBgSong = null;
    target.ivSongPlaying = null;
  }
}
