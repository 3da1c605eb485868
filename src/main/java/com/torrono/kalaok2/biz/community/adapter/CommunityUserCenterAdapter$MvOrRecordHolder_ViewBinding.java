/*
 * Binds the three extra views of the MV/record row on top of the common ones and releases them in
 * reverse order: its own fields first, then the common fields through the parent's unbind.
 */
package com.torrono.kalaok2.biz.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class CommunityUserCenterAdapter$MvOrRecordHolder_ViewBinding extends CommunityUserCenterAdapter$CommonHolder_ViewBinding {
  /**
   * Hides the parent's target field; the parent keeps its own reference, so super.unbind still
   * finds a non-null target after this one is cleared.
   */
  public CommunityUserCenterAdapter.MvOrRecordHolder target;

  public CommunityUserCenterAdapter$MvOrRecordHolder_ViewBinding(CommunityUserCenterAdapter.MvOrRecordHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.viewViolation = Utils.findRequiredView(source, R.id.viewViolation, "field 'viewViolation'");
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.ivPause, "field 'ivPause'", ImageView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityUserCenterAdapter.MvOrRecordHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewViolation = null;
    target.ivPause = null;
    target.tvIntegral = null;

    super.unbind();
  }
}
