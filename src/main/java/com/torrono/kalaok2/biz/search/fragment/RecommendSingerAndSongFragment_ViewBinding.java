/*
 * Binds the fragment's seven view fields to views found by id under the given root view, and sets
 * them back to null in unbind, as ButterKnife's Unbinder contract requires.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

public class RecommendSingerAndSongFragment_ViewBinding implements Unbinder {
  public RecommendSingerAndSongFragment target;

  /**
   * Each lookup fails with an exception naming the field if its id is missing or the view has a
   * different type, so the layout must contain all seven views.
   */
  public RecommendSingerAndSongFragment_ViewBinding(RecommendSingerAndSongFragment target,
      View source) {
    this.target = target;

    target.mIvSingerMoreRight = Utils.findRequiredViewAsType(source, R.id.mIvSingerMoreRight, "field 'mIvSingerMoreRight'", ImageView.class);
    target.mTvSearchCount = Utils.findRequiredViewAsType(source, R.id.mTvSearchCount, "field 'mTvSearchCount'", TextView.class);
    target.mIvSearchCount = Utils.findRequiredViewAsType(source, R.id.mIvSearchCount, "field 'mIvSearchCount'", ImageView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.mLlMore, "field 'mLlMore'", LinearLayout.class);
    target.mRvRecommendSinger = Utils.findRequiredViewAsType(source, R.id.mRvRecommendSinger, "field 'mRvRecommendSinger'", CenterFocusRecyclerView.class);
    target.mRvRecommendSong = Utils.findRequiredViewAsType(source, R.id.mRvRecommendSong, "field 'mRvRecommendSong'", TvPageRecyclerView.class);
    target.mIvSingerMoreLeft = Utils.findRequiredViewAsType(source, R.id.mIvSingerMoreLeft, "field 'mIvSingerMoreLeft'", ImageView.class);
  }

  /**
   * Can run only once: the target reference is cleared first, so a second call throws. After it
   * runs, fragment methods that touch these views must not be called.
   */
  @Override
  public void unbind() {
    RecommendSingerAndSongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSingerMoreRight = null;
    target.mTvSearchCount = null;
    target.mIvSearchCount = null;
    target.mLlMore = null;
    target.mRvRecommendSinger = null;
    target.mRvRecommendSong = null;
    target.mIvSingerMoreLeft = null;
  }
}
