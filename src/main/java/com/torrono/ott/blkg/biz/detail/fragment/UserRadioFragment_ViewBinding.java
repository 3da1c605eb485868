/*
 * Connects UserRadioFragment's annotated fields and click method to its layout. The constructor
 * looks up seven required views by id and writes them into the fragment's fields. It gives the two
 * detail buttons debounced listeners that forward to target.onClick. unbind clears those fields
 * and listeners and can run only once.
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

public class UserRadioFragment_ViewBinding implements Unbinder {
  private UserRadioFragment target;

  /**
   * The two button views are kept so unbind can detach their click listeners.
   */
  private View view2131296428;

  private View view2131296425;

  @UiThread
  public UserRadioFragment_ViewBinding(final UserRadioFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType is given a field description string, which it can use to name the
    // missing or mistyped view when a lookup fails.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dbv_okbox, "field 'mDbvOkbox' and method 'onClick'");
    target.mDbvOkbox = Utils.castView(view, R.id.dbv_okbox, "field 'mDbvOkbox'", DetailButtonView.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbv_all_play, "field 'mDbvAllPlay' and method 'onClick'");
    target.mDbvAllPlay = Utils.castView(view, R.id.dbv_all_play, "field 'mDbvAllPlay'", DetailButtonView.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
    target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.torrono.kalaok2.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRadioFragment target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvIntroduce = null;
    target.mDbvOkbox = null;
    target.mDbvAllPlay = null;
    target.mTvTotalNumber = null;
    target.mLlTotalNumber = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the fragment.
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
