/*
 * Wires a barrage row holder to its views: the constructor finds the avatar image and the text
 * view by id in the row view and stores them in the holder's fields, and unbind releases both
 * again. Each lookup is required, so a layout without either id fails while the holder is built.
 */
package com.torrono.ott.blkg.biz.play.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class BarrageAdapter$BarrageHolder_ViewBinding implements Unbinder {
  private BarrageAdapter.BarrageHolder target;

  @UiThread
  public BarrageAdapter$BarrageHolder_ViewBinding(BarrageAdapter.BarrageHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvBarrage = Utils.findRequiredViewAsType(source, R.id.tv_barrage, "field 'tvBarrage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarrageAdapter.BarrageHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvBarrage = null;
  }
}
