package com.torrono.ott.blkg.biz.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.views.DetailButtonView;

/**
 * ButterKnife's binding of SongListDetailFragment: the views it binds by id and the clicks it handles.
 */
public class SongListDetailFragment_ViewBinding implements Unbinder {
  private SongListDetailFragment target;

  private View viewDbvAllPlay;

  private View viewDbvFavoritesNumber;

  private View viewDbvOkbox;

  @UiThread
  public SongListDetailFragment_ViewBinding(final SongListDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.torrono.kalaok2.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
    target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dbv_favorites_number, "field 'mDbvFavoritesNumber' and method 'onClick'");
    target.mDbvFavoritesNumber = Utils.castView(view, R.id.dbv_favorites_number, "field 'mDbvFavoritesNumber'", DetailButtonView.class);
    viewDbvFavoritesNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbv_okbox, "field 'mDbvOkbox' and method 'onClick'");
    target.mDbvOkbox = Utils.castView(view, R.id.dbv_okbox, "field 'mDbvOkbox'", DetailButtonView.class);
    viewDbvOkbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dbv_all_play, "method 'onClick'");
    viewDbvAllPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlTotalNumber = null;
    target.mTvTotalNumber = null;
    target.mDbvFavoritesNumber = null;
    target.mDbvOkbox = null;
    target.mTvName = null;
    target.mTvIntroduce = null;

    viewDbvAllPlay.setOnClickListener(null);
    viewDbvAllPlay = null;
    viewDbvFavoritesNumber.setOnClickListener(null);
    viewDbvFavoritesNumber = null;
    viewDbvOkbox.setOnClickListener(null);
    viewDbvOkbox = null;
  }
}
