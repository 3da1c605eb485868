/*
 * Connects a DetailButtonView to its icon and text children. The constructor finds both by id in
 * the source view and stores them on the target, and unbind clears them again. A second unbind
 * throws IllegalStateException, because the first one drops the target.
 */
package com.torrono.kalaok2.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

/**
* 描述：选曲详情按钮自定义控件的 butterknife ViewBinding
*/
public class DetailButtonView_ViewBinding implements Unbinder {
  public DetailButtonView target;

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
