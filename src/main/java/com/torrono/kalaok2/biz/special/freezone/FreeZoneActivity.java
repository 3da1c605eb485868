/*
 * Runs a video page that fetches a shuffled list of recommended items and plays them one after
 * another in a video frame, with a horizontal list that can be shown to pick an item. loadData
 * builds the list and player before requesting items; once items arrive, playNext starts playback.
 * Every play goes through playItem, which checks the item's song url, loads a play url and then
 * calls startPlayback. An item that fails the check is stored in offlineIndex, and the move is
 * retried from it in the same direction. Left and right keys change items only while the list is
 * hidden, up and down show or hide it, and back hides it or closes the page.
 */
package com.torrono.kalaok2.biz.special.freezone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.biz.special.freezone.adapter.FreeZoneAdapter;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.AiRecommendRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;

import app.config.UserConfig;
import app.config.AppConfig;
import app.config.SongUrlApi;
import app.json.GsonUtil;
import app.json.JsonHelper;
import app.net.HttpManager;
import app.play.content.GlobalPlayHelper;
import app.skin.SkinResources;
import app.tracklog.TrackLogger;
import app.util.DisposeUtils;
import app.util.PlayUrlLoader;
import app.util.RecyclerUtils;
import app.util.Toaster;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;
import app.core.log.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class FreeZoneActivity extends BaseActivity {

    @BindView(R.id.cl_view)
    public ConstraintLayout clView;

    @BindView(R.id.tv_new_play)
    public TextView tvNewPlay;

    @BindView(R.id.tv_next_play)
    public TextView tvNextPlay;

    @BindView(R.id.iv_title)
    public ImageView ivTitle;

    @BindView(R.id.fl_video_container)
    public FrameLayout mFlVideoContainer;

    @BindView(R.id.recycler_view)
    public TvRecyclerView mRecyclerView;

    public FreeZoneAdapter adapter;

    public PlayerApi player;

    /**
     * Kept so the previous play-url request can be passed to DisposeUtils.disposeAll before a new
     * one replaces it.
     */
    public Disposable playTask;

    /**
     * Holds the duration read when playback starts; it is logged when the video completes and
     * reset to 0 after completion or error.
     */
    public int playPosition = 0;

    // Index of the last item reported offline, skipped when moving to a neighbour
    public int offlineIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_zone;
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    @NonNull
    @Override
    public String getPageCode2() {
        return "blkg_free_zone_column";
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public void loadData() {
        // Order matters: the adapter and player must exist before the request, because its
        // callback appends to the adapter and starts playback.
        initRecyclerView();
        initPlayer();
        requestRecommendList();
    }

    public final void initPlayer() {
        GlobalPlayHelper.getInstance().resetPlayback();
        player = PlayerGenerator.INSTANCE.generateMainPlayer();
    }

    public final void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FreeZoneAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            mFlVideoContainer.setVisibility(View.VISIBLE);
            // Clicking the item already playing only shows the video frame. Any other item is
            // played with vector -1, so if it is offline, playItem moves forward as playNext does.
            if (adapter.getPlayingPosition() != position) {
                playItem(position, "active", -1);
            }
        });

        // The same order-type check picks the title and background images here and decides below
        // whether the list is filtered.
        if (UserConfig.isNonDefaultOrderType()) {
            ivTitle.setBackground(SkinResources.getDrawable(R.drawable.ic_special_music_push));
            clView.setBackground(SkinResources.getDrawable(R.drawable.ic_detail_song_special_free_for_paid_user));
        } else {
            ivTitle.setBackground(SkinResources.getDrawable(R.drawable.ic_speical_free_zone));
            clView.setBackground(SkinResources.getDrawable(R.drawable.ic_detail_song_special_free_for_no_paid_user));
        }
    }

    /**
     * Always consumes the key: the first back press hides the list and brings back the titles, and
     * the next one closes the page.
     */
    public boolean handleBackPress() {
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mRecyclerView.setVisibility(View.GONE);
            tvNewPlay.setVisibility(View.VISIBLE);
            tvNextPlay.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
        return true;
    }

    /**
     * If an item was just reported offline, this plays the one before it. For example, with
     * item 3 playing and offlineIndex 2, it plays item 1.
     */
    public final void playPrevious() {
        // With no items there is nothing to play or skip to.
        if (adapter.getItemCount() == 0) return;
        int index = adapter.getPlayingPosition() - 1;
        if (offlineIndex != -1) {
            index = offlineIndex - 1;
        }
        // Index below 0 plays the first item, unless it was just reported offline, and shows the
        // "already first" toast.
        if (index < 0) {
            if (offlineIndex != 0) {
                playItem(0, "passive", 0);
            }
            Toaster.getInstance().show("已经是第一首了");
        } else {
            playItem(index, "passive", 0);
        }
    }

    /**
     * Skips the offline item in the same way. Running past the end wraps to item 0, unless it was
     * just reported offline; for example, playing 9 of 10 moves to 0.
     */
    public final void playNext() {
        if (adapter.getItemCount() == 0) return;
        int index = adapter.getPlayingPosition() + 1;
        if (offlineIndex != -1) {
            index = offlineIndex + 1;
        }
        if (index >= adapter.getItemCount()) {
            // This is reached with offlineIndex 0 only when the list holds a single item (index 1
            // >= 1), so a lone offline item ends the chain instead of being retried.
            if (offlineIndex == 0) return;
            playItem(0, "passive", 1);
        } else {
            playItem(index, "passive", 1);
        }
    }

    public final void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    public final void requestRecommendList() {
        AiRecommendRequest request = new AiRecommendRequest();
        request.setUserId(UserConfig.getUserId());
        // Requests 50 items for this page code, with a config code read from AppConfig under
        // "free_zone".
        request.setSize(50);
        request.setPageCode("blkg_free_zone_column");
        request.setConfigCode(AppConfig.getConfigValue("free_zone"));
        requestIds.add(((PostRequest) HttpManager.newPostRequest("blkg/recommend/list-free-recommend").addObject(request))
                .enqueue(new ApiCallback<ApiResponse<List<ContentBean>>, List<ContentBean>>() {

            @Override
            public void onApiSuccess(List<ContentBean> data) {
                if (data != null && data.size() > 0) {
                    // The list is shuffled on each load, so items play in random order.
                    Collections.shuffle(data);
                    if (UserConfig.isNonDefaultOrderType()) {
                        adapter.appendItems(data);
                    } else {
                        // For the default order type, when videoGoBuyFlag is set, any item whose
                        // isMiGuMusic is true is dropped and logged; when it is clear, all items
                        // are kept.
                        boolean blockUnpurchased = AppConfig.videoGoBuyFlag;
                        List<ContentBean> list = new ArrayList<>();
                        for (ContentBean content : data) {
                            if (blockUnpurchased && content.isMiGuMusic()) {
                                Logger.warn("ApiCallback", "视频列表不允许存在咪咕歌曲, content=[" + GsonUtil.toJson(content) + "]");
                            } else {
                                list.add(content);
                            }
                        }
                        adapter.appendItems(list);
                    }
                    mFlVideoContainer.setVisibility(View.VISIBLE);
                    // If filtering removed every item and the adapter holds none, playNext returns
                    // without playing.
                    playNext();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        }));
    }

    public final void updateTitles() {
        int index = adapter.getPlayingPosition();
        // The next title wraps to item 0 after the last one: with 10 items and item 9 playing, it
        // shows item 9 as playing and item 0 as next.
        if (index + 1 >= adapter.getItemCount()) {
            showTitles(adapter.getItem(index).getName(), adapter.getItem(0).getName());
        } else {
            showTitles(adapter.getItem(index).getName(), adapter.getItem(index + 1).getName());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are acted on. Every handled key except back still falls through to
        // the default dispatch afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                toggleRecyclerVisibility();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // While the list is shown, left and right are left to the default dispatch for
                // moving through the list.
                if (mRecyclerView.getVisibility() == View.GONE) {
                    playPrevious();
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (mRecyclerView.getVisibility() == View.GONE) {
                    playNext();
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                return handleBackPress();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void toggleRecyclerVisibility() {
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mRecyclerView.setVisibility(View.GONE);
            tvNewPlay.setVisibility(View.VISIBLE);
            tvNextPlay.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvNewPlay.setVisibility(View.GONE);
            tvNextPlay.setVisibility(View.GONE);
            RecyclerUtils.scrollToPositionFocus(mRecyclerView, adapter.getPlayingPosition());
        }
    }

    public final void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayUrlLoader.clearListener();
    }

    @Override
    public void onStop() {
        // Stopping in onStop rather than onPause keeps the video running while the page is only
        // partly covered.
        stopPlayer();
        super.onStop();
    }

    public static void start(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, FreeZoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * vector chooses where to go when the song url check fails: 0 moves back through playPrevious,
     * any other value moves forward through playNext. For example, a right press with item 4
     * playing calls playItem(5, "passive", 1); if item 5 is offline, offlineIndex becomes 5 and
     * playNext tries item 6. A null item does nothing.
     */
    public void playItem(int index, String trigger, int vector) {
        ContentBean content = adapter.getItem(index);
        if (content != null) {
            SongUrlApi.getInstance().loadSongUrl(content.getCode(), (success, code) -> {
                if (success) {
                    // A successful check clears offlineIndex, so later moves count from the
                    // playing item again.
                    offlineIndex = -1;
                    DisposeUtils.disposeAll(playTask);
                    String playUrl = GlobalPlayHelper.getInstance().getPlayUrl(content);
                    playTask = PlayUrlLoader.requestPlayUrl(playUrl, content.isMiGuMusic(), (worked, text, payload) -> {
                        if (worked) {
                            startPlayback(content, index, text, trigger);
                        } else {
                            // A failed play-url load only shows a toast; it neither moves on nor
                            // sets offlineIndex.
                            Toaster.getInstance().show("获取播放地址失败,请退出重试");
                        }
                    });
                } else {
                    offlineIndex = index;
                    if (vector == 0) {
                        playPrevious();
                        Toaster.getInstance().show("该内容已下线,自动切换上一首");
                    } else {
                        playNext();
                        Toaster.getInstance().show("该内容已下线,自动切换下一首");
                    }
                }
            });
        }
    }

    public final void startPlayback(ContentBean content, int index, String text, String trigger) {
        JSONObject param = JsonHelper.buildWindowParams(text, mFlVideoContainer.getWidth(), mFlVideoContainer.getHeight(), 0, false, false);
        // The window params are built from the frame's current size; without a player, no position
        // is marked as playing and the titles stay as they were.
        if (player == null) return;
        // The playing position must be set before updateTitles, which reads it to pick the current
        // and next names.
        adapter.setPlayingPosition(index);
        updateTitles();
        player.playVideoInLayout(mFlVideoContainer, param, new PlayerListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Logs the duration saved at start for the finished item, then advances, wrapping
                // to item 0 after the last.
                TrackLogger.getInstance().updateLastVodLog(playPosition);
                playPosition = 0;
                playNext();
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                // A playback error logs 0 and advances like a completion, without setting
                // offlineIndex.
                TrackLogger.getInstance().updateLastVodLog(0);
                playPosition = 0;
                Toaster.getInstance().show("播放失败,自动切换下一首");
                playNext();
            }

            @Override
            public void onStart() {
                TrackLogger.getInstance().logVodPlay(content.getCode(), trigger, "smallvod", true);
                // The full duration is stored at start, and it is what a later completion logs.
                playPosition = player.getDuration();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void showTitles(String playing, String next) {
        // A null or empty name clears the line rather than showing the label with nothing after
        // it.
        tvNewPlay.setText(TextUtils.isEmpty(playing) ? "" : ("正在播放：" + playing));
        tvNextPlay.setText(TextUtils.isEmpty(next) ? "" : "下一首：" + next);
    }
}
