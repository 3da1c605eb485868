package com.torrono.ott.blkg.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

/**
 * ButterKnife's binding of DetailButtonView: its icon and its text.
 */
public class DetailButtonView_ViewBinding implements Unbinder {
  private DetailButtonView target;

  public DetailButtonView_ViewBinding(DetailButtonView target) {
    this(target, target);
  }

  public DetailButtonView_ViewBinding(DetailButtonView target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailButtonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvText = null;
  }
}
