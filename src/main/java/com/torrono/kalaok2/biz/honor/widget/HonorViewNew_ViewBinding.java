/*
 * Binds HonorViewNew's eight view fields to views found by id in the given source view. No click
 * listeners are set here; the card installs its own. unbind nulls every field and may run only
 * once.
 */
package com.torrono.kalaok2.biz.honor.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

public class HonorViewNew_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a second call.
   */
  public HonorViewNew target;

  public HonorViewNew_ViewBinding(HonorViewNew target, View source) {
    this.target = target;

    // Each lookup throws if the source view lacks the id, naming the field in the message, so
    // item_honor_new must hold all eight ids.
    target.mIvHonor = Utils.findRequiredViewAsType(source, R.id.iv_honor, "field 'mIvHonor'", ImageView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mPbHonor = Utils.findRequiredViewAsType(source, R.id.pb_honor, "field 'mPbHonor'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mLlProgressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'mLlProgressbar'", LinearLayout.class);
    target.mTvWear = Utils.findRequiredViewAsType(source, R.id.tv_wear, "field 'mTvWear'", TextView.class);
    target.mClHonor = Utils.findRequiredViewAsType(source, R.id.cl_honor, "field 'mClHonor'", CursorConstraintLayout.class);
    target.mTvHonorName = Utils.findRequiredViewAsType(source, R.id.tv_honor_name, "field 'mTvHonorName'", TextView.class);
  }

  @Override
  public void unbind() {
    HonorViewNew target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target==null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;
    target.mIvHonor = null;
    target.mTvDescription = null;
    target.mPbHonor = null;
    target.mTvProgress = null;
    target.mLlProgressbar = null;
    target.mTvWear = null;
    target.mClHonor = null;
    target.mTvHonorName = null;
    }
}
