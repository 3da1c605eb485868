/*
 * Binds the twelve view fields of a HistoryVodHolder to the child views of its row layout, and
 * clears them again. The constructor looks up each view by resource id inside the source view and
 * assigns it to the matching holder field with that field's type. unbind nulls the same twelve
 * fields and may run only once per binding.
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

public class HistoryVodAdapter$HistoryVodHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is set to null by unbind, which marks this binding as cleared.
   */
  private HistoryVodAdapter.HistoryVodHolder target;

  @UiThread
  public HistoryVodAdapter$HistoryVodHolder_ViewBinding(
      HistoryVodAdapter.HistoryVodHolder target, View source) {
    this.target = target;

    // A missing id fails the lookup at once, and the quoted field name appears in the error, so a
    // layout without any of these ids cannot produce a half-bound holder.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'tvPlayer'", TextView.class);
    target.llMusicInfoBg = Utils.findRequiredViewAsType(source, R.id.ll_music_info_bg, "field 'llMusicInfoBg'", LinearLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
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
    HistoryVodAdapter.HistoryVodHolder target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be released even while the holder object
    // stays reachable.
    target.tvPosition = null;
    target.tvSongName = null;
    target.tvPlayer = null;
    target.llMusicInfoBg = null;
    target.ivAdd = null;
    target.ivDelete = null;
    target.ivMarkStatus = null;
    target.llLabel = null;
    target.ivMp3 = null;
    target.ivHd = null;
    target.ivKaraoke = null;
    target.ivScore = null;
  }
}
