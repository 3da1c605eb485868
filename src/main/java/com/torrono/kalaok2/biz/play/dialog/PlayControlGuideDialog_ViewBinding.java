/*
 * Butter Knife binding for PlayControlGuideDialog. The constructor finds the pager and the two
 * buttons in the inflated view and assigns them to the dialog's fields. Clicks on both buttons go
 * to onViewClicked through debouncing listeners. unbind clears those fields and detaches the
 * listeners, and it works once only.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayControlGuideDialog_ViewBinding implements Unbinder {
  public PlayControlGuideDialog target;

  /**
   * The button views are kept here so unbind can remove their click listeners after the target's
   * fields have been nulled.
   */
  public View viewBtnNext;

  public View viewBtnReaded;

  public PlayControlGuideDialog_ViewBinding(PlayControlGuideDialog target, View source) {
    this.target = target;

    View view;
    target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    // A debouncing listener suppresses rapid repeated clicks, so a quick double press does not
    // call goNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_readed, "field 'mBtnReaded' and method 'onViewClicked'");
    target.mBtnReaded = Utils.castView(view, R.id.btn_readed, "field 'mBtnReaded'", Button.class);
    viewBtnReaded = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayControlGuideDialog target = this.target;
    // A second unbind throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpGuide = null;
    target.mBtnNext = null;
    target.mBtnReaded = null;

    // Removing the listeners drops the anonymous classes, which capture the dialog through the
    // constructor's target parameter.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnReaded.setOnClickListener(null);
    viewBtnReaded = null;
  }
}
