/*
 * Finds the five views of the user ranking row holder in its root view by resource id, checking
 * that each is present and of the declared type, and assigns them to the holder's fields. Unbind
 * clears those fields and the target. The constructor runs on the UI thread, and a second unbind
 * throws IllegalStateException because the target is already null.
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

public class UserCrunchiesAdapter$UserCrunchiesHolder_ViewBinding implements Unbinder {
  private UserCrunchiesAdapter.UserCrunchiesHolder target;

  @UiThread
  public UserCrunchiesAdapter$UserCrunchiesHolder_ViewBinding(
      UserCrunchiesAdapter.UserCrunchiesHolder target, View source) {
    this.target = target;

    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
    target.tvSingerDesc = Utils.findRequiredViewAsType(source, R.id.tv_singer_desc, "field 'tvSingerDesc'", TextView.class);
    target.clSingerInfo = Utils.findRequiredViewAsType(source, R.id.cl_singer_info, "field 'clSingerInfo'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCrunchiesAdapter.UserCrunchiesHolder target = this.target;
    // The target is nulled before the fields are cleared, so only the first call reaches the field
    // resets and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPosition = null;
    target.ivPortrait = null;
    target.tvSingerName = null;
    target.tvSingerDesc = null;
    target.clSingerInfo = null;
  }
}
