/*
 * Binds OrderedFragment's views for ButterKnife. The constructor looks up nine views by id in the
 * source view and stores them in the target's fields. For the three action buttons it also keeps
 * the view and attaches a debouncing click listener that forwards to target.onClick. unbind clears
 * all of this in reverse, and the nulled target field makes a second call throw.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.PageDetailCommonEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

public class OrderedFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public OrderedFragment target;

  /**
   * The three button views are kept so that unbind can detach their click listeners.
   */
  public View emptyTheListView;

  public View oneKeyToDisruptView;

  public View allPlayView;

  public OrderedFragment_ViewBinding(final OrderedFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field if the id is absent from the source
    // view.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
    target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", TvPageRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", PageDetailCommonEmptyView.class);
    // The same view is both cast into the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.dbv_empty_the_list, "field 'mDbvEmptyTheList' and method 'onClick'");
    target.mDbvEmptyTheList = Utils.castView(view, R.id.dbv_empty_the_list, "field 'mDbvEmptyTheList'", DetailButtonView.class);
    emptyTheListView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbv_one_key_to_disrupt, "field 'mDbvOneKeyToDisrupt' and method 'onClick'");
    target.mDbvOneKeyToDisrupt = Utils.castView(view, R.id.dbv_one_key_to_disrupt, "field 'mDbvOneKeyToDisrupt'", DetailButtonView.class);
    oneKeyToDisruptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbv_all_play, "field 'mDbvAllPlay' and method 'onClick'");
    target.mDbvAllPlay = Utils.castView(view, R.id.dbv_all_play, "field 'mDbvAllPlay'", DetailButtonView.class);
    allPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderedFragment target = this.target;
    // Calling unbind twice throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mTvName = null;
    target.mTvIntroduce = null;
    target.mTvTotalNumber = null;
    target.mLlTotalNumber = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mDbvEmptyTheList = null;
    target.mDbvOneKeyToDisrupt = null;
    target.mDbvAllPlay = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling into
    // the fragment.
    emptyTheListView.setOnClickListener(null);
    emptyTheListView = null;
    oneKeyToDisruptView.setOnClickListener(null);
    oneKeyToDisruptView = null;
    allPlayView.setOnClickListener(null);
    allPlayView = null;
  }
}
