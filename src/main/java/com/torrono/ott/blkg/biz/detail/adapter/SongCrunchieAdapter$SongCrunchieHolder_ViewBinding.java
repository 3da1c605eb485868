/*
 * Looks up each row view by id inside the row's root view and stores it in the matching field of a
 * SongCrunchieAdapter.SongCrunchieHolder, then clears those fields again on unbind. The
 * constructor must run before any holder field is read. Each lookup throws, with a message naming
 * the field, if the id is absent or the view has another type. unbind works once: it nulls the
 * stored target, so a second call throws.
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

public class SongCrunchieAdapter$SongCrunchieHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null after unbind, which is how a repeated unbind is detected.
   */
  private SongCrunchieAdapter.SongCrunchieHolder target;

  @UiThread
  public SongCrunchieAdapter$SongCrunchieHolder_ViewBinding(SongCrunchieAdapter.SongCrunchieHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message when this lookup fails.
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
    // The target is copied to a local before the field is cleared, so its views can still be reset
    // afterwards.
    SongCrunchieAdapter.SongCrunchieHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference stops the holder from keeping the inflated row views alive.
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
