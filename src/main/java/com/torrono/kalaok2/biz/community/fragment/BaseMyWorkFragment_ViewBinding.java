/*
 * Binds the four views of a work-list screen (a TV recycler list, an empty-state image, an
 * empty-state hint text and a focus-init view) from an inflated layout into a BaseMyWorkFragment,
 * and clears them again when unbind is called.
 */
package com.torrono.kalaok2.biz.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.FocusInitView;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;

public class BaseMyWorkFragment_ViewBinding implements Unbinder {
  public BaseMyWorkFragment target;

  public BaseMyWorkFragment_ViewBinding(BaseMyWorkFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, if the
    // id is missing from the layout or the view is of another class, so a layout change fails at
    // bind time.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", TvRecyclerView.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'", TextView.class);
    target.mFocusInitView = Utils.findRequiredViewAsType(source, R.id.focus_init_view, "field 'mFocusInitView'", FocusInitView.class);
  }

  @Override
  public void unbind() {
    BaseMyWorkFragment target = this.target;
    // A second unbind call fails fast here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mIvEmpty = null;
    target.mTvEmptyHint = null;
    target.mFocusInitView = null;
  }
}
