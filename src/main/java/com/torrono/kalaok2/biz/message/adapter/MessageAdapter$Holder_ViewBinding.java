/*
 * Wires a message row's Holder to its views: the constructor looks up each required view id inside
 * the inflated row and stores it in the matching Holder field, and unbind later clears those
 * fields. Binding must come first, and unbind may run only once per instance, since a second call
 * finds target already null and throws.
 */
package com.torrono.kalaok2.biz.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.RoundImageView;

public class MessageAdapter$Holder_ViewBinding implements Unbinder {
  public MessageAdapter.Holder target;

  public MessageAdapter$Holder_ViewBinding(MessageAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent from source
    // or the view is not of the given class, so a layout change surfaces here rather than as a
    // later null.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivLookDetail = Utils.findRequiredViewAsType(source, R.id.iv_look_detail, "field 'ivLookDetail'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
    target.clMsgContent = Utils.findRequiredViewAsType(source, R.id.cl_msg_content, "field 'clMsgContent'", ConstraintLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivLookDetail = null;
    target.tvTime = null;
    target.ivRedDot = null;
    target.clMsgContent = null;
    target.ivDelete = null;
  }
}
