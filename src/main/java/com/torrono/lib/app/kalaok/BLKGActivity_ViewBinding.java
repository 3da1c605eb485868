package com.torrono.lib.app.kalaok;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.ImageView;
import com.torrono.kalaok2.R;

/**
 * ButterKnife's binding of BLKGActivity: the views it binds by id.
 */
public class BLKGActivity_ViewBinding implements Unbinder {
  private BLKGActivity target;

  @UiThread
  public BLKGActivity_ViewBinding(final BLKGActivity target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_welcome_bg, "field 'ivBg'", ImageView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_play_container, "field 'layoutContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLKGActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.layoutContainer = null;
  }
}
