/*
 * Looks up each of the fourteen views that the song row holder declares, finding them by resource
 * id in the row's root view. It casts each one to the declared widget type and stores it in the
 * matching holder field, and unbind clears those fields again. The constructor runs on the UI
 * thread with the row's root view as source. Unbind may be called only once: a second call throws
 * because the target reference is already null.
 */
package com.torrono.ott.blkg.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class SongListDetailAdapter$SongListDetailHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it is non-null from construction until unbind, and null
   * marks the bindings as cleared.
   */
  private SongListDetailAdapter.SongListDetailHolder target;

  @UiThread
  public SongListDetailAdapter$SongListDetailHolder_ViewBinding(
      SongListDetailAdapter.SongListDetailHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, if the id is absent or the view has another type. A layout change that drops or
    // retypes one of these views therefore fails when the row is bound rather than later.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'tvPlayer'", TextView.class);
    target.llMusicInfoBg = Utils.findRequiredViewAsType(source, R.id.ll_music_info_bg, "field 'llMusicInfoBg'", LinearLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvHaveSomeNumber = Utils.findRequiredViewAsType(source, R.id.tv_have_some_number, "field 'tvHaveSomeNumber'", TextView.class);
    target.flHaveSomeNumber = Utils.findRequiredViewAsType(source, R.id.fl_have_some_number, "field 'flHaveSomeNumber'", FrameLayout.class);
    target.ivMarkStatus = Utils.findRequiredViewAsType(source, R.id.iv_mark_status, "field 'ivMarkStatus'", ImageView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.ivMp3 = Utils.findRequiredViewAsType(source, R.id.iv_mp3, "field 'ivMp3'", ImageView.class);
    target.ivHd = Utils.findRequiredViewAsType(source, R.id.iv_hd, "field 'ivHd'", ImageView.class);
    target.ivKaraoke = Utils.findRequiredViewAsType(source, R.id.iv_karaoke, "field 'ivKaraoke'", ImageView.class);
    target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListDetailAdapter.SongListDetailHolder target = this.target;
    // The target is read into a local and the field is nulled before any view reference is
    // cleared, so a repeated unbind fails fast instead of silently clearing an already cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the holder outlive its item view without keeping those
    // views reachable through these fields.
    target.tvPosition = null;
    target.tvSongName = null;
    target.tvPlayer = null;
    target.llMusicInfoBg = null;
    target.ivAdd = null;
    target.ivCollect = null;
    target.tvHaveSomeNumber = null;
    target.flHaveSomeNumber = null;
    target.ivMarkStatus = null;
    target.llLabel = null;
    target.ivMp3 = null;
    target.ivHd = null;
    target.ivKaraoke = null;
    target.ivScore = null;
  }
}
