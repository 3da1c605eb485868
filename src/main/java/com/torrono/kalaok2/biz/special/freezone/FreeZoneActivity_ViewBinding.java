/*
 * Looks up the activity's six bound views by id in the inflated layout, casts each to its field's
 * type and fails if one is absent. unbind sets the same fields back to null.
 */
package com.torrono.kalaok2.biz.special.freezone;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;

public class FreeZoneActivity_ViewBinding implements Unbinder {
  public FreeZoneActivity target;

  public FreeZoneActivity_ViewBinding(FreeZoneActivity target, View source) {
    this.target = target;

    target.clView = Utils.findRequiredViewAsType(source, R.id.cl_view, "field 'clView'", ConstraintLayout.class);
    target.tvNewPlay = Utils.findRequiredViewAsType(source, R.id.tv_new_play, "field 'tvNewPlay'", TextView.class);
    target.tvNextPlay = Utils.findRequiredViewAsType(source, R.id.tv_next_play, "field 'tvNextPlay'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.mFlVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'mFlVideoContainer'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", TvRecyclerView.class);
  }

  @Override
  public void unbind() {
    FreeZoneActivity target = this.target;
    // A second unbind finds the target already cleared and throws, so unbind must run at most once
    // for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer points at
    // the activity once unbind has run.
    this.target = null;

    target.clView = null;
    target.tvNewPlay = null;
    target.tvNextPlay = null;
    target.ivTitle = null;
    target.mFlVideoContainer = null;
    target.mRecyclerView = null;
  }
}
