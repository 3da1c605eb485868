/*
 * Binds the views of a right-menu layout to fields of a BaseRightMenuActivity and later releases
 * them. The constructor looks up each view by resource id in the given root view and assigns it,
 * cast to the expected widget type, to the matching field of the target. unbind clears the same
 * fields and drops the target reference. The constructor must run after the layout exists, and
 * unbind may be called only once per binding.
 */
package com.torrono.androidframework.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.BgVideoView;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.kalaok2.widget.GradientView;
import com.torrono.kalaok2.widget.ScrollTextView;
import com.torrono.tv.lib.component.cursor.widget.CursorImageView;

public class BaseRightMenuActivity_ViewBinding implements Unbinder {

    /**
     * Kept so unbind knows which activity to clear; it becomes null after unbind, which is how a
     * second unbind call is detected.
     */
    public BaseRightMenuActivity target;

    /**
     * Each lookup throws if the id is absent from source or the view is not of the requested
     * class; the quoted text names the field in that error, and the fields after a failed lookup
     * stay unset.
     */
    public BaseRightMenuActivity_ViewBinding(BaseRightMenuActivity target, View source) {
        this.target = target;

        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_right_menu_container, "field 'mFlContainer'", FrameLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Each recommendation slot is an image and title pair, bound in the order one, two, three.
        target.mIvRecommendOne = Utils.findRequiredViewAsType(source, R.id.iv_user_recommend_one, "field 'mIvRecommendOne'", CursorImageView.class);
        target.mTvRecommendOne = Utils.findRequiredViewAsType(source, R.id.tv_recommend_one, "field 'mTvRecommendOne'", ScrollTextView.class);
        target.mIvRecommendTwo = Utils.findRequiredViewAsType(source, R.id.iv_user_recommend_two, "field 'mIvRecommendTwo'", CursorImageView.class);
        target.mTvRecommendTwo = Utils.findRequiredViewAsType(source, R.id.tv_recommend_two, "field 'mTvRecommendTwo'", ScrollTextView.class);
        target.mIvRecommendThree = Utils.findRequiredViewAsType(source, R.id.iv_user_recommend_three, "field 'mIvRecommendThree'", CursorImageView.class);
        target.mTvRecommendThree = Utils.findRequiredViewAsType(source, R.id.tv_recommend_three, "field 'mTvRecommendThree'", ScrollTextView.class);
        target.mIvMusicBg = Utils.findRequiredViewAsType(source, R.id.iv_music_bg, "field 'mIvMusicBg'", ImageView.class);
        target.mIvPlayerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_player_avatar, "field 'mIvPlayerAvatar'", CircleImageView.class);
        target.mIvDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'mIvDot'", ImageView.class);
        target.mIvCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'mIvCursor'", ImageView.class);
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", ScrollTextView.class);
        target.mTvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'mTvPlayerName'", ScrollTextView.class);
        // The id iv_video_none feeds the field mIvContentOffline; the id and field name differ, so
        // renaming either side must keep this pairing.
        target.mIvContentOffline = Utils.findRequiredViewAsType(source, R.id.iv_video_none, "field 'mIvContentOffline'", ImageView.class);

        target.mBgVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mBgVideoView'", BgVideoView.class);
        target.mBgView = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'mBgView'", FrameLayout.class);
        target.mGradientView = Utils.findRequiredViewAsType(source, R.id.gradient_view, "field 'mGradientView'", GradientView.class);
        target.mIvBaseBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBaseBg'", ImageView.class);

    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are released.
        BaseRightMenuActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind call fail with the exception above
        // instead of clearing the fields again.
        this.target = null;

        // Nulling every bound field lets the views be freed even if the activity object outlives
        // its layout; this list must match the constructor's, or a field would keep its view.
        target.mFlContainer = null;
        target.mTvTitle = null;
        target.mIvRecommendOne = null;
        target.mTvRecommendOne = null;
        target.mIvRecommendTwo = null;
        target.mTvRecommendTwo = null;
        target.mIvRecommendThree = null;
        target.mTvRecommendThree = null;
        target.mIvMusicBg = null;
        target.mIvPlayerAvatar = null;
        target.mIvDot = null;
        target.mIvCursor = null;
        target.mTvSongName = null;
        target.mTvPlayerName = null;
        target.mIvContentOffline = null;

        target.mBgVideoView = null;
        target.mBgView = null;
        target.mGradientView = null;
        target.mIvBaseBg = null;
    }
}
