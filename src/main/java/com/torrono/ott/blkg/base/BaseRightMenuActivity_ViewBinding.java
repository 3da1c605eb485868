/*
 * Looks up each view with a BindView id in BaseRightMenuActivity from a root view and stores it in
 * the matching field; unbind clears all of those fields again.
 */
package com.torrono.ott.blkg.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class BaseRightMenuActivity_ViewBinding implements Unbinder {
  private BaseRightMenuActivity target;

  @UiThread
  public BaseRightMenuActivity_ViewBinding(BaseRightMenuActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRightMenuActivity_ViewBinding(BaseRightMenuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRecommendOne = Utils.findRequiredViewAsType(source, R.id.iv_recommend_one, "field 'mIvRecommendOne'", ImageView.class);
    target.mTvRecommendOne = Utils.findRequiredViewAsType(source, R.id.tv_recommend_one, "field 'mTvRecommendOne'", TextView.class);
    target.mIvRecommendTwo = Utils.findRequiredViewAsType(source, R.id.iv_recommend_two, "field 'mIvRecommendTwo'", ImageView.class);
    target.mTvRecommendTwo = Utils.findRequiredViewAsType(source, R.id.tv_recommend_two, "field 'mTvRecommendTwo'", TextView.class);
    target.mIvRecommendThree = Utils.findRequiredViewAsType(source, R.id.iv_recommend_three, "field 'mIvRecommendThree'", ImageView.class);
    target.mTvRecommendThree = Utils.findRequiredViewAsType(source, R.id.tv_recommend_three, "field 'mTvRecommendThree'", TextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRightMenuActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so code touching them after unbind fails.
    target.mFlContainer = null;
    target.mTvTitle = null;
    target.mIvRecommendOne = null;
    target.mTvRecommendOne = null;
    target.mIvRecommendTwo = null;
    target.mTvRecommendTwo = null;
    target.mIvRecommendThree = null;
    target.mTvRecommendThree = null;
    target.mIvBg = null;
  }
}
