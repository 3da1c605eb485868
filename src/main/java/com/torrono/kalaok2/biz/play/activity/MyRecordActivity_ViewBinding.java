/*
 * Fills the activity's six view fields from the given root by resource id and wires the refresh
 * button to onViewClicked through a debouncing click listener. unbind nulls those fields and
 * detaches the listener. Because target is cleared on the first call, a second unbind throws
 * IllegalStateException.
 */
package com.torrono.kalaok2.biz.play.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.FocusInitView;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;

public class MyRecordActivity_ViewBinding implements Unbinder {
  public MyRecordActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  public View viewBtnRefresh;

  public MyRecordActivity_ViewBinding(final MyRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails if the id is missing from the layout, and its error names the
    // quoted field.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", TvRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh' and method 'onViewClicked'");
    target.mBtnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'mBtnRefresh'", Button.class);
    viewBtnRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mEmptyBg = Utils.findRequiredView(source, R.id.empty_bg, "field 'mEmptyBg'");
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'", TextView.class);
    target.mFocusInitView = Utils.findRequiredViewAsType(source, R.id.focusInitView, "field 'mFocusInitView'", FocusInitView.class);
  }

  @Override
  public void unbind() {
    MyRecordActivity target = this.target;
    // Guards against unbinding twice, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mBtnRefresh = null;
    target.mEmptyBg = null;
    target.mIvEmpty = null;
    target.mTvEmptyHint = null;
    target.mFocusInitView = null;

    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
