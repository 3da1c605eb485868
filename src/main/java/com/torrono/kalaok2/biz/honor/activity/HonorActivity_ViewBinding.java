/*
 * Connects HonorActivity to its layout: the constructor finds eleven views by id under source,
 * casts each to its field type and stores it on the activity, and unbind clears them again. The
 * seven HonorLinearLayoutNew rows must be bound here before HonorActivity.loadData adds them to
 * honorLayouts.
 */
package com.torrono.kalaok2.biz.honor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.honor.widget.HonorLinearLayoutNew;
import com.torrono.kalaok2.widget.VerticalCenterScrollView;

public class HonorActivity_ViewBinding implements Unbinder {
  public HonorActivity target;

  public HonorActivity_ViewBinding(HonorActivity target, View source) {
    // target is kept so unbind can clear the same activity.
    this.target = target;

    // A missing id or a view of another type makes the lookup fail with the quoted field name, so
    // activity_honor must provide all eleven ids with these types.
    target.mTvHonorValue = Utils.findRequiredViewAsType(source, R.id.tv_honor_value, "field 'mTvHonorValue'", TextView.class);
    target.mLlHonorValue = Utils.findRequiredViewAsType(source, R.id.ll_honor_value, "field 'mLlHonorValue'", LinearLayout.class);
    target.mIvHonorExplanation = Utils.findRequiredViewAsType(source, R.id.iv_honor_explanation, "field 'mIvHonorExplanation'", ImageView.class);
    target.mLlOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'mLlOne'", HonorLinearLayoutNew.class);
    target.mLlTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'mLlTwo'", HonorLinearLayoutNew.class);
    target.mLlThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'mLlThree'", HonorLinearLayoutNew.class);
    target.mLlFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'mLlFour'", HonorLinearLayoutNew.class);
    target.mLlFive = Utils.findRequiredViewAsType(source, R.id.ll_five, "field 'mLlFive'", HonorLinearLayoutNew.class);
    target.mLlSix = Utils.findRequiredViewAsType(source, R.id.ll_six, "field 'mLlSix'", HonorLinearLayoutNew.class);
    target.mLlSeven = Utils.findRequiredViewAsType(source, R.id.ll_seven, "field 'mLlSeven'", HonorLinearLayoutNew.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", VerticalCenterScrollView.class);
  }

  @Override
  public void unbind() {
    HonorActivity target = this.target;
    // A second unbind call throws because target was set to null on the first; the reference is
    // dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHonorValue = null;
    target.mLlHonorValue = null;
    target.mIvHonorExplanation = null;
    target.mLlOne = null;
    target.mLlTwo = null;
    target.mLlThree = null;
    target.mLlFour = null;
    target.mLlFive = null;
    target.mLlSix = null;
    target.mLlSeven = null;
    target.mSv = null;
  }
}
