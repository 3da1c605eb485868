/*
 * Looks up the ten views of the PK publish dialog in its inflated layout, stores them into the
 * dialog's fields, and clears them on unbind. Each lookup uses Utils.findRequiredViewAsType, which
 * throws when an id is absent or its view has another type, and names the field in the message.
 * The dialog's code reads these fields from onShow onward, so they must be bound before the dialog
 * is shown.
 */
package com.torrono.kalaok2.biz.community.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class PublishPkDialog_ViewBinding implements Unbinder {
  public PublishPkDialog target;

  /**
   * target is kept only so that unbind can null the same fields later.
   */
  public PublishPkDialog_ViewBinding(PublishPkDialog target, View source) {
    this.target = target;

    target.mIvCenterCircle = Utils.findRequiredViewAsType(source, R.id.iv_center_circle, "field 'mIvCenterCircle'", ImageView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'mTvSingerName'", TextView.class);
    target.mIvPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'mIvPublish'", ImageView.class);
    target.mTvUserTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_user_total_score, "field 'mTvUserTotalScore'", TextView.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    target.mTvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nickName, "field 'mTvUserNickName'", TextView.class);
    target.mIvChallengedAvatar = Utils.findRequiredViewAsType(source, R.id.iv_challenged_avatar, "field 'mIvChallengedAvatar'", ImageView.class);
    target.mTvChallengedNickName = Utils.findRequiredViewAsType(source, R.id.tv_challenged_nickName, "field 'mTvChallengedNickName'", TextView.class);
    target.mTvChallengedTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_challenged_totalScore, "field 'mTvChallengedTotalScore'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishPkDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding cannot be reused after
    // this call.
    this.target = null;

    target.mIvCenterCircle = null;
    target.mTvSongName = null;
    target.mTvSingerName = null;
    target.mIvPublish = null;
    target.mTvUserTotalScore = null;
    target.mIvUserAvatar = null;
    target.mTvUserNickName = null;
    target.mIvChallengedAvatar = null;
    target.mTvChallengedNickName = null;
    target.mTvChallengedTotalScore = null;
  }
}
