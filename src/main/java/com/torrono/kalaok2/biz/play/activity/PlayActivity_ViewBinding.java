/*
 * Binds PlayActivity's hint text view and mask view by id when constructed, failing if either view
 * is missing. unbind clears both fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.torrono.kalaok2.biz.play.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayActivity_ViewBinding implements Unbinder {
  public PlayActivity target;

  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    target.mTvHintInfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_info, "field 'mTvHintInfo'", TextView.class);
    target.mVMask = Utils.findRequiredView(source, R.id.v_mask, "field 'mVMask'");
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHintInfo = null;
    target.mVMask = null;
  }
}
