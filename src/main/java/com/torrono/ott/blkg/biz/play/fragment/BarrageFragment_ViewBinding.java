/*
 * Fills BarrageFragment's view fields by looking up ids in the given root view, and sets them back
 * to null on unbind. The recycler id resolves against the imported com.torrono.kalaok2 R, while
 * the avatar ids use the fully qualified com.torrono.ott.blkg R. Each lookup throws if its view is
 * missing or has the wrong type, and the error message names the field.
 */
package com.torrono.ott.blkg.biz.play.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class BarrageFragment_ViewBinding implements Unbinder {
  private BarrageFragment target;

  @UiThread
  public BarrageFragment_ViewBinding(BarrageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvAvatar5 = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.iv_avatar_5, "field 'mIvAvatar5'", ImageView.class);
    target.mIvAvatar4 = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.iv_avatar_4, "field 'mIvAvatar4'", ImageView.class);
    target.mIvAvatar3 = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.iv_avatar_3, "field 'mIvAvatar3'", ImageView.class);
    target.mIvAvatar2 = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.iv_avatar_2, "field 'mIvAvatar2'", ImageView.class);
    target.mIvAvatar1 = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.iv_avatar_1, "field 'mIvAvatar1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarrageFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIvAvatar5 = null;
    target.mIvAvatar4 = null;
    target.mIvAvatar3 = null;
    target.mIvAvatar2 = null;
    target.mIvAvatar1 = null;
  }
}
