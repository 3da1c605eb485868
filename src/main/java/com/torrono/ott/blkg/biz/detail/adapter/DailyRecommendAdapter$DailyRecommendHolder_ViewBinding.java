/*
 * Connects a DailyRecommendAdapter.DailyRecommendHolder to its row views and later disconnects it.
 * The constructor finds each view in the inflated row by resource id and stores it in the matching
 * holder field. unbind sets all of those fields back to null. Each binding instance can be unbound
 * once.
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

public class DailyRecommendAdapter$DailyRecommendHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it is set to null on unbind so that a second unbind can be
   * detected.
   */
  private DailyRecommendAdapter.DailyRecommendHolder target;

  @UiThread
  public DailyRecommendAdapter$DailyRecommendHolder_ViewBinding(DailyRecommendAdapter.DailyRecommendHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or has another view type, so
    // a layout without one of these ids fails here instead of causing a null field later.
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
    DailyRecommendAdapter.DailyRecommendHolder target = this.target;
    // A second unbind throws rather than passing silently; the fields are cleared only on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
