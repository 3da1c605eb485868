package com.torrono.ott.blkg.biz.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.views.DetailButtonView;
import com.torrono.ott.blkg.views.FavoritesEmptyView;

/**
 * ButterKnife's binding of HaveSomeFragment: the views it binds by id and the clicks it handles.
 */
public class HaveSomeFragment_ViewBinding implements Unbinder {
  private HaveSomeFragment target;

  private View viewDbvEmptyTheList;

  private View viewDbvAKeyToDisrupt;

  private View viewDbvOkbox;

  @UiThread
  public HaveSomeFragment_ViewBinding(final HaveSomeFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.torrono.kalaok2.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", FavoritesEmptyView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
    target.mIvRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'mIvRightIcon'", ImageView.class);
    target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dbv_empty_the_list, "field 'mDbvEmptyTheList' and method 'onClick'");
    target.mDbvEmptyTheList = Utils.castView(view, R.id.dbv_empty_the_list, "field 'mDbvEmptyTheList'", DetailButtonView.class);
    viewDbvEmptyTheList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbv_a_key_to_disrupt, "field 'mDbvAKeyToDisrupt' and method 'onClick'");
    target.mDbvAKeyToDisrupt = Utils.castView(view, R.id.dbv_a_key_to_disrupt, "field 'mDbvAKeyToDisrupt'", DetailButtonView.class);
    viewDbvAKeyToDisrupt = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveSomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mTvName = null;
    target.mTvIntroduce = null;
    target.mTvTotalNumber = null;
    target.mIvRightIcon = null;
    target.mLlTotalNumber = null;
    target.mDbvEmptyTheList = null;
    target.mDbvAKeyToDisrupt = null;
    target.mDbvOkbox = null;

    viewDbvEmptyTheList.setOnClickListener(null);
    viewDbvEmptyTheList = null;
    viewDbvAKeyToDisrupt.setOnClickListener(null);
    viewDbvAKeyToDisrupt = null;
    viewDbvOkbox.setOnClickListener(null);
    viewDbvOkbox = null;
  }
}
