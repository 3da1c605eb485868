/*
 * Binds the PK card's seven views, result text, both nicknames, both total scores and both
 * avatars, after the base dynamic binding has bound the shared ones, and clears them in reverse of
 * that order.
 */
package com.torrono.kalaok2.biz.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PkCommunityDynamicFragment_ViewBinding extends BaseCommunityDynamicFragment_ViewBinding {
  public PkCommunityDynamicFragment target;

  public PkCommunityDynamicFragment_ViewBinding(PkCommunityDynamicFragment target, View source) {
    // The super call binds the shared views first; a missing or mistyped view in either step
    // throws IllegalStateException naming the field.
    super(target, source);

    this.target = target;

    target.mTvResults = Utils.findRequiredViewAsType(source, R.id.tv_results, "field 'mTvResults'", TextView.class);
    target.mTvUserTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_user_total_score, "field 'mTvUserTotalScore'", TextView.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    target.mTvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'mTvUserNickName'", TextView.class);
    target.mIvChallengedAvatar = Utils.findRequiredViewAsType(source, R.id.iv_challenged_avatar, "field 'mIvChallengedAvatar'", ImageView.class);
    target.mTvChallengedNickName = Utils.findRequiredViewAsType(source, R.id.tv_challenged_nick_name, "field 'mTvChallengedNickName'", TextView.class);
    target.mTvChallengedTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_challenged_total_score, "field 'mTvChallengedTotalScore'", TextView.class);
  }

  @Override
  public void unbind() {
    PkCommunityDynamicFragment target = this.target;
    // A second unbind call throws here because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResults = null;
    target.mTvUserTotalScore = null;
    target.mIvUserAvatar = null;
    target.mTvUserNickName = null;
    target.mIvChallengedAvatar = null;
    target.mTvChallengedNickName = null;
    target.mTvChallengedTotalScore = null;

    // The base unbind runs last, after these fields are cleared, and clears the shared fields and
    // its own target.
    super.unbind();
  }
}
