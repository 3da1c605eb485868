/*
 * ButterKnife binding for the daily-answer screen: the constructor looks up the six views by id in
 * the given root view and assigns them to the activity's fields, and unbind clears those fields
 * and may run only once.
 */
package com.torrono.kalaok2.biz.integralmall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class AnswerEveryDayActivity_ViewBinding implements Unbinder {
  private AnswerEveryDayActivity target;

  /**
   * findRequiredViewAsType looks up each id in source and casts it to the given class; the quoted
   * field name is used in its error message when the view is absent.
   */
  public AnswerEveryDayActivity_ViewBinding(AnswerEveryDayActivity target, View source) {
    this.target = target;

    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    target.mIvAnswerA = Utils.findRequiredViewAsType(source, R.id.iv_answer_a, "field 'mIvAnswerA'", ImageView.class);
    target.mBtnAnswerA = Utils.findRequiredViewAsType(source, R.id.btn_answer_a, "field 'mBtnAnswerA'", Button.class);
    target.mIvAnswerB = Utils.findRequiredViewAsType(source, R.id.iv_answer_b, "field 'mIvAnswerB'", ImageView.class);
    target.mBtnAnswerB = Utils.findRequiredViewAsType(source, R.id.btn_answer_b, "field 'mBtnAnswerB'", Button.class);
    target.mTvAnswerExplain = Utils.findRequiredViewAsType(source, R.id.tv_answer_explain, "field 'mTvAnswerExplain'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerEveryDayActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.mTvQuestion = null;
    target.mIvAnswerA = null;
    target.mBtnAnswerA = null;
    target.mIvAnswerB = null;
    target.mBtnAnswerB = null;
    target.mTvAnswerExplain = null;
  }
}
