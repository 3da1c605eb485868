/*
 * Binds the six view fields of PlayNotifyPeerDialog from its inflated layout. No click handlers
 * are bound here; the dialog wires the share button itself. unbind clears the fields and may be
 * called only once.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayNotifyPeerDialog_ViewBinding implements Unbinder {
  public PlayNotifyPeerDialog target;

  @UiThread
  public PlayNotifyPeerDialog_ViewBinding(PlayNotifyPeerDialog target, View source) {
    this.target = target;

    // Each lookup fails with an IllegalStateException if the layout lacks the id or the view is
    // not of the given type.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.play_iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.play_tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.play_tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvPaperWork1 = Utils.findRequiredViewAsType(source, R.id.play_tv_paper_work1, "field 'mTvPaperWork1'", TextView.class);
    target.mTvPaperWork2 = Utils.findRequiredViewAsType(source, R.id.play_tv_paper_work2, "field 'mTvPaperWork2'", TextView.class);
    target.mTvSendAndShare = Utils.findRequiredViewAsType(source, R.id.play_tv_send_and_share, "field 'mTvSendAndShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayNotifyPeerDialog target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvSongName = null;
    target.mTvPaperWork1 = null;
    target.mTvPaperWork2 = null;
    target.mTvSendAndShare = null;
  }
}
