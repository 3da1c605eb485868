package com.torrono.kalaok2.biz.pagedetail.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.ListEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

/**
 * Holds the three clickable views so unbind can detach their listeners.
 */
public class UserRadioFragment_ViewBinding implements Unbinder {
  public UserRadioFragment target;
  public View allPlayButton;
  public View myRadioButton;
  public View haveSomeButton;

  /**
   * findRequiredView throws if the layout lacks an id. The description string names the field, and
   * the method where there is one, for that error.
   */
  public UserRadioFragment_ViewBinding(final UserRadioFragment target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, 2131362930, "field 'mTvName'");
    target.mTvName = (TextView)Utils.castView(view, 2131362930, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, 2131362891, "field 'mTvIntroduce'");
    target.mTvIntroduce = (TextView)Utils.castView(view, 2131362891, "field 'mTvIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, 2131362129, "field 'mDbvAllPlay' and method 'onClick'");
    target.mDbvAllPlay = (DetailButtonView)Utils.castView(view, 2131362129, "field 'mDbvAllPlay'", DetailButtonView.class);
    allPlayButton = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362133, "field 'mDbvMyRadio' and method 'onClick'");
    target.mDbvMyRadio = (DetailButtonView)Utils.castView(view, 2131362133, "field 'mDbvMyRadio'", DetailButtonView.class);
    myRadioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131362132, "field 'mDbvHaveSome' and method 'onClick'");
    target.mDbvHaveSome = (DetailButtonView)Utils.castView(view, 2131362132, "field 'mDbvHaveSome'", DetailButtonView.class);
    haveSomeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131363116, "field 'mTvTotalNumber'");
    target.mTvTotalNumber = (TextView)Utils.castView(view, 2131363116, "field 'mTvTotalNumber'", TextView.class);
    view = Utils.findRequiredView(source, 2131362563, "field 'mLlTotalNumber'");
    target.mLlTotalNumber = (LinearLayout)Utils.castView(view, 2131362563, "field 'mLlTotalNumber'", LinearLayout.class);
    view = Utils.findRequiredView(source, 2131362646, "field 'mRecyclerView'");
    target.mRecyclerView = (TvPageRecyclerView)Utils.castView(view, 2131362646, "field 'mRecyclerView'", TvPageRecyclerView.class);
    view = Utils.findRequiredView(source, 2131362175, "field 'mEmptyView'");
    target.mEmptyView = (ListEmptyView)Utils.castView(view, 2131362175, "field 'mEmptyView'", ListEmptyView.class);
    view = Utils.findRequiredView(source, 2131362865, "field 'mTvFreePolicy'");
    target.mTvFreePolicy = (TextView)Utils.castView(view, 2131362865, "field 'mTvFreePolicy'", TextView.class);
  }

  /**
   * A second call throws because target is cleared on the first. Nulling the fields and listeners
   * stops the views and the fragment from holding each other.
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
