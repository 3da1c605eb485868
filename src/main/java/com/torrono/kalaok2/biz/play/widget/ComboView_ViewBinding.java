/*
 * ButterKnife binding for ComboView. The constructor looks up each of the five image views by id
 * in source and stores it in the matching target field. unbind clears those fields and the target
 * reference.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class ComboView_ViewBinding implements Unbinder {
  public ComboView target;

  @UiThread
  public ComboView_ViewBinding(ComboView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and it
    // names the field in its message.
    target.mIvComboTop = Utils.findRequiredViewAsType(source, R.id.iv_combo_top, "field 'mIvComboTop'", ImageView.class);
    target.mIvX = Utils.findRequiredViewAsType(source, R.id.iv_x, "field 'mIvX'", ImageView.class);
    target.mIvNumOne = Utils.findRequiredViewAsType(source, R.id.iv_num_one, "field 'mIvNumOne'", ImageView.class);
    target.mIvNumTwo = Utils.findRequiredViewAsType(source, R.id.iv_num_two, "field 'mIvNumTwo'", ImageView.class);
    target.mIvNoCombo = Utils.findRequiredViewAsType(source, R.id.iv_no_combo, "field 'mIvNoCombo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboView target = this.target;
    // A second unbind fails here rather than clearing a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvComboTop = null;
    target.mIvX = null;
    target.mIvNumOne = null;
    target.mIvNumTwo = null;
    target.mIvNoCombo = null;
  }
}
