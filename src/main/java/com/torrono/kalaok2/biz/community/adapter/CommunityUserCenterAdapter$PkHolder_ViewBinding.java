/*
 * Binds the PK row's avatars, nicknames and total scores for both competitors after the parent
 * constructor has bound the common views; unbind clears these six and then hands the common ones
 * to the parent.
 */
package com.torrono.kalaok2.biz.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class CommunityUserCenterAdapter$PkHolder_ViewBinding extends CommunityUserCenterAdapter$CommonHolder_ViewBinding {
  /**
   * Hides the parent's field of the same name; both point at the same holder until each unbind
   * clears its own.
   */
  public CommunityUserCenterAdapter.PkHolder target;

  public CommunityUserCenterAdapter$PkHolder_ViewBinding(CommunityUserCenterAdapter.PkHolder target, View source) {
    super(target, source);

    this.target = target;

    // All six ids must be present in the PK layout with these view classes, or construction
    // throws.
    target.tvUserTotalScore = Utils.findRequiredViewAsType(source, R.id.tvUserTotalScore, "field 'tvUserTotalScore'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tvUserNickName, "field 'tvUserNickName'", TextView.class);
    target.ivChallengedAvatar = Utils.findRequiredViewAsType(source, R.id.ivChallengedAvatar, "field 'ivChallengedAvatar'", ImageView.class);
    target.tvChallengedNickName = Utils.findRequiredViewAsType(source, R.id.tvChallengedNickName, "field 'tvChallengedNickName'", TextView.class);
    target.tvChallengedTotalScore = Utils.findRequiredViewAsType(source, R.id.tvChallengedTotalScore, "field 'tvChallengedTotalScore'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityUserCenterAdapter.PkHolder target = this.target;
    // This check covers only this class's reference; super.unbind checks the parent's separately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserTotalScore = null;
    target.ivUserAvatar = null;
    target.tvUserNickName = null;
    target.ivChallengedAvatar = null;
    target.tvChallengedNickName = null;
    target.tvChallengedTotalScore = null;

    super.unbind();
  }
}
