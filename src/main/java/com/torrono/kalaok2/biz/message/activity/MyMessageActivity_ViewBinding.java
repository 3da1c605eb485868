/*
 * Fills the message screen's six view fields by looking each id up in the source view and casting
 * it to the field's type. unbind clears those fields again. The constructor must run before the
 * activity uses any of these fields.
 */
package com.torrono.kalaok2.biz.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

public class MyMessageActivity_ViewBinding implements Unbinder {
  public MyMessageActivity target;

  /**
   * Each lookup fails with an error naming the field if the id is missing or the view has another
   * type.
   */
  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    target.mTvMarkAllMsg = Utils.findRequiredViewAsType(source, R.id.tv_mark_all_msg, "field 'mTvMarkAllMsg'", TextView.class);
    target.mTvClearMsg = Utils.findRequiredViewAsType(source, R.id.tv_clear_msg, "field 'mTvClearMsg'", TextView.class);
    target.mRvMsg = Utils.findRequiredViewAsType(source, R.id.rlv_msg, "field 'mRvMsg'", CenterFocusRecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMarkAllMsg = null;
    target.mTvClearMsg = null;
    target.mRvMsg = null;
    target.mTvCount = null;
    target.mIvEmpty = null;
    target.mClContent = null;
  }
}
