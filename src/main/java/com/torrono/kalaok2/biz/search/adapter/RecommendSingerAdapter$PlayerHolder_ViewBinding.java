/*
 * Binds the PlayerHolder's avatar, cursor and name fields to views inside the item view by id, and
 * nulls all three again on unbind.
 */
package com.torrono.kalaok2.biz.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.CircleImageView;

public class RecommendSingerAdapter$PlayerHolder_ViewBinding implements Unbinder {
  public RecommendSingerAdapter.PlayerHolder target;

  @UiThread
  public RecommendSingerAdapter$PlayerHolder_ViewBinding(RecommendSingerAdapter.PlayerHolder target, View source) {
    this.target = target;

    // The avatar view must be a CircleImageView; a missing view or a different type makes the
    // lookup throw with the field name in the message.
    target.ivSinger = Utils.findRequiredViewAsType(source, R.id.ivSinger, "field 'ivSinger'", CircleImageView.class);
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.ivCursor, "field 'ivCursor'", ImageView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tvSingerName, "field 'tvSingerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendSingerAdapter.PlayerHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSinger = null;
    target.ivCursor = null;
    target.tvSingerName = null;
  }
}
