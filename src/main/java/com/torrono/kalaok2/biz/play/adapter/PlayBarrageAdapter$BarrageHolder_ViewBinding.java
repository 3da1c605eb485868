/*
 * Binds the avatar and barrage text of a PlayBarrageAdapter$BarrageHolder to the views with ids
 * iv_avatar and tv_barrage. Construction fails if either view is missing or of another type, and
 * unbind nulls both fields and may run only once.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayBarrageAdapter$BarrageHolder_ViewBinding implements Unbinder {
  public PlayBarrageAdapter$BarrageHolder target;

  public PlayBarrageAdapter$BarrageHolder_ViewBinding(PlayBarrageAdapter$BarrageHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvBarrage = Utils.findRequiredViewAsType(source, R.id.tv_barrage, "field 'tvBarrage'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayBarrageAdapter$BarrageHolder target = this.target;
    // unbind clears the target first, so any later call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvBarrage = null;
  }
}
