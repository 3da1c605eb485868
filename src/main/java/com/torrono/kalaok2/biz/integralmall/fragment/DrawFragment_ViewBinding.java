/*
 * Finds the two required image views by id, checks they are RoundImageView, and stores them in
 * DrawFragment's tile fields. unbind sets both fields and the target to null. A second call throws
 * IllegalStateException, because the target is already null.
 */
package com.torrono.kalaok2.biz.integralmall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.RoundImageView;

public class DrawFragment_ViewBinding implements Unbinder {
  public DrawFragment target;

  public DrawFragment_ViewBinding(DrawFragment target, View source) {
    this.target = target;

    target.mIvLuckTurntable = Utils.findRequiredViewAsType(source, R.id.iv_luck_turntable, "field 'mIvLuckTurntable'", RoundImageView.class);
    target.mIvAnswerEveryday = Utils.findRequiredViewAsType(source, R.id.iv_answer_everyday, "field 'mIvAnswerEveryday'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    DrawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLuckTurntable = null;
    target.mIvAnswerEveryday = null;
  }
}
