/*
 * Binds the eleven shared views of a community feed item into the base fragment's public fields,
 * and sets them all back to null on unbind. The avatar is looked up as CircleImageView and the
 * rest as ImageView or TextView, matching the field types.
 */
package com.torrono.kalaok2.biz.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.CircleImageView;

public class BaseCommunityDynamicFragment_ViewBinding implements Unbinder {

    public BaseCommunityDynamicFragment target;

    /**
     * Binding runs against the given source view, and every lookup is required: an ID missing from
     * the layout or a view of another type fails here, and the quoted field name in each call
     * identifies the failing field. Subclasses share these IDs through the base fields, so their
     * layouts must contain all eleven.
     */
    public BaseCommunityDynamicFragment_ViewBinding(BaseCommunityDynamicFragment target, View source) {
        this.target = target;

        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
        target.mTvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'mTvSingerName'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvNumberOfLikes = Utils.findRequiredViewAsType(source, R.id.tv_number_of_likes, "field 'mTvNumberOfLikes'", TextView.class);
        target.mTvNumberOfLikesDesc = Utils.findRequiredViewAsType(source, R.id.tv_number_of_likes_desc, "field 'mTvNumberOfLikesDesc'", TextView.class);
        target.mIvCenterBg = Utils.findRequiredViewAsType(source, R.id.iv_center_bg, "field 'mIvCenterBg'", ImageView.class);
        target.mIvCenterCursor = Utils.findRequiredViewAsType(source, R.id.iv_center_cursor, "field 'mIvCenterCursor'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaseCommunityDynamicFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws IllegalStateException
        // instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the fragment's view fields are null, so code that runs after unbinding must
        // not touch them.
        target.mIvBg = null;
        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mTvPublishTime = null;
        target.mTvSongName = null;
        target.mTvSingerName = null;
        target.mTvTitle = null;
        target.mTvNumberOfLikes = null;
        target.mTvNumberOfLikesDesc = null;
        target.mIvCenterBg = null;
        target.mIvCenterCursor = null;
    }
}
