/*
 * Connects PlayTopMenuView's annotated fields and its onViewClicked handler to the inflated
 * layout, and undoes that in unbind. The constructor looks up each id in source, casts it to the
 * field's type and assigns it to the target. For the five action items it also installs a
 * debouncing click listener that forwards to onViewClicked. Those five views are kept in fields so
 * unbind can remove their listeners after clearing the target's fields. ButterKnife.bind in the
 * view's constructor creates the instance.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.kalaok2.widget.RecordDotView;

public class PlayTopMenuView_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here means the bindings were already released.
     */
    public PlayTopMenuView target;

    /**
     * This and the next four references exist only so unbind can detach the click listeners.
     */
    public View followView;

    public View favoriteView;

    public View giftView;

    public View likeView;

    public View shareView;

    public PlayTopMenuView_ViewBinding(final PlayTopMenuView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is absent or has
        // another type. A layout missing any of these views therefore fails construction instead
        // of leaving a null field.
        target.mIvPlayer = Utils.findRequiredViewAsType(source, R.id.iv_player, "field 'mIvPlayer'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mDotView = Utils.findRequiredViewAsType(source, R.id.player_dot_view, "field 'mDotView'", RecordDotView.class);
        target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
        // Lookup and cast are split because the same view is used three ways: as the field, as the
        // kept reference and as the click source.
        view = Utils.findRequiredView(source, R.id.cl_follow, "field 'mClFollow' and method 'onViewClicked'");
        target.mClFollow = Utils.castView(view, R.id.cl_follow, "field 'mClFollow'", LinearLayout.class);
        followView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
        // re-enable runs, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvFavoriteCount = Utils.findRequiredViewAsType(source, R.id.tv_favorite_count, "field 'mTvFavoriteCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_favorite, "field 'mClFavorite' and method 'onViewClicked'");
        target.mClFavorite = Utils.castView(view, R.id.cl_favorite, "field 'mClFavorite'", LinearLayout.class);
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'mTvGiftCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_gift, "field 'mClGift' and method 'onViewClicked'");
        target.mClGift = Utils.castView(view, R.id.cl_gift, "field 'mClGift'", LinearLayout.class);
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_like, "field 'mClLike' and method 'onViewClicked'");
        target.mClLike = Utils.castView(view, R.id.cl_like, "field 'mClLike'", LinearLayout.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'mTvShareCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_share, "field 'mClShare' and method 'onViewClicked'");
        target.mClShare = Utils.castView(view, R.id.cl_share, "field 'mClShare'", LinearLayout.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PlayTopMenuView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the target no longer holds these views, so its methods that touch them must
        // not run.
        target.mIvPlayer = null;
        target.mTvName = null;
        target.mDotView = null;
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

        // Listeners are removed through the kept references, because the target's fields were
        // already cleared above.
        followView.setOnClickListener(null);
        followView = null;
        favoriteView.setOnClickListener(null);
        favoriteView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
