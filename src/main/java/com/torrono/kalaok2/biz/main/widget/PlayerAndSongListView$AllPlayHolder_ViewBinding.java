/*
 * Wires an AllPlayHolder to its row layout: the constructor finds the play-all text view under the
 * source view and stores it in the holder, and unbind clears that field and the kept holder
 * reference.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrono.kalaok2.R;

public class PlayerAndSongListView$AllPlayHolder_ViewBinding implements Unbinder {
  public PlayerAndSongListView.AllPlayHolder target;

  public PlayerAndSongListView$AllPlayHolder_ViewBinding(PlayerAndSongListView.AllPlayHolder target,
      View source) {
    this.target = target;

    target.tvAllPlay = Utils.findRequiredViewAsType(source, R.id.tv_all_play, "field 'tvAllPlay'", DrawableCenterTextView.class);
  }

  @Override
  public void unbind() {
    PlayerAndSongListView.AllPlayHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllPlay = null;
  }
}
