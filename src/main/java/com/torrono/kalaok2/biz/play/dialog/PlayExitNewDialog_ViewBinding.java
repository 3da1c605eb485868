/*
 * Butter Knife binding for PlayExitNewDialog. The constructor assigns the hint view and both
 * buttons to the dialog's fields and sends debounced clicks from both buttons to its onClick.
 * unbind nulls those fields and removes the listeners; it works once, and a second call throws.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayExitNewDialog_ViewBinding implements Unbinder {
  public PlayExitNewDialog target;

  /**
   * The button views are kept so unbind can remove the listeners that capture the dialog.
   */
  public View viewBtnExit;

  public View viewBtnContinue;

  public PlayExitNewDialog_ViewBinding(PlayExitNewDialog target, View source) {
    this.target = target;

    View view;
    target.mTvHintInfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_info, "field 'mTvHintInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'mBtnExit' and method 'onClick'");
    target.mBtnExit = Utils.castView(view, R.id.btn_exit, "field 'mBtnExit'", Button.class);
    viewBtnExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue' and method 'onClick'");
    target.mBtnContinue = Utils.castView(view, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayExitNewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHintInfo = null;
    target.mBtnExit = null;
    target.mBtnContinue = null;

    // The listeners are detached before the references are dropped, so the views no longer call
    // into a dialog that has been unbound.
    viewBtnExit.setOnClickListener(null);
    viewBtnExit = null;
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
  }
}
