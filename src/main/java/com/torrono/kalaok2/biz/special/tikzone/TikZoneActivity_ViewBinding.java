/*
 * Connects a TikZoneActivity to its inflated layout: the constructor finds each view by resource
 * id inside source, stores it in an activity field, and attaches click handlers to three views
 * that all call the activity's single onViewClicked. unbind reverses this by nulling those fields
 * and removing the listeners. It must run after construction and only once. The target field
 * doubles as the flag that shows whether the bindings are still live.
 */
package com.torrono.kalaok2.biz.special.tikzone;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrono.kalaok2.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TikZoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings were already released, and any
   * further unbind call throws.
   */
  public TikZoneActivity target;

  /**
   * Kept here as well as in the activity field so unbind can still detach the click listener after
   * the activity field has been nulled.
   */
  public View viewLikeCount;

  public View viewFavorite;

  /**
   * ll_clickable has no activity field, so this reference is unbind's only handle for removing its
   * listener.
   */
  public View viewClickable;

  public TikZoneActivity_ViewBinding(final TikZoneActivity target, View source) {
    this.target = target;

    // Each findRequired call throws an exception naming the quoted field if the id is absent from
    // source or the view has another type, so a layout that drops one of these ids fails at
    // construction.
    target.mFlVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'mFlVideoContainer'", FrameLayout.class);
    target.tvSong = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'tvSong'", TextView.class);
    View view;
    // One lookup feeds both a field and the click method, so the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.ll_like_count, "field 'mTvLikeCount' and method 'onViewClicked'");
    target.mTvLikeCount = Utils.castView(view, R.id.ll_like_count, "field 'mTvLikeCount'", LinearLayout.class);
    viewLikeCount = view;
    // Debouncing drops clicks that arrive too soon after an accepted one, so a double tap reaches
    // onViewClicked once; the activity receives the clicked view and must tell the three sources
    // apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_favorite, "field 'mClFavorite' and method 'onViewClicked'");
    target.mClFavorite = Utils.castView(view, R.id.ll_favorite, "field 'mClFavorite'", LinearLayout.class);
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.mLLProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'mLLProgressBar'", LinearLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mViewSplit = Utils.findRequiredView(source, R.id.view_split, "field 'mViewSplit'");
    target.mIvLeftA = Utils.findRequiredViewAsType(source, R.id.iv_left_a, "field 'mIvLeftA'", ImageView.class);
    target.mTvLeftSongNameA = Utils.findRequiredViewAsType(source, R.id.tv_left_songName_a, "field 'mTvLeftSongNameA'", TextView.class);
    target.mTvLeftSingerNameA = Utils.findRequiredViewAsType(source, R.id.tv_left_singerName_a, "field 'mTvLeftSingerNameA'", TextView.class);
    target.mIvLeftB = Utils.findRequiredViewAsType(source, R.id.iv_left_b, "field 'mIvLeftB'", ImageView.class);
    target.mTvLeftSongNameB = Utils.findRequiredViewAsType(source, R.id.tv_left_songName_b, "field 'mTvLeftSongNameB'", TextView.class);
    target.mTvLeftSingerNameB = Utils.findRequiredViewAsType(source, R.id.tv_left_singerName_b, "field 'mTvLeftSingerNameB'", TextView.class);
    target.mIvRightA = Utils.findRequiredViewAsType(source, R.id.iv_right_a, "field 'mIvRightA'", ImageView.class);
    target.mTRightSongNameA = Utils.findRequiredViewAsType(source, R.id.tv_right_songName_a, "field 'mTRightSongNameA'", TextView.class);
    target.mTvRightSingerNameA = Utils.findRequiredViewAsType(source, R.id.tv_right_singerName_a, "field 'mTvRightSingerNameA'", TextView.class);
    target.mIvRightB = Utils.findRequiredViewAsType(source, R.id.iv_right_b, "field 'mIvRightB'", ImageView.class);
    target.mTRightSongNameB = Utils.findRequiredViewAsType(source, R.id.tv_right_songName_b, "field 'mTRightSongNameB'", TextView.class);
    target.mTvRightSingerNameB = Utils.findRequiredViewAsType(source, R.id.tv_right_singerName_b, "field 'mTvRightSingerNameB'", TextView.class);
    // Only a listener is bound here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_clickable, "method 'onViewClicked'");
    viewClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TikZoneActivity target = this.target;
    // target is nulled before the fields are cleared, so any second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlVideoContainer = null;
    target.tvSong = null;
    target.mTvLikeCount = null;
    target.tvLike = null;
    target.mClFavorite = null;
    target.tvCollect = null;
    target.mLLProgressBar = null;
    target.mSeekBar = null;
    target.mViewSplit = null;
    target.mIvLeftA = null;
    target.mTvLeftSongNameA = null;
    target.mTvLeftSingerNameA = null;
    target.mIvLeftB = null;
    target.mTvLeftSongNameB = null;
    target.mTvLeftSingerNameB = null;
    target.mIvRightA = null;
    target.mTRightSongNameA = null;
    target.mTvRightSingerNameA = null;
    target.mIvRightB = null;
    target.mTRightSongNameB = null;
    target.mTvRightSingerNameB = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    viewLikeCount.setOnClickListener(null);
    viewLikeCount = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewClickable.setOnClickListener(null);
    viewClickable = null;
  }
}
