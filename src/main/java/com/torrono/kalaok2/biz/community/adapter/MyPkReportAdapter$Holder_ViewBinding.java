/*
 * Fills the eight view fields of a MyPkReportAdapter.Holder from a PK report row and nulls them
 * again on unbind; every id must exist in the row layout with the requested view class, or
 * construction throws.
 */
package com.torrono.kalaok2.biz.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class MyPkReportAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second unbind throws IllegalStateException.
   */
  public MyPkReportAdapter.Holder target;

  public MyPkReportAdapter$Holder_ViewBinding(MyPkReportAdapter.Holder target, View source) {
    this.target = target;

    // ivCover is the focusable view whose focus changes drive ivCursor and the tvName marquee in
    // the adapter.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    target.tvScoreTag = Utils.findRequiredViewAsType(source, R.id.tvScoreTag, "field 'tvScoreTag'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.ivCursor, "field 'ivCursor'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPkReportAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvResult = null;
    target.tvScoreTag = null;
    target.tvName = null;
    target.tvShare = null;
    target.tvDelete = null;
    target.tvTime = null;
    target.ivCursor = null;
  }
}
