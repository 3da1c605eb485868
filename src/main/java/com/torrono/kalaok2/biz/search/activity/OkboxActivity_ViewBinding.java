/*
 * Connects OkboxActivity's three view fields to views found by id under the given source view, and
 * clears them again in unbind. The constructor must run before the activity uses those fields, and
 * each binding can be unbound only once.
 */
package com.torrono.kalaok2.biz.search.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class OkboxActivity_ViewBinding implements Unbinder {
  public OkboxActivity target;

  public OkboxActivity_ViewBinding(OkboxActivity target, View source) {
    this.target = target;

    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OkboxActivity target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind throws here instead
    // of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQrCode = null;
    target.mTvRoom = null;
    target.mClRoot = null;
  }
}
