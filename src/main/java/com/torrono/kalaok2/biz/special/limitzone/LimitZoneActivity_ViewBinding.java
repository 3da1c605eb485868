/*
 * Connects a LimitZoneActivity to its inflated layout: the constructor looks up each view by id in
 * source, casts it to the activity field's type and stores it there, and attaches a click handler
 * to eight of them that forwards to the activity's onViewClicked. Those eight views are also kept
 * in this object's own fields, because unbind clears the activity's fields first and still needs
 * the views to detach their listeners. Construct it once per inflated layout and call unbind once
 * when the views go away; a second unbind throws IllegalStateException.
 */
package com.torrono.kalaok2.biz.special.limitzone;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

/**
 * 限定专区 Activity 视图绑定
 */
public class LimitZoneActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is what marks the bindings as
     * already cleared.
     */
    public LimitZoneActivity target;

    /**
     * The eight clickable views, held here apart from the activity's typed fields so unbind can
     * remove their click listeners after those fields are nulled.
     */
    public View viewFlVideoContainer;
    public View viewTvSongUpdate;
    public View viewTvSongNext;
    public View viewClFollow;
    public View viewClFavorite;
    public View viewClGift;
    public View viewClLike;
    public View viewClShare;

    /**
     * source must contain every id used below with a compatible view type; a missing id or wrong
     * type fails during construction rather than later when the activity touches the field.
     */
    public LimitZoneActivity_ViewBinding(final LimitZoneActivity target, View source) {
        this.target = target;

        View view;
        target.clView = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clView'", ConstraintLayout.class);
        target.mBtnFocus = Utils.findRequiredViewAsType(source, R.id.btn_focus, "field 'mBtnFocus'", Button.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
        // The description names both the field and the click method, so a lookup failure message
        // points at both.
        view = Utils.findRequiredView(source, R.id.fl_video_container, "field 'mFlVideoContainer' and method 'onViewClicked'");
        target.mFlVideoContainer = Utils.castView(view, R.id.fl_video_container, "field 'mFlVideoContainer'", FrameLayout.class);
        viewFlVideoContainer = view;
        // The debouncing listener drops a repeated click until the previous one has been handled,
        // so a quick double press reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same onViewClicked, so the activity has to tell
                // them apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.mIvChooseVideoContainer = Utils.findRequiredViewAsType(source, R.id.iv_choose_video_container, "field 'mIvChooseVideoContainer'", ImageView.class);
        target.mClVideoContainer = Utils.findRequiredViewAsType(source, R.id.cl_video_container, "field 'mClVideoContainer'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_song_next, "field 'mTvSongNext' and method 'onViewClicked'");
        target.mTvSongNext = Utils.castView(view, R.id.tv_song_next, "field 'mTvSongNext'", TextView.class);
        viewTvSongNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_song_update, "field 'mTvSongUpdate' and method 'onViewClicked'");
        target.mTvSongUpdate = Utils.castView(view, R.id.tv_song_update, "field 'mTvSongUpdate'", TextView.class);
        viewTvSongUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_follow, "field 'mClFollow' and method 'onViewClicked'");
        // The follow, favorite, gift, like and share containers are cast to LinearLayout, so the
        // layout must declare these ids as LinearLayout or a subclass or castView fails here.
        target.mClFollow = Utils.castView(view, R.id.cl_follow, "field 'mClFollow'", LinearLayout.class);
        viewClFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvFavoriteCount = Utils.findRequiredViewAsType(source, R.id.tv_favorite_count, "field 'mTvFavoriteCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_favorite, "field 'mClFavorite' and method 'onViewClicked'");
        target.mClFavorite = Utils.castView(view, R.id.cl_favorite, "field 'mClFavorite'", LinearLayout.class);
        viewClFavorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'mTvGiftCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_gift, "field 'mClGift' and method 'onViewClicked'");
        target.mClGift = Utils.castView(view, R.id.cl_gift, "field 'mClGift'", LinearLayout.class);
        viewClGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_like, "field 'mClLike' and method 'onViewClicked'");
        target.mClLike = Utils.castView(view, R.id.cl_like, "field 'mClLike'", LinearLayout.class);
        viewClLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'mTvShareCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_share, "field 'mClShare' and method 'onViewClicked'");
        target.mClShare = Utils.castView(view, R.id.cl_share, "field 'mClShare'", LinearLayout.class);
        viewClShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The list is bound without a click listener, so no view reference is kept for it in this
        // object.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", CenterFocusRecyclerView.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before any clearing, so a repeated call finds
        // null and throws instead of touching released views.
        LimitZoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every reference means the activity no longer holds its views after unbind; any
        // later access to these fields gets null.
        target.clView = null;
        target.mBtnFocus = null;
        target.mTvTitle = null;
        target.mTvIntroduce = null;
        target.mFlVideoContainer = null;
        target.mIvChooseVideoContainer = null;
        target.mClVideoContainer = null;
        target.mTvSongNext = null;
        target.mTvSongUpdate = null;
        target.mTvFollowCount = null;
        target.mClFollow = null;
        target.mTvFavoriteCount = null;
        target.mClFavorite = null;
        target.mTvGiftCount = null;
        target.mClGift = null;
        target.mTvLikeCount = null;
        target.mClLike = null;
        target.mTvShareCount = null;
        target.mClShare = null;
        target.mRecyclerView = null;

        // Listeners are removed through this object's own references, since the activity fields
        // above are already null; each reference is then cleared too.
        viewFlVideoContainer.setOnClickListener(null);
        viewFlVideoContainer = null;
        viewTvSongNext.setOnClickListener(null);
        viewTvSongNext = null;
        viewTvSongUpdate.setOnClickListener(null);
        viewTvSongUpdate = null;
        viewClFollow.setOnClickListener(null);
        viewClFollow = null;
        viewClFavorite.setOnClickListener(null);
        viewClFavorite = null;
        viewClGift.setOnClickListener(null);
        viewClGift = null;
        viewClLike.setOnClickListener(null);
        viewClLike = null;
        viewClShare.setOnClickListener(null);
        viewClShare = null;
    }
}
