/*
 * Connects the views of a play list dialog's layout to fields of the FmPlayListDialog passed in
 * and routes clicks on two of them to its onClick method. The constructor does every lookup and
 * listener hookup at once, and unbind undoes it. The two view fields keep the clickable views so
 * their listeners can be detached, and unbind may run only once per instance.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class FmPlayListDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards means the bindings are already
   * released.
   */
  private FmPlayListDialog target;

  /**
   * Keeps the favorites-count container so unbind can remove its click listener; the next field
   * does the same for the confirm view of the empty state.
   */
  private View view2131296402;

  private View view2131296452;

  @UiThread
  public FmPlayListDialog_ViewBinding(final FmPlayListDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is missing from source or
    // the view has a different type, so layout and fields must stay in step.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_favorites_number, "field 'mClFavoritesNumber' and method 'onClick'");
    target.mClFavoritesNumber = Utils.castView(view, R.id.cl_favorites_number, "field 'mClFavoritesNumber'", ConstraintLayout.class);
    view2131296402 = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so a double
    // press reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvFavoritesNumber = Utils.findRequiredViewAsType(source, R.id.iv_favorites_number, "field 'mIvFavoritesNumber'", ImageView.class);
    target.mTvFavoritesNumber = Utils.findRequiredViewAsType(source, R.id.dbv_favorites_number, "field 'mTvFavoritesNumber'", TextView.class);
    // This id comes from a different package's R class than the other lookups, so the layout must
    // hold a view under that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.torrono.kalaok2.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewBottomFloat = Utils.findRequiredView(source, R.id.view_bottom_float, "field 'mViewBottomFloat'");
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.empty_view_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.empty_view_confirm, "field 'mTvConfirm'", TextView.class);
    view2131296452 = view;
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
    FmPlayListDialog target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvIntroduce = null;
    target.mTvTotalNumber = null;
    target.mClFavoritesNumber = null;
    target.mIvFavoritesNumber = null;
    target.mTvFavoritesNumber = null;
    target.mRecyclerView = null;
    target.mViewBottomFloat = null;
    target.mEmptyView = null;
    target.mTvConfirm = null;

    // Removing the listeners drops the anonymous classes' hold on the dialog.
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
  }
}
