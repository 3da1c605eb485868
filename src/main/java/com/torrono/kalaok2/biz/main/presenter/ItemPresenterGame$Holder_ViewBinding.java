/*
 * Finds the song-list button, play button and loading animation in the inflated game row and
 * assigns them to an ItemPresenterGame.Holder; unbind nulls them again and throws
 * IllegalStateException on a second call. Each lookup is required, so a missing id or wrong view
 * class fails inside the constructor.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.BackgroundView;
import com.torrono.kalaok2.widget.FrameAnimationView;

public class ItemPresenterGame$Holder_ViewBinding implements Unbinder {
  public ItemPresenterGame.Holder target;

  public ItemPresenterGame$Holder_ViewBinding(ItemPresenterGame.Holder target, View source) {
    this.target = target;

    target.clGameSongList = Utils.findRequiredViewAsType(source, R.id.cl_game_song_list, "field 'clGameSongList'", BackgroundView.class);
    target.clPlayGame = Utils.findRequiredViewAsType(source, R.id.cl_play_game, "field 'clPlayGame'", BackgroundView.class);
    target.ivGameLoading = Utils.findRequiredViewAsType(source, R.id.iv_game_loading, "field 'ivGameLoading'", FrameAnimationView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterGame.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clGameSongList = null;
    target.clPlayGame = null;
    target.ivGameLoading = null;
  }
}
