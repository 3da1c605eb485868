/*
 * Plays a shuffled list of recommended songs one after another, showing only each video's chorus
 * span, with left and right keys stepping through the list and four side cards showing
 * neighbouring songs. loadData sets up the player and a one-second ticker, listens for favorite
 * events and fetches the list, whose response calls playNext. playNext picks an index, fetches
 * that song's like and favorite counts, redraws the cards and goes through playByIndex, which
 * resolves the song's address and then its play address before startVideoPlayback seeks the player
 * to the chorus start. The ticker advances the chorus bar and calls playNext once the chorus end
 * passes, and completion or a player error also moves on. currentIndex, offlineIndex,
 * useCurrentIndex and the chorus bounds are shared by these paths and decide which song plays
 * next.
 */
package com.torrono.kalaok2.biz.special.tikzone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.AiRecommendRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PlayerMenuResponse;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.data.model.SongStatisticBean;
import app.play.content.ContentPlaylist;
import app.play.content.GlobalPlayHelper;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.config.ImageLoader;
import app.config.SongUrlApi;
import app.util.PlayUrlLoader;
import app.util.DisposeUtils;
import app.util.Toaster;
import app.tracklog.TrackLogger;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;
import d.c.i.a.h.player.api.PlayerListeners;
import app.core.log.Logger;
import app.json.GsonUtil;
import app.json.JsonHelper;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.net.HttpManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TikZoneActivity extends BaseActivity {
    /**
     * Video is drawn into this container; startVideoPlayback sizes the player window to its
     * current width and height.
     */
    @BindView(R.id.fl_video_container)   public FrameLayout mFlVideoContainer;

    /**
     * The four side cards, two left and two right of the current song, are filled by refreshCards
     * through bindSongCard.
     */
    @BindView(R.id.iv_left_b)  public ImageView mIvLeftB;
    @BindView(R.id.iv_left_a) public ImageView mIvLeftA;
    @BindView(R.id.iv_right_a)   public ImageView mIvRightA;
    @BindView(R.id.iv_right_b)   public ImageView mIvRightB;

    @BindView(R.id.tv_collect)    public TextView tvCollect;
    @BindView(R.id.tv_like)    public TextView tvLike;

    @BindView(R.id.tv_right_songName_a)   public TextView mTRightSongNameA;
    @BindView(R.id.tv_right_songName_b)   public TextView mTRightSongNameB;
    @BindView(R.id.tv_left_singerName_a)   public TextView mTvLeftSingerNameA;
    @BindView(R.id.tv_left_singerName_b)   public TextView mTvLeftSingerNameB;
    @BindView(R.id.tv_right_singerName_a)  public TextView mTvRightSingerNameA;
    @BindView(R.id.tv_right_singerName_b)  public TextView mTvRightSingerNameB;

    @BindView(R.id.tv_left_songName_a)   public TextView mTvLeftSongNameA;
    @BindView(R.id.tv_left_songName_b)   public TextView mTvLeftSongNameB;
    @BindView(R.id.tv_song)  public TextView tvSong;

    @BindView(R.id.ll_like_count)    public LinearLayout mTvLikeCount;
    @BindView(R.id.ll_favorite)    public LinearLayout mClFavorite;

    /**
     * Its width and left margin are set by playByIndex to the chorus span within mLLProgressBar,
     * and progressTask moves its progress each second.
     */
    @BindView(R.id.seekbar)    public SeekBar mSeekBar;
    @BindView(R.id.ll_progressbar)    public LinearLayout mLLProgressBar;
    @BindView(R.id.view_split)    public View mViewSplit;

    /**
     * Created in initPlayer, stopped in onStop and released in onDestroy.
     */
    public PlayerApi player;

    /**
     * Filled by loadRecommendSongs and null until then, which the play and click paths check
     * before indexing.
     */
    public List<ContentBean> songList;
    public ContentBean currentSong;
    public FavoritesManager favoriteHelper = FavoritesManager.getInstance();
    /**
     * Player duration read at onStart, logged on completion and reset to 0 on completion or error.
     */
    public int duration = 0;
    /**
     * Last statistics received for a song; postStatisticInfo posts nothing while it is null.
     */
    public PlayerMenuResponse currentStatistic;
    /**
     * Displayed counts: server values plus the offsets in updateStatistic, then moved by one on
     * favorite events or a successful like.
     */
    public int favoriteCount;
    public int likeCount;

    /**
     * The newest play-address request, disposed before the next one starts in playByIndex.
     */
    public Disposable playUrlDisposable;

    public int currentIndex = 0;          //当前b歌播放的index 有时候会在上一个，下一个中进行跳转

    public int chorusEnd = -1;            //副哥超过的秒
    public int chorusStart = -1;          //副哥开始播的秒
    /**
     * Seconds of chorus playback counted by progressTask; cleared with the chorus bounds before
     * each song.
     */
    public int elapsedTicks = 0;
    /**
     * Set when the full player is opened, so onResume restarts the current song once and clears
     * it.
     */
    public boolean resumePending = false;
    public ScheduledExecutorService progressExecutor;
    /**
     * True only until the first song starts; while true, playNext plays currentIndex itself
     * instead of the one after it.
     */
    public boolean useCurrentIndex = true;

    /**
     * Likes sent for the current song from this screen; loadSongStatistic resets it for each new
     * song.
     */
    public int likeClicks;

    /**
     * Favorite toggles by whether FavoritesManager already holds the current song's code. This
     * method changes neither the favorite count nor its highlight; those are updated by the
     * SongFavorites observers set up in observeFavoriteEvents.
     */
    @OnClick({R.id.ll_like_count, R.id.ll_favorite, R.id.ll_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_favorite:
                // Nothing happens until the recommend list has loaded with at least one song.
                if(songList==null || songList.size()==0){
                    return;
                }
                if(songList.get(currentIndex)!=null) {
                    if (favoriteHelper.containsCode(songList.get(currentIndex).getCode())) {
                        FavoritesManager.getInstance().removeFavorite(songList.get(currentIndex));
                        TrackLogger.getInstance().logButtonSimple("blkg_search_un_add_button", "button");
                    } else {
                        FavoritesManager.getInstance().addFavorite(songList.get(currentIndex));
                        TrackLogger.getInstance().logButtonSimple("blkg_search_collects_button", "button");
                    }
                }
                break;
            case R.id.ll_like_count:
                likeSong();
                break;
            // Opens the full player at the current song with playNext as its callback;
            // resumePending makes onResume replay the song at currentIndex when this screen comes
            // back.
            case R.id.ll_clickable:
                if(songList==null || songList.size()==0){
                    return;
                }
                if (songList.get(currentIndex) != null) {
                    ContentPlaylist.getInstance().setSourceId("好歌快听");
                    PlayActivity.startContents(this,
                            songList.get(currentIndex).getCode(), currentIndex, 0, true,
                            "lslb", this::playNext);
                    resumePending = true;
                }
                break;
        }
    }

    /**
     * Steps back one song, wrapping from index 0 to the last. Example with 6 songs: currentIndex 0
     * and no offline song give playPos -1, so index 5 plays. Direction 0 is passed so an offline
     * song makes playByIndex keep stepping backwards.
     */
    public final void playPrevious() {
        if(songList==null || songList.size()==0){
            return;
        }
        // Clearing the chorus bounds first stops progressTask from acting on the old song's chorus
        // end while the new address is fetched.
        resetPlaybackState();
        // The like highlight starts off for the new song; updateStatistic later sets it from the
        // server's liked flag.
        mTvLikeCount.setSelected(false);
        int playPos;
        int identify_offlineIndex;
        identify_offlineIndex=offlineIndex;
        if(identify_offlineIndex==-1){
            playPos=currentIndex-1;
        }else{
            // The slot just found offline is stepped over, so it is not tried again. Example:
            // currentIndex 5, offlineIndex 4 gives playPos 3.
            playPos=identify_offlineIndex-1;
        }
        if (playPos<0) {
            loadSongStatistic(songList.get(songList.size() - 1));
            playSongAt(songList.size() - 1, "passive",0);
            refreshCards(songList.size() - 1);
            Log.d("PlayPosition","before0" + (songList.size() - 1) + " - mSongData.size()" + songList.size());
        }else {
            loadSongStatistic(songList.get(playPos));
            playSongAt(playPos, "passive",0);
            refreshCards(playPos);
            Log.d("PlayPosition","before" + playPos + " - mSongData.size()" + songList.size());
        }
    }
    /**
     * Moves on one song, wrapping past the end to index 0. useCurrentIndex starts true, so the
     * first call after the list loads plays index 0 itself; onStart in startVideoPlayback turns it
     * false, after which currentIndex 2 gives playPos 3. Direction 1 is passed so an offline song
     * makes playByIndex keep stepping forwards.
     */
    public final void playNext() {
        if(songList==null || songList.size()==0){
            return;
        }
        resetPlaybackState();
        mTvLikeCount.setSelected(false);

        int playPos=0;
        int baseOffset =useCurrentIndex ? currentIndex : currentIndex+1;
        int identify_offlineIndex;
        identify_offlineIndex=offlineIndex;
        if(identify_offlineIndex==-1){
            playPos=baseOffset;
        }else{
            // The song just found offline is stepped over. Example: currentIndex 3, offlineIndex 4
            // gives playPos 5.
            playPos=identify_offlineIndex+1;
        }
        // Example with 4 songs: currentIndex 3 gives playPos 4, which is out of range, so index 0
        // plays.
        boolean cardRangeOut = playPos>= songList.size();
        if (cardRangeOut) {//reach tail. Need turn back head 0.
            loadSongStatistic(songList.get(0));
            playSongAt(0, "passive",1);
            refreshCards(0);
            Log.d("PlayPosition","next00 - mSongData.size()" + songList.size());
        }else {
            loadSongStatistic(songList.get(playPos));
            playSongAt(playPos, "passive",1);
            refreshCards(playPos);
            Log.d("PlayPosition","next" + playPos + " - mSongData.size()" + songList.size());
        }
    }

    @Override
    public void loadData() {
        initPlayer();
        observeFavoriteEvents();
        loadRecommendSongs();
    }

    /**
     * A null context is ignored; otherwise the screen opens with a plain intent carrying no
     * extras.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TikZoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tikzone_activity;
    }

    @Override
    public String getPageCode2() {
        return "blkg_music_tiktok_column";
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    /**
     * Creates the player and a one-thread scheduler that runs progressTask at once and then every
     * second until stopProgressTask shuts it down in onDestroy.
     */
    public final void initPlayer() {
        player = PlayerGenerator.INSTANCE.generateMainPlayer();
        progressExecutor = new ScheduledThreadPoolExecutor(1);
        progressExecutor.scheduleAtFixedRate(progressTask, 0, 1000, TimeUnit.MILLISECONDS);
        mTvLikeCount.setFocusable(true);
    }

    /**
     * shutdown lets a running tick finish but starts no new ones; clearing the field makes a
     * second call do nothing.
     */
    public final void stopProgressTask() {
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor = null;
        }
    }

    /**
     * Ticks once a second: advances the chorus progress bar and switches to the next song
     * once the chorus end is reached.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Ticks come from the scheduler thread; ticks are dropped once the screen is
            // finishing, and all view and player work is moved to the UI thread.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(() -> {
                // Nothing advances while the player is not playing or before a chorus end is
                // known, so elapsedTicks counts only playing seconds of the current song.
                if (player != null && player.isPlaying() && chorusEnd != -1) {
                    // Reaching the chorus end is treated as the song finishing, so the rest of the
                    // video is skipped.
                    if (player.getCurrentSeconds() >= chorusEnd) {
                        resetPlaybackState();
                        playNext();
                    } else {
                        mSeekBar.setMax(mSeekBar.getWidth());
                        // The bar's max is its own pixel width, and each tick adds width divided
                        // by chorus length in whole pixels. Example: width 600 and chorus 40 to 70
                        // seconds give 600 / 30 = 20, so after 5 ticks progress is 100.
                        mSeekBar.setProgress(Math.abs((mSeekBar.getWidth() / (chorusEnd - chorusStart))) * elapsedTicks);
                        // The split marker appears from the second counted tick on.
                        if(elapsedTicks>0) {
                            mViewSplit.setVisibility(View.VISIBLE);
                        }
                    }
                    elapsedTicks++;
                }
            });
        }
    };

    /**
     * Observers are bound to this activity's lifecycle. Each event moves the displayed favorite
     * count by one locally instead of refetching it, then re-posts the statistics so listeners see
     * the new label and state.
     */
    public final void observeFavoriteEvents() {
        LiveEventBus
                .get()
                .with("SongFavorites.add", ContentBean.class)
                .observe(this, contentBean -> {
                    favoriteCount++;
                    mClFavorite.setSelected(true);
                    tvCollect.setText(formatCount(favoriteCount));
                    Toaster.getInstance().show("收藏歌曲成功!");
                    postStatisticInfo();
                });

        LiveEventBus
                .get()
                .with("SongFavorites.remove", ContentBean.class)
                .observe(this, contentBean -> {
                    Toaster.getInstance().show("取消收藏歌曲成功!");
                    favoriteCount--;
                    mClFavorite.setSelected(false);
                    tvCollect.setText(formatCount(favoriteCount));
                    postStatisticInfo();
                });
    }

    /**
     * Requests a list of size 200 for this page, using the music_tiktok config value.
     */
    public final void loadRecommendSongs() {
        AiRecommendRequest request = new AiRecommendRequest();
        request.setUserId(UserConfig.getUserId());
        request.setSize(200);
        request.setPageCode("blkg_music_tiktok_column");
        request.setConfigCode(AppConfig.getConfigValue("music_tiktok"));

        long disposable = HttpManager
            .newPostRequest("blkg/recommend/list-song-fast")
            .addObject(request)
            .enqueue(
                new ApiCallback<ApiResponse<List<ContentBean>>, List<ContentBean>>() {
                    @Override
                    public void onApiSuccess(List<ContentBean> datas) {
                        // A null or empty response leaves songList as it was and nothing plays.
                        if (datas != null && datas.size() > 0) {
                            List<ContentBean> list = new ArrayList<>();
                            for (ContentBean data : datas) {
                                // Only songs with a chorus are kept, since playback length and the
                                // progress bar are driven by the chorus bounds.
                                if (data.isChorus()) {
                                    list.add(data);
                                } else {
                                    Logger.error("ApiCallback", "视频列表不包含副歌, content=[" + GsonUtil.toJson(data) + "]");
                                }
                            }

                            // The order is shuffled on every load.
                            Collections.shuffle(list);
                            songList = new ArrayList<>();
                            // In the default order mode, MiGu songs are dropped while
                            // AppConfig.videoGoBuyFlag is set; otherwise every chorus song is
                            // kept. If nothing is left, playNext returns at once.
                            if(!UserConfig.isNonDefaultOrderType()){
                                for(ContentBean data : list){
                                    if(data.isMiGuMusic() && AppConfig.videoGoBuyFlag){
                                        Logger.debug("isMiGuMusic",data.getCode());
                                    }else{
                                        songList.add(data);
                                    }
                                }
                            }else{
                                songList=list;
                            }
                            // On first load useCurrentIndex is still true, so playNext starts at
                            // index 0 rather than index 1.
                            currentIndex=0;
                            playNext();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errMsg) {
                        super.onError(errorCode, errMsg);
                    }
                });
        requestIds.add(disposable);
    }

    //点赞
    public void likeSong() {
        // Nothing is sent until loadSongStatistic has chosen a song.
        if (currentSong == null) {
            return;
        }
        PostRequest postRequest = (PostRequest) HttpManager
                .newPostRequest("blkg/like/like-content")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", currentSong.getCode())
                .addParam("count", 1)
                .addParam("userId", UserConfig.getUserId());
        postRequest.enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onApiSuccess(Integer data) {
                        // A success raises the displayed like count by one locally and re-posts
                        // statistics; after the tenth like from this screen for the current song,
                        // the button is shown as selected.
                        likeCount++;
                        tvLike.setText(formatCount(likeCount));
                        postStatisticInfo();
                        likeClicks++;
                        Toaster.getInstance().show(String.format("加油喝彩~ 点赞+%d" , likeClicks));
                        if(likeClicks>=10) {
                            mTvLikeCount.setSelected(true);
                        }
                    }

                    @Override
                    public void onError(ApiResponse<Integer> response) {
                        // Any error shows the daily-limit message and marks the like button
                        // selected, whatever the error was.
                        Toaster.getInstance().show("该歌曲今日已点赞10次，请明日再来！");
                        mTvLikeCount.setSelected(true);
                    }
                });
    }

    /**
     * Posts the current labels as text, so listeners get formatted counts such as 999+ rather than
     * raw numbers.
     */
    public final void postStatisticInfo() {
        if (currentStatistic == null) {
            return;
        }
        LiveEventBus.get()
                .with("songStatisticInfo", SongStatisticBean.class)
                .post(new SongStatisticBean(
                        currentStatistic.getContentHit(),
                        tvLike.getText().toString(),
                        mClFavorite.isSelected(),
                        tvCollect.getText().toString()));
    }

    @Override
    public void onResume() {
        super.onResume();

        GlobalPlayHelper.getInstance().resetPlayback();
        // resumePending is set only when the full player is opened, so coming back replays the
        // song at currentIndex with fresh statistics and cards, clearing the chorus bounds first
        // as playNext does.
        if (player != null && resumePending) {
            resetPlaybackState();
            playSongAt(currentIndex,"passive",1);
            loadSongStatistic(songList.get(currentIndex));
            refreshCards(currentIndex);
            resumePending = false;
        }
    }

    /**
     * Set by playByIndex when a song has no address and cleared back to -1 once an address is
     * found; while set, playNext and playPrevious step from it instead of from currentIndex, which
     * still holds the last song that played.
     */
    public int offlineIndex = -1;   //下线的位置
    public void resetPlaybackState() {
        elapsedTicks = 0;
        chorusStart = -1;
        chorusEnd = -1;
    }
    /**
     * Makes songInfo the target of likeSong and resets likeClicks before the counts arrive; a null
     * song is ignored and keeps the previous target. A response without data leaves the old
     * statistics in place.
     */
    public void loadSongStatistic(ContentBean songInfo) {
        if (songInfo == null) {
            return;
        }
        currentSong = songInfo;
        likeClicks = 0 ;
        PostRequest postRequest = (PostRequest) HttpManager
                .newPostRequest("blkg/content/count-statistic")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("code", songInfo.getCode());
        postRequest.enqueue(new ApiCallback<ApiResponse<PlayerMenuResponse>, PlayerMenuResponse>() {
            @Override
            public void onApiSuccess(PlayerMenuResponse data) {
                if (data != null) {
                    currentStatistic = data;
                    updateStatistic(data);
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Playback stops when the screen is hidden; the player itself is released only in
        // onDestroy.
        stopPlayer();
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayUrlLoader.clearListener();
    }

    @Override
    public void onDestroy() {
        // Releases the player and shuts down the ticker, both created in initPlayer.
        releasePlayer();
        stopProgressTask();
        super.onDestroy();
    }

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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down of left and right switch songs; every event is still passed on to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                playPrevious();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                playNext();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Fills two cards on each side with neighbours of currPos, wrapping at both ends; lists of two
     * or fewer songs leave the cards untouched. Example with 5 songs: currPos 0 gives left 4 and
     * 3, right 1 and 2; currPos 4 gives left 3 and 2, and right wraps to 0 and 1.
     */
    public void refreshCards(int currPos) {
        if (songList.size() == 0 || songList.size() <= 2) {
            return;
        }
        int leftAPos = 0, leftBPos = 0, rightAPos = 0, rightBPos = 0;
        if (currPos > 1 && currPos < songList.size()) {
            leftAPos = currPos - 1;
            leftBPos = currPos - 2;
        }else if(currPos==1){
            leftAPos=0;
            leftBPos=songList.size()-1;
        }else if(currPos==0){
            leftAPos=songList.size()-1;
            leftBPos=songList.size()-2;
        }
        rightAPos = currPos + 1;
        rightBPos = currPos + 2;
        if (rightAPos >= songList.size()) {
            rightAPos = 0;
            rightBPos = 1;
        }
        // Example with 5 songs: currPos 3 gives right 4 and, after wrapping, 0.
        if (rightBPos >= songList.size()) rightBPos = 0;
        bindSongCard(mIvLeftA, mTvLeftSongNameA, mTvLeftSingerNameA, leftAPos);
        bindSongCard(mIvLeftB, mTvLeftSongNameB, mTvLeftSingerNameB, leftBPos);
        bindSongCard(mIvRightA, mTRightSongNameA, mTvRightSingerNameA, rightAPos);
        bindSongCard(mIvRightB, mTRightSongNameB, mTvRightSingerNameB, rightBPos);

    }

    /**
     * 开始选择播放 index
     */
    public final void playByIndex(int songIndex, String playWay,int vecDirection) {
        // The bar and split stay hidden until onStart shows them for the new song. The song's
        // address is looked up first; success leads to a second lookup for the play address,
        // failure marks the song offline.
        mSeekBar.setVisibility(View.INVISIBLE);
        mViewSplit.setVisibility(View.INVISIBLE);
        final ContentBean data = songList.get(songIndex);
        SongUrlApi.getInstance().loadSongUrl(data.getCode(), (success, playUrl) -> {
            if (success) {
                // Sizing is posted to the seek bar so it runs on the UI thread. The chorus span is
                // mapped onto the progress bar's width, with 300 seconds assumed when the player
                // reports -1, and the division happens first. Example: bar 900 px and duration 300
                // give 3 px per second, so chorus 60 to 90 gives width 90 and left margin 180.
                mSeekBar.post(() -> {
                    if (data.isChorus()) {

                        // These bounds are what startVideoPlayback seeks to and what progressTask
                        // stops at.
                        chorusStart = data.getChorusStartSecond();
                        chorusEnd = data.geyChorusEndSecond();
                        int duration = player.getDuration();
                        if (duration == -1) {
                            duration = 300;
                        }
                        int width = Math.abs(mLLProgressBar.getWidth() / (duration) * (chorusEnd - chorusStart));

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, mSeekBar.getHeight());
                        lp.leftMargin = Math.abs(mLLProgressBar.getWidth() / (duration) * (chorusStart));
                        mSeekBar.setLayoutParams(lp);
                    }
                });
                // A song with an address clears the offline mark, so the next step goes from
                // currentIndex again.
                offlineIndex=-1;

                // Any unfinished play-address request from an earlier song is disposed so only the
                // newest request leads to playback.
                DisposeUtils.disposeAll(playUrlDisposable);
                playUrlDisposable = PlayUrlLoader.requestPlayUrl(GlobalPlayHelper.getInstance().getPlayUrl(data), data.isMiGuMusic(), (success2, url, errorBean) -> {
                    if (success2) {
                        Logger.debug(tag, "onApiSuccess() called with: url = [" + url + "]");
                        startVideoPlayback(songIndex, url, playWay);
                    } else {
                        Toaster.getInstance().show("获取播放地址失败,请退出重试");
                        Logger.error(tag, "startPlayVideoByIndex :获取加密地址失败");
                    }
                });
            } else {
                // The song is offline: remember it and skip in the current direction
                offlineIndex=songIndex;
                // Direction 0 comes from playPrevious and 1 from playNext and onResume, so
                // skipping keeps the user's direction.
                if (vecDirection==0){
                    playPrevious();
                    Toaster.getInstance().show("该内容已下线,自动切换上一首");
                }else{
                    playNext();
                    Toaster.getInstance().show("该内容已下线,自动切换下一首");
                }
            }
        });
    }

    public void playSongAt(int songIndex, String playWay,int vecDirection) {
        playByIndex(songIndex,playWay,vecDirection);
    }

    @SuppressLint({"SetTextI18n", "LongLogTag"})
    public final void startVideoPlayback(int songIndex, String playUrl, String playWay) {
        final ContentBean data = songList.get(songIndex);
        // Example: name A, description B and singer C give the title "A  ( B ) - C"; without a
        // description it is "A - C".
        if (TextUtils.isEmpty(data.getDescription())) {
            tvSong.setText(data.getName() + " - " + data.getSingerName());
        } else {
            tvSong.setText(String.format("%s  ( %s )", data.getName(), data.getDescription())
                + " - " + data.getSingerName());
        }
        JSONObject windowParams =
            JsonHelper.buildWindowParams(playUrl, mFlVideoContainer.getWidth(),
                mFlVideoContainer.getHeight(), 0, false, false);
        if (player == null) {
            Logger.error(tag, "startPlayVideoByUrl: mPlayer is null");
            return;
        }

        // Apart from the list reload, currentIndex changes only here, once a play address is in
        // hand.
        currentIndex = songIndex;
        // The chorus start is captured now; -1 means no chorus, and onStart then seeks to 0.
        int seekTo = chorusStart;
        player.playVideoInLayout(mFlVideoContainer, windowParams, new PlayerListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onStart() {
                TrackLogger.getInstance().logVodPlay(data.getCode(), playWay, "smallvod", true);
                // Kept for the completion log in onCompletion.
                duration = player.getDuration();
                player.seekTo(seekTo != -1 ? seekTo : 0);
                // The bar is shown only for a valid chorus range where the end lies after the
                // start.
                if (chorusStart != -1 && chorusEnd != -1 && chorusEnd > chorusStart) {
                    mSeekBar.setProgress(0);
                    mSeekBar.setVisibility(View.VISIBLE);
                }
                // From here on playNext advances past currentIndex instead of replaying it.
                useCurrentIndex = false;
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                // An error logs zero play time and skips to the next song.
                TrackLogger.getInstance().updateLastVodLog(0);
                duration = 0;
                Toaster.getInstance().show("播放失败,自动切换下一首");
                playNext();
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion logs the duration read at start, then moves on.
                TrackLogger.getInstance().updateLastVodLog(duration);
                duration = 0;
                playNext();
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                // The remaining callbacks only hand each event to PlayerListeners.
                PlayerListeners.detachPlayer(this, mp);
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                PlayerListeners.reportPlayerProgress(this, mp, percent);
            }

            @Override
            public void onInfo(MediaPlayer mp, int what, int extra) {
                PlayerListeners.reportPlayerError(this, mp, what, extra);
            }

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                PlayerListeners.reportPlayerInfo(this, mp, width, height);
            }

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                PlayerListeners.releasePlayer(this, mp);
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                PlayerListeners.attachSurface(this, holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                PlayerListeners.reportSurfaceChanged(this, holder, format, width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                PlayerListeners.detachSurface(this, holder);
            }
        });
    }
    @SuppressLint("SetTextI18n")
    public final void updateStatistic(PlayerMenuResponse data) {
        // Displayed counts are offset from the server values
        favoriteCount = data.getFavoriteCount() * 3 + 999;
        tvCollect.setText(formatCount(favoriteCount));
        mClFavorite.setSelected(data.isFavorited());
        // Example: server counts of 0 favorites and 0 likes show 999 and 99, which formatCount
        // prints as 999+ and 99+; 10 favorites give 1029, shown as 1.03K.
        likeCount = data.getLikeCount() + 99;
        tvLike.setText(formatCount(likeCount));
        mTvLikeCount.setSelected(data.isLiked());
        postStatisticInfo();
    }

    /**
     * Negative counts print 0. Counts up to 999 print as they are, except exactly 9, 99 and 999,
     * which get a plus sign. Larger counts use two decimals in the default locale: up to 10000 in
     * units of 1000 with K, e.g. 1029 gives 1.03K; up to 1000000 in units of 10000 with W, e.g.
     * 50000 gives 5.00W; then B for units of 1000000 and Y for units of 100000000 up to
     * 10000000000, beyond which 100Y+ is shown.
     */
    @SuppressLint("DefaultLocale")
    public String formatCount(long count) {
        if (count < 0) {
            return "0";
        }
        if (count <= 999) {
            if(count==9){
                return "9+";
            }
            if(count==99){
                return "99+";
            }
            if(count==999){
                return "999+";
            }
            return String.valueOf(count);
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

    /**
     * Skips a null entry; position must lie inside songList, which refreshCards ensures. The image
     * comes from passing the song's image field and the key img0 to JsonHelper.getString, loaded
     * at the px10 dimension with default_song_item_small as the fallback drawable.
     */
    public void bindSongCard(ImageView image, TextView songName, TextView singerName, int position) {
        if(songList.get(position)==null){
            return;
        }
        {
            ImageLoader.getInstance().loadImageFallbackSized(
                    this, JsonHelper.getString(
                            songList.get(position).getImageUrl(), "img0"),
                    com.torrono.lib.ai.R.dimen.px10, image, R.drawable.default_song_item_small);
        }
        songName.setText(songList.get(position).getName());
        singerName.setText(songList.get(position).getSingerName());
    }
}
