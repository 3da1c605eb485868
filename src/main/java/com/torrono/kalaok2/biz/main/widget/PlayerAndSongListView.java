/*
 * Combines a small video area, an ad overlay and a scrollable list of queued songs with a trailing
 * play-all row into one home-screen widget. The constructor reads sizing attributes, inflates the
 * layout and builds the list. Attaching to the window subscribes to activity lifecycle and
 * navigation-bar events on LiveEventBus, hands playerCallback to the shared GlobalPlayHelper and
 * registers for skin changes, and detaching undoes these. Starting a song runs through playSongAt,
 * which fetches song details and then either hands the position to GlobalPlayHelper or, when
 * BaseConfig.canStart() holds, plays a pre-roll ad through showPreAd. The ad player, the countdown
 * label and countdownHandler are shared by the ad flow, MainActivity pause handling and the click
 * and play entry points, several of which stop the ad player or drop pending countdown messages.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.TvApplicationLike;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdMaterialBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdUtil;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;
import com.torrono.tv.lib.newtv.ottlogin.NewTvOttLoginUtil;

import app.player.callback.SurfaceHost;
import app.play.content.ContentDetailHelper;
import app.play.content.GlobalPlayHelper;
import app.play.content.ContentPlaylist;
import app.play.content.ContentSelection;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.util.Toaster;
import app.skin.SkinResources;
import app.cursor.core.CursorFocusListener;
import app.core.log.Logger;
import app.display.ResourceUtil;
import app.player.control.PlayerControl;
import app.player.control.PlayerUtils;
import app.ui.multitype.ItemListAdapter;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.b.lifecycle.ActivityLifecycleEvent;
import skin.SkinObserver;
import skin.SkinConfig;
import skin.inflater.SkinManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页播放器和已点列表组合Widget
 */
public class PlayerAndSongListView extends ConstraintLayout {

    /**
     * Bound by ButterKnife.bind(this) in the constructor; mFrAd hosts the ad video and its
     * countdown label, and mFlVideo holds the shared video surface and the cover.
     */
    @BindView(R.id.fr_ad) public FrameLayout mFrAd;
    @BindView(R.id.fl_video) public SmallVideoFrameLayout mFlVideo;
    @BindView(R.id.iv_bg) public ImageView mIvBg;
    @BindView(R.id.rv_song_list) public HotSongRecyclerView mRvSongList;
    /**
     * Shown by updateArrowVisibility while rows remain below the visible part of the list.
     */
    @BindView(R.id.view_arrow) public View mViewArrow;

    /**
     * Read from styled attributes in the constructor, default true; when false the arrow stays
     * gone whatever the scroll position.
     */
    public boolean showArrowEnabled;
    public final int itemSpacing;
    public final int itemHeight;
    public final int listHeight;
    public final int listTopMargin;
    /**
     * When true, SongListAdapter styles rows from SkinResources and initViews registers a skin
     * observer that rebinds every row.
     */
    public final boolean themeEnabled;
    /**
     * Taken from the context only when it is a SurfaceHost; otherwise it stays null, and null is
     * what reaches setDisplay and setSurfaceView.
     */
    public SurfaceView videoSurface;
    public LinearLayoutManager layoutManager;
    public SongListAdapter songListAdapter;
    public SkinObserver skinThemeUpdateListener;
    public SkinObserver themeUpdateCallback;
    /**
     * Ad player, created in showPreAd when none exists and reused for later ads; stopped, released
     * and nulled when a small-video click listener is set, on MainActivity's onPause and when the
     * countdown reaches zero.
     */
    public PlayerApi player;
    /**
     * Countdown label inside mFrAd; countdownHandler keeps rescheduling its ticks only while this
     * is non-null.
     */
    public TextView adCountdownView;

    public PlayerAndSongListView(Context context) {
        this(context, null);
    }

    public PlayerAndSongListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerAndSongListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr serves as both default style attribute and default style resource; missing
        // attributes fall back to px15 spacing, px65 item height, and px225 for both list height
        // and top margin.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerAndSongListView, defStyleAttr, defStyleAttr);
        showArrowEnabled = typedArray.getBoolean(R.styleable.PlayerAndSongListView_playerAndSongListViewNeedArrowView, true);
        itemSpacing = typedArray.getDimensionPixelOffset(R.styleable.PlayerAndSongListView_playerAndSongListViewItemSpacing,
                getResources().getDimensionPixelOffset(R.dimen.px15));
        itemHeight = typedArray.getDimensionPixelOffset(R.styleable.PlayerAndSongListView_playerAndSongListViewItemHeight,
                getResources().getDimensionPixelOffset(R.dimen.px65));
        listHeight = typedArray.getDimensionPixelOffset(R.styleable.PlayerAndSongListView_playerAndSongListViewListHeight,
                getResources().getDimensionPixelOffset(R.dimen.px225));
        listTopMargin = typedArray.getDimensionPixelOffset(R.styleable.PlayerAndSongListView_playerAndSongListViewListTopMargin,
                getResources().getDimensionPixelOffset(R.dimen.px225));
        themeEnabled = typedArray.getBoolean(R.styleable.PlayerAndSongListView_playerAndSongListViewRecyclerViewHeight, false);
        typedArray.recycle();

