/*
 * Adds the score text view of the report row to the common bindings and clears it before
 * delegating the rest of unbind to the parent.
 */
package com.torrono.kalaok2.biz.community.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class CommunityUserCenterAdapter$ReportHolder_ViewBinding extends CommunityUserCenterAdapter$CommonHolder_ViewBinding {
  public CommunityUserCenterAdapter.ReportHolder target;

  public CommunityUserCenterAdapter$ReportHolder_ViewBinding(CommunityUserCenterAdapter.ReportHolder target, View source) {
    super(target, source);

    this.target = target;

    // Fails at holder creation if the report layout has no tvScore of TextView type.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityUserCenterAdapter.ReportHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;

    super.unbind();
  }
}
