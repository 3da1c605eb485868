/*
 * Binds the list with id rv into CommunityTaskActivity.mRv and clears it on unbind; mRv must be
 * bound before loadData uses it.
 */
package com.torrono.kalaok2.biz.community.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.CursorRecyclerView;

public class CommunityTaskActivity_ViewBinding implements Unbinder {
  public CommunityTaskActivity target;

  public CommunityTaskActivity_ViewBinding(CommunityTaskActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", CursorRecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunityTaskActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

  }
}
