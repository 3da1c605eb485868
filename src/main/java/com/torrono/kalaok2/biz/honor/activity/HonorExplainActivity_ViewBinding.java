/*
 * Binds mIvDraw of HonorExplainActivity to iv_draw under the source view, failing if that id is
 * missing or not an ImageView, and unbind clears it; a second unbind throws because target is
 * already null.
 */
package com.torrono.kalaok2.biz.honor.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class HonorExplainActivity_ViewBinding implements Unbinder {
  public HonorExplainActivity target;

  public HonorExplainActivity_ViewBinding(HonorExplainActivity target, View source) {
    this.target = target;

    target.mIvDraw = Utils.findRequiredViewAsType(source, R.id.iv_draw, "field 'mIvDraw'", ImageView.class);
  }

  @Override
  public void unbind() {
    HonorExplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDraw = null;
  }
}
