/*
 * Looks up each view that the user-center screen needs by its id in the given source view, casts
 * it to the expected widget type and stores it in the activity's matching field; unbind later
 * clears those fields. The constructor fills every field at once. unbind needs a prior binding and
 * can run only once per binding object.
 */
package com.torrono.kalaok2.biz.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.FocusInitView;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;

public class CommunityUserCenterActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; unbind sets it to null, and a null value is how
     * a repeated unbind is detected.
     */
    public CommunityUserCenterActivity target;

    public CommunityUserCenterActivity_ViewBinding(CommunityUserCenterActivity target, View source) {
        this.target = target;
        // ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the field in
        // its description, when the id is absent from the source layout or the view is not of the
        // requested class.
        target.mFocusInitView = Utils.findRequiredViewAsType(source, R.id.focus_init_view, "field 'mFocusInitView'", FocusInitView.class);
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mIvHonor = Utils.findRequiredViewAsType(source, R.id.iv_honor, "field 'mIvHonor'", ImageView.class);
        target.mIvFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
        target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
        target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNum'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", TvRecyclerView.class);
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
        target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CommunityUserCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so any later unbind call on this
        // object throws instead of clearing again.
        this.target = null;
        target.mFocusInitView = null;
        target.mIvUserAvatar = null;
        target.mTvUserName = null;
        target.mIvHonor = null;
        target.mIvFollow = null;
        target.mTvFans = null;
        target.mTvFollowNum = null;
        target.mRv = null;
        target.mIvEmpty = null;
        target.mTvEmptyHint = null;
    }
}
