/*
 * Binds the five views of a singer row into a SingerCrunchiesHolder and clears them on unbind.
 * Construction looks up each view by id in the row with its expected class. unbind may run only
 * once, and it nulls every field.
 */
package com.torrono.ott.blkg.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class SingerCrunchiesAdapter$SingerCrunchiesHolder_ViewBinding implements Unbinder {
  private SingerCrunchiesAdapter.SingerCrunchiesHolder target;

  @UiThread
  public SingerCrunchiesAdapter$SingerCrunchiesHolder_ViewBinding(
      SingerCrunchiesAdapter.SingerCrunchiesHolder target, View source) {
    this.target = target;

    // If a view is missing or has another class, the lookup throws and names the field in its
    // message.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
    target.tvSingerDesc = Utils.findRequiredViewAsType(source, R.id.tv_singer_desc, "field 'tvSingerDesc'", TextView.class);
    target.clSingerInfo = Utils.findRequiredViewAsType(source, R.id.cl_singer_info, "field 'clSingerInfo'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerCrunchiesAdapter.SingerCrunchiesHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the row views from the holder.
    target.tvPosition = null;
    target.ivPortrait = null;
    target.tvSingerName = null;
    target.tvSingerDesc = null;
    target.clSingerInfo = null;
  }
}
