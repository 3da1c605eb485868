/*
 * Binds the report card's score and result text views on top of the base dynamic binding, and
 * clears them before the base fields on unbind.
 */
package com.torrono.kalaok2.biz.community.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class ReportCommunityDynamicFragment_ViewBinding extends BaseCommunityDynamicFragment_ViewBinding {
  public ReportCommunityDynamicFragment target;

  public ReportCommunityDynamicFragment_ViewBinding(ReportCommunityDynamicFragment target,
      View source) {
    // The base constructor binds the shared views before these two lookups run.
    super(target, source);

    this.target = target;

    target.mTvReportScore = Utils.findRequiredViewAsType(source, R.id.tv_report_score, "field 'mTvReportScore'", TextView.class);
    target.mTvResults = Utils.findRequiredViewAsType(source, R.id.tv_results, "field 'mTvResults'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportCommunityDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReportScore = null;
    target.mTvResults = null;

    // The base unbind is called after this class's fields are cleared, which completes the
    // teardown.
    super.unbind();
  }
}
