/*
 * Binds PlayPkMenuView's view fields for Butter Knife: the constructor looks up each required
 * child by id in source and assigns it to the target's field. A missing view, or one of the wrong
 * type, fails at bind time with the field name in the message. unbind() nulls the fields so the
 * view hierarchy can be released.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.lib.ai.R;

public class PlayPkMenuView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind is detected.
     */
    public PlayPkMenuView target;

    public PlayPkMenuView_ViewBinding(PlayPkMenuView target, View source) {
        this.target = target;

        target.mPkBarView = Utils.findRequiredViewAsType(source, R.id.pk_bar_view, "field 'mPkBarView'", PkBarView.class);
        target.mIvAvatarRed = Utils.findRequiredViewAsType(source, R.id.iv_avatar_red, "field 'mIvAvatarRed'", CircleImageView.class);
        target.mTvRedName = Utils.findRequiredViewAsType(source, R.id.tv_red_name, "field 'mTvRedName'", TextView.class);
        target.mTvAddScoreRed = Utils.findRequiredViewAsType(source, R.id.tv_add_score_red, "field 'mTvAddScoreRed'", AnimScoreTextView.class);
        target.mIvAvatarBlue = Utils.findRequiredViewAsType(source, R.id.iv_avatar_blue, "field 'mIvAvatarBlue'", CircleImageView.class);
        target.mTvBlueName = Utils.findRequiredViewAsType(source, R.id.tv_blue_name, "field 'mTvBlueName'", TextView.class);
        target.mTvAddScoreBlue = Utils.findRequiredViewAsType(source, R.id.tv_add_score_blue, "field 'mTvAddScoreBlue'", AnimScoreTextView.class);
        target.mIvBubble = Utils.findRequiredViewAsType(source, R.id.iv_bubble, "field 'mIvBubble'", ImageView.class);
        target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mTvIdentity'", TextView.class);
    }

    /**
     * Clears target before the fields, so a repeated call throws instead of silently doing
     * nothing.
     */
    @Override
    public void unbind() {
        PlayPkMenuView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPkBarView = null;
        target.mIvAvatarRed = null;
        target.mTvRedName = null;
        target.mTvAddScoreRed = null;
        target.mIvAvatarBlue = null;
        target.mTvBlueName = null;
        target.mTvAddScoreBlue = null;
        target.mIvBubble = null;
        target.mTvIdentity = null;
    }
}
