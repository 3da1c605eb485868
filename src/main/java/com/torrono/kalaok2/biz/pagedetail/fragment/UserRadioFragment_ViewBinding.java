/*
 * Binds the user radio page's layout views to its fields and routes clicks on its three action
 * buttons to its onClick method. The constructor looks up each view, casts it and assigns it.
 * unbind reverses this, clearing the fields and detaching the click listeners.
 */
package com.torrono.kalaok2.biz.pagedetail.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.ListEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

public class UserRadioFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public UserRadioFragment target;
  /**
   * The three button views are kept so unbind can detach their click listeners.
   */
  public View allPlayButton;
  public View myRadioButton;
  public View haveSomeButton;

  /**
   * findRequiredView throws if an ID is missing from the inflated layout; the description strings
   * name the field and method for that error message.
   */
  public UserRadioFragment_ViewBinding(final UserRadioFragment target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce'");
    target.mTvIntroduce = Utils.castView(view, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dbv_all_play, "field 'mDbvAllPlay' and method 'onClick'");
    target.mDbvAllPlay = Utils.castView(view, R.id.dbv_all_play, "field 'mDbvAllPlay'", DetailButtonView.class);
    allPlayButton = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. All three buttons
    // call the same target.onClick, which branches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbv_my_radio, "field 'mDbvMyRadio' and method 'onClick'");
    target.mDbvMyRadio = Utils.castView(view, R.id.dbv_my_radio, "field 'mDbvMyRadio'", DetailButtonView.class);
    myRadioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbv_have_some, "field 'mDbvHaveSome' and method 'onClick'");
    target.mDbvHaveSome = Utils.castView(view, R.id.dbv_have_some, "field 'mDbvHaveSome'", DetailButtonView.class);
    haveSomeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total_number, "field 'mTvTotalNumber'");
    target.mTvTotalNumber = Utils.castView(view, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_total_number, "field 'mLlTotalNumber'");
    target.mLlTotalNumber = Utils.castView(view, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = Utils.castView(view, R.id.recyclerView, "field 'mRecyclerView'", TvPageRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = Utils.castView(view, R.id.emptyView, "field 'mEmptyView'", ListEmptyView.class);
    view = Utils.findRequiredView(source, R.id.tv_free_policy, "field 'mTvFreePolicy'");
    target.mTvFreePolicy = Utils.castView(view, R.id.tv_free_policy, "field 'mTvFreePolicy'", TextView.class);
  }

  /**
   * Throws IllegalStateException on a second call. The target's view fields are cleared first,
   * then each button's listener is removed and its reference dropped.
   */
  @Override
  public void unbind() {
    UserRadioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvIntroduce = null;
    target.mDbvAllPlay = null;
    target.mDbvMyRadio = null;
    target.mDbvHaveSome = null;
    target.mTvTotalNumber = null;
    target.mLlTotalNumber = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mTvFreePolicy = null;

    allPlayButton.setOnClickListener(null);
    allPlayButton = null;
    myRadioButton.setOnClickListener(null);
    myRadioButton = null;
    haveSomeButton.setOnClickListener(null);
    haveSomeButton = null;
  }
}
