/*
 * Runs a screen that fetches a recommended list of video songs, shows it in a vertical list and
 * plays the chosen item in a small embedded window, moving on by itself when an item ends, fails
 * or is offline. loadRecommendList fills the adapter and calls playNext; playNext picks a
 * position, and loadAndPlay resolves that position's play address in two asynchronous steps before
 * startPlay hands it to the player. Each play also requests per-content counts, and updateStats
 * stores the reply in playerMenu, which the follow, favorite, gift, like and share buttons need
 * before they act. Non-free items in the default order mode are stopped by a 60 second countdown
 * that shows an overlay. The returnFromFullScreen and returnFromH5 flags are set when another page
 * opens and are read in onResume and in the player's onStart.
 */
package com.torrono.kalaok2.biz.special.limitzone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.dialog.PlayPublishSuccessSelectDialog;
import com.torrono.kalaok2.biz.special.limitzone.adapter.LimitZoneAdapter;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CommunityPublishRequest;
import com.torrono.kalaok2.net.request.FavoritesAddRequest;
import com.torrono.kalaok2.net.request.FavoritesRemoveRequest;
import com.torrono.kalaok2.net.request.AiRecommendRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PlayerMenuResponse;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

import app.ui.column.PageRouter;
import app.play.dialog.BaseDialogFragment;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.config.SongUrlApi;
import app.util.Toaster;
import app.util.PlayUrlLoader;
import app.util.DisposeUtils;
import app.util.RecyclerUtils;
import app.net.HttpManager;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.play.content.GlobalPlayHelper;
import app.play.content.ContentPlaylist;
import app.tracklog.TrackLogger;
import app.core.log.Logger;
import app.json.GsonUtil;
import app.json.JsonHelper;
import app.display.ResourceUtil;
import app.skin.SkinResources;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Shared state links the methods: currentContent is the item being resolved or played,
 * offlineIndex marks the last item whose address failed, and the count fields hold the raw numbers
 * that the labels show after the display formulas in updateStats.
 */
public class LimitZoneActivity extends BaseActivity {

    @BindView(R.id.cl_video_container)
    public ConstraintLayout mClVideoContainer;
    @BindView(R.id.tv_introduce)
    public TextView mTvIntroduce;
    @BindView(R.id.cl_follow)
    public LinearLayout mClFollow;
    @BindView(R.id.tv_follow_count)
    public TextView mTvFollowCount;
    @BindView(R.id.cl_favorite)
    public LinearLayout mClFavorite;
    @BindView(R.id.tv_favorite_count)
    public TextView mTvFavoriteCount;
    @BindView(R.id.cl_gift)
    public LinearLayout mClGift;
    @BindView(R.id.tv_gift_count)
    public TextView mTvGiftCount;
    @BindView(R.id.cl_like)
    public LinearLayout mClLike;
    @BindView(R.id.tv_like_count)
    public TextView mTvLikeCount;
    @BindView(R.id.cl_share)
    public LinearLayout mClShare;
    @BindView(R.id.tv_share_count)
    public TextView mTvShareCount;
    @BindView(R.id.fl_video_container)
    public FrameLayout mFlVideoContainer;
    @BindView(R.id.iv_choose_video_container)
    public ImageView mIvChooseVideoContainer;
    @BindView(R.id.recycler_view)
    public CenterFocusRecyclerView mRecyclerView;
    @BindView(R.id.tv_song_next)
    public TextView mTvSongNext;

    @BindView(R.id.tv_song_update)
    public TextView mTvSongUpdate;
    @BindView(R.id.cl_view)
    public ConstraintLayout clView;
    @BindView(R.id.btn_focus)
    public Button mBtnFocus;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Holds the list items and the playing position; playNext, loadAndPlay and onViewClicked all
     * read that position from here.
     */
    public LimitZoneAdapter adapter;
    /**
     * Set in loadAndPlay before the address is fetched, so the player callbacks and the button
     * handlers act on the last item asked for.
     */
    public ContentBean currentContent;
    /**
     * Stays null until the first reportStatistic reply; onViewClicked ignores every click until
     * then, and sendGift, addFollow and removeFollow read the singer code from it.
     */
    public PlayerMenuResponse playerMenu;
    public PlayerApi player;
    public PlayPublishSuccessSelectDialog publishDialog;

