/*
 * Fills EmptyFragment's mIvQrCode and mRvEverybodyLook from the inflated view by id, and unbind
 * clears both references.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class EmptyFragment_ViewBinding implements Unbinder {
  public EmptyFragment target;

  public EmptyFragment_ViewBinding(EmptyFragment target, View source) {
    this.target = target;

    // Each lookup fails at once when its id is missing or has another view type, before the
    // fragment uses the field.
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mRvEverybodyLook = Utils.findRequiredViewAsType(source, R.id.rv_everybody_look, "field 'mRvEverybodyLook'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmptyFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null before clearing the two
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQrCode = null;
    target.mRvEverybodyLook = null;
  }
}
