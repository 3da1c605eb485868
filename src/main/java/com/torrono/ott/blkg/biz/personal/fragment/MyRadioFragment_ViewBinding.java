package com.torrono.ott.blkg.biz.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.views.DetailButtonView;
import com.torrono.ott.blkg.views.FavoritesEmptyView;

/**
 * ButterKnife's binding of MyRadioFragment: the views it binds by id and the clicks it handles.
 */
public class MyRadioFragment_ViewBinding implements Unbinder {
  private MyRadioFragment target;

  private View viewDbvEmptyTheList;

  private View viewDbvAllPlay;

  private View viewDbvOkbox;

  private View viewTvRadioSwitch;

  @UiThread
  public MyRadioFragment_ViewBinding(final MyRadioFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.torrono.kalaok2.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", FavoritesEmptyView.class);
    target.mClLockPanel = Utils.findRequiredViewAsType(source, R.id.cl_lock_panel, "field 'mClLockPanel'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.dbv_all_play, "field 'mTvAllPlay' and method 'onClick'");
    target.mTvAllPlay = Utils.castView(view, R.id.dbv_all_play, "field 'mTvAllPlay'", DetailButtonView.class);
    viewDbvAllPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbv_okbox, "field 'mTvOkbox' and method 'onClick'");
    target.mTvOkbox = Utils.castView(view, R.id.dbv_okbox, "field 'mTvOkbox'", DetailButtonView.class);
    viewDbvOkbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbv_empty_the_list, "field 'mTvEmptyTheList' and method 'onClick'");
    target.mTvEmptyTheList = Utils.castView(view, R.id.dbv_empty_the_list, "field 'mTvEmptyTheList'", DetailButtonView.class);
    viewDbvEmptyTheList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
    target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_radio_switch, "field 'mTvSwitch' and method 'onClick'");
    target.mTvSwitch = Utils.castView(view, R.id.tv_radio_switch, "field 'mTvSwitch'", TextView.class);
    viewTvRadioSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRadioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mClLockPanel = null;
    target.mTvAllPlay = null;
    target.mTvOkbox = null;
    target.mTvEmptyTheList = null;
    target.mLlTotalNumber = null;
    target.mTvTotalNumber = null;
    target.mIvLock = null;
    target.mTvSwitch = null;
    target.mTvIntroduce = null;
    target.mTvName = null;

    viewDbvEmptyTheList.setOnClickListener(null);
    viewDbvEmptyTheList = null;
    viewDbvAllPlay.setOnClickListener(null);
    viewDbvAllPlay = null;
    viewDbvOkbox.setOnClickListener(null);
    viewDbvOkbox = null;
    viewTvRadioSwitch.setOnClickListener(null);
    viewTvRadioSwitch = null;
  }
}
