/*
 * Connects a SingerFavoritesHolder's five view fields to the views inside its item layout, and
 * clears them again. The constructor finds each id in the given source view and requires the view
 * to exist with the expected type. unbind nulls the fields so the holder stops referencing those
 * views, and it can succeed only once per binding.
 */
package com.torrono.ott.blkg.biz.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class SingerFavoritesAdapter$SingerFavoritesHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private SingerFavoritesAdapter.SingerFavoritesHolder target;

  @UiThread
  public SingerFavoritesAdapter$SingerFavoritesHolder_ViewBinding(
      SingerFavoritesAdapter.SingerFavoritesHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has another type.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
    target.tvSingerDesc = Utils.findRequiredViewAsType(source, R.id.tv_singer_desc, "field 'tvSingerDesc'", TextView.class);
    target.clSingerInfo = Utils.findRequiredViewAsType(source, R.id.cl_singer_info, "field 'clSingerInfo'", ConstraintLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerFavoritesAdapter.SingerFavoritesHolder target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvSingerName = null;
    target.tvSingerDesc = null;
    target.clSingerInfo = null;
    target.ivDelete = null;
  }
}
