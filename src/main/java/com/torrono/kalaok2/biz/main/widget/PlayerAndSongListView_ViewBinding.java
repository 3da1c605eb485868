/*
 * Binds five views of a PlayerAndSongListView by id into its fields, and clears those fields again
 * on unbind. The lookups use ButterKnife's Utils, which fail when a required view is missing or,
 * for typed lookups, has a different type.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayerAndSongListView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  public PlayerAndSongListView target;

  public PlayerAndSongListView_ViewBinding(PlayerAndSongListView target, View source) {
    this.target = target;

    target.mFlVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mFlVideo'", SmallVideoFrameLayout.class);
    target.mFrAd = Utils.findRequiredViewAsType(source, R.id.fr_ad, "field 'mFrAd'", FrameLayout.class);
    // The layout's song list must be a HotSongRecyclerView for this typed lookup to succeed.
    target.mRvSongList = Utils.findRequiredViewAsType(source, R.id.rv_song_list, "field 'mRvSongList'", HotSongRecyclerView.class);
    target.mViewArrow = Utils.findRequiredView(source, R.id.view_arrow, "field 'mViewArrow'");
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayerAndSongListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlVideo = null;
    target.mFrAd = null;
    target.mRvSongList = null;
    target.mViewArrow = null;
    target.mIvBg = null;
  }
}
