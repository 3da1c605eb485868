/*
 * Fills in the two badge images of a task section title holder and clears them on unbind; a second
 * unbind throws because target is already null.
 */
package com.torrono.kalaok2.biz.community.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public final class CommunityTaskAdapter$TaskTitleHolder_ViewBinding implements Unbinder {
  public CommunityTaskAdapter.TaskTitleHolder target;

  public CommunityTaskAdapter$TaskTitleHolder_ViewBinding(CommunityTaskAdapter.TaskTitleHolder target,
      View source) {
    this.target = target;

    // Both images are required; bindTaskTitle later shows or hides them from the title row's two
    // flags.
    target.ivNewHand = Utils.findRequiredViewAsType(source, R.id.iv_newHand, "field 'ivNewHand'", ImageView.class);
    target.ivAdvance = Utils.findRequiredViewAsType(source, R.id.iv_advance, "field 'ivAdvance'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommunityTaskAdapter.TaskTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNewHand = null;
    target.ivAdvance = null;
  }
}
