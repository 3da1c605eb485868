/*
 * ButterKnife view binding for the card. The constructor looks up iv and tv_content in source and
 * assigns them to the target's fields, and unbind clears those fields again.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;
import com.torrono.tv.lib.component.cursor.widget.CursorImageView;

public class CircleImageAndRoundTextDynamicView_ViewBinding implements Unbinder {
  public CircleImageAndRoundTextDynamicView target;

  public CircleImageAndRoundTextDynamicView_ViewBinding(CircleImageAndRoundTextDynamicView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", CursorImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleImageAndRoundTextDynamicView target = this.target;
    // A second unbind call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.mTvContent = null;
  }
}
