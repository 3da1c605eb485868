/*
 * Connects the ten view fields of LabelDetailsActivity to views in its layout and releases them
 * again. The constructor finds each view by id under the given source view and casts it to the
 * field's type. If an id is missing, Utils.findRequiredViewAsType fails and names the field in its
 * message, so every field is set once construction returns. unbind clears the held activity first
 * and then nulls every field. It throws IllegalStateException on any later call.
 */
package com.torrono.kalaok2.biz.special.labeldetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.widget.FocusInitView;
import com.torrono.kalaok2.widget.ListEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.lib.ai.R;

public class LabelDetailsActivity_ViewBinding implements Unbinder {
  public LabelDetailsActivity target;

  public LabelDetailsActivity_ViewBinding(LabelDetailsActivity target, View source) {
    this.target = target;

    target.mFocusInitView = Utils.findRequiredViewAsType(source, R.id.fiv_init_view, "field 'mFocusInitView'", FocusInitView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChooseSongByPhone = Utils.findRequiredViewAsType(source, R.id.tv_choose_song_by_phone, "field 'tvChooseSongByPhone'", TextView.class);
    target.tvCheckSongForList = Utils.findRequiredViewAsType(source, R.id.tv_check_song_for_list, "field 'tvCheckSongForList'", TextView.class);
    target.tvSongAllPlay = Utils.findRequiredViewAsType(source, R.id.tv_song_all_play, "field 'tvSongAllPlay'", TextView.class);
    target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
    target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.list_empty_view, "field 'mEmptyView'", ListEmptyView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mLayout'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", TvPageRecyclerView.class);
  }

  @Override
  public void unbind() {
    LabelDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the reference cleared here, a repeated unbind stops at the null check instead of
    // touching the activity again.
    this.target = null;

    target.mFocusInitView = null;
    target.tvTitle = null;
    target.tvChooseSongByPhone = null;
    target.tvCheckSongForList = null;
    target.tvSongAllPlay = null;
    target.mTvTotalNumber = null;
    target.mLlTotalNumber = null;
    target.mEmptyView = null;
    target.mLayout = null;
    target.mRecyclerView = null;
  }
}
