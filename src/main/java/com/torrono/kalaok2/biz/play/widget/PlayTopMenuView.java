/*
 * Top menu overlay for the play screen that shows the current song's cover, title and five action
 * items (follow, favorite, gift, like, share) with their counts. loadContent fetches statistics
 * for a ContentBean, and bindMenuResponse fills the views from them. Clicks then send follow, gift
 * and like requests through HttpManager, or pass favorites to FavoritesManager. Follow and
 * favorite outcomes come back through onSingerFollowChanged and onFavoriteChanged, which adjust
 * the stored counts and selected states. Most count changes end in postSongStatistic, which
 * republishes the displayed figures on the event bus, while callers drive show and hide and
 * receive share clicks and focus through MenuCallback.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.FavoritesAddRequest;
import com.torrono.kalaok2.net.request.FavoritesRemoveRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PlayerMenuResponse;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.kalaok2.widget.RecordDotView;
import com.torrono.libnetwork.ApiResponse;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.config.ImageLoader;
import app.data.model.SongStatisticBean;
import app.data.model.ToggleItem;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.util.Toaster;
import com.bumptech.glide.Glide;

public class PlayTopMenuView extends ConstraintLayout {

    /**
     * Item being shown. loadContent sets it before the statistics request and compares it by
     * identity when the response arrives. Its code decides which favorite events apply to this
     * menu.
     */
    public ContentBean content;

    /**
     * Optional listener; every use is null-checked, so the menu works without one.
     */
    public MenuCallback callback;
    /**
     * Last action item that gained focus; show() requests focus on it again, so reopening the menu
     * returns to the same item.
     */
    public View focusedView;
    @BindView(R.id.iv_player)
    public CircleImageView mIvPlayer;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.player_dot_view)
    public RecordDotView mDotView;
    @BindView(R.id.tv_follow_count)
    public TextView mTvFollowCount;
    @BindView(R.id.cl_follow)
    public LinearLayout mClFollow;
    @BindView(R.id.tv_favorite_count)
    public TextView mTvFavoriteCount;
    @BindView(R.id.cl_favorite)
    public LinearLayout mClFavorite;
    @BindView(R.id.tv_gift_count)
    public TextView mTvGiftCount;
    @BindView(R.id.cl_gift)
    public LinearLayout mClGift;
    @BindView(R.id.tv_like_count)
    public TextView mTvLikeCount;
    @BindView(R.id.cl_like)
    public LinearLayout mClLike;
    @BindView(R.id.tv_share_count)
    public TextView mTvShareCount;
    @BindView(R.id.cl_share)
    public LinearLayout mClShare;
    /**
     * Statistics for the current content. It stays null until the first bindMenuResponse, and
     * onViewClicked drops clicks until then because the action methods read its singer code.
     */
    public PlayerMenuResponse menuResponse;
    /**
     * Follow, favorite and share hold the raw server values and get their display offset in each
     * setText call. Gift and like already include their offset (+100 and +99) when bound.
     */
    public int followCount;
    public int favoriteCount;
    public int giftCount;
    public int likeCount;
    public int shareCount;

    public PlayTopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before ButterKnife.bind looks up the
        // annotated ids in it. initListeners then uses the bound views, so this order is fixed.
        LayoutInflater.from(context).inflate(R.layout.view_play_top_menu, this);
        ButterKnife.bind(this);
        initListeners();
    }

    public final void initListeners() {
        // One shared listener for all five items. Only focus gain is recorded, so losing focus
        // leaves focusedView on the item focused last.
        View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> {
            if (hasFocus) {
                focusedView = view;
                if (callback != null) {
                    callback.onMenuFocused();
                }
            }
        };
        mClFollow.setOnFocusChangeListener(onFocusChangeListener);
        mClFavorite.setOnFocusChangeListener(onFocusChangeListener);
        mClLike.setOnFocusChangeListener(onFocusChangeListener);
        mClGift.setOnFocusChangeListener(onFocusChangeListener);
        mClShare.setOnFocusChangeListener(onFocusChangeListener);
        // The share item is shown only while the community_control switch is on; the check runs
        // once, at construction.
        if (AppConfig.isConfigOn("community_control")) {
            mClShare.setVisibility(View.VISIBLE);
        } else {
            mClShare.setVisibility(View.GONE);
        }

    }

    /**
     * Falls back to the follow item on first show. The record dot blinks only in RECORD mode, so
     * hide must receive the same mode to stop it.
     */
    public void show(PlayMode mode) {
        if (focusedView == null) {
            focusedView = mClFollow;
        }
        focusedView.requestFocus();
        setVisibility(View.VISIBLE);
        if (PlayMode.RECORD.equals(mode)) {
            mDotView.startBlink();
        }
    }

    /**
     * A mode other than RECORD leaves any blink started by show running.
     */
    public void hide(PlayMode mode) {
        setVisibility(View.GONE);
        if (PlayMode.RECORD.equals(mode)) {
            mDotView.stopBlink();
        }
    }

    /**
     * Bound to all five items through the view binding. Every accepted click also reports
     * onMenuFocused, the same signal sent when an item gains focus.
     */
    @OnClick({R.id.cl_follow, R.id.cl_favorite, R.id.cl_gift, R.id.cl_like, R.id.cl_share})
    public void onViewClicked(View view) {
        if (menuResponse == null) {
            return;
        }
        if (callback != null) {
            callback.onMenuFocused();
        }
        switch (view.getId()) {
            case R.id.cl_favorite:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_collect_button", "button");
                // The item's selected state is the current favorite state, so the click toggles
                // it. The item is only reselected when onFavoriteChanged reports the outcome.
                if (mClFavorite.isSelected()) {
                    removeFavoriteContent();
                } else {
                    addFavoriteContent();
                }
                break;
            case R.id.cl_follow:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_attention_button", "button");
                // Same toggle rule as favorites: the selected state changes later, in
                // onSingerFollowChanged.
                if (mClFollow.isSelected()) {
                    unfollowSinger();
                } else {
                    followSinger();
                }
                break;
            case R.id.cl_gift:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_reward_button", "button");
                sendGift();
                break;
            case R.id.cl_like:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_like_button", "button");
                likeContent();
                break;
            case R.id.cl_share:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_share_button", "button");
                if (callback != null) {
                    callback.onShareClicked();
                }
                break;
        }
    }

    /**
     * Request only; the count and selected state change in onFavoriteChanged.
     */
    public final void addFavoriteContent() {
        FavoritesManager.getInstance().addFavorite(content);
    }

    /**
     * Applies a favorite change only to the shown content, matched by code; events for other
     * songs, or before content is set, are ignored. Example: favoriteCount 5 becoming 6 shows 999
     * + 18 = 1017, formatted as "1.02K".
     */
    public void onFavoriteChanged(ContentBean content, boolean isFavorite) {
        if (this.content == null || content == null ||
                !this.content.getCode().equals(content.getCode())) {
            return;
        }
        if (isFavorite) {
            favoriteCount++;
            mClFavorite.setSelected(true);
            mTvFavoriteCount.setText(formatCount(999 + 3 * favoriteCount));
            Toaster.getInstance().show("歌曲收藏成功!");
        } else {
            favoriteCount--;
            mClFavorite.setSelected(false);
            mTvFavoriteCount.setText(formatCount(999 + 3 * favoriteCount));
            Toaster.getInstance().show("歌曲取消收藏成功!");
        }
        postSongStatistic();
    }

    public final void removeFavoriteContent() {
        FavoritesManager.getInstance().removeFavorite(content);
    }

    /**
     * Only the local share counter and its text change, and nothing is published. Example:
     * shareCount 0 becomes 1, shown as 9 + 2 = "11".
     */
    public void addShare() {
        shareCount++;
        mTvShareCount.setText(formatCount(9 + 2 * shareCount));
    }

    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    /**
     * Matches the event by getTitle() against the current singer code. Null events, events before
     * statistics load and events for another singer are ignored. Example: followCount 0 becoming 1
     * shows 999 + 4 = 1003, i.e. "1.00K".
     */
    public void onSingerFollowChanged(ToggleItem toggleItem) {
        if (toggleItem == null || menuResponse == null || !toggleItem.getTitle().equals(menuResponse.getSingerCode())) {
            return;
        }
        if (toggleItem.isSelected()) {
            followCount++;
            mClFollow.setSelected(true);
            mTvFollowCount.setText(formatCount(999 + 4 * followCount));
        } else {
            followCount--;
            mClFollow.setSelected(false);
            mTvFollowCount.setText(formatCount(999 + 4 * followCount));
        }
        postSongStatistic();
    }

    /**
     * Posts removal of the creator favorite for the current singer. On success it leaves the
     * counter alone and broadcasts a ToggleItem with the singer code and false on
     * IM.CollectSinger. onSingerFollowChanged does the update if it receives that event.
     */
    public final void unfollowSinger() {
        FavoritesRemoveRequest getFollowRelationshipRequest = new FavoritesRemoveRequest();
        getFollowRelationshipRequest.setUserId(UserConfig.getUserId());
        getFollowRelationshipRequest.setRole(UserConfig.userRole);
        getFollowRelationshipRequest.setType("creator");
        getFollowRelationshipRequest.setCode(menuResponse.getSingerCode());
        HttpManager.newPostRequest("ssg/favorite/remove")
                .addObject(getFollowRelationshipRequest).enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String nulls) {
                Toaster.getInstance().show("取消关注歌手成功!");
                ToggleItem toggleItem = new ToggleItem(menuResponse.getSingerCode(), false);
                LiveEventBus.get().with("IM.CollectSinger", ToggleItem.class).post(toggleItem);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Errors are left to ApiCallback's default handling; no state here changes.
                super.onError(errorCode, message);
            }
        });
    }

    /**
     * Mirror of unfollowSinger, using the add endpoint and true; the Integer result is not used.
     */
    public final void followSinger() {
        FavoritesAddRequest getFollowRelationshipRequest = new FavoritesAddRequest();
        getFollowRelationshipRequest.setUserId(UserConfig.getUserId());
        getFollowRelationshipRequest.setRole(UserConfig.userRole);
        getFollowRelationshipRequest.setType("creator");
        getFollowRelationshipRequest.setCode(menuResponse.getSingerCode());
        HttpManager.newPostRequest("ssg/favorite/add")
                .addObject(getFollowRelationshipRequest)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer value) {
                        Toaster.getInstance().show("关注歌手成功!");
                        ToggleItem toggleItem = new ToggleItem(menuResponse.getSingerCode(), true);
                        LiveEventBus.get().with("IM.CollectSinger", ToggleItem.class).post(toggleItem);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                    }
                });
    }

    /**
     * Null content is ignored and keeps the previous content. The content field is switched before
     * the request, so a late response for an earlier item fails the identity check and is dropped.
     */
    public void loadContent(ContentBean content) {
        if (content == null) {
            return;
        }
        this.content = content;
        final ContentBean requestedContent = content;
        HttpManager.newPostRequest("blkg/content/count-statistic")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("code", content.getCode())
                .enqueue(new ApiCallback<ApiResponse<PlayerMenuResponse>, PlayerMenuResponse>() {
                    @Override
                    public void onApiSuccess(PlayerMenuResponse value) {
                        // Reference comparison, not code equality. Reloading the same song as a
                        // new ContentBean object also discards the older response.
                        if (value != null && PlayTopMenuView.this.content == requestedContent) {
                            bindMenuResponse(value);
                        }
                    }
                });
    }

    // Displayed counts are offset from the values the server returns
    public final void bindMenuResponse(PlayerMenuResponse value) {
        // menuResponse is assigned first, which enables clicks and postSongStatistic for this
        // data. The cover and title come from content, not from the response.
        menuResponse = value;
        Glide.with(getContext()).load(ImageLoader.resolveUrl(this.content.getCoverImageUrl()))
                .transform(new MultiTransformation<>(new CenterCrop())).placeholder(R.drawable.user_head_male_front)
                .into(mIvPlayer);
        mTvName.setText(String.format("%s - %s", this.content.getName(), this.content.getSingerName()));
        followCount = value.getFollowCount();
        // Example: a follow count of 0 gives 999, which formatCount shows as "999+"; a count of 10
        // gives 1039, shown as "1.04K".
        mTvFollowCount.setText(formatCount(999 + 4 * followCount));
        mClFollow.setSelected(value.isFollowed());
        favoriteCount = value.getFavoriteCount();
        mTvFavoriteCount.setText(formatCount(999 + 3 * favoriteCount));
        mClFavorite.setSelected(value.isFavorited());
        // Gift and like store the offset value itself, so later increments in sendGift and
        // likeContent add onto it. For example, 0 gifts are stored as 100, and 110 after one gift.
        giftCount = value.getGiftCount() + 100;
        mTvGiftCount.setText(formatCount(giftCount));
        mClGift.setSelected(value.isGifted());
        likeCount = value.getLikeCount() + 99;
        mTvLikeCount.setText(formatCount(likeCount));
        mClLike.setSelected(value.isLiked());
        shareCount = value.getShareCount();
        // Example: 0 shares shows 9 + 0 = "9+"; 3 shares shows "15".
        mTvShareCount.setText(formatCount(9 + 2 * value.getShareCount()));
        postSongStatistic();
    }

    /**
     * Sends a like with count 1 for the current content code, so content must already be set.
     */
    public void likeContent() {
        HttpManager.newPostRequest("blkg/like/like-content-day")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", content.getCode())
                .addParam("count", 1)
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer integer) {
                        // The local like count rises by one whatever number is returned. That
                        // number is only shown in the toast and, from 10 upward, marks the item
                        // selected.
                        likeCount++;
                        mTvLikeCount.setText(formatCount(likeCount));
                        postSongStatistic();
                        Toaster.getInstance().show(String.format("加油喝彩~ 点赞+%d", integer));
                        if (integer >= 10) {
                            mClLike.setSelected(true);
                        }
                    }

                    @Override
                    public void onError(ApiResponse<Integer> response) {
                        Toaster.getInstance().show("该歌曲今日已点赞10次，请明日再来！");
                        mClLike.setSelected(true);
                    }
                });
    }

    /**
     * Sends one gift keyed by the singer code, so menuResponse must be loaded. On success the gift
     * count rises by 10; for example, a stored 100 becomes 110, shown as "110".
     */
    public void sendGift() {
        HttpManager.newPostRequest("blkg/like/send-gift")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", menuResponse.getSingerCode())
                .addParam("count", 1)
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String ignored) {
                        giftCount += 10;
                        mTvGiftCount.setText(formatCount(giftCount));
                        Toaster.getInstance().show("花费10音符给歌手送上1朵鲜花！");
                        mClGift.setSelected(true);
                        postSongStatistic();
                    }

                    // Failures only show the not-enough-notes toast; the count and selection stay
                    // unchanged.
                    @Override
                    public void onError(ApiResponse<String> response) {
                        Toaster.getInstance().show("音符不够了，请积攒10个音符后再送！");
                    }
                });
    }

    /**
     * Turns a count into short text. Negative values give "0", exactly 9, 99 and 999 gain a plus
     * sign, and other values up to 999 print as they are. Larger values are divided by 1000 (K),
     * 10000 (W), 1000000 (B) or 100000000 (Y) and printed with two decimals, with each upper bound
     * inclusive. Beyond 10000000000 the result is "100Y+". Examples: 10000 gives "10.00K", 10001
     * gives "1.00W" and 2500000 gives "2.50B".
     */
    public final String formatCount(long count) {
        if (count < 0) {
            return "0";
        }
        if (count <= 999) {
            if (count == 9) {
                return "9+";
            } else if (count == 99) {
                return "99+";
            } else if (count == 999) {
                return "999+";
            }
            return String.valueOf(count);
        }
        if (count <= 10000) {
            return String.format("%.2fK", count / 1000f);
        }
        if (count <= 1000000) {
            return String.format("%.2fW", count / 10000f);
        }
        if (count <= 100000000) {
            return String.format("%.2fB", count / 1000000f);
        }
        if (count <= 10000000000L) {
            return String.format("%.2fY", count / 100000000f);
        }
        return "100Y+";
    }

    /**
     * onMenuFocused fires both when an item gains focus and on every accepted click.
     */
    public interface MenuCallback {
        void onShareClicked();

        void onMenuFocused();
    }

    /**
     * Publishes the view count from the response together with the like and favorite figures as
     * displayed (formatted text, not numbers) and the favorite selected state. Nothing is sent
     * before menuResponse is set.
     */
    public final void postSongStatistic() {
        if (menuResponse != null) {
            LiveEventBus.get().with("songStatisticInfo", SongStatisticBean.class).post(
                    new SongStatisticBean(menuResponse.getContentHit(), mTvLikeCount.getText().toString(),
                            mClFavorite.isSelected(), mTvFavoriteCount.getText().toString()));
        }
    }
}
