/*
 * Fills the eight view fields of a MyReportAdapter.Holder from an inflated row and clears them on
 * unbind. Each field is looked up by resource id with Utils.findRequiredViewAsType, which fails
 * when the id is absent or its view has another type. The field name string is used in that error.
 */
package com.torrono.kalaok2.biz.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class MyReportAdapter$Holder_ViewBinding implements Unbinder {
  public MyReportAdapter.Holder target;

  public MyReportAdapter$Holder_ViewBinding(MyReportAdapter.Holder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvScoreTag = Utils.findRequiredViewAsType(source, R.id.tv_score_tag, "field 'tvScoreTag'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets unbind reject a second call before it touches any
    // field.
    MyReportAdapter.Holder target = this.target;
    // A cleared binding throws rather than silently doing nothing, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvScoreTag = null;
    target.tvScore = null;
    target.tvName = null;
    target.tvShare = null;
    target.tvDelete = null;
    target.tvTime = null;
    target.ivCursor = null;
  }
}
