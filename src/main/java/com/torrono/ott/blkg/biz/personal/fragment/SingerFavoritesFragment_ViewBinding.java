/*
 * Links SingerFavoritesFragment's four view fields to views found by id under the given root view,
 * and clears them again on unbind. Each lookup is required, so a missing id or a wrong view type
 * fails in the constructor instead of later. unbind may run only once: the target reference is
 * dropped first, so a second call finds it null and throws IllegalStateException.
 */
package com.torrono.ott.blkg.biz.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.ott.blkg.views.FavoritesEmptyView;

public class SingerFavoritesFragment_ViewBinding implements Unbinder {
  private SingerFavoritesFragment target;

  @UiThread
  public SingerFavoritesFragment_ViewBinding(SingerFavoritesFragment target, View source) {
    this.target = target;

    // The recycler view id comes from a different R class than the other three ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTotalNumber = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
    target.mLlTotalNumber = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.empty_view, "field 'mEmptyView'", FavoritesEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerFavoritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTotalNumber = null;
    target.mLlTotalNumber = null;
    target.mEmptyView = null;
  }
}
