package com.torrono.ott.blkg.biz.play.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.torrono.ott.blkg.R;

/**
 * ButterKnife's binding of HaveSomeDialog: the views it binds by id and the clicks it handles.
 */
public class HaveSomeDialog_ViewBinding implements Unbinder {
  private HaveSomeDialog target;

  private View viewTvAKeyToDisrupt;

  private View viewEmptyViewConfirm;

  @UiThread
  public HaveSomeDialog_ViewBinding(final HaveSomeDialog target, View source) {
    this.target = target;

    View view;
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.torrono.kalaok2.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_a_key_to_disrupt, "field 'mTvAKeyToDisrupt' and method 'onClick'");
    target.mTvAKeyToDisrupt = Utils.castView(view, R.id.tv_a_key_to_disrupt, "field 'mTvAKeyToDisrupt'", TextView.class);
    viewTvAKeyToDisrupt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_view_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.empty_view_confirm, "field 'mTvConfirm'", TextView.class);
    viewEmptyViewConfirm = view;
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
    HaveSomeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mTvName = null;
    target.mTvTotalNumber = null;
    target.mTvAKeyToDisrupt = null;
    target.mTvConfirm = null;

    viewTvAKeyToDisrupt.setOnClickListener(null);
    viewTvAKeyToDisrupt = null;
    viewEmptyViewConfirm.setOnClickListener(null);
    viewEmptyViewConfirm = null;
  }
}
