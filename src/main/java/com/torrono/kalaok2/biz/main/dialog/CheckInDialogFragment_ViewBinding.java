/*
 * Binds CheckInDialogFragment to its layout. Three display views are looked up and cast into the
 * fragment's fields. The three buttons are also wired so that a click calls onViewClicked with the
 * clicked view. unbind clears every field and removes the click listeners; it may run once, and a
 * second call throws.
 */
package com.torrono.kalaok2.biz.main.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class CheckInDialogFragment_ViewBinding implements Unbinder
{
  public CheckInDialogFragment target;
  
  /**
   * The three button views are kept here, apart from the fragment's fields, so unbind can detach
   * their listeners after the fragment fields are cleared.
   */
  public View checkInView;
  
  public View pointMallView;
  
  public View checkInRuleView;

  /**
   * Each button uses findRequiredView first and castView second, so the plain View is available
   * for the listener while the field gets the Button type. A missing id or a wrong type throws
   * with the quoted description.
   */
  public CheckInDialogFragment_ViewBinding(CheckInDialogFragment target, View source)
  {
    this.target = target;
    target.mIvCheckInBg = Utils.findRequiredViewAsType(source, R.id.iv_check_in_bg, "field 'mIvCheckInBg'", ImageView.class);
    target.mTvCheckInDay = Utils.findRequiredViewAsType(source, R.id.tv_check_in_day, "field 'mTvCheckInDay'", TextView.class);
    target.mTvCheckInScore = Utils.findRequiredViewAsType(source, R.id.tv_check_in_score, "field 'mTvCheckInScore'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_check_in, "field 'mBtnCheckIn' and method 'onViewClicked'");
    target.mBtnCheckIn = Utils.castView(view, R.id.btn_check_in, "field 'mBtnCheckIn'", Button.class);
    this.checkInView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards to the
    // fragment. All three buttons share one handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.btn_point_mall, "field 'mBtnPointMall' and method 'onViewClicked'");
    target.mBtnPointMall = Utils.castView(view, R.id.btn_point_mall, "field 'mBtnPointMall'", Button.class);
    this.pointMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.btn_check_in_rule, "field 'mBtnCheckInRule' and method 'onViewClicked'");
    target.mBtnCheckInRule = Utils.castView(view, R.id.btn_check_in_rule, "field 'mBtnCheckInRule'", Button.class);
    this.checkInRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
  }

  /**
   * The target is cleared first, which is what makes a repeat call throw. The stored button views
   * are then unhooked so they no longer reference the fragment.
   */
  @Override
  public void unbind()
  {
    CheckInDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.mIvCheckInBg = null;
      target.mTvCheckInDay = null;
      target.mTvCheckInScore = null;
      target.mBtnCheckIn = null;
      target.mBtnPointMall = null;
      target.mBtnCheckInRule = null;
      this.checkInView.setOnClickListener(null);
      this.checkInView = null;
      this.pointMallView.setOnClickListener(null);
      this.pointMallView = null;
      this.checkInRuleView.setOnClickListener(null);
      this.checkInRuleView = null;
    }
  }
}