    public FavoritesManager favoriteHelper = FavoritesManager.getInstance();
    /**
     * Countdown for non-free items; it is disposed before a new one starts, on item click and in
     * onStop, so only one countdown runs at a time.
     */
    public Disposable countdownDisposable;
    /**
     * Latest play address request; loadAndPlay disposes the previous one so that only the most
     * recent request can start playback.
     */
    public Disposable playDisposable;
    /**
     * True while a publish request is in flight; it blocks a second publish until either callback
     * clears it.
     */
    public boolean sharing = false;

    /**
     * Item length in the units player.getDuration returns, taken in onStart and reported to
     * TrackLogger on completion; onError reports 0 instead.
     */
    public int playDuration = 0;

    public int followCount;
    public int favoriteCount;
    public int giftCount;
    public int likeCount;
    public int shareCount;

    public boolean returnFromFullScreen = false;
    public boolean returnFromH5 = false;
    /**
     * Position whose address lookup last failed, or -1 when the last lookup succeeded; playNext
     * starts after this position instead of the playing one.
     */
    public int offlineIndex = -1;

    /**
     * Does nothing for a null context; the screen needs no extras.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, LimitZoneActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_limit_zone;
    }

    /**
     * Order matters: the adapter from initViews and the player must exist before the list reply
     * arrives, because the reply calls playNext and startPlay returns early without a player.
     */
    @Override
    public void loadData() {
        initViews();
        player = PlayerGenerator.INSTANCE.generateMainPlayer();
        loadRecommendList();
        observeFavoriteEvents();
    }

