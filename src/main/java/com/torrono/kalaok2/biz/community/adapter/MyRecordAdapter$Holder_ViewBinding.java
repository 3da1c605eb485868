/*
 * Fills the seven view fields of a MyRecordAdapter.Holder from an inflated row view and clears
 * them again on unbind. The constructor looks up each view by resource id with
 * Utils.findRequiredViewAsType. That lookup fails when an id is missing or the view has another
 * type, and the field name string is used in the error message.
 */
package com.torrono.kalaok2.biz.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class MyRecordAdapter$Holder_ViewBinding implements Unbinder {
  public MyRecordAdapter.Holder target;

  public MyRecordAdapter$Holder_ViewBinding(MyRecordAdapter.Holder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyRecordAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so even this first call leaves the
    // binding unusable.
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvEdit = null;
    target.tvDelete = null;
    target.tvTime = null;
    target.ivCursor = null;
    target.llShare = null;
  }
}
