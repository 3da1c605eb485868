/*
 * Binds the views of PlayHonorDialog from an inflated layout and sends clicks on two of them to
 * its onClick. The constructor looks up each required view by id and stores it in the dialog's
 * fields. It also keeps the clickable views in its own fields. unbind reverses this by clearing
 * the dialog's fields and detaching the listeners, and may run only once.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayHonorDialog_ViewBinding implements Unbinder {
  public PlayHonorDialog target;

  public View dressHonorView;

  public View okView;

  @UiThread
  public PlayHonorDialog_ViewBinding(final PlayHonorDialog target, View source) {
    this.target = target;

    View view;
    target.mTvPointHint = Utils.findRequiredViewAsType(source, R.id.tv_point_hint, "field 'mTvPointHint'", TextView.class);
    target.mTvMedalHint = Utils.findRequiredViewAsType(source, R.id.tv_medal_hint, "field 'mTvMedalHint'", TextView.class);
    target.mTvJumpHint = Utils.findRequiredViewAsType(source, R.id.tv_jump_hint, "field 'mTvJumpHint'", TextView.class);
    // The dress-honor view is both stored on the dialog and clickable, so it is looked up once and
    // then cast. It is also kept here so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_dress_honor, "field 'mTvDressHonor' and method 'onClick'");
    target.mTvDressHonor = Utils.castView(view, R.id.tv_dress_honor, "field 'mTvDressHonor'", TextView.class);
    dressHonorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ok view is only clicked, never stored on the dialog, so it needs no cast.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind call throw instead of touching the views again.
    PlayHonorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPointHint = null;
    target.mTvMedalHint = null;
    target.mTvJumpHint = null;
    target.mTvDressHonor = null;

    dressHonorView.setOnClickListener(null);
    dressHonorView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