    /**
     * Builds the list, hooks item clicks, the video focus highlight and the share button
     * visibility.
     */
    public final void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new LimitZoneAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, content) -> {
            // A click on the item already playing is ignored; any other click cancels the
            // countdown, hides the overlay and plays the item with the source tag "active", which
            // TrackLogger receives in onStart.
            if (adapter.getPlayingPosition() != position) {
                DisposeUtils.disposeAll(countdownDisposable);
                mClVideoContainer.setVisibility(View.GONE);
                loadAndPlay(position, "active");
                reportStatistic(content);
            }
        });

        /**
         * fl_video_container 背景图
         */
        mFlVideoContainer.setOnFocusChangeListener((focusView, hasFocused) -> {
            if (hasFocused) {
                mIvChooseVideoContainer.setVisibility(View.VISIBLE);
            } else {
                mIvChooseVideoContainer.setVisibility(View.GONE);
            }
        });


        // The share button is shown only while the remote setting "community_control" is on.
        if (AppConfig.isConfigOn("community_control")) {
            mClShare.setVisibility(View.VISIBLE);
        } else {
            mClShare.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for up to 50 recommended items for this page, passing the "free_limited" setting as the
     * config code.
     */
    public final void loadRecommendList() {
        AiRecommendRequest request = new AiRecommendRequest();
        request.setUserId(UserConfig.getUserId());
        request.setSize(50);
        request.setPageCode("blkg_free_limited_column");
        request.setConfigCode(AppConfig.getConfigValue("free_limited"));
        requestIds.add(
                HttpManager.newPostRequest("blkg/recommend/list-limited-recommend")
                        .addObject(request)
                        .enqueue(new ApiCallback<ApiResponse<List<ContentBean>>, List<ContentBean>>() {
                            @Override
                            public void onApiSuccess(List<ContentBean> contentList) {
                                // A null or empty reply leaves the list empty and starts nothing.
                                if (contentList != null && contentList.size() != 0) {
                                    List<ContentBean> filteredContentList1 = new ArrayList<>();

                                    for (ContentBean contentList1 : contentList) {
                                        // MP3 items are dropped and logged, so the list keeps only
                                        // video items.
                                        if (contentList1.isMp3()) {
                                            Logger.error("ApiCallback", "视频列表不允许存在MP3歌曲, content=[" + GsonUtil.toJson(contentList1) + "]");
                                        } else {
                                            filteredContentList1.add(contentList1);
                                        }
                                    }
                                    // The remaining items are shuffled, so their order differs
                                    // between visits.
                                    Collections.shuffle(filteredContentList1);
                                    // In the non-default order mode the shuffled list is used as
                                    // it is; otherwise, while AppConfig.videoGoBuyFlag is set,
                                    // MiGu items are also dropped and logged.
                                    if (UserConfig.isNonDefaultOrderType()) {
                                        adapter.appendItems(filteredContentList1);
                                    } else {
                                        boolean videoGoBuyFlag = AppConfig.videoGoBuyFlag;
                                        List<ContentBean> filteredContentList = new ArrayList<>();
                                        for (ContentBean content : filteredContentList1) {
                                            if (videoGoBuyFlag && content.isMiGuMusic()) {
                                                Logger.error("ApiCallback", "视频列表不允许存在咪咕歌曲, content=[" + GsonUtil.toJson(content) + "]");
                                            } else {
                                                filteredContentList.add(content);
                                            }
                                        }
                                        adapter.appendItems(filteredContentList);
                                    }
                                    // Starts playback as soon as the list is filled.
                                    playNext();
                                }
                            }
                        })
        );
    }

    /**
     * Called after a list load, a completion, an error, an offline item, the next button and the
     * full screen return callback.
     */
    public final void playNext() {
        if (adapter.getItemCount() == 0) {
            return;
        }
        // Picks the item after the one playing. If an item was just found to be offline it picks
        // the item after that one instead. Example: playing 3 with offlineIndex 4 moves to 5.
        int finalPosition = adapter.getPlayingPosition() + 1;
        if (offlineIndex != -1) {
            finalPosition = offlineIndex + 1;
        }
        // Past the end, playback wraps to the first item, unless that item is the one just found
        // to be offline.
        if (finalPosition >= adapter.getItemCount()) {
            // With a single item that is offline, offlineIndex is 0 and finalPosition is 1, which
            // is past the end; returning here stops loadAndPlay(0) from failing again and calling
            // playNext without end.
            if (offlineIndex == 0) {
                return;
            }
            loadAndPlay(0, "passive");
            reportStatistic(adapter.getItem(0));
        } else {
            loadAndPlay(finalPosition, "passive");
            reportStatistic(adapter.getItem(finalPosition));
        }
        // Hides the overlay and makes the focus button focusable again; startPlay hides that
        // button once playback begins.
        mClVideoContainer.setVisibility(View.GONE);
        mBtnFocus.setFocusable(true);
    }

    /**
     * Resolves the item's play address in two steps: SongUrlApi loads the song data, then
     * PlayUrlLoader turns the play URL into an encrypted address that startPlay plays; position is
     * captured so the right row is marked when the address arrives.
     */
    public void loadAndPlay(int position, String source) {
        currentContent = adapter.getItem(position);

        // A position with no item does nothing, so no playback and no error toast follow.
        if (currentContent != null) {
            SongUrlApi.getInstance().loadSongUrl(currentContent.getCode(), (isSuccess, errorInfo) -> {
                if (isSuccess) {
                    // A successful lookup clears the offline mark so that the next playNext counts
                    // from the playing position again.
                    offlineIndex = -1;
                    DisposeUtils.disposeAll(playDisposable);
                    playDisposable = PlayUrlLoader.requestPlayUrl(GlobalPlayHelper.getInstance().getPlayUrl(currentContent), currentContent.isMiGuMusic(), (isOK, encryptedUrl, lrcUrl) -> {
                        if (isOK) {
                            Logger.debug(tag, "onApiSuccess() called with: url = [" + encryptedUrl + "]");
                            startPlay(position, encryptedUrl, source);
                        } else {
                            Logger.error(tag, "startPlayVideoByIndex :获取加密地址失败");
                        }
                    });
                } else {
                    // On failure the position is remembered and the next item is tried; for
                    // example, failing at 4 makes playNext go to 5.
                    offlineIndex = position;
                    Toaster.getInstance().show("该内容已下线,自动切换下一首");
                    playNext();
                    Log.d(tag, "get-url-and-lrc error:" + errorInfo);
                }
            });
        }
    }

    /**
     * Marks the row as playing and scrolls to it before playback starts, then plays in the
     * embedded window sized to the frame's current width and height.
     */
    public final void startPlay(int position, String encryptedUrl, String source) {
        JSONObject json = JsonHelper.buildWindowParams(encryptedUrl, mFlVideoContainer.getWidth(),
                mFlVideoContainer.getHeight(), 0, false, false);
        // Without a player nothing changes, not even the playing position.
        if (player == null) {
            return;
        }
        adapter.setPlayingPosition(position);
        RecyclerUtils.scrollToPositionFocus(mRecyclerView, adapter.getPlayingPosition());
        mBtnFocus.setVisibility(View.GONE);
        mFlVideoContainer.setFocusable(true);
        player.playVideoInLayout(mFlVideoContainer, json, new PlayerListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                PlayerListener.super.onBufferingUpdate(mp, percent);

            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                TrackLogger.getInstance().updateLastVodLog(playDuration);
                playDuration = 0;
                // Free items go straight to the next one; non-free items in the default order mode
                // stop on the overlay with the next button focused, and in the other mode also
                // move on.
                if (currentContent.isFree()) {
                    playNext();
                } else {
                    if (!UserConfig.isNonDefaultOrderType()) {
                        mClVideoContainer.setVisibility(View.VISIBLE);
                        mTvSongNext.requestFocus();
                    } else {
                        playNext();
                    }
                }
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                TrackLogger.getInstance().updateLastVodLog(0);
                playDuration = 0;
                // A play error logs zero duration, shows a toast and moves on, so a broken item
                // does not halt the list.
                Toaster.getInstance().show("播放失败,自动切换下一首");
                playNext();
            }

            @Override
            public void onInfo(MediaPlayer mp, int what, int extra) {
                PlayerListener.super.onInfo(mp, what, extra);

            }

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                PlayerListener.super.onSeekComplete(mp);

            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                PlayerListener.super.onPrepared(mp);
            }

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                PlayerListener.super.onVideoSizeChanged(mp, width, height);

            }

            @Override
            public void onStart() {
                // Logs the play with the source tag given to loadAndPlay, "active" for a click and
                // "passive" otherwise.
                TrackLogger.getInstance().logVodPlay(currentContent.getCode(), source, "smallvod", true);
                playDuration = player.getDuration();
                // After returning from the full screen or web page, focus goes back to the video
                // window and the flag is cleared so that later starts leave focus alone.
                if (returnFromFullScreen) {
                    returnFromFullScreen = false;
                    mFlVideoContainer.requestFocus();
                }
                if (returnFromH5) {
                    returnFromH5 = false;
                    mFlVideoContainer.requestFocus();
                }
                // Only non-free items in the default order mode get the countdown.
                if (!currentContent.isFree()) {
                    if (!UserConfig.isNonDefaultOrderType()) {
                        DisposeUtils.disposeAll(countdownDisposable);
                        // interval emits 0, 1, 2, … each second, map turns these into 60, 59, …
                        // and take(61) ends the stream at 0, which arrives 60 seconds after the
                        // start.
                        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                .map(aLong -> 60 - aLong.intValue())
                                .take(61)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(value -> {
                                    // Every value above 0 is ignored, so the block below runs
                                    // once, when 0 arrives.
                                    if (value > 0) {
                                        return;
                                    }
                                    // If playback already stopped, for example after a pause, the
                                    // overlay is not shown.
                                    if (player == null || !player.isPlaying()) {
                                        return;
                                    }

                                    // Stops playback, shows the overlay, takes focus off the video
                                    // window and moves it to the update button, and tells the
                                    // adapter which row stopped.
                                    player.stop();
                                    mClVideoContainer.setVisibility(View.VISIBLE);
                                    mFlVideoContainer.setFocusable(false);
                                    mTvSongUpdate.requestFocus();
                                    adapter.notifyPlayStopped(position);
                                });
                    }
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                PlayerListener.super.surfaceCreated(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                PlayerListener.super.surfaceChanged(holder, format, width, height);

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                PlayerListener.super.surfaceDestroyed(holder);
            }
        });
    }

    /**
     * release is used in onDestroy, stop in onStop; both do nothing when no player was made.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    public final void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Sends the item code and gets counts for it; a non-null reply goes to updateStats, which also
     * sets playerMenu and so enables the buttons.
     */
    public void reportStatistic(ContentBean bean) {
        if (bean == null) {
            return;
        }
        HttpManager.newPostRequest("blkg/content/count-statistic")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("code", bean.getCode())
                .enqueue(new ApiCallback<ApiResponse<PlayerMenuResponse>, PlayerMenuResponse>() {
                    @Override
                    public void onApiSuccess(PlayerMenuResponse response) {
                        if (response != null) {
                            updateStats(response);
                        }
                    }

                });
    }

    /**
     * Sends one gift to the singer of the current menu; on success the shown gift count rises by
     * 10 and the button is marked selected.
     */
    public void sendGift() {
        HttpManager.newPostRequest("blkg/like/send-gift")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", playerMenu.getSingerCode())
                .addParam("count", 1)
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {

                    @Override
                    public void onApiSuccess(String response) {
                        giftCount += 10;
                        mTvGiftCount.setText(formatCount(giftCount));
                        Toaster.getInstance().show("花费10音符给歌手送上1朵鲜花！");
                        mClGift.setSelected(true);
                    }

                    @Override
                    public void onError(ApiResponse<String> response) {
                        Toaster.getInstance().show("音符不够了，请积攒10个音符后再送！");
                    }
                });
    }

    /**
     * Likes the current item once; the reply number is shown in the toast, and a reply of 10 or
     * more marks the button selected.
     */
    public void sendLike() {
        HttpManager.newPostRequest("blkg/like/like-content-day")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", currentContent.getCode())
                .addParam("count", 1)
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onApiSuccess(Integer response) {
                        likeCount++;
                        mTvLikeCount.setText(formatCount(likeCount));
                        Toaster.getInstance().show(String.format("加油喝彩~ 点赞+%d", response));
                        if (response >= 10) {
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
     * Publishes the current item to the community with its first image; the sharing flag and the
     * null check keep this to one request for a real item.
     */
    public final void publishToCommunity() {
        if (sharing) {
            return;
        }
        if (currentContent == null) {
            return;
        }
        sharing = true;
        CommunityPublishRequest request = new CommunityPublishRequest();
        request.setUserId(UserConfig.getUserId());
        request.setType("mv");
        String imageUrl = currentContent.getImageUrlByIndex(0);
        request.setObjectId(currentContent.getCode());
        request.setImageUrl(imageUrl);

        HttpManager.newPostRequest("blkg/community/publish")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {

                    @Override
                    public void onApiSuccess(String response) {
                        shareCount += 1;
                        // The label shows 9 plus twice the share count, as in updateStats; with
                        // shareCount 3 it shows 15.
                        mTvShareCount.setText(formatCount(9 + shareCount * 2));
                        sharing = false;
                        showPublishDialog();
                    }

                    @Override
                    public void onError(ApiResponse<String> response) {
                        super.onError(response);
                        sharing = false;
                        Toaster.getInstance().show("分享失败！");
                    }
                });
    }

    /**
     * Creates the dialog and its select listener once and reuses them; a dialog already on screen
     * is not shown again.
     */
    public void showPublishDialog() {
        if (isDialogShowing(publishDialog)) {
            return;
        }
        if (publishDialog == null) {
            publishDialog = new PlayPublishSuccessSelectDialog();
            publishDialog.setListener(new PlayPublishSuccessSelectDialog.SelectListener() {
                @Override
                public void onGoToCommunity() {
                    // Before leaving, the global player skips to its next item only when its
                    // strategy is PLAY_TYPE_GLOBAL_YYS.
                    if (PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(GlobalPlayHelper.getInstance().getStrategyType())) {
                        GlobalPlayHelper.getInstance().playNext();
                    }
                    // The path becomes "column/blkg_music_community_enter_column/home." followed
                    // by AppConfig.getVoiceSetUrl(); it opens in a web view and this screen
                    // finishes.
                    String serializePath = "column/%s/home.%s";
                    serializePath = String.format(serializePath, "blkg_music_community_enter_column", AppConfig.getVoiceSetUrl());
                    WebViewActivity.start(LimitZoneActivity.this, serializePath);
                    finish();
                }

                @Override
                public void onStayOnPage() {

                }
            });
        }
        // The show and dismiss listeners are set on every call; they swap the share button
        // background between the lighting and plain circle while the dialog is up.
        publishDialog.setShowListener(dialog -> {
            mClShare.setBackground(ResourceUtil.getDrawable(R.drawable.select_circle_lighting));
        });
        publishDialog.setDismissListener(dialog -> {
            mClShare.setBackground(ResourceUtil.getDrawable(R.drawable.select_circle));
        });
        publishDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Follows the singer of the current menu; on success the label uses 999 plus four times the
     * count, so 5 follows show 1019, formatted as "1.02K".
     */
    public final void addFollow() {
        FavoritesAddRequest request = new FavoritesAddRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("creator");
        request.setCode(playerMenu.getSingerCode());

        HttpManager.newPostRequest("ssg/favorite/add")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {

                    @Override
                    public void onApiSuccess(Integer response) {
                        followCount++;
                        mClFollow.setSelected(true);
                        mTvFollowCount.setText(formatCount(999 + followCount * 4));
                        Toaster.getInstance().show("关注歌手成功!");
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        super.onError(errorCode, errorInfo);
                    }
                });
    }

    /**
     * Unfollows the singer with the same request fields as addFollow and lowers the count by one
     * before the same label formula.
     */
    public final void removeFollow() {
        FavoritesRemoveRequest request = new FavoritesRemoveRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("creator");
        request.setCode(playerMenu.getSingerCode());

        HttpManager.newPostRequest("ssg/favorite/remove")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {

                    @Override
                    public void onApiSuccess(String response) {
                        Toaster.getInstance().show("取消关注歌手成功!");
                        followCount--;
                        mClFollow.setSelected(false);
                        mTvFollowCount.setText(formatCount(999 + followCount * 4));
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        super.onError(errorCode, errorInfo);
                    }
                });
    }

    @OnClick({R.id.fl_video_container, R.id.tv_song_next, R.id.tv_song_update, R.id.cl_follow, R.id.cl_favorite, R.id.cl_gift, R.id.cl_like, R.id.cl_share})
    public void onViewClicked(View view) {
        // Until the first reportStatistic reply sets playerMenu, and while no item is current,
        // every button here does nothing.
        if (playerMenu == null) {
            return;
        }
        if (currentContent == null) {
            return;
        }
        switch (view.getId()) {
            // 大家都在听 下一首
            case R.id.tv_song_next:
                // The focus button is shown again before moving on from the overlay.
                mBtnFocus.setVisibility(View.VISIBLE);
                playNext();
                break;
            // 大家都在听TAB 更新歌单
            case R.id.tv_song_update:
                PageRouter.openPage(this, "", "order", "");
                // Opens the order page and sets the flag that onResume and onStart use to replay
                // and refocus.
                returnFromH5 = true;
                break;
            case R.id.cl_follow:
                // The follow button's selected state, set from the reply in updateStats and by the
                // follow calls, decides whether this click follows or unfollows.
                if (mClFollow.isSelected()) {
                    removeFollow();
                } else {
                    addFollow();
                }
                break;
            case R.id.cl_favorite:
                if (adapter.getItemCount() == 0) {
                    return;
                }

                if (adapter.getItem(adapter.getPlayingPosition()) == null) {
                    return;
                }
                // Adds or removes the playing item through FavoritesManager; the favorite count
                // and button state change only when the matching event reaches
                // observeFavoriteEvents.
                if (this.favoriteHelper.containsCode(adapter.getItem(adapter.getPlayingPosition()).getCode())) {
                    FavoritesManager.getInstance().removeFavorite(adapter.getItem(adapter.getPlayingPosition()));
                    TrackLogger.getInstance().logButtonSimple("blkg_search_un_add_button", "button");
                } else {
                    FavoritesManager.getInstance().addFavorite(adapter.getItem(adapter.getPlayingPosition()));
                    TrackLogger.getInstance().logButtonSimple("blkg_search_collects_button", "button");
                }
                TrackLogger.getInstance().logButtonSimple("blkg_mp_collect_button", "button");
                break;
            case R.id.cl_gift:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_reward_button", "button");
                sendGift();
                break;
            case R.id.cl_like:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_like_button", "button");
                sendLike();
                break;
            case R.id.cl_share:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_share_button", "button");
                publishToCommunity();
                break;
            case R.id.fl_video_container:
                // Joins all item codes with commas and no trailing comma; items with codes a, b, c
                // give "a,b,c".
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    ids.append(adapter.getItems().get(i).getCode()).append(i == adapter.getItems().size() - 1 ? "" : ",");
                }
                // Free items, and non-free items in the non-default order mode, open the full
                // screen player on the playing position with playNext as its callback; non-free
                // items in the default mode open the order page instead.
                if (currentContent.isFree()) {
                    ContentPlaylist.getInstance().setSourceId("限时试听");
                    PlayActivity.startContents(this, ids.toString(), adapter.getPlayingPosition(), 0, true, "xsst", this::playNext);
                    returnFromFullScreen = true;
                } else {
                    if (UserConfig.isNonDefaultOrderType()) {
                        ContentPlaylist.getInstance().setSourceId("大家都在听");
                        PlayActivity.startContents(this, ids.toString(), adapter.getPlayingPosition(), 0, true, "djzt", this::playNext);
                        returnFromFullScreen = true;
                    } else {
                        PageRouter.openPage(this, "", "order", "");
                        returnFromH5 = true;
                    }
                }
                // 试听 全屏播放
                break;
        }
    }

    /**
     * Bound to this activity's lifecycle; each add or remove event changes the favorite count by
     * one and redraws it as 999 plus three times the count.
     */
    public final void observeFavoriteEvents() {
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observe(this, songFav -> {
            favoriteCount++;
            mClFavorite.setSelected(true);
            mTvFavoriteCount.setText(formatCount(999 + favoriteCount * 3));
            Toaster.getInstance().show("收藏歌曲成功!");
        });

        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observe(this, songFav -> {
            Toaster.getInstance().show("取消收藏歌曲成功!");
            favoriteCount--;
            mClFavorite.setSelected(false);
            mTvFavoriteCount.setText(formatCount(999 + favoriteCount * 3));
        });
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Clears the URL loader listener while the screen is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        PlayUrlLoader.clearListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global player is reset each time the screen comes to front.
        GlobalPlayHelper.getInstance().resetPlayback();
        // Title and background follow the order mode, which may change while another page is open.
        if (UserConfig.isNonDefaultOrderType()) {
            mTvTitle.setText("大家都在听");
            clView.setBackground(SkinResources.getDrawable(R.drawable.bg_ordering));
        } else {
            mTvTitle.setText("限时试听");
            clView.setBackground(SkinResources.getDrawable(R.drawable.bg_limitzone));
        }
        if (player != null) {
            // After full screen or the web page, the playing item is loaded again, unless in the
            // default order mode the overlay is still showing, in which case playback stays
            // stopped; the flags themselves are cleared in onStart.
            if (returnFromFullScreen) {
                if (!UserConfig.isNonDefaultOrderType() && mClVideoContainer.getVisibility() == View.VISIBLE) {
                    Logger.debug(tag, "从全屏页面返回的逻辑");
                } else {
                    loadAndPlay(adapter.getPlayingPosition(), "passive");
                    reportStatistic(adapter.getItem(adapter.getPlayingPosition()));
                }
            }
            if (returnFromH5) {
                if (!UserConfig.isNonDefaultOrderType() && mClVideoContainer.getVisibility() == View.VISIBLE) {
                    Logger.debug(tag, "从H5页面返回的逻辑");
                } else {
                    loadAndPlay(adapter.getPlayingPosition(), "passive");
                    reportStatistic(adapter.getItem(adapter.getPlayingPosition()));
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Leaving the screen cancels the countdown and stops playback, so the overlay timer cannot
        // fire while the screen is hidden.
        DisposeUtils.disposeAll(countdownDisposable);
        stopPlayer();
        super.onStop();
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public String getPageCode2() {
        return "blkg_free_limited_column";
    }

    /**
     * Stores the reply as playerMenu and sets each count and selected state; the labels use
     * display formulas, so a hit count of 10 shows 999 + 30 = 1029 as "1.03K".
     */
    @SuppressLint("SetTextI18n")
    public final void updateStats(PlayerMenuResponse response) {
        playerMenu = response;
        mTvIntroduce.setText("本周累计有" + formatCount(999 + response.getContentHit() * 3) + "人听过该歌曲");
        followCount = response.getFollowCount();
        mTvFollowCount.setText(formatCount(999 + followCount * 4));
        mClFollow.setSelected(response.isFollowed());
        favoriteCount = response.getFavoriteCount();
        mTvFavoriteCount.setText(formatCount(999 + favoriteCount * 3));
        mClFavorite.setSelected(response.isFavorited());
        // The stored gift and like counts include offsets of 100 and 99, and sendGift and sendLike
        // add to these stored values.
        giftCount = response.getGiftCount() + 100;
        mTvGiftCount.setText(formatCount(giftCount));
        mClGift.setSelected(response.isGifted());
        likeCount = response.getLikeCount() + 99;
        mTvLikeCount.setText(formatCount(likeCount));
        mClLike.setSelected(response.isLiked());
        shareCount = response.getShareCount();
        mTvShareCount.setText(formatCount(9 + shareCount * 2));
    }

    /**
     * Below 0 gives "0"; 9, 99 and 999 get a "+", so a zero follow count shows "999+"; other
     * values up to 999 are shown as they are.
     */
    @SuppressLint("DefaultLocale")
    public String formatCount(long count) {
        if (count < 0) {
            return "0";
        } else if (count <= 999) {
            if (count == 9) {
                return "9+";
            } else if (count == 99) {
                return "99+";
            } else if (count == 999) {
                return "999+";
            } else {
                return String.valueOf(count);
            }
        } else if (count <= 10000) {
            return String.format("%.2fK", count / 1000f);
        } else if (count <= 1000000) {
            return String.format("%.2fW", count / 10000f);
        } else if (count <= 100000000) {
            return String.format("%.2fB", count / 1000000f);
        } else if (count <= 10000000000L) {
            return String.format("%.2fY", count / 100000000f);
        } else {
            return "100Y+";
        }
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    /**
     * Returns false for a dialog that was never created or whose inner dialog is not yet made.
     */
    public boolean isDialogShowing(BaseDialogFragment dialog) {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }
}
