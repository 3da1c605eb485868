/*
 * Connects UserCrunchiesFragment's view fields to views found under a given root and routes clicks
 * on the okbox button to the fragment's onClick. The constructor fills all six fields; unbind
 * clears them and detaches the click listener, and may run only once.
 */
package com.torrono.ott.blkg.biz.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.views.DetailButtonView;

public class UserCrunchiesFragment_ViewBinding implements Unbinder {
  private UserCrunchiesFragment target;

  /**
   * Holds the clickable view so unbind can remove its listener.
   */
  private View view2131296428;

  @UiThread
  public UserCrunchiesFragment_ViewBinding(final UserCrunchiesFragment target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    // The description string names both the field and the click method in the exception thrown
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.dbv_okbox, "field 'mDbvOkbox' and method 'onClick'");
    target.mDbvOkbox = Utils.castView(view, R.id.dbv_okbox, "field 'mDbvOkbox'", DetailButtonView.class);
    view2131296428 = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list id comes from the com.torrono.kalaok2 R class, not the app's own R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.torrono.kalaok2.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
    target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCrunchiesFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvIntroduce = null;
    target.mDbvOkbox = null;
    target.mRecyclerView = null;
    target.mTvTotalNumber = null;
    target.mLlTotalNumber = null;

    // Removing the listener stops the view from keeping the fragment reachable after unbinding.
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
  }
}
