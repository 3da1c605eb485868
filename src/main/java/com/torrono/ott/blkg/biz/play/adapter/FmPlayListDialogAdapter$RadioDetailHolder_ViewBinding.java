/*
 * Connects a radio play-list row holder to its four views by looking each one up by id in the row
 * view: song name, singer, add button and collect button. Every lookup is required, so a layout
 * missing any of these ids fails while the holder is built. Unbind drops the references again and
 * may run only once per binding.
 */
package com.torrono.ott.blkg.biz.play.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class FmPlayListDialogAdapter$RadioDetailHolder_ViewBinding implements Unbinder {
  private FmPlayListDialogAdapter.RadioDetailHolder target;

  @UiThread
  public FmPlayListDialogAdapter$RadioDetailHolder_ViewBinding(
      FmPlayListDialogAdapter.RadioDetailHolder target, View source) {
    this.target = target;

    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'tvPlayer'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmPlayListDialogAdapter.RadioDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.tvSongName = null;
    target.tvPlayer = null;
    target.ivAdd = null;
    target.ivCollect = null;
  }
}
