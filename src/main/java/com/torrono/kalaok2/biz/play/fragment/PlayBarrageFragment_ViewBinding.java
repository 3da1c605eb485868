/*
 * Binds PlayBarrageFragment's barrage container to mClBarrage and clears it on unbind, following
 * the Butter Knife Unbinder contract.
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayBarrageFragment_ViewBinding implements Unbinder {
  public PlayBarrageFragment target;

  public PlayBarrageFragment_ViewBinding(PlayBarrageFragment target, View source) {
    this.target = target;

    target.mClBarrage = Utils.findRequiredViewAsType(source, R.id.cl_barrage, "field 'mClBarrage'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PlayBarrageFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClBarrage = null;
  }
}
