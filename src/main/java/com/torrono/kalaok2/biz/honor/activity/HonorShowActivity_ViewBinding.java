/*
 * Binds HonorShowActivity's five view fields to views found by id in the given source view, and
 * routes clicks on the two button views to the activity's onClick. unbind nulls all five fields
 * and removes both click listeners. It may run only once.
 */
package com.torrono.kalaok2.biz.honor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class HonorShowActivity_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a second call.
   */
  public HonorShowActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  public View gotoHonorView;

  public View dressHonorView;

  public HonorShowActivity_ViewBinding(HonorShowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the source view lacks the id; the text names the field and method
    // for that message.
    view = Utils.findRequiredView(source, R.id.tv_goto_honor, "field 'mTvGotoHonor' and method 'onClick'");
      target.mTvGotoHonor = Utils.castView(view, R.id.tv_goto_honor, "field 'mTvGotoHonor'", TextView.class);
      gotoHonorView = view;
      // DebouncingOnClickListener ignores a click that comes right after another one, so a fast
      // double press calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPointHint = Utils.findRequiredViewAsType(source, R.id.tv_point_hint, "field 'mTvPointHint'", TextView.class);
    target.mTvHonorHint = Utils.findRequiredViewAsType(source, R.id.tv_honor_hint, "field 'mTvHonorHint'", TextView.class);
    target.mTvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'mTvJump'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dress_honor, "field 'mTvDressHonor' and method 'onClick'");
      target.mTvDressHonor = Utils.castView(view, R.id.tv_dress_honor, "field 'mTvDressHonor'", TextView.class);
      dressHonorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HonorShowActivity target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target==null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
      this.target = null;
    target.mTvGotoHonor = null;
    target.mTvPointHint = null;
    target.mTvHonorHint = null;
    // Nulling mTvJump is what the countdown lambda checks before updating the label.
    target.mTvJump = null;
    target.mTvDressHonor = null;
      gotoHonorView.setOnClickListener(null);
      gotoHonorView = null;
      dressHonorView.setOnClickListener(null);
      dressHonorView = null;
    }
}
