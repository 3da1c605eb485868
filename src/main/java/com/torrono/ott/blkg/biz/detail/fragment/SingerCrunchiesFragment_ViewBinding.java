/*
 * Connects the fragment's four view fields to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each view by id as a required view of the given type,
 * passing the field name for error messages, and assigns it to the target. unbind nulls those
 * fields and drops the target, so it must run only once after construction.
 */
package com.torrono.ott.blkg.biz.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.views.DetailButtonView;

public class SingerCrunchiesFragment_ViewBinding implements Unbinder {
  private SingerCrunchiesFragment target;

  @UiThread
  public SingerCrunchiesFragment_ViewBinding(SingerCrunchiesFragment target, View source) {
    this.target = target;

    target.mDbvOkbox = Utils.findRequiredViewAsType(source, R.id.dbv_okbox, "field 'mDbvOkbox'", DetailButtonView.class);
    // This id comes from a different R class than the other three.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.torrono.kalaok2.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
    target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerCrunchiesFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDbvOkbox = null;
    target.mRecyclerView = null;
    target.mTvTotalNumber = null;
    target.mLlTotalNumber = null;
  }
}
