/*
 * Binds the MV/record card's disc centre, pause button, circular progress ring, the two integral
 * text views and the gift image on top of the bindings made by the base dynamic binding.
 */
package com.torrono.kalaok2.biz.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.community.widget.CircularProgressView;

public class MvOrRecordCommunityDynamicFragment_ViewBinding extends BaseCommunityDynamicFragment_ViewBinding {
  public MvOrRecordCommunityDynamicFragment target;

  public MvOrRecordCommunityDynamicFragment_ViewBinding(MvOrRecordCommunityDynamicFragment target,
      View source) {
    // The base constructor binds the shared fields first; this class keeps its own typed target
    // because the base field has the base type.
    super(target, source);

    this.target = target;

    // The disc centre and pause view are declared as plain View, so the untyped lookup is enough
    // for them.
    target.mViewDiscCenter = Utils.findRequiredView(source, R.id.view_disc_center, "field 'mViewDiscCenter'");
    target.mViewPause = Utils.findRequiredView(source, R.id.view_pause, "field 'mViewPause'");
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", CircularProgressView.class);
    target.mTvNumberOfIntegral = Utils.findRequiredViewAsType(source, R.id.tv_number_of_integral, "field 'mTvNumberOfIntegral'", TextView.class);
    target.mTvNumberOfIntegralDesc = Utils.findRequiredViewAsType(source, R.id.tv_number_of_integral_desc, "field 'mTvNumberOfIntegralDesc'", TextView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
  }

  @Override
  public void unbind() {
    MvOrRecordCommunityDynamicFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewDiscCenter = null;
    target.mViewPause = null;
    target.mProgressView = null;
    target.mTvNumberOfIntegral = null;
    target.mTvNumberOfIntegralDesc = null;
    target.mIvGift = null;

    // The subclass fields are cleared first, and only then is the base unbind called to clear the
    // shared fields and the base target.
    super.unbind();
  }
}
