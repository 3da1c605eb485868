/*
 * Wires a task card's name text, icon, points text, action button and focusable background
 * container into the task holder's fields, and reverses this on unbind. Binding happens once, in
 * the constructor. unbind clears its own reference before the fields and throws if called a second
 * time.
 */
package com.torrono.kalaok2.biz.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

public final class CommunityTaskAdapter$TaskHolder_ViewBinding implements Unbinder {
  public CommunityTaskAdapter.TaskHolder target;

  public CommunityTaskAdapter$TaskHolder_ViewBinding(CommunityTaskAdapter.TaskHolder target,
      View source) {
    this.target = target;

    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.ivSymbol = Utils.findRequiredViewAsType(source, R.id.iv_symbol, "field 'ivSymbol'", ImageView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    // clBg must be a CursorConstraintLayout, because bindTask sets cursor, scale and focus
    // properties on it.
    target.clBg = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'clBg'", CursorConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CommunityTaskAdapter.TaskHolder target = this.target;
    // target is null only after an earlier unbind, so this rejects a repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskName = null;
    target.ivSymbol = null;
    target.tvIntegral = null;
    target.tvOperation = null;
    target.clBg = null;
  }
}