        // Inflating into this view must come before ButterKnife.bind, and binding before
        // initViews, which reads mRvSongList's layout params.
        LayoutInflater.from(context).inflate(R.layout.view_player_and_song_list, this);
        ButterKnife.bind(this);
        initViews();
        if (context instanceof SurfaceHost) {
            videoSurface = ((SurfaceHost) context).getSurfaceView();
        }
        // 执行最新的GlobalPlayHelper初始化
        if (!isInEditMode()) {
            // The edit-mode guard keeps the layout preview away from the GlobalPlayHelper
            // singleton; on a device the helper is pointed at the small-video page and this view's
            // surface at once.
            GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_SMALL_VIDEO);
            GlobalPlayHelper.getInstance().setDisplay(videoSurface);
        }
    }

    /**
     * Only the key-down of DPAD_RIGHT is consumed before super runs, so children never receive it
     * and no rightward focus move follows; the matching key-up and all other keys go through
     * normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    // 拦截右方向键
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 获取当前播放的歌曲，未在全局播放时返回null
     */
    public ContentBean getCurPlaySong() {
        // Returns null whenever the global player is inactive, even if GlobalPlayHelper still
        // holds a current content.
        if (!GlobalPlayHelper.getInstance().isPlayerActive()) {
            return null;
        }
        return GlobalPlayHelper.getInstance().getCurrentContent();
    }

    /**
     * 获取当前列表
     */
    public ArrayList<ContentBean> getSongList() {
        // Returns the adapter's items field itself, which holds songs only and not the play-all
        // row.
        return songListAdapter.getItems();
    }

    /**
     * 根据列表滚动位置更新箭头的显示
     */
    public void updateArrowVisibility() {
        if (!showArrowEnabled) {
            setViewArrowVisibility(GONE);
            return;
        }
        // The count includes the play-all row: 3 songs give 4 rows and keep the arrow hidden,
        // while 4 songs give 5 rows and fall through to the scroll check.
        if (songListAdapter.getItemCount() < 5) {
            setViewArrowVisibility(GONE);
            return;
        }
        // The arrow shows unless layoutManager.findLastVisibleItemPosition() equals the last row index. For example, 6 songs
        // give 7 rows, so the last index is 6.
        setViewArrowVisibility(layoutManager.findLastVisibleItemPosition() != songListAdapter.getItemCount() - 1 ? VISIBLE : GONE);
    }

    @Override
    public void onAttachedToWindow() {
        // Each registration here is undone in onDetachedFromWindow; GlobalPlayHelper also gets
        // playerCallback again on MainActivity onResume.
        super.onAttachedToWindow();
        Logger.debug("PlayerAndSongListView", "onAttachedToWindow");
        LiveEventBus.get().with("Lifecycle.Activity", ActivityLifecycleEvent.class).observeForever(activityLifecycleObserver);
        LiveEventBus.get().with("Main.narBarVisibilityChanged", boolean.class).observeForever(narBarVisibilityObserver);
        if (!isInEditMode()) {
            GlobalPlayHelper.getInstance().setPlayListener(playerCallback);
        }
        // Puts the host's shared surface into the video frame; the navigation-bar observer later
        // moves it in and out with the flag false.
        mFlVideo.setSurfaceView(videoSurface, true);
        SkinManager.getInstance().addObserver(themeUpdateCallback);
    }

    @Override
    public void onDetachedFromWindow() {
        // The skin observer and surface go before super.onDetachedFromWindow, the bus observers
        // and player listener after it; GlobalPlayHelper then has no listener until the next
        // attach or MainActivity onResume.
        Logger.debug("PlayerAndSongListView", "PlayerAndSongListView,onDetachedFromWindow");
        SkinManager.getInstance().removeObserver(themeUpdateCallback);
        mFlVideo.removeSurfaceView();
        super.onDetachedFromWindow();
        LiveEventBus.get().with("Lifecycle.Activity", ActivityLifecycleEvent.class).removeObserver(activityLifecycleObserver);
        LiveEventBus.get().with("Main.narBarVisibilityChanged", Boolean.class).removeObserver(narBarVisibilityObserver);
        GlobalPlayHelper.getInstance().setPlayListener(null);
    }

    /**
     * Called from themeUpdateCallback after the rows refresh, so a host can restyle its own
     * background on a skin change; it fires only when themeEnabled is true.
     */
    public void setOnBackgroundSkinThemeUpdateListener(SkinObserver listener) {
        this.skinThemeUpdateListener = listener;
    }

    /**
     * Passed to the adapter, which calls it from song rows with the row position and from the
     * play-all row with the whole list.
     */
    public void setOnItemClickListener(OnSongItemClickListener listener) {
        songListAdapter.setOnItemClickListener(listener);
    }

    /**
     * Besides setting the listener, this stops and frees any ad player and drops every pending
     * countdown message, so an ad cut short here never later starts a song from the handler.
     */
    public void setOnSmallVideoClickListener(OnClickListener listener) {
        mFlVideo.setOnClickListener(listener);
        if (player != null) {//广告
            player.stop();
            player.release();
            player = null;
        }
        if (countdownHandler != null){
            countdownHandler.removeCallbacksAndMessages(null);//取消所有message跟callback消息。
        }
    }

    public void setOnSmallVideoFocusChangeListener(CursorFocusListener listener) {
        mFlVideo.setOnFocusChangeListener(listener);
    }

    /**
     * Skips setVisibility when the value is unchanged, since this runs on every scroll callback.
     */
    public void setViewArrowVisibility(int visibility) {
        if (visibility == mViewArrow.getVisibility()) {
            return;
        }
        mViewArrow.setVisibility(visibility);
    }

    /**
     * Refreshes the rows and the shared ContentSelection, then decides whether the playing song
     * can stay.
     */
    public void updateSongs(List<ContentBean> songList) {
        Log.e("NewTv","updateSongs: ");
        songListAdapter.updateItems(songList, true);
        // With no songs the adapter reports 0 rows, so the list is made unfocusable and D-pad
        // focus skips it.
        mRvSongList.setFocusable(songListAdapter.getItemCount() != 0);
        updateArrowVisibility();
        ContentSelection.getInstance().setItems(songList);
        if (GlobalPlayHelper.getInstance().isPlayerActive()) {
            // Playback is kept only while the global player is active and the user is unchanged or
            // has no id; then just the cover and playing marks refresh. Otherwise the selection is
            // cleared, the player stopped, the surface re-attached and the next song started.
            if (UserConfig.userId.equals(UserConfig.lastUserId) || TextUtils.isEmpty(UserConfig.userId)) {
                refreshVideo();
                updateSongListPlayStatus();
                return;
            }
        }
        ContentSelection.getInstance().clearSelection();
        GlobalPlayHelper.getInstance().setStop();
        GlobalPlayHelper.getInstance().setDisplay(videoSurface);
        resumeCurrentSong();
    }

    /**
     * On the default skin the image at bgUrl is loaded with signBgColorId passed along; on any
     * other skin bgUrl is ignored and the skin drawable for signBgColorId is used.
     */
    public void loadBackground(String bgUrl, int signBgColorId) {
        if (SkinConfig.isDefaultSkin(getContext())) {
            ImageLoader.getInstance().loadBackground(bgUrl, (View) mIvBg, signBgColorId);
        } else {
            mIvBg.setBackground(SkinResources.getDrawable(signBgColorId));
        }
    }

    public void initViews() {
        // The list height and top margin come from the styled attributes, overriding the layout
        // file.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRvSongList.getLayoutParams();
        layoutParams.height = listHeight;
        layoutParams.topMargin = listTopMargin;
        mRvSongList.setLayoutParams(layoutParams);

        layoutManager = new LinearLayoutManager(getContext());
        mRvSongList.setLayoutManager(layoutManager);
        // itemSpacing becomes the bottom margin of every song row.
        songListAdapter = new SongListAdapter(itemHeight, itemSpacing);
        songListAdapter.setThemeEnabled(themeEnabled);
        if (themeEnabled) {
            // Rebinds every row with the theme payload, which onBindViewHolder treats as a full
            // rebind, then notifies the host listener.
            themeUpdateCallback = () -> {
                if (songListAdapter != null) {
                    songListAdapter.notifyItemRangeChanged(0, songListAdapter.getItemCount(), "SongListAdapter.onThemeUpdate");
                }
                if (skinThemeUpdateListener != null) {
                    skinThemeUpdateListener.onSkinChanged();
                }
            };
            SkinManager.getInstance().addObserver(themeUpdateCallback);
        }
        mRvSongList.setAdapter(songListAdapter);

        // Scrolling can reveal or hide the last row, so the arrow is re-checked after each scroll
        // step.
        mRvSongList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                          @Override
                          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                              super.onScrolled(recyclerView, dx, dy);
                              updateArrowVisibility();
                          }
                      });
    }

    /**
     * 播放指定位置的歌曲
     *
     * @param index 已点列表索引
     */
    public void playSong2(int index) {
        Logger.verbose("PlayerAndSongListView", "playSong() called with: index = [" + index + "]");
        mFlVideo.hideCover();
        // Dropping queued countdown messages keeps an ad in progress from later calling playIndex
        // or playNext for its old position.
        if (countdownHandler != null){
            countdownHandler.removeCallbacksAndMessages(null);//取消所有message跟callback消息。
        }
        playSongAt(index);
    }

    /**
     * 播放广告-未来电视
     */
    public final void showPreAd(int pos) {
        Log.e("NewTv", "showNewTvPreAd: ");
        // pos is a list index, or -1 for the next song, and travels in arg1 of the countdown
        // messages until the song starts. Only the first "before" ad and its first material are
        // used. Without an ad the song starts at once. A missing or non-video material sends a
        // zero message that starts it through countdownHandler, while a video ad starts it when
        // the countdown reaches zero.
        NewTvAdUtil.getInstance().initAdSDK(TvApplicationLike.getAppContext(), BaseConfig.channel);//初始化广告SDK
        List<NewTvAdBean> lstAD = NewTvAdUtil.getInstance().getAD("before", "0");//只获取前播广告
        if (lstAD != null && lstAD.size() > 0) {//获取到广告数据了，默认取第一条处理
            NewTvAdBean bannerBean = lstAD.get(0);
            if (bannerBean != null && bannerBean.getMaterials() != null && bannerBean.getMaterials().size() > 0) {
                Logger.info("NewTv", "materials-->" + bannerBean.toString());
                //这里只取第一条素材
                NewTvAdMaterialBean materialBean = (NewTvAdMaterialBean) bannerBean.getMaterials().get(0);
                if (materialBean != null) {
                    // Global playback stops before the ad plays; an existing ad player is stopped
                    // and reused, otherwise a new one is made.
                    GlobalPlayHelper.getInstance().setStop();
                    if (player != null) {
                        player.stop();//停掉上一个广告
                    } else {
                        player = PlayerGenerator.INSTANCE.generateMainPlayer();
                    }

                    // The previous label is hidden and dropped before a fresh one is pinned to the
                    // top right of mFrAd.
                    if (adCountdownView != null) {
                        adCountdownView.setVisibility(GONE);
                        adCountdownView = null;
                    }
                    FrameLayout.LayoutParams adParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    adCountdownView = new TextView(getContext());
                    adCountdownView.setTextColor(Color.WHITE);
                    adCountdownView.setBackgroundColor(ResourceUtil.getColor(R.color.ad_countdown_bg));
                    adCountdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.px12));
                    adParam.gravity = Gravity.TOP | Gravity.RIGHT;
                    adParam.setMargins(0, ResourceUtil.getDimensionPixelSize(R.dimen.px15), ResourceUtil.getDimensionPixelSize(R.dimen.px15), 0);
                    adCountdownView.setLayoutParams(adParam);
                    mFrAd.addView(adCountdownView, adParam);
                    adCountdownView.bringToFront();

                    int mid = bannerBean.getMid();
                    int aid = bannerBean.getAid();
                    int mtid = materialBean.getId();
                    String path = materialBean.getFile_path();
                    int play_time = materialBean.getPlay_time();

                    NewTvAdUtil.getInstance().report(mid + "", aid + "", mtid + "", play_time + "");//素材播放开始时上报数据

                    //进行日志上传
                    String startData = "0,0,0," + mid + "," + aid + "," + mtid + ",0";
                    // Both log records are uploaded right away, before the ad video starts.
                    NewTvLogUtil.getInstance().logUpload(6, startData);
                    String endData = "1,0,0," + mid + "," + aid + "," + mtid + ",0";
                    NewTvLogUtil.getInstance().logUpload(6, endData);
                    if ("video".equals(materialBean.getType())) {//播放视频
                        try {
                            final JSONObject json = new JSONObject();
                            json.put("url", path);
                            json.put("position", 0);
                            json.put("x", 0);
                            json.put("y", 0);
                            json.put("type", 1);
                            // The ad fills mFrAd at its current size; before layout both values
                            // are 0.
                            json.put("width", mFrAd.getWidth());
                            json.put("height", mFrAd.getHeight());
                            Logger.verbose("NewTv", "play_time-->" + play_time + "  , json-->" + json.toString());
                            mFrAd.setVisibility(VISIBLE);
                            player.playVideoInLayout(mFrAd, json, null);
                            // what carries the seconds left and arg1 the song position. For
                            // example, play_time 3 shows the label with 3, 2 and 1 a second apart,
                            // then the 0 message releases the ad and plays pos.
                            Message message = new Message();
                            message.what = play_time;
                            message.arg1 = pos;
                            countdownHandler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Message message = new Message();
                        // Non-video materials are never shown: a zero count hides the new label
                        // and goes straight to the song.
                        message.what = 0;
                        message.arg1 = pos;
                        countdownHandler.sendMessage(message);
                    }
                } else {
                    // A null material, like an ad without materials below, still starts the song
                    // through a zero message handled by countdownHandler.
                    countdownHandler.sendMessage(countdownHandler.obtainMessage(0, pos, 0));
                }
            } else {
                countdownHandler.sendMessage(countdownHandler.obtainMessage(0, pos, 0));
            }
        } else {
            Logger.verbose("NewTv", "showNewTvPreAd no Ad ");
            mFrAd.setVisibility(GONE);
            // Same position convention as countdownHandler: -1 plays the next song, anything else
            // that list index.
            if (pos == -1) {
                GlobalPlayHelper.getInstance().playNext();
            } else {
                GlobalPlayHelper.getInstance().playIndex(pos);
            }
        }
    }

    /**
     * 播放指定位置的歌曲
     *
     * @param index 已点列表索引
     */
    public final void playSongAt(int index) {
        // Index -1 takes whatever GlobalPlayHelper would play next; other indexes must lie inside
        // ContentSelection, and out-of-range ones leave song null.
        ContentBean song = null;
        if (index == -1) {
            song = GlobalPlayHelper.getInstance().peekNextContent();
        } else {
            int size = ContentSelection.getInstance().size();
            if (index >= 0 && index < size) {
                song = (ContentBean) ContentSelection.getInstance().getItems().get(index);
            }
        }
        if (song == null) {
            // With nothing to play, the cover state is set to false and no playback starts.
            mFlVideo.updateCoverState(false);
        } else {
            Logger.debug("PlayerAndSongListView", "播放歌曲:" + song.getName());
            final ContentBean finalSong = song;
            // Details for the song code are fetched first, and the callbacks below decide what
            // plays.
            ContentDetailHelper.fetchBatchDetail(song.getCode(), new ContentDetailHelper.ContentDetailCallback() {
                @Override
                public void onSuccess(List<ContentBean> contentBeans) {
                    // An empty or offline result skips ahead with playIndex of the song's adapter
                    // position plus one. An offline song at position 2 leads to playIndex(3), and
                    // one no longer in the list (indexOf -1) leads to playIndex(0).
                    if (contentBeans == null || contentBeans.isEmpty() || contentBeans.get(0) == null || !contentBeans.get(0).isOnline()) {
                        Toaster.getInstance().show("歌曲已下线");
                        int targetIndex = songListAdapter.getItems().indexOf(finalSong);
                        GlobalPlayHelper.getInstance().playIndex(targetIndex + 1);
                        return;
                    }
                    // 未来电视版本
                    if (BaseConfig.canStart()) {
                        // 1、未来电视咪咕歌曲
                        if (finalSong.isMiGuMusic()) {
                            showPreAd(index);
                        } else {
                            //开启线程，获取歌曲是否可以播放
                            new Thread(() -> {
                                // checkQuery runs on a new thread, and its answer is posted back
                                // through countdownHandler, so showPreAd and the toast run on that
                                // handler's thread.
                                final boolean isCanPlay = NewTvOttLoginUtil.getInstance().checkQuery(finalSong.getCode());
                                Log.i("NewTv", "小视频未来电视审核状态：Code=" + finalSong.getCode() + " 结果：" + isCanPlay);
                                if (countdownHandler == null){
                                    return;
                                }
                                countdownHandler.post(() -> {
                                    if (isCanPlay) {
                                        showPreAd(index);
                                    } else {
                                        Toaster.getInstance().show("该节目已下线");
                                    }
                                });
                            }).start();
                        }
                    } else {
                        // 非未来电视版本
                        if (PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(GlobalPlayHelper.getInstance().getStrategyType()) && GlobalPlayHelper.getInstance().isPlayerActive() &&
                                index == -1 && AppConfig.allPlay) {
                            // 全局播放中，继续播放当前歌曲
                            ContentBean curContentBean = getCurPlaySong();
                            // Under the global strategy with allPlay on, the current song replays
                            // on this surface instead of moving on; the cover state follows its
                            // mp3 flag.
                            if (curContentBean != null && curContentBean.isMp3()) {
                                mFlVideo.updateCoverState(true);
                            } else {
                                mFlVideo.updateCoverState(false);
                            }
                            GlobalPlayHelper.getInstance().setDisplay(videoSurface);
                            GlobalPlayHelper.getInstance().playContentBean(curContentBean, false);
                        } else {
                            if (index == -1) {
                                GlobalPlayHelper.getInstance().playNext();
                            } else {
                                GlobalPlayHelper.getInstance().playIndex(index);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String code) {
                    // On failure only a toast appears; playback does not move on.
                    Toaster.getInstance().show("歌曲信息获取失败");
                }
            }, true);
        }
    }

    public final void resumeCurrentSong() {
        // -1 asks playSongAt for the next content rather than a list position.
        playSongAt(-1);
    }

    public final void updateSongListPlayStatus() {
        SongListAdapter songListAdapter = this.songListAdapter;
        if (songListAdapter == null) {
            return;
        }
        // The updatePlayStatus payload makes song rows update only their playing marker; the
        // play-all row is still rebound fully.
        songListAdapter.notifyItemRangeChanged(0, songListAdapter.getItemCount(), "SongListAdapter.updatePlayStatus");
    }

    /**
     * 刷新播放画面
     */
    public final void refreshVideo() {
        // The cover is hidden first, then set from the current song's mp3 flag; with no active
        // song it stays hidden.
        mFlVideo.hideCover();
        ContentBean songBean = getCurPlaySong();
        if (songBean != null) {
            mFlVideo.updateCoverState(songBean.isMp3());
        }
    }

    /**
     * activity生命周期监听
     */
    public Observer<ActivityLifecycleEvent> activityLifecycleObserver = new Observer<ActivityLifecycleEvent>() {
        @Override
        public void onChanged(ActivityLifecycleEvent event) {
            if (event == null) {
                return;
            }
            // Events from other activities are ignored, so only MainActivity's resume and pause
            // change playback here.
            if (!MainActivity.class.getName().equals(event.getActivityName())) {
                return;
            }
            Logger.debug("PlayerAndSongListView", "activity生命周期变化:" + event.getLifecycle());
            if ("onResume".equals(event.getLifecycle())) {
                // 执行最新的GlobalPlayHelper初始化
                GlobalPlayHelper.getInstance().setPlayListener(playerCallback);
                GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_SMALL_VIDEO);
                GlobalPlayHelper.getInstance().setDisplay(videoSurface);
                GlobalPlayHelper.getInstance().setSourceTag("");
                // An active player keeps its song, and the shared playlist is moved onto it;
                // otherwise the selection is cleared and the next song starts.
                if (GlobalPlayHelper.getInstance().isPlayerActive()) {
                    Logger.debug("PlayerAndSongListView", "activity生命周期变化:" + event.getLifecycle());
                    ContentPlaylist.getInstance().moveTo(GlobalPlayHelper.getInstance().getCurrentContent());
                    refreshVideo();
                    updateSongListPlayStatus();
                } else {
                    ContentSelection.getInstance().clearSelection();
                    resumeCurrentSong();
                }
            } else if ("onPause".equals(event.getLifecycle())) {
                // On pause the surface and listener are detached and the page set to no video. Any
                // ad player is released and the label and frame hidden, and with the label nulled
                // a non-zero countdown tick stops rescheduling itself.
                GlobalPlayHelper.getInstance().setDisplay(null);
                GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_NO_VIDEO);
                GlobalPlayHelper.getInstance().setPlayListener(null);
                if (player != null) {//广告
                    player.stop();
                    player.release();
                    player = null;
                }
                if (adCountdownView != null) {
                    adCountdownView.setVisibility(GONE);
                    adCountdownView = null;
                    mFrAd.setVisibility(GONE);
                }
            }
        }
    };

    /**
     * Drives the ad countdown and also carries the checkQuery result posts. A message whose what
     * is the seconds left reschedules itself one second later with one less while the label
     * exists. A zero message removes the label, releases the ad player and plays arg1, or the next
     * song for -1.
     */
    @SuppressLint("HandlerLeak") public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int sec = msg.what;
            int pos = msg.arg1;
            if (sec == 0) {
                if (adCountdownView != null) {
                    adCountdownView.setVisibility(GONE);
                    adCountdownView = null;
                    mFrAd.setVisibility(GONE);
                }
                if (player != null) {
                    player.stop();
                    player.release();
                    player = null;
                }
                if (pos == -1) {
                    GlobalPlayHelper.getInstance().playNext();
                } else {
                    GlobalPlayHelper.getInstance().playIndex(pos);
                }
            } else {
                Message message = new Message();
                message.what = sec - 1;
                message.arg1 = pos;
                // Once the label has been cleared, the chain ends here and this handler starts no
                // song.
                if (adCountdownView != null) {
                    adCountdownView.setText("广告剩余" + sec + "秒");
                    //一秒后继续倒计时
                    countdownHandler.sendMessageDelayed(message, 1000);
                }
            }
        }
    };

    /**
     * Given to GlobalPlayHelper as its play listener. pause() refreshes the cover and playing
     * marks and hides the progress bar, resume() calls PlayerUtils.pausePlayer and stop() calls
     * resetPlayer. isPlaying() starts the next song through resumeCurrentSong and returns true,
     * and playMedia only refreshes the playing marks, ignoring its arguments. The other methods
     * pass this object on to PlayerUtils.
     */
    public PlayerControl playerCallback = new PlayerControl() {
        @Override
        public void pause() {
            Logger.info("PlayerAndSongListView", "onStart: ");
            refreshVideo();
            updateSongListPlayStatus();
            mFlVideo.setProgressBarVisibility(GONE);
        }

        @Override
        public void resume() {
            PlayerUtils.pausePlayer(this);
        }

        @Override
        public void stop() {
            PlayerUtils.resetPlayer(this);
        }

        @Override
        public boolean isPlaying() {
            Logger.info("PlayerAndSongListView", "onCompletion: ");
            resumeCurrentSong();
            return true;
        }

        @Override
        public void playMedia(String url, String codes, int currentPos) {
            Logger.info("PlayerAndSongListView", "onSamePlay: ");
            updateSongListPlayStatus();
        }

        @Override
        public boolean checkRange(int range, int current) {
            return PlayerUtils.checkRange(this, range, current);
        }

        @Override
        public boolean checkSeek(int range, int current) {
            return PlayerUtils.checkSeek(this, range, current);
        }

        @Override
        public boolean canPlay(ContentBean contentBean) {
            return PlayerUtils.canPlay(this, contentBean);
        }

        @Override
        public void setVolume(int level) {
            PlayerUtils.setVolumeLevel(this, level);
        }

        @Override
        public void seekTo(int time, int current) {
            PlayerUtils.seekTo(this, time, current);
        }
    };
    /**
     * When the navigation bar shows, the surface returns to the frame, and if neither the global
     * player nor an ad is playing, the small-video page is reclaimed and the next song starts.
     * False or null removes the surface.
     */
    public Observer<Boolean> narBarVisibilityObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean visibility) {
            Logger.debug("PlayerAndSongListView", "导航栏变化" + visibility);
            if (visibility != null && visibility) {
                Logger.debug("PlayerAndSongListView", "导航栏可见");
                mFlVideo.setSurfaceView(videoSurface, false);
                if (!GlobalPlayHelper.getInstance().isPlayerActive()
                        && (player == null || !player.isPlaying())) {
                    // 导航栏打开，设置当前为首页播放
                    GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_SMALL_VIDEO);
                    GlobalPlayHelper.getInstance().setDisplay(videoSurface);
                    resumeCurrentSong();
                }
            } else {
                Logger.debug("PlayerAndSongListView", "导航栏不可见");
                mFlVideo.removeSurfaceView();
            }
        }
    };

    /**
     * 已点歌曲适配器
     */
    public static class SongListAdapter extends ItemListAdapter<RecyclerView.ViewHolder, ContentBean> {
        /**
         * Rows are the songs followed by one play-all row at position items.size(). For example, 3
         * songs give 4 rows with type 1 at position 3, while an empty list gives no rows at all,
         * not even play-all.
         */
        public final int itemHeight;
        /**
         * Used for song rows only; the play-all row computes its own margin.
         */
        public final int bottomMargin;
        public OnSongItemClickListener itemClickListener;
        public boolean themeEnabled;

        public SongListAdapter(int itemHeight, int bottomMargin) {
            this.itemHeight = itemHeight;
            this.bottomMargin = bottomMargin;
        }

        public final void setTextColorRes(TextView textView, int colorId) {
            ColorStateList colorStateList = textView.getContext().getResources().getColorStateList(colorId);
            textView.setTextColor(colorStateList);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 1) {
                holder = new AllPlayHolder(inflateView(R.layout.item_player_song_all_play, parent));
                RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                params.height = itemHeight;
                // The play-all row is forced to itemHeight, and its bottom margin fills up to
                // song_list_bottom, clamped at zero: 80px with itemHeight 65 gives 15, and 50px
                // gives 0.
                params.bottomMargin = Math.max(0, parent.getResources().getDimensionPixelSize(R.dimen.song_list_bottom) - itemHeight);
                holder.itemView.setLayoutParams(params);
            } else {
                holder = new NormalHolder(inflateView(R.layout.item_player_song, parent));
                RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // Song rows keep the height from their layout; the params object is changed in
                // place.
                params.bottomMargin = bottomMargin;
            }
            return holder;
        }

        /**
         * 获取当前列表
         *
         * @return 当前列表
         */
        @Override
        public ArrayList<ContentBean> getItems() {
            return items;
        }

        public final void bindNormalHolder(NormalHolder holder, int position) {
            // position must be a song index below items.size(); the play-all position goes to
            // bindAllPlayHolder instead.
            final ContentBean contentBean = getItem(position);
            holder.tvSongName.setText(contentBean.getName());
            holder.tvSingerName.setText(contentBean.getSingerName());
            holder.ivPlaying.setVisibility(isCurrentPlaying(contentBean) ? VISIBLE : GONE);
            if (themeEnabled) {
                holder.ivPlaying.setImageDrawable(SkinResources.getDrawable(R.drawable.ic_main_skin_small_video_playing));
                holder.itemView.setBackground(SkinResources.getDrawable(R.drawable.selector_main_skin_player_and_song_item_bg));
                holder.tvSongName.setTextColor(SkinResources.getColor(R.color.selector_song_name));
                holder.tvSingerName.setTextColor(SkinResources.getColor(R.color.selector_singer_name));
            } else {
                holder.ivPlaying.setImageResource(R.drawable.ic_main_skin_small_video_playing);
                holder.itemView.setBackgroundResource(R.drawable.selector_main_skin_player_and_song_item_bg);
                setTextColorRes(holder.tvSongName, R.color.selector_song_name);
                setTextColorRes(holder.tvSingerName, R.color.selector_singer_name);
            }
            // The avatar comes from the first singer image, with the square default cover as
            // fallback.
            ImageLoader.getInstance().loadImageFallback(holder.itemView.getContext(), contentBean.getSingerImageByIndex(0), R.dimen.px40, R.dimen.px40,
                    R.dimen.px6, holder.ivAvatar, R.drawable.ic_default_player_cover_square);
            // The click reports the position captured at this bind, which is refreshed whenever
            // the row is rebound.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onSongClicked(contentBean, position);
                }
            });

            // 获得焦点时歌名和歌手名以跑马灯显示
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                holder.tvSongName.setSelected(hasFocus);
                holder.tvSongName.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                holder.tvSingerName.setSelected(hasFocus);
                holder.tvSingerName.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            });
        }

        public final void bindAllPlayHolder(AllPlayHolder holder) {
            if (themeEnabled) {
                holder.tvAllPlay.setBackground(SkinResources.getDrawable(R.drawable.selector_main_skin_player_and_song_item_bg));
                holder.tvAllPlay.setTextColor(SkinResources.getColor(R.color.selector_song_name));
            } else {
                holder.tvAllPlay.setBackgroundResource(R.drawable.selector_main_skin_player_and_song_item_bg);
                setTextColorRes(holder.tvAllPlay, R.color.selector_song_name);
            }
            // Play-all hands the adapter's items field to onSongsChanged.
            holder.itemView.setOnClickListener((v) -> {
                if (itemClickListener != null) {
                    itemClickListener.onSongsChanged(items);
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                bindAllPlayHolder((AllPlayHolder) holder);
            } else {
                bindNormalHolder((NormalHolder) holder, position);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            final int type = getItemViewType(position);
            // The theme payload forces a full rebind even on song rows; the play-all row and
            // payload-free binds are also full, and song-row payloads with neither known key
            // change nothing.
            if (payloads.contains("SongListAdapter.onThemeUpdate")) {
                onBindViewHolder(holder, position);
            } else if (type == 1 || payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else if (payloads.contains("SongListAdapter.updatePlayStatus")) {
                NormalHolder normalHolder = (NormalHolder) holder;
                ContentBean contentBean = getItem(position);
                normalHolder.ivPlaying.setVisibility(isCurrentPlaying(contentBean) ? VISIBLE : GONE);
            }
        }

        public boolean isCurrentPlaying(ContentBean contentBean) {
            if (contentBean == null) {
                return false;
            }
            // Relies on ContentBean.equals against the global current content, so a null current
            // content marks no row.
            return contentBean.equals(GlobalPlayHelper.getInstance().getCurrentContent());
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 marks the play-all row, and song rows use the base adapter's type.
            return position == items.size() ? 1 : super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            if (items.isEmpty()) {
                return 0;
            }
            return items.size() + 1;
        }

        public void setOnItemClickListener(final OnSongItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setThemeEnabled(boolean themeEnabled) {
            this.themeEnabled = themeEnabled;
        }

    }

    public static class NormalHolder extends RecyclerView.ViewHolder {
        /**
         * Filled by ButterKnife.bind(this, itemView) in the constructor through the matching
         * binding class.
         */
        @BindView(R.id.iv_avatar) public ImageView ivAvatar;
        @BindView(R.id.tv_song_name) public TextView tvSongName;
        @BindView(R.id.tv_singer_name) public TextView tvSingerName;
        @BindView(R.id.iv_playing) public ImageView ivPlaying;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class AllPlayHolder extends RecyclerView.ViewHolder {
        /**
         * Bound the same way, through the AllPlayHolder binding class.
         */
        @BindView(R.id.tv_all_play) public DrawableCenterTextView tvAllPlay;

        public AllPlayHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the host and stored in the adapter through setOnItemClickListener; both
     * methods run from row click listeners.
     */
    public interface OnSongItemClickListener {
        /**
         * 点击了歌曲
         *
         * @param contentBean 被点击的歌曲
         * @param index       歌曲在列表中的位置
         */
        void onSongClicked(ContentBean contentBean, int index);

        /**
         * 点击了全部播放
         *
         * @param songs 已点列表
         */
        void onSongsChanged(ArrayList<ContentBean> songs);
    }
}
