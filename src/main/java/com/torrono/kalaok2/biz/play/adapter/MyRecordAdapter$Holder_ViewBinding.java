/*
 * Looks up the six views of a MyRecordAdapter.Holder by id in the item layout and assigns them to
 * its fields, using the R class from com.torrono.lib.ai. Every lookup is required, so a missing or
 * mistyped view throws in the constructor. unbind clears the fields and throws if called a second
 * time.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyRecordAdapter.Holder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.btnEdit = null;
    target.btnDelete = null;
    target.tvTime = null;
    target.ivCursor = null;
  }
}
