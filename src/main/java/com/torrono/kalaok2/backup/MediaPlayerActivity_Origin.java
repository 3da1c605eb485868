/*
 * Runs a full-screen song player: a network player draws onto a surface view, while popup windows
 * let the user browse the ordered songs, favourite songs and singers, singer lists and per-singer
 * song lists, each paged with a custom seek bar. Playback starts in the surface callback after
 * onResume has built the player. onPrepared then starts a one-second timer that refreshes the
 * progress bar and also catches song ends that the completion listener set aside as too early.
 * Both end paths choose between a score dialog, the next song and a recommendation dialog, whose
 * dismissal either restarts playback or closes the screen. Song data comes from the application's
 * model and from asynchronous requests whose replies return through onResponseEvent by numeric
 * code. UI work from timers, the handler thread and those replies is posted back to the UI thread.
 */
package com.torrono.kalaok2.backup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.activity.BaseActivity;
import com.torrono.kalaok2.adapter.MPCollectSingersAdapter;
import com.torrono.kalaok2.adapter.MPCollectSongsAdapter;
import com.torrono.kalaok2.adapter.MPOrderedAdapter;
import com.torrono.kalaok2.adapter.MPSingerAdapter;
import com.torrono.kalaok2.adapter.MPSonglistAdapter;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.HttpRequest;
import com.torrono.kalaok2.comm.https.OnHttpEventListener;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponsePlayerList;
import com.torrono.kalaok2.comm.https.response.ResponseSongList;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.EpgMetadataGroup;
import com.torrono.kalaok2.comm.model.SimplePlayer;
import com.torrono.kalaok2.comm.model.SimpleSong;
import com.torrono.kalaok2.pojo.PlayList;
import com.torrono.kalaok2.receiver.KLOKReceiver;
import com.torrono.kalaok2.util.AndroidUtils;
import com.torrono.kalaok2.util.CommonUI;
import com.torrono.kalaok2.util.KalaokUtils;
import com.torrono.kalaok2.util.MusicRecorder;
import com.torrono.kalaok2.widget.CircularSeekBar;
import com.torrono.kalaok2.widget.CustomSeekBar;
import com.torrono.kalaok2.widget.LTNetworkPlayer2;
import com.torrono.kalaok2.widget.RecommendDialog;
import com.torrono.kalaok2.widget.ScoreDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own HTTP response listener, network-state listener and receiver callback
 * target, so request results, request exceptions, connectivity changes and screen events all land
 * in methods of this one object and can touch its views and player directly.
 */
public class MediaPlayerActivity_Origin extends BaseActivity implements OnHttpEventListener, HttpRequest.INetStateChangeListener, KLOKReceiver.CallBackInterface {

    private static final String TAG = "MediaPlayerActivity";
    /**
     * Built by initHandler on a separate HandlerThread, so handleMessage runs off the UI thread
     * and wraps each view change in runOnUiThread; onDestroy quits that thread's looper.
     */
    private MyHandler mHandler;

    /** 播放列表编号 */
    private int m_play_list_id;

    /** 待播放的媒体编号 */
    private String song_code;

    /**
     * Holds the songs from the latest song-list reply. For the recent and hot tabs,
     * progressChangeListener pages this array locally instead of asking the server again, so it
     * must stay filled while the song list popup is open.
     */
    private SimpleSong[] array_songs;
    /**
     * Written both by singer-list replies (code 4) and by favourite-singer replies (code 11), so
     * it reflects whichever of those arrived last.
     */
    private SimplePlayer[] array_singers;
    /**
     * Tab button ids in display order; refreshPopTitle paints the id that matches the focused tab
     * orange and every other id in the array dark grey.
     */
    private int[] singerTitleArray = {R.id.all_singer_ib, R.id.male_singer_ib, R.id.female_singer_ib, R.id.band_ib};
    private int[] songListArray = {R.id.song_list_ib, R.id.recent_play_ib, R.id.hot_rank_ib};
    private int[] collectTitleArray = {R.id.collect_singer_ib, R.id.collect_song_ib};

    private WifiManager.WifiLock mWifiLock;
    private AudioManager am;

    /**
     * Id of the song-list tab that last gained focus. It decides whether paging asks the server
     * for a page (song_list_ib) or slices array_songs locally (recent and hot tabs), and how a
     * song-list reply is paged.
     */
    private int curFocusId;
    /**
     * Favourite category chosen by refreshCollectPop: 10 pairs with the "song" favourites at six
     * per page, 11 with the "player" favourites at four per page. Collect-popup paging reads it.
     */
    private int curCate;
    /**
     * Set to 0 by showCollectListPop and to 1 by showSingerPop. When the song list popup closes,
     * its dismiss listener reopens the popup this value names.
     */
    private int entryFlag;
    private List<SimpleSong> mOrderedList;
    private List<SimpleSong> mCollectSongs;
    private List<SimplePlayer> mCollectSingers;
    private List<SimplePlayer> mSingerList;
    private List<SimpleSong> mSongList;
    /**
     * Singer filter passed to requestSingerData: "" for all, then "male", "female" or "group". It
     * is kept so that later page turns and searches reuse the tab the user last focused.
     */
    private String curSingerType = "";
    /**
     * Singer code whose songs the song list popup shows; set when a singer image is clicked and
     * reused for every later page or tab request in that popup.
     */
    private String mSongListCode;
    /**
     * Search text sent with singer requests. It is cleared on every focus change in the popups and
     * whenever the singer popup opens, so a search applies only until focus moves.
     */
    private String searchKey = null;

    private SurfaceView mSurfaceView;
    private RelativeLayout rootLayout;
    private LTNetworkPlayer2 mMediaPlayer;
    private MusicRecorder mMusicRecorder;

    /** 主菜单布局 */
    private LinearLayout mMainMenuLayout;
    /** 数独菜单控件 */
    private PopupWindow mSudokuPopMenu;
    /** 点歌列表控件 */
    private PopupWindow mOrderedListPop;
    /** 收藏列表控件 */
    private PopupWindow mCollectListPop;
    /** 歌手选择控件 */
    private PopupWindow mSingerChoosePop;
    /** 自定义歌单控件 */
    private PopupWindow mSongListPop;

    private PopupWindow mMoodPopMenu;
    private View tempPopLayout;

    /** 主菜单布局控件 */
    private ImageButton mMenuIB;
    private ImageButton mSongBookIB;
    private ImageButton mOrderedIB;
    private ImageButton mOrderSongIB;
    private ImageButton mSwitchSongIB;
    private ImageButton mOriginalAccompanyIB;

    /**
     * Timer and task pair used by progressPlayCtrl; a new task replaces the previous one so only
     * one delayed task is pending.
     */
    private MediaPlayerActivity_Origin.ProgressPlayTask mContinuePlayTask;
    private Timer mContinuePlayTimer;

    private LinearLayout mPlayCtrlLayout;
    private ImageButton mVolumeCtrlIB;
    private ImageButton mPlayOrPauseIB;
    private MPOrderedAdapter mOrderedAdapter;
    private MPCollectSongsAdapter mCollectSongsAdapter;
    private MPCollectSingersAdapter mCollectSingersAdapter;
    private MPSingerAdapter mSingerAdapter;
    private ImageButton mCollectIB, mCycleIB, mBackIB;

    /** 点歌列表布局控件 */
    private View mOrderedPopLayout, mSongListPopLayout, mCollectPopLayout, mSingerPopLayout;
    private TextView mOrderedTotalPageTV, mCollectTotalPageTV, mSingerTotalPageNum;
    private TextView mSonglistTotalPageNum, mSingerCurPageNum, mSonglistCurPageNum, mCollectCurPageTV;
    private TextView mOrderedEmptyTV, mCollectEmptyTV, mSingerEmptyTV, mSonglistEmptyTV;
    private TextView mDurationTV, mCurPlayTimeTV, mOrderedCurPageTV;
    private ProgressBar mVideoLoadingPB, mOrderedLoadingPB, mCollectLoadingPB, mSingerLoadingPB, mSonglistLoadingPB;
    private CustomSeekBar mOrderedTurnPageSB, mCollectTurnPageSB, mSingerTurnPageSB, mSonglistTurnPageSB;
    private ImageButton mOrderedClearIB, mOrderedMixIB;
    private ListView mOrderedLV, mCollectLV;
    private GridView mCollectGV;
    /** 歌手选择布局控件 */
    private ImageButton mSingerSearchIB;
    private EditText mSingerSearchET;
    private GridView mSingerGV;
    /** 歌单列表布局控件 */
    private ImageButton mSongListIB;
    private ImageButton mRecentPlayIB;
    private ImageButton mHotRankIB;
    private ListView mSongListLV;
    private MPSonglistAdapter mSonglistAdapter;

    private ImageButton mAllSingersIB, mMaleSingerIB, mFemaleSingerIB, mBandIB;
    private ImageButton mCollectSingerIB, mCollectSongIB;
    private View mCollectSelectedView, mOrderedSelectedView, mSonglistSelectedView;

    private SeekBar mPlayProgressBar;
    private CircularSeekBar mVolumnSeekBar;
    private Dialog mVolumeDialog;

    private ImageView mRewardAnimIV;
    private View mCoinShowView;

    /**
     * Auto-hide timer for the play control bar; dismissPlayCtrlLayout cancels the pending task and
     * schedules a fresh one, restarting the countdown.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Repeating progress task started by initPlayProg on each prepare and cancelled in onPause; it
     * drives both the time display and the fallback end-of-song check.
     */
    private MediaPlayerActivity_Origin.PlayProgTimerTask mPlayProgTask;
    private Timer mPlayProgTimer;
    private KLOKReceiver mKLOKReceiver;

    /**
     * Message codes for MyHandler; each one selects a case in handleMessage.
     */
    private static final int DISMISS_RECOMMEND_DIALOG = 1;
    private static final int EVENT_PLAY_PROGRESS_UPDATE = 2;
    private static final int DISMISS_MOOD_GIF = 3;

    private KLOkApplication application;
    private RecommendDialog mRecDialog;
    private ScoreDialog mScoreDialog;

    /**
     * Refreshed from the SWITCH_ACCOMPANY shared preference on each press of the
     * original/accompany button, then passed to switchChannel.
     */
    private boolean isStereo = true;
    private boolean isRecording = false;
    /**
     * Set only by the recommend dialog's cancel listener. The dismiss listener reads it to tell a
     * back-button cancel (close the screen) from any other dismissal (start playing again).
     */
    private boolean isCancelRecDialog = false;
    /**
     * Reset to false at the start of every startPlay call.
     */
    private boolean hasGainedCoin = false;

    private Timer mGifTimer;
    private TimerTask mGifTimerTask;

    private EpgMetadataGroup mIntelligenceRecommend;

    /**
     * Time of the last accepted switch-song click, used to ignore presses that come less than 1000
     * ms after it.
     */
    private long mClickTime = 0;
    private SimpleSong curSong;
    private boolean showMood;
    /**
     * Time of onCreate. onBackPressed uses it to ignore back presses in the first 2000 ms while
     * the player is not yet prepared.
     */
    private long mLancherTime = 0;

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: isFirst is set before the player can be prepared so the first
        // onPrepared reveals the main menu, and initHandler runs before initViews and before any
        // message can be sent.
        super.onCreate(savedInstanceState);
        mLancherTime = System.currentTimeMillis();
        isFirst = true;
        setContentView(R.layout.activity_media_player);
        application = (KLOkApplication) getApplication();
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The recommendation group is fetched once here and passed to every showRecommendDialog
        // call on this screen.
        mIntelligenceRecommend = application.getModel().getRecommendMeta(7);
        initHandler();
        initViews();

        // Defaults to 0 when the extra is missing; every play-list lookup in this class goes
        // through this id.
        m_play_list_id = getIntent().getIntExtra("play_list_id", 0);

        // request the fav lists that have not been loaded yet
        if (application.getModel().getFav("song") == null)
            application.requestFavList(10, false);
        // Like the song check just above, a favourites list is requested only when the model holds
        // none. Replies arrive as codes 10 and 11 in onResponseEvent, which store them with setFav
        // so popups can use the cache later.
        if (application.getModel().getFav("player") == null)
            application.requestFavList(11, false);
                
        // Any non-empty list is reset to LIST_CIRCLE_ONCE each time the screen is created, so a
        // mode chosen with the cycle button does not carry over to a new visit.
        if (!application.getModel().getPlayList(m_play_list_id).isEmpty())
            application.getModel().getPlayList(m_play_list_id).setPlayMode(PlayList.PLAY_MODE.LIST_CIRCLE_ONCE);
        // record audio
        mMusicRecorder = new MusicRecorder(this);

        // Registers for network changes so breakNet and reconnNet reach this activity.
        application.setNetChangeListener(this);
    }

    /**
     * The response listener is installed before a new player is built. createPlayer releases any
     * old player, and actual playback begins only when the surface reports it was created.
     */
    protected void onResume() {
        super.onResume();

        // set response listener
        ((KLOkApplication) getApplication()).setResponseListener(this);

        createPlayer();
        // Loop flag read by RecordThread; while it is true the thread keeps copying microphone
        // input to the output stream.
        open = true;
    }

    @Override
    protected void onPause() {
        // Runs in the order: stop receiving replies, stop the progress timer, report the play log,
        // release the player. Clearing the listener first means replies that arrive after the
        // pause are not delivered to this paused screen.
        super.onPause();

        ((KLOkApplication) getApplication()).clearResponseListner();
        // The timer is nulled as well as cancelled, because a cancelled Timer cannot schedule
        // again; initPlayProg then builds a new one.
        if (mPlayProgTimer != null) {
            mPlayProgTimer.cancel();
            mPlayProgTimer = null;
        }
        if (mMediaPlayer != null && mMediaPlayer.isPrepared()) {
            // Seconds to report. Example: duration 240000 and current 60000 gives 240; current
            // 250000 with the same duration gives (250000 − 240000) / 1000 = 10.
            int duration = (int) (mMediaPlayer.getCurrentTime() > mMediaPlayer.getDuration()? (mMediaPlayer.getCurrentTime()
                    - mMediaPlayer.getDuration()) / 1000 : mMediaPlayer.getDuration() / 1000);
            recordPlayingLog(curSong, "active", duration);
        }
        // The player field still points at the released object afterwards; the next onResume
        // replaces it through createPlayer.
        releasePlayer();
    }

    /**
     * Unregisters the receiver and releases the Wi-Fi lock only when they exist, then stops the
     * handler's looper so its thread can end.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (mKLOKReceiver != null)
            unregisterReceiver(mKLOKReceiver);
        if (mWifiLock != null)
            mWifiLock.release();
        mHandler.getLooper().quit();
    }

    /**
     * Updates the two time labels and the seek bar from player times, clamping progress into
     * 0..totalTime. Example: curTime −5 shows "00:00" with progress 0; curTime 250000 with total
     * 240000 shows 240000 on both labels with a full bar.
     */
    private void refreshPlayTime(int curTime, int totalTime) {
        if (curTime <= 0) {
            mCurPlayTimeTV.setText("00:00");
            mDurationTV.setText(AndroidUtils.formatTime(totalTime));
            mPlayProgressBar.setMax(totalTime);
            mPlayProgressBar.setProgress(0);
        } else {
            if (curTime >= totalTime) {
                mCurPlayTimeTV.setText(AndroidUtils.formatTime(totalTime));
                mDurationTV.setText(AndroidUtils.formatTime(totalTime));
                mPlayProgressBar.setMax(totalTime);
                mPlayProgressBar.setProgress(totalTime);
            } else {
                mCurPlayTimeTV.setText(AndroidUtils.formatTime(curTime));
                mDurationTV.setText(AndroidUtils.formatTime(totalTime));
                mPlayProgressBar.setMax(totalTime);
                mPlayProgressBar.setProgress(curTime);
            }
        }
    }

    /**
     * 点播日志上报
     */
    private void recordPlayingLog(SimpleSong song, String vodMode, int duration) {
        // A null song sends nothing, so pausing before any song was picked reports no log.
        if (song != null) {
            application.requestPlayingLog(song, vodMode, duration, this);
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayer() {
        // stop always comes before release; callers must build a new player through createPlayer
        // before playing again.
        mMediaPlayer.stop();
        mMediaPlayer.release();
    }

    /**
     * Looks up the always-visible views and wires them; popup views are inflated later, the first
     * time each popup opens.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.mp_layout);
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
        mMainMenuLayout = (LinearLayout) findViewById(R.id.main_menu_layout);

        mVideoLoadingPB = (ProgressBar) findViewById(R.id.mp_loading_progressbar);

        mOriginalAccompanyIB = (ImageButton) findViewById(R.id.original_accompany_ib);
        mMenuIB = (ImageButton) findViewById(R.id.menu_ib);
        mSwitchSongIB = (ImageButton) findViewById(R.id.switch_song_ib);

        mPlayCtrlLayout = (LinearLayout) findViewById(R.id.play_ctrl_layout);
        mVolumeCtrlIB = (ImageButton) findViewById(R.id.volume_ctrl_ib);
        mPlayOrPauseIB = (ImageButton) findViewById(R.id.play_pause_ctrl_ib);
        mPlayProgressBar = (SeekBar) findViewById(R.id.play_progressbar);
        mCurPlayTimeTV = (TextView) findViewById(R.id.current_play_time_tv);
        mDurationTV = (TextView) findViewById(R.id.media_duration_tv);

        // All buttons share onClickListener, which chooses its action by view id, so each new
        // button needs a matching case there.
        mOriginalAccompanyIB.setOnClickListener(onClickListener);// 原唱伴唱切换
        mMenuIB.setOnClickListener(onClickListener); // 主菜单
        mSwitchSongIB.setOnClickListener(onClickListener); // 切歌按钮
        mVolumeCtrlIB.setOnClickListener(onClickListener); // 声音调节
        mPlayOrPauseIB.setOnClickListener(onClickListener); // 播放暂停

        // Left and right keys seek by 2000 units per key-down; up is consumed so focus stays on
        // the bar, and down moves focus to the volume button.
        mPlayProgressBar.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any key on the bar restarts the 10 s auto-hide countdown so the controls stay up
                // while the user seeks.
                dismissPlayCtrlLayout();
                // Times past the duration are folded back by subtracting the duration, as the
                // progress task does. Example: duration 200000, current 203000 gives cur 3000.
                long cur = mMediaPlayer.getCurrentTime();
                if (mMediaPlayer.getCurrentTime() > mMediaPlayer.getDuration()) {
                    cur = mMediaPlayer.getCurrentTime() - mMediaPlayer.getDuration();
                }
                reportBtnLog("btn_playpage_06");
                boolean flag = false;
                switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (mMediaPlayer != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Example: cur 1500 gives −500, which seeks to 0 even when paused; cur
                        // 9000 gives 7000, which is applied only while playing.
                        long time = cur - 2000;
                        if (time <= 0) {
                            mMediaPlayer.setSeekTo(0);
                        } else {
                            if (mMediaPlayer.isPlaying()) {
                                mMediaPlayer.setSeekTo((int) (time));
                            }
                        }
                    }
                    flag = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (mMediaPlayer != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // A target at or beyond the duration does not seek; the bar drops focus
                        // instead.
                        long time = cur + 2000;
                        if (time >= mMediaPlayer.getDuration()) {
                            mPlayProgressBar.clearFocus();
                        } else {
                            if (mMediaPlayer.isPlaying()) {
                                mMediaPlayer.setSeekTo((int) (time));
                            }
                        }
                    }
                    flag = true;
                    break;
                // Consumed so that up does not move focus off the progress bar.
                case KeyEvent.KEYCODE_DPAD_UP:
                    flag = true;
                    break;
                // Only requests focus and leaves flag false, so the key is also passed on for
                // default handling.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        mVolumeCtrlIB.requestFocus();
                    }
                    break;
                }
                return flag;
            }
        });

        // Initial focus sits on the menu button so D-pad users can open the grid menu at once.
        mMenuIB.requestFocus(); // init focus

    }

    /**
     * Maps a code to a request: 10 and 11 refetch a favourites list, 13 asks for the play URL of
     * song_code, and any other value does nothing. The application reference is fetched again if
     * it has not been set.
     */
    private void requestData(int what) {
        if (application == null) {
            application = (KLOkApplication) getApplication();
        }
        switch (what) {
        case 10:
            application.requestFavList(what, false);
            break;
        case 11:
            application.requestFavList(what, false);
            break;
        case 13:
            application.requestPlayUrl(song_code);
            break;
        }
    }

    /**
     * 创建播放器
     */
    private void createPlayer() {

        // Releasing first ensures that repeated onResume calls do not leave an older player
        // running beside the new one.
        releasePlayer();
        if (mSurfaceView != null) {
            // set a call back listener for surface view, playback starts
            // after the surface has been created.

            SurfaceHolder sh = mSurfaceView.getHolder();
            // Push-buffer type on the holder, set before the callback is added.
            sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            sh.addCallback(callback);

            // The listeners below are attached to the new player before anything plays, so the
            // first prepare, info and completion events reach this activity.
            mMediaPlayer = new LTNetworkPlayer2(this);

            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
            mMediaPlayer.setOnPreparedListener(onPreparedListener); // 准备就绪的回调
            mMediaPlayer.setOnInfoListener(onInfoListener);
            mMediaPlayer.setOnErrorListener(onErrorListener);
            mMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);

        }
    }

    /**
     * 关闭播放器并释放内存
     */
    protected void releasePlayer() {
        if (mMediaPlayer != null) {
            stopPlayer();
        }

    }

    /**
     * 播放媒体
     */
    protected boolean startPlay() {
        // Returns false without starting when no player exists, the list is missing or empty
        // (which also opens the recommendation dialog), or the current song has no code. Otherwise
        // it returns what playMedia reports.
        hasGainedCoin = false;
        mVideoLoadingPB.setVisibility(View.VISIBLE);
        // The list is read before the player check; the player check comes first among the failure
        // exits.
        PlayList play_list = application.getModel().getPlayList(m_play_list_id);
        if (mMediaPlayer == null) {
            mVideoLoadingPB.setVisibility(View.GONE);
            return false;
        }
        // 没有资源可播放
        if (play_list == null || play_list.isEmpty()) {
            mVideoLoadingPB.setVisibility(View.GONE);
            showRecommendDialog(mIntelligenceRecommend);
            return false;
        }

        // The song to play is whatever the list marks as playing, so callers that change the list
        // (next, addFirst, remove) must do so before calling here.
        curSong = play_list.getPlayingSong();

        // An empty or null code counts as nothing to play; the spinner is hidden and the caller
        // gets false.
        if (curSong == null || curSong.getCode() == null || curSong.getCode().length() == 0) {
            mVideoLoadingPB.setVisibility(View.GONE);
            return false;
        }

        // The old media is stopped before any UI updates and before the new media is opened.
        mMediaPlayer.stop();

        mPlayOrPauseIB.setBackgroundResource(R.drawable.play_bg_selector);
        // 更新播放菜单的收藏按钮
        if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing()) {
            if (curSong != null) {
                if (application.getModel().isFav("song", curSong.getCode())) {
                    mCollectIB.setImageResource(R.drawable.mp_menu_text_collected);
                } else
                mCollectIB.setImageResource(R.drawable.mp_menu_text_collect);
            }
        }
        // Songs for which isEnjoy is true get a disabled, unfocusable original/accompany button;
        // all others re-enable it.
        if (application.getModel().isEnjoy(curSong.getCode())) {
            mOriginalAccompanyIB.setImageResource(R.drawable.mp_menu_text_org_acc_disable);
            mOriginalAccompanyIB.setFocusable(false);
        } else {
            mOriginalAccompanyIB.setFocusable(true);
            mOriginalAccompanyIB.setImageResource(R.drawable.mp_menu_text_accompany);
        }

        // Every new song resets SWITCH_ACCOMPANY to true, so the first original/accompany press
        // for a song always reads true into isStereo.
        KalaokUtils.setSharedPref(this, KalaokUtils.SWITCH_ACCOMPANY, true);
        mOriginalAccompanyIB.setBackgroundResource(R.drawable.mp_menu_bg_selector);
        // playMedia receives the activity context and the song code; its boolean result becomes
        // the return value.
        boolean hasChannel = mMediaPlayer.playMedia(this, curSong.getCode());

        return hasChannel;
    }

    /**
     * While recording, back stops recording. If a player exists but is not prepared, back is
     * ignored during the first 2000 ms after onCreate and then handled as usual. In every other
     * case, including no player at all, the activity finishes.
     */
    public void onBackPressed() {
        if (isRecording) {
            stopRecord();
        } else {
            if (mMediaPlayer != null && !mMediaPlayer.isPrepared()) {
                // Example: created at t=0 and back pressed at t=1500 ms while loading does
                // nothing; pressed at t=2500 ms it reaches the default handler.
                if (System.currentTimeMillis() - mLancherTime >= 2000) {
                    super.onBackPressed();
                }
            } else {
                finish();
            }
        }
    }

    private void startRecord() {
    }

    private void stopRecord() {
    }

    /**
     * Sends a button code for statistics; this activity is passed as the listener.
     */
    private void reportBtnLog(String btnCode) {
        ((KLOkApplication) getApplication()).reportBtnLog(btnCode, this);
    }


    /**
     * Resets a popup's paging to page 1 of 1 and highlights the tab whose id equals curId among
     * titleIds. The real page count is filled in when content arrives.
     */
    private void refreshPopTitle(View rootLayout, int[] titleIds, int curId, CustomSeekBar seekBar, TextView curPageTV) {
        // init progress bar
        seekBar.setMax(1);
        seekBar.setProgress(1);
        curPageTV.setText("1");
        for (int i = 0; i < titleIds.length; i++) {
            if (titleIds[i] == curId) {
                rootLayout.findViewById(titleIds[i]).setBackgroundColor(getResources().getColor(R.color.orange));
            } else {
                rootLayout.findViewById(titleIds[i]).setBackgroundColor(getResources().getColor(R.color.darkgrey));
            }
        }
    }

    /**
     * Acts only when a tab gains focus. The grid and empty text are hidden until the reply (code
     * 4) fills them, and the seek bar is sent as the request tag.
     */
    private void refreshSingerPop(View rootLayout, int[] ids, int curId, boolean hasFocus, String type, int pageCode) {
        if (hasFocus) {
            refreshPopTitle(rootLayout, ids, curId, mSingerTurnPageSB, mSingerCurPageNum);
            mSingerGV.setVisibility(View.GONE);
            mSingerEmptyTV.setVisibility(View.GONE);
            mSingerTurnPageSB.setProgress(1);
            requestSingerData(type, 1, searchKey, mSingerTurnPageSB);
        }
    }

    /**
     * Cached favourites are shown at once, paged six songs or four singers at a time; when the
     * model has none, the list is requested and the reply fills the popup. Example: 13 songs give
     * ceil(13/6) = 3 pages, and 9 singers give ceil(9/4) = 3 pages.
     */
    private void refreshCollectPop(View rootLayout, int[] ids, int curId, boolean hasFocus, int collectCategory) {
        if (hasFocus) {
            refreshPopTitle(rootLayout, ids, curId, mCollectTurnPageSB, mCollectCurPageTV);
            mCollectLV.setVisibility(View.GONE);
            mCollectGV.setVisibility(View.GONE);
            mCollectEmptyTV.setVisibility(View.GONE);
            // Saved before loading so later page turns in progressChangeListener page the same
            // category.
            curCate = collectCategory;

            Object[] data = null;
            if (collectCategory == 10) {
                data = application.getModel().getFav("song");
                if (data != null) {
                    refreshCollectContent(application.dataPage(data, 6, 1), 1, (int) Math.ceil(data.length * 1.0 / 6), collectCategory);
                }
            } else if (collectCategory == 11) {
                data = application.getModel().getFav("player");
                if (data != null) {
                    refreshCollectContent(application.dataPage(data, 4, 1), 1, (int) Math.ceil(data.length * 1.0 / 4), collectCategory);
                }
            }

            // data stays null either for an unknown category or when the model has no cache, and
            // only then is a request made.
            if (data == null) {
                requestData(collectCategory);
            }
        }
    }

    /**
     * On focus, clears the cached songs and records the tab, then requests data. The song_list tab
     * asks the server for page 1 of 6; recent and hot ask for the full list, which is paged
     * locally when it arrives.
     */
    private void refreshSongListPop(View rootLayout, int[] ids, int curId, boolean hasFocus) {
        if (hasFocus) {
            refreshPopTitle(rootLayout, ids, curId, mSonglistTurnPageSB, mSonglistCurPageNum);
            mSonglistTurnPageSB.setProgress(1); // 初始化播放页数
            array_songs = null;

            // Must be set before the request, because the song-list reply handler pages by this
            // value.
            curFocusId = curId;

            switch (curId) {
            case R.id.song_list_ib:
                application.requestSongByPlayer(mSongListCode, 1, 6);
                break;
            case R.id.recent_play_ib:
                application.requstRecentPlay(mSongListCode);
                break;
            case R.id.hot_rank_ib:
                application.requestHotPlay(mSongListCode);
                break;
            }
        }
    }

    /**
     * Any key while the control bar has focus restarts the auto-hide timer. Back first hides a
     * visible control bar instead of leaving; up or down from the main menu reveals the bar; right
     * on play/pause is consumed so focus cannot move past it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mPlayCtrlLayout.hasFocus()) {
            dismissPlayCtrlLayout();
        }
        switch (keyCode) {
        // Returning true here stops the back key from reaching onBackPressed while the controls
        // are visible.
        case KeyEvent.KEYCODE_BACK: {
            if (mPlayCtrlLayout.getVisibility() == View.VISIBLE) {
                mPlayCtrlLayout.setVisibility(View.GONE);
                mMenuIB.requestFocus();
                return true;
            }
            break;
        }
        case KeyEvent.KEYCODE_DPAD_UP:
            if (mMainMenuLayout.hasFocus()) {
                mPlayCtrlLayout.setVisibility(View.VISIBLE);
                dismissPlayCtrlLayout();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            if (mMainMenuLayout.hasFocus()) {
                mPlayCtrlLayout.setVisibility(View.VISIBLE);
                dismissPlayCtrlLayout();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (mPlayOrPauseIB.isFocused()) {
                return true;
            }
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 弹出数独菜单
     */
    @SuppressWarnings("deprecation")
    private void showSudokuMenu() {
        // Hides the main menu and shows the grid menu, inflating and wiring it only on the first
        // call and reusing it later. Focus starts on its back button, and the collect button shows
        // whether the playing song is already a favourite.
        mMainMenuLayout.setVisibility(View.GONE);
        if (mSudokuPopMenu == null) {
            // 获取自定义布局文件的视图
            View mLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_sudoku_menu, null);
            // 创建PopupWindow实例
            mSudokuPopMenu = new PopupWindow(mLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so the focusable popup can react to outside touches and
            // the back key.
            mSudokuPopMenu.setBackgroundDrawable(new BitmapDrawable());
            // The shared dismiss listener brings back the main menu and its focus whenever this
            // popup closes.
            mSudokuPopMenu.setOnDismissListener(onPopDismissListener);// 设置监听事件

            mCollectIB = (ImageButton) mLayout.findViewById(R.id.collect_ib);// 收藏
            mCycleIB = (ImageButton) mLayout.findViewById(R.id.cycle_ib);// 播放方式的切换
            mSongBookIB = (ImageButton) mLayout.findViewById(R.id.song_book_ib);// 歌册List
            mBackIB = (ImageButton) mLayout.findViewById(R.id.back_ib);// 返回按钮
            mOrderedIB = (ImageButton) mLayout.findViewById(R.id.ordered_ib);// 本次点歌
            mOrderSongIB = (ImageButton) mLayout.findViewById(R.id.order_song_ib);// 点歌

            // 控件添加事件
            mCollectIB.setOnClickListener(onClickListener);
            mCycleIB.setOnClickListener(onClickListener);
            mSongBookIB.setOnClickListener(onClickListener);
            mBackIB.setOnClickListener(onClickListener);
            mOrderedIB.setOnClickListener(onClickListener);
            mOrderSongIB.setOnClickListener(onClickListener);
        }

        // The same 30 and 10 offsets are used for every popup, so all of them open at the
        // top-right corner.
        int in30 = AndroidUtils.px2dp(this, 30f);
        int in10 = AndroidUtils.px2dp(this, 10f);
        // 显示PopupWindow在Activity的什么位置
        mSudokuPopMenu.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, in30, in10);

        // init
        mBackIB.requestFocus();

        // Skipped when no song is playing, leaving the icon as it was.
        if(application.getModel().getPlayList(m_play_list_id).getPlayingSong() != null){
            if (application.getModel().isFav("song", application.getModel().getPlayList(m_play_list_id).getPlayingSong().getCode())) {
                mCollectIB.setImageResource(R.drawable.mp_menu_text_collected);
            } else{
                mCollectIB.setImageResource(R.drawable.mp_menu_text_collect);
            }
        }
    }
    
    /**
     * Closes the grid menu, builds the singer popup on first use, clears the search, and shows it.
     * Focusing the "all" tab fires onFocusChangeListener, which loads page 1 of all singers;
     * entryFlag 1 lets the song list popup return here.
     */
    private void showSingerPop() {
        if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing()) {
            mSudokuPopMenu.dismiss();
        }
        if (mMainMenuLayout.getVisibility() == View.VISIBLE) {
            mMainMenuLayout.setVisibility(View.GONE);
        }

        // The views found here are cached in fields and reused by the paging, key and reply
        // handlers, which expect them to exist once this popup has been shown.
        if (mSingerChoosePop == null) {
            // 获取自定义布局文件的视图
            mSingerPopLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_singer_choose_pop, null);
            // 创建PopupWindow实例
            mSingerChoosePop = new PopupWindow(mSingerPopLayout, AndroidUtils.getScreenInfo(this).widthPixels / 2, LayoutParams.WRAP_CONTENT, true);
            mSingerChoosePop.setBackgroundDrawable(new BitmapDrawable());
            mSingerChoosePop.setOnDismissListener(onPopDismissListener);

            mAllSingersIB = (ImageButton) mSingerPopLayout.findViewById(R.id.all_singer_ib);
            mMaleSingerIB = (ImageButton) mSingerPopLayout.findViewById(R.id.male_singer_ib);
            mFemaleSingerIB = (ImageButton) mSingerPopLayout.findViewById(R.id.female_singer_ib);
            mBandIB = (ImageButton) mSingerPopLayout.findViewById(R.id.band_ib);
            mSingerSearchET = (EditText) mSingerPopLayout.findViewById(R.id.singer_search_et);
            mSingerSearchIB = (ImageButton) mSingerPopLayout.findViewById(R.id.singer_search_ib);
            mSingerTurnPageSB = (CustomSeekBar) mSingerPopLayout.findViewById(R.id.singer_turn_page_sb);
            mSingerTotalPageNum = (TextView) mSingerPopLayout.findViewById(R.id.total_pages_tv);
            mSingerCurPageNum = (TextView) mSingerPopLayout.findViewById(R.id.cur_page_tv);
            mSingerGV = (GridView) mSingerPopLayout.findViewById(R.id.mp_singer_gv);
            mSingerEmptyTV = (TextView) mSingerPopLayout.findViewById(R.id.empty_tv);
            mSingerLoadingPB = (ProgressBar) mSingerPopLayout.findViewById(R.id.loading_prog);
            
            if (mSingerAdapter == null) {
                mSingerAdapter = new MPSingerAdapter(this);
                mSingerAdapter.setOnClickListener(onClickListener);
            }
            mSingerGV.setAdapter(mSingerAdapter);
            // This focus listener only prints a message.
            mSingerGV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    System.out.println("singersFocusChanged!");
                }
            });

            //焦点事件
            mAllSingersIB.setOnFocusChangeListener(onFocusChangeListener);
            mMaleSingerIB.setOnFocusChangeListener(onFocusChangeListener);
            mFemaleSingerIB.setOnFocusChangeListener(onFocusChangeListener);
            mBandIB.setOnFocusChangeListener(onFocusChangeListener);

            mSingerSearchIB.setOnClickListener(onClickListener);
            mSingerTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape,
                    R.drawable.cursor_focus_shape);
            mSingerTurnPageSB.setOnProgressChangeListener(progressChangeListener);
            // Up on the page bar jumps into the singer grid when it is visible, or else into the
            // search field.
            mSingerTurnPageSB.setOnKeyListener(keyListener);

        }

        // The search box and key are cleared on each opening, so a new visit starts with an
        // unfiltered list.
        mSingerSearchET.setText("");
        searchKey = null;
        mSingerChoosePop.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, AndroidUtils.px2dp(this, 30f),
                AndroidUtils.px2dp(this, 10f));
        mAllSingersIB.requestFocus();

        // Marks the singer popup as the place to return to when the song list popup closes.
        entryFlag = 1;

    }
    
    /**
     * 展示歌单布局
     */
    @SuppressWarnings("deprecation")
    private void showSongListPop() {
        // Closes the singer or collect popup (their dismiss listener briefly restores the main
        // menu), then shows the song list. Focusing the first tab triggers refreshSongListPop,
        // which requests the current singer's page 1 again.
        if (mSingerChoosePop != null && mSingerChoosePop.isShowing()) {
            mSingerChoosePop.dismiss();
        }
        if (mCollectListPop != null && mCollectListPop.isShowing()) {
            mCollectListPop.dismiss();
        }

        // Built once; the field views and adapter stay cached for later openings.
        if (mSongListPop == null) {
            // 获取自定义布局文件的视图
            mSongListPopLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_song_list_pop, null);
            mSongListPop = new PopupWindow(mSongListPopLayout, AndroidUtils.getScreenInfo(this).widthPixels / 2, LayoutParams.WRAP_CONTENT, true);
            mSongListPop.setBackgroundDrawable(new BitmapDrawable());
            // This popup has its own dismiss listener instead of onPopDismissListener: it reopens
            // the collect popup (entryFlag 0) or the singer popup (entryFlag 1), so the user goes
            // back to where the singer was picked.
            mSongListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (entryFlag == 0)
                        showCollectListPop();
                    else if (entryFlag == 1)
                        showSingerPop();
                }
            });

            mSongListIB = (ImageButton) mSongListPopLayout.findViewById(R.id.song_list_ib);
            mRecentPlayIB = (ImageButton) mSongListPopLayout.findViewById(R.id.recent_play_ib);
            mHotRankIB = (ImageButton) mSongListPopLayout.findViewById(R.id.hot_rank_ib);
            mSonglistTurnPageSB = (CustomSeekBar) mSongListPopLayout.findViewById(R.id.singer_turn_page_sb);
            mSonglistTotalPageNum = (TextView) mSongListPopLayout.findViewById(R.id.total_pages_tv);
            mSonglistCurPageNum = (TextView) mSongListPopLayout.findViewById(R.id.cur_page_tv);
            mSongListLV = (ListView) mSongListPopLayout.findViewById(R.id.mp_song_lv);
            mSonglistEmptyTV = (TextView) mSongListPopLayout.findViewById(R.id.empty_tv);
            mSonglistLoadingPB = (ProgressBar) mSongListPopLayout.findViewById(R.id.loading_prog);

            if (mSonglistAdapter == null) {
                mSonglistAdapter = new MPSonglistAdapter(this, onClickListener);
            }
            mSongListLV.setAdapter(mSonglistAdapter);

            mSongListIB.setOnFocusChangeListener(onFocusChangeListener);
            mRecentPlayIB.setOnFocusChangeListener(onFocusChangeListener);
            mHotRankIB.setOnFocusChangeListener(onFocusChangeListener);
            
            mSonglistTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
            mSonglistTurnPageSB.setOnProgressChangeListener(progressChangeListener);

        }
        mSongListPop.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, AndroidUtils.px2dp(this, 30f),
                AndroidUtils.px2dp(this, 10f));
        // Requesting focus here is what loads the first tab's data.
        mSongListIB.requestFocus();
    }

    /**
     * 展示本次点歌布局
     */
    @SuppressWarnings("deprecation")
    private void showOrderedListPop() {
        // Expects mSudokuPopMenu to exist, since the only caller is a button inside that menu.
        // After showing the popup, page 1 of the play list (six per page) and its page count fill
        // the list.
        mSudokuPopMenu.dismiss(); // 关闭数独菜单

        if (mMainMenuLayout.getVisibility() == View.VISIBLE) {
            mMainMenuLayout.setVisibility(View.GONE);
        }

        // Inflated once; the adapter and seek bar listener are attached only on that first build.
        if (mOrderedListPop == null) {
            // 获取自定义布局文件的视图
            mOrderedPopLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_ordered_pop, null);
            // 创建PopupWindow实例
            mOrderedListPop = new PopupWindow(mOrderedPopLayout, AndroidUtils.getScreenInfo(this).widthPixels / 2, LayoutParams.WRAP_CONTENT, true);
            mOrderedListPop.setBackgroundDrawable(new BitmapDrawable());
            mOrderedListPop.setOnDismissListener(onPopDismissListener);

            mOrderedMixIB = (ImageButton) mOrderedPopLayout.findViewById(R.id.ordered_mix_ib);
            mOrderedClearIB = (ImageButton) mOrderedPopLayout.findViewById(R.id.ordered_clear_ib);
            mOrderedLoadingPB = (ProgressBar) mOrderedPopLayout.findViewById(R.id.loading_prog);
            mOrderedEmptyTV = (TextView) mOrderedPopLayout.findViewById(R.id.empty_tv);
            mOrderedLV = (ListView) mOrderedPopLayout.findViewById(R.id.mp_ordered_lv);
            mOrderedCurPageTV = (TextView) mOrderedPopLayout.findViewById(R.id.cur_page_tv);
            mOrderedTurnPageSB = (CustomSeekBar) mOrderedPopLayout.findViewById(R.id.turn_page_sb);
            mOrderedTotalPageTV = (TextView) mOrderedPopLayout.findViewById(R.id.total_pages_tv);

            mOrderedMixIB.setOnClickListener(onClickListener);
            mOrderedClearIB.setOnClickListener(onClickListener);

            // Each adapter is created only once and survives popup rebuilds.
            if (mOrderedAdapter == null) {
                mOrderedAdapter = new MPOrderedAdapter(this, onClickListener);
            }
            mOrderedLV.setAdapter(mOrderedAdapter);
            mOrderedTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
            mOrderedTurnPageSB.setOnProgressChangeListener(progressChangeListener);
        }

        // 显示PopupWindow在Activity的什么位置
        mOrderedListPop.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, AndroidUtils.px2dp(this, 30f),
                AndroidUtils.px2dp(this, 10f));

        // 获取播放列表并刷新页面,此处未获取全部列表
        refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 1, application.getModel().getPlayList(m_play_list_id).getPageCount(6));

    }


    /**
     * 弹出收藏列表
     */
    private void showCollectListPop() {
        // Also reached from the song list popup's dismiss listener, which assumes the grid menu
        // was created before. Songs use the list view and singers the grid view; content loads
        // when a category tab gains focus.
        mSudokuPopMenu.dismiss();
        if (mMainMenuLayout.getVisibility() == View.VISIBLE) {
            mMainMenuLayout.setVisibility(View.GONE);
        }

        // The list adapter holds favourite songs and the grid adapter favourite singers;
        // refreshCollectContent shows exactly one of the two views.
        if (mCollectListPop == null) {
            // 获取自定义布局文件的视图
            mCollectPopLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_collect_pop, null);
            // 创建PopupWindow实例
            mCollectListPop = new PopupWindow(mCollectPopLayout, AndroidUtils.getScreenInfo(this).widthPixels / 2, LayoutParams.WRAP_CONTENT, true);
            mCollectListPop.setBackgroundDrawable(new BitmapDrawable());
            mCollectListPop.setOnDismissListener(onPopDismissListener);

            mCollectSingerIB = (ImageButton) mCollectPopLayout.findViewById(R.id.collect_singer_ib);
            mCollectSongIB = (ImageButton) mCollectPopLayout.findViewById(R.id.collect_song_ib);
            mCollectLoadingPB = (ProgressBar) mCollectPopLayout.findViewById(R.id.loading_prog);
            mCollectEmptyTV = (TextView) mCollectPopLayout.findViewById(R.id.empty_tv);

            mCollectLV = (ListView) mCollectPopLayout.findViewById(R.id.mp_collect_lv);
            mCollectGV = (GridView) mCollectPopLayout.findViewById(R.id.mp_collect_gv);

            mCollectCurPageTV = (TextView) mCollectPopLayout.findViewById(R.id.cur_page_tv);
            mCollectTurnPageSB = (CustomSeekBar) mCollectPopLayout.findViewById(R.id.turn_page_sb);
            mCollectTotalPageTV = (TextView) mCollectPopLayout.findViewById(R.id.total_pages_tv);

            mCollectSingerIB.setOnFocusChangeListener(onFocusChangeListener);
            mCollectSongIB.setOnFocusChangeListener(onFocusChangeListener);

            if (mCollectSongsAdapter == null) {
                mCollectSongsAdapter = new MPCollectSongsAdapter(this, onClickListener);
            }
            mCollectLV.setAdapter(mCollectSongsAdapter);
            if (mCollectSingersAdapter == null) {
                mCollectSingersAdapter = new MPCollectSingersAdapter(this, onClickListener);
            }
            mCollectGV.setAdapter(mCollectSingersAdapter);
            mCollectTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
            mCollectTurnPageSB.setOnProgressChangeListener(progressChangeListener);
            mCollectTurnPageSB.setOnKeyListener(keyListener);
        }
        // 显示PopupWindow在Activity的什么位置
        mCollectListPop.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, AndroidUtils.px2dp(this, 30f),
                AndroidUtils.px2dp(this, 10f));

        // Marks the collect popup as the return target for the song list popup.
        entryFlag = 0;

    }

    /**
     * Shows a score, then on any dismissal plays the next song when hasNext is true, or opens the
     * recommendation dialog. The next button and a ten-second countdown both close it.
     */
    private void showScoreDialog(int value, final boolean hasNext) {
        mScoreDialog = new ScoreDialog(this);
        mScoreDialog.setNextBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mScoreDialog.dismiss();
            }
        });
        // A new dialog is made on each call, and this dismiss listener carries the hasNext value
        // captured for that song.
        mScoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (hasNext) {
                    startPlay();
                    refreshOrderedPlayingList();
                } else {
                    showRecommendDialog(mIntelligenceRecommend);
                }

            }
        });
        mScoreDialog.hasNext(hasNext);
        mScoreDialog.showScore(value);
        mScoreDialog.show();

        // 显示后自动倒计时
        new CountDownTimer(10 * 1000, 1000) {

            // Ticks every 1000 ms; at 7000 ms left the dialog shows 7.
            @Override
            public void onTick(long millisUntilFinished) {
                mScoreDialog.refreshLastTime(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // The end of the countdown dismisses the dialog only if it is still showing, so a
                // user who pressed next first does not trigger a second dismissal.
                if (mScoreDialog != null && mScoreDialog.isShowing()) {
                    mScoreDialog.dismiss();
                }
            }
        }.start();

    }

    /**
     * Reuses one dialog. isCancelRecDialog is reset for each show; only a cancel (its back button
     * calls cancel) sets it, and the dismiss listener then closes the activity. Any other
     * dismissal calls startPlay.
     */
    private void showRecommendDialog(EpgMetadataGroup epg) {
        isCancelRecDialog = false;
        if (mRecDialog == null) {
            mRecDialog = new RecommendDialog(this);
            // cancel() rather than dismiss(), so the cancel listener marks the exit before the
            // dismiss listener runs.
            mRecDialog.setBackBtnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mRecDialog.cancel();
                }
            });
            mRecDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Example: when the handler has added a recommended song and dismissed the
                    // dialog, the flag is false, so startPlay plays the song just added.
                    if (isCancelRecDialog) {
                        finish();
                    } else {
                        startPlay();
                    }

                }

            });
            mRecDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // 标示用户取消了对话框
                    isCancelRecDialog = true;
                }
            });
        }
        mRecDialog.showRecommend(epg);
    }
    /**
     * 音量调节对话框
     */
    private void showVolumeDialog() {

        // Skipped while the activity is finishing. The dialog is built once, its range matches the
        // music stream's maximum volume, and each opening re-reads the current volume into the
        // control.
        if (!isFinishing()) {
            if (mVolumeDialog == null) {
                mVolumeDialog = new Dialog(this, R.style.mydialog);
                View layout = LayoutInflater.from(this).inflate(R.layout.volume_ctrl_layout, null);
                mVolumeDialog.setContentView(layout);

                mVolumnSeekBar = (CircularSeekBar) layout.findViewById(R.id.volume_seekbar);
                mVolumnSeekBar.setMaxProgress(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                mVolumnSeekBar.setSeekBarChangeListener(new CircularSeekBar.OnSeekChangeListener() {
                    @Override
                    public void onProgessChange(CircularSeekBar view, int newProgress) {
                        // A level of 0 shows the muted icon; any positive level shows the sound
                        // icon.
                        if (newProgress > 0) {
                            view.setCenterIconSrc(R.drawable.volume_on);
                        } else {
                            view.setCenterIconSrc(R.drawable.volume_off);
                        }
                        // Writes the level straight to the music stream; the flags value 0
                        // requests no system volume UI.
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newProgress, 0);
                    }
                });
            }

            if (mVolumnSeekBar != null && am != null) {
                mVolumnSeekBar.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
            }

            if (!mVolumeDialog.isShowing()) {
                mVolumeDialog.show();
            }
        }

    }

    /**
     * Fills the singer grid or shows an empty message, then sets the page bar to the reply's page
     * and count. It always ends by making the bar movable again, since a page turn locks it until
     * content or an error arrives.
     */
    private void refreshSingerContent(SimplePlayer[] list, int curPage, int pageCount) {
        mSingerLoadingPB.setVisibility(View.GONE);
        // An empty reply resets the bar to page 1 of 1 so it cannot move to pages that do not
        // exist.
        if (list != null && list.length > 0) {
            mSingerAdapter.addList(list);
            mSingerEmptyTV.setVisibility(View.GONE);
            mSingerGV.setVisibility(View.VISIBLE);

            mSingerTurnPageSB.setMax(pageCount);
            mSingerTurnPageSB.setProgress(curPage);
            mSingerTotalPageNum.setText(new StringBuilder(String.valueOf(mSingerTurnPageSB.getMax())).toString());
            mSingerCurPageNum.setText(new StringBuilder(String.valueOf(curPage)).toString());
        } else {
            if (mSingerEmptyTV != null) {
                mSingerEmptyTV.setVisibility(View.VISIBLE);
                mSingerEmptyTV.setText("列表为空");
            }
            mSingerGV.setVisibility(View.GONE);
            mSingerTurnPageSB.setMax(1);
            mSingerTurnPageSB.setProgress(1);
            mSingerTotalPageNum.setText("1");
            mSingerCurPageNum.setText("1");
        }
        // Pairs with progressChangeListener, which sets movable to false when a page is requested.
        mSingerTurnPageSB.movable = true;
    }

    /**
     * Same flow as the singer version, for the song list popup; the list scrolls back to its first
     * row on each new page.
     */
    private void refreshSongListContent(Object[] list, int pageCode, int pageCount) {
        if (list == null) {
            System.out.println("show song list length ---> 0");
        } else {
            System.out.println("show song list length ---> " + list.length);
        }
        mSonglistLoadingPB.setVisibility(View.GONE);
        if (list != null && list.length > 0) {
            mSonglistAdapter.addList(list);
            mSonglistEmptyTV.setVisibility(View.GONE);
            mSongListLV.setVisibility(View.VISIBLE);
            mSongListLV.setSelection(0);
            mSonglistTurnPageSB.setMax(pageCount);
            mSonglistTurnPageSB.setProgress(pageCode);
            mSonglistCurPageNum.setText(new StringBuilder(String.valueOf(pageCode)).toString());
            mSonglistTotalPageNum.setText(new StringBuilder(String.valueOf(mSonglistTurnPageSB.getMax())).toString());
        } else {
            // For an empty list only the list view is hidden; the empty text view keeps its
            // current state.
            mSongListLV.setVisibility(View.GONE);
            mSonglistTurnPageSB.setMax(1);
            mSonglistTurnPageSB.setProgress(1);
            mSonglistCurPageNum.setText("1");
            mSonglistTotalPageNum.setText("1");
        }
        mSonglistTurnPageSB.movable = true;
    }

    /**
     * The second addList argument is true for page 1 or lower, letting the adapter tell a first
     * page from later pages. Callers pass pageCount 0 after a clear, but the empty branch then
     * shows 1 of 1.
     */
    private void refreshOrderedListContent(SimpleSong[] list, int pageCode, int pageCount) {
        mOrderedLoadingPB.setVisibility(View.GONE);
        
        if (list != null && list.length > 0) {
            mOrderedAdapter.addList(list, pageCode <= 1);
            mOrderedEmptyTV.setVisibility(View.GONE);
            mOrderedLV.setVisibility(View.VISIBLE);
            mOrderedLV.setSelection(0);
            mOrderedTurnPageSB.setMax(pageCount);
            mOrderedTurnPageSB.setProgress(pageCode);
            mOrderedCurPageTV.setText(new StringBuilder(String.valueOf(pageCode)).toString());
            mOrderedTotalPageTV.setText(new StringBuilder(String.valueOf(mOrderedTurnPageSB.getMax())).toString());
        } else {
            mOrderedLV.setVisibility(View.GONE);
            mOrderedTurnPageSB.setMax(1);
            mOrderedTurnPageSB.setProgress(1);
            mOrderedCurPageTV.setText("1");
            mOrderedTotalPageTV.setText("1");
        }
        mOrderedTurnPageSB.movable = true;
    }

    /**
     * Category 11 shows singers in the grid and 10 shows songs in the list; any other category, or
     * empty data, hides both views and resets paging to 1 of 1.
     */
    private void refreshCollectContent(Object[] data, int pageCode, int pageCount, int collectCat) {
        mCollectLoadingPB.setVisibility(View.GONE);
        if (collectCat == 11 && data != null && data.length > 0) {
            mCollectLV.setVisibility(View.GONE);
            mCollectGV.setVisibility(View.VISIBLE);
            mCollectSingersAdapter.addList(data);
            mCollectTurnPageSB.setMax(pageCount);
            mCollectTurnPageSB.setProgress(pageCode);
            mCollectEmptyTV.setVisibility(View.GONE);
            mCollectCurPageTV.setText(new StringBuilder(String.valueOf(pageCode)).toString());
            mCollectTotalPageTV.setText(new StringBuilder(String.valueOf(mCollectTurnPageSB.getMax())).toString());
        } else if (collectCat == 10 && data != null && data.length > 0) {
            mCollectGV.setVisibility(View.GONE);
            mCollectLV.setVisibility(View.VISIBLE);
            mCollectSongsAdapter.addList(data);
            mCollectLV.setSelection(0);
            mCollectTurnPageSB.setMax(pageCount);
            mCollectTurnPageSB.setProgress(pageCode);
            mCollectEmptyTV.setVisibility(View.GONE);
            mCollectCurPageTV.setText(new StringBuilder(String.valueOf(pageCode)).toString());
            mCollectTotalPageTV.setText(new StringBuilder(String.valueOf(mCollectTurnPageSB.getMax())).toString());
        } else {
            // The empty text view is left as it is in this branch.
            mCollectLV.setVisibility(View.GONE);
            mCollectGV.setVisibility(View.GONE);
            mCollectTurnPageSB.setMax(1);
            mCollectTurnPageSB.setProgress(1);
            mCollectCurPageTV.setText("1");
            mCollectTotalPageTV.setText("1");
        }
        mCollectTurnPageSB.movable = true;
    }

    /**
     * The handler thread keeps running until onDestroy quits its looper.
     */
    private void initHandler() {
        HandlerThread ht = new HandlerThread("ht");
        ht.start();
        mHandler = new MyHandler(ht.getLooper());
    }


    /**
     * Each case moves its view work onto the UI thread because this handler's looper belongs to a
     * background thread.
     */
    class MyHandler extends Handler {

        public MyHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings("deprecation")
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Reschedules itself every 1000 ms while a player exists, so one message starts a
            // repeating display refresh.
            case EVENT_PLAY_PROGRESS_UPDATE:
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mMediaPlayer != null) {
                            refreshPlayTime((int) mMediaPlayer.getCurrentTime(), (int) mMediaPlayer.getDuration());
                            mHandler.sendEmptyMessageDelayed(EVENT_PLAY_PROGRESS_UPDATE, 1000);
                        }
                    }
                });
                break;
            // If the recommendation dialog is still open and holds items, the first item is queued
            // into the play list and the ordered popup is refreshed. The dialog is then dismissed,
            // and its dismiss listener calls startPlay.
            case DISMISS_RECOMMEND_DIALOG:
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mRecDialog != null && mRecDialog.isShowing()) {
                            if (mRecDialog.getData() != null && mRecDialog.getData().size() > 0) {
                                application.getModel().getPlayList(m_play_list_id).add(((EpgMetadata) mRecDialog.getData().get(0)).m_s_value, ((EpgMetadata) mRecDialog.getData().get(0)).m_s_label, "mp", "column", "recommend");
                                refreshOrderedPlayingList();
                            }
                            mRecDialog.dismiss();
                        }
                    }
                });
                break;
            // This case posts a runnable with an empty body.
            case DISMISS_MOOD_GIF:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        
                    }
                });
                break;
            default:
                break;
            }
        };
    }

    /**
     * 界面控件监听
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        // Every focus change, gained or lost, clears searchKey and reports a button code. The
        // refresh helpers act only when hasFocus is true. curSingerType is set first so later
        // paging and search reuse the newly focused tab.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            searchKey = null;

            switch (v.getId()) {
            case R.id.collect_singer_ib:
                refreshCollectPop(mCollectPopLayout, collectTitleArray, R.id.collect_singer_ib, hasFocus, 11);
                reportBtnLog("btn_playpage_0241");
                break;
            case R.id.collect_song_ib:
                refreshCollectPop(mCollectPopLayout, collectTitleArray, R.id.collect_song_ib, hasFocus, 10);
                reportBtnLog("btn_playpage_0242");
                break;
            case R.id.all_singer_ib:
                curSingerType = "";
                refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.all_singer_ib, hasFocus, "", 1);
                reportBtnLog("btn_playpage_0281");
                break;
            case R.id.male_singer_ib:
                curSingerType = "male";
                refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.male_singer_ib, hasFocus, "male", 1);
                reportBtnLog("btn_playpage_0282");
                break;
            case R.id.female_singer_ib:
                curSingerType = "female";
                refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.female_singer_ib, hasFocus, "female", 1);
                reportBtnLog("btn_playpage_0283");
                break;
            case R.id.band_ib:
                curSingerType = "group";
                refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.band_ib, hasFocus, "group", 1);
                reportBtnLog("btn_playpage_0284");
                break;
            // The three song-list tabs share refreshSongListPop and differ only in the view id
            // passed through.
            case R.id.song_list_ib:
                refreshSongListPop(mSongListPopLayout, songListArray, v.getId(), hasFocus);
                reportBtnLog("btn_playpage_02431");
                break;
            case R.id.recent_play_ib:
                refreshSongListPop(mSongListPopLayout, songListArray, v.getId(), hasFocus);
                reportBtnLog("btn_playpage_02432");
                break;
            case R.id.hot_rank_ib:
                refreshSongListPop(mSongListPopLayout, songListArray, v.getId(), hasFocus);
                reportBtnLog("btn_playpage_02433");
                break;
            }
        }
    };

    /**
     * Handles only the up key on a focused page bar: in the singer popup it always consumes the
     * key and moves focus to the grid or search field; in the collect popup it consumes it only
     * when the singer grid is visible.
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean flag = false;
            if (v.hasFocus()) { 
                switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // The singer popup is checked first; mSingerChoosePop is dereferenced whenever
                    // mSingerGV exists.
                    if (mSingerGV != null && mSingerChoosePop.isShowing()) {
                        flag = true;
                        if (mSingerGV.getVisibility() == View.VISIBLE) {
                            mSingerGV.requestFocus();
                        } else {
                            mSingerSearchET.requestFocus();
                        }
                    } else if (mCollectGV != null && mCollectListPop.isShowing()) {
                        if (mCollectGV.getVisibility() == View.VISIBLE) {
                            flag = true;
                            mCollectGV.requestFocus();
                        }
                    }
                    break;
                }
            }
            return flag;
        }
    };

    /**
     * One listener for every clickable view on this screen, including adapter rows, which put
     * their SimpleSong or SimplePlayer in the view tag for the cases below.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.volume_ctrl_ib:
                showVolumeDialog();
                reportBtnLog("btn_playpage_04");
                break;
            // Pauses when playing, resumes with continuePlay when the player reports status 2, and
            // otherwise starts the current song from the list. The button background follows each
            // change.
            case R.id.play_pause_ctrl_ib: {
                // 播放或者暂停
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        mPlayOrPauseIB.setBackgroundResource(R.drawable.pause_bg_selector);
                        reportBtnLog("btn_playpage_051");
                    } else if (2 == mMediaPlayer.getStatus()) {
                        mMediaPlayer.continuePlay();
                        mPlayOrPauseIB.setBackgroundResource(R.drawable.play_bg_selector);
                        reportBtnLog("btn_playpage_052");
                    } else {
                        startPlay();
                    }
                }
                break;
            }
            case R.id.original_accompany_ib:
                // The stored flag picks the icon shown next. The result of switchChannel is saved
                // back to the same preference, so the next press reads what the player actually
                // did.
                isStereo = KalaokUtils.getSharedPref(MediaPlayerActivity_Origin.this, KalaokUtils.SWITCH_ACCOMPANY);
                if (!isStereo) {
                    mOriginalAccompanyIB.setImageResource(R.drawable.mp_menu_text_accompany);
                    reportBtnLog("btn_playpage_012");
                }else{
                    mOriginalAccompanyIB.setImageResource(R.drawable.mp_menu_text_origin);
                    reportBtnLog("btn_playpage_011");
                }
                KalaokUtils.setSharedPref(MediaPlayerActivity_Origin.this, KalaokUtils.SWITCH_ACCOMPANY, mMediaPlayer.switchChannel(isStereo));
                break;
            case R.id.menu_ib:
                showSudokuMenu();
                reportBtnLog("btn_playpage_02");
                break;
            // The button code is reported before the debounce check. Example: a second press 600
            // ms after an accepted one is ignored, while one at 1200 ms is handled.
            case R.id.switch_song_ib:
                reportBtnLog("btn_playpage_03");
                if (System.currentTimeMillis() - mClickTime < 1000) {
                    break;
                }
                mClickTime = System.currentTimeMillis();

                // 播放下一首,需要判断列表中是否有歌，有了才播
                if (mMediaPlayer != null) {
                    // next() is called before startPlay, which then reads the list's playing song.
                    // A null result shows a message whose OK button closes the screen.
                    if (application.getModel().getPlayList(m_play_list_id).next() != null) {
                        startPlay();
                    } else {
                        CommonUI.showMessage(MediaPlayerActivity_Origin.this, "无可切换歌曲，请继续点歌！", new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                    }
                }
                break;
            /**** 数独菜单选项 ****/
            case R.id.collect_ib:
                // 收藏
                reportBtnLog("btn_playpage_022");
                // Toggles the playing song's favourite state; the reply cases 8 and 9 update icons
                // and show the toast. With no song playing, only a toast is shown.
                SimpleSong song = application.getModel().getPlayList(m_play_list_id).getPlayingSong();
                if (song != null) {
                    if (!application.getModel().isFav("song", song.getCode())) {
                        application.addFav("song", song.getCode(), song);
                    } else {
                        application.removeFav("song", song.getCode(), song);
                    }
                } else {
                    AndroidUtils.showToast(application, "无可收藏歌曲");
                }
                break;
            case R.id.cycle_ib:
                // 播放模式
                if (application.getModel().getPlayList(m_play_list_id).getPlayMode() == PlayList.PLAY_MODE.LIST_CIRCLE_ONCE) {
                    // Modes are set in the order LIST_CIRCLE_ONCE, then SINGLE_CIRCLE_FORERVER,
                    // then LIST_RAND_ONCE, then back to LIST_CIRCLE_ONCE, with the button image
                    // matching each mode.
                    application.getModel().getPlayList().setPlayMode(PlayList.PLAY_MODE.SINGLE_CIRCLE_FORERVER);
                    mCycleIB.setImageResource(R.drawable.mp_menu_text_single);
                    reportBtnLog("btn_playpage_0232");
                } else if (application.getModel().getPlayList().getPlayMode() == PlayList.PLAY_MODE.SINGLE_CIRCLE_FORERVER) {
                    application.getModel().getPlayList().setPlayMode(PlayList.PLAY_MODE.LIST_RAND_ONCE);
                    mCycleIB.setImageResource(R.drawable.mp_menu_text_random);
                    reportBtnLog("btn_playpage_0233");
                } else {
                    application.getModel().getPlayList(m_play_list_id).setPlayMode(PlayList.PLAY_MODE.LIST_CIRCLE_ONCE);
                    mCycleIB.setImageResource(R.drawable.mp_menu_text_sequence);
                    reportBtnLog("btn_playpage_0231");
                }
                break;
            case R.id.song_book_ib:
                // 歌册
                reportBtnLog("btn_playpage_024");
                showCollectListPop();
                break;
            // Closes the grid menu if it is showing, otherwise the mood menu, and lets the dismiss
            // listener restore the main menu.
            case R.id.back_ib:
                reportBtnLog("btn_playpage_0295");
                if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing()){
                    mSudokuPopMenu.dismiss();   
                }else if(mMoodPopMenu != null && mMoodPopMenu.isShowing()){
                    mMoodPopMenu.dismiss();
                }
                break;
            case R.id.ordered_ib:
                // 本次点歌
                reportBtnLog("btn_playpage_026");
                showOrderedListPop();
                break;
            case R.id.score_ib:
                // 打分
                reportBtnLog("btn_playpage_027");
                AndroidUtils.showToast(application, "该功能所需外设正在研发当中，敬请期待！");
                break;
            case R.id.order_song_ib:
                reportBtnLog("btn_playpage_028");
                showSingerPop();
                break;
            /**** 歌手界面选项 ****/
            case R.id.mp_singer_img: // 点击歌手弹出歌手展开对话框
                // Stores the singer code for later paging and requests that singer's first six
                // songs; the reply opens the song list popup.
                mSongListCode = ((SimplePlayer) v.getTag()).m_s_code;
                System.out.println("show song list ---> send request");
                application.requestSongByPlayer(mSongListCode, 1, 6);
                break;
            // The typed text becomes searchKey, the box is cleared, and page 1 of the current
            // singer type is requested with no seek bar tag.
            case R.id.singer_search_ib:
                reportBtnLog("btn_playpage_0286");
                searchKey = mSingerSearchET.getText().toString();
                mSingerSearchET.setText("");
                requestSingerData(curSingerType, 1, searchKey, null);
                break;
            /**** 自定义歌单界面选项 ****/
            case R.id.mp_songlist_add_ib:
                // 添加歌单列表的歌到播放列表
                application.getModel().getPlayList(m_play_list_id).add((SimpleSong) v.getTag());
                // The tagged song was added to the end of the play list on the line before; this
                // toast confirms it.
                AndroidUtils.showToast(application, "添加成功");
                reportBtnLog("btn_playpage_02421");
                break;
            case R.id.mp_songlist_collect_ib:
                break;
            /**** 点歌界面选项 ****/
            case R.id.ordered_mix_ib:// 随机排序
                reportBtnLog("btn_playpage_0261");
                // The list is redrawn from page 1 only when mixPlayList reports a change.
                if (application.getModel().getPlayList(m_play_list_id).mixPlayList()) {
                    refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 1, application.getModel().getPlayList(m_play_list_id).getPageCount(6));
                }
                break;
            case R.id.ordered_clear_ib:// 清空列表
                reportBtnLog("btn_playpage_0262");
                // Playback stops before the list is cleared, then the empty list is drawn and the
                // recommendation dialog is shown.
                mMediaPlayer.stop();
                application.getModel().getPlayList(m_play_list_id).clear();
                refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 0, 0);
                showRecommendDialog(mIntelligenceRecommend);
                break;
            case R.id.mp_ordered_up_ib:// 点歌置顶
                reportBtnLog("btn_playpage_02631");
                application.getModel().getPlayList(m_play_list_id).top((SimpleSong) v.getTag());
                // Stays on the page the bar shows, so moving a song to the top does not jump the
                // view to page 1.
                int pageCode = mOrderedTurnPageSB.getProgress();
                refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(pageCode, 6), pageCode, application.getModel().getPlayList(m_play_list_id).getPageCount(6));
                break;
            case R.id.mp_ordered_del_ib:// 删除指定条目
                reportBtnLog("btn_playpage_02632");
                // The song is removed first, so the checks below see the list without it.
                application.getModel().getPlayList(m_play_list_id).remove((SimpleSong) v.getTag());
                // Only when the removed song is the one loaded in the player, and the player is
                // playing or in status 2, does playback change: it stops and recommends if the
                // list has no playing song left, or else starts the new current song.
                if (((SimpleSong) v.getTag()).getCode().equals(mMediaPlayer.getMediaCode()) && (mMediaPlayer.isPlaying() || mMediaPlayer.getStatus() == 2)) {
                    if (application.getModel().getPlayList(m_play_list_id).getPlayingSong() == null) {
                        mMediaPlayer.stop();
                        showRecommendDialog(mIntelligenceRecommend);
                    } else {
                        startPlay();
                    }
                }

                int pageCount = application.getModel().getPlayList(m_play_list_id).getPageCount(6);
                // Clamps the page after removal. Example: seven songs with page 2 of 2 showing;
                // after one delete, six songs give one page, so page 1 is shown.
                int curIdx = (mOrderedTurnPageSB.getProgress() > pageCount) ? pageCount : mOrderedTurnPageSB.getProgress();
                refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(curIdx, 6), curIdx, pageCount);
                AndroidUtils.showToast(application, "删除成功");
                break;
            /**** 收藏列表界面选项 ****/
            case R.id.mp_collectlist_del_ib:// 删除收藏热歌
                // Removes a favourite song; the reply (code 9) refreshes the collect list.
                reportBtnLog("btn_playpage_02872");
                application.removeFav("song", ((SimpleSong) v.getTag()).getCode(), v.getTag());
                break;
            case R.id.mp_collectlist_add_ib:// 收藏热歌添加到播放列表
                reportBtnLog("btn_playpage_02871");
                application.getModel().getPlayList(m_play_list_id).add((SimpleSong) v.getTag());
                AndroidUtils.showToast(application, "添加成功");
                break;
            // Same as a singer click in the singer popup: stores the code and requests the first
            // six songs, which opens the song list popup.
            case R.id.mp_collect_singer_img:
                reportBtnLog("btn_playpage_02872");
                mSongListCode = ((SimplePlayer) v.getTag()).m_s_code;
                application.requestSongByPlayer(mSongListCode, 1, 6);
                break;
            case R.id.mp_collect_del_ib:// 删除收藏歌手
                application.removeFav("player", ((SimplePlayer) v.getTag()).m_s_code, v.getTag());
                reportBtnLog("btn_playpage_02411");
                break;
            /**** 点歌界面init ****/
            case R.id.mp_song_name:// 点歌
                application.getModel().getPlayList(m_play_list_id).addFirst((SimpleSong) v.getTag());
                // The clicked song was placed at the head of the list on the line before and is
                // played at once; an open ordered popup is redrawn at page 1 and keeps its old
                // maximum.
                if (mOrderedListPop != null && mOrderedListPop.isShowing()) {
                    refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 1, mOrderedTurnPageSB.getMax());
                }
                startPlay();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Time of the last prepare (or accepted completion); onCompletion treats ends fewer than 5000
     * ms later as early.
     */
    private long startTime;

    /**
     * Set when a completion arrives early; the progress task then decides whether the song really
     * ended.
     */
    private boolean isErrorPlay;

    /**
     * Also read by RecordThread as its loop condition.
     */
    boolean open = false;

    /**
     * Shared by most popups: closing one brings back the main menu and puts focus on the menu
     * button.
     */
    PopupWindow.OnDismissListener onPopDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            mMainMenuLayout.setVisibility(View.VISIBLE);
            // init
            mMenuIB.requestFocus();
        }
    };

    CustomSeekBar.OnProgressChangeListener progressChangeListener = new CustomSeekBar.OnProgressChangeListener() {
        @Override
        public void progressChange(CustomSeekBar seekBar, int progress) {
            // The bar is locked until new content or an error re-enables it, which blocks further
            // page turns during a request.
            seekBar.movable = false;
            // Only the first showing popup in the order singer, song list, ordered, collect
            // receives the page change.
            if (mSingerChoosePop != null && mSingerChoosePop.isShowing()) {
                mSingerCurPageNum.setText(new StringBuilder(String.valueOf(progress)).toString());
                requestSingerData(curSingerType, progress, searchKey, seekBar);
            } else if (mSongListPop != null && mSongListPop.isShowing()) {
                // The song_list tab fetches each page from the server; the recent and hot tabs
                // slice array_songs. Example: 20 cached songs give ceil(20/6) = 4 pages, and page
                // 4 holds songs 19–20.
                mSonglistCurPageNum.setText(new StringBuilder(String.valueOf(progress)).toString());
                if (curFocusId == R.id.song_list_ib)
                    application.requestSongByPlayer(mSongListCode, progress, 6);
                else {
                    int pageCount = (int) Math.ceil(array_songs.length * 1.0 / 6);
                    refreshSongListContent(application.dataPage(array_songs, 6, progress), progress, pageCount);
                }
            } else if (mOrderedListPop != null && mOrderedListPop.isShowing()) {
                // The ordered list is paged from the in-memory play list, so no request is made.
                mOrderedCurPageTV.setText(new StringBuilder(String.valueOf(progress)).toString());
                refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(progress, 6), progress, application.getModel().getPlayList(m_play_list_id).getPageCount(6));
            } else if (mCollectListPop != null && mCollectListPop.isShowing()) {
                // Favourites are paged from the model's cache at six songs or four singers per
                // page.
                mCollectCurPageTV.setText(new StringBuilder(String.valueOf(progress)).toString());
                boolean isFilled = false;
                if (curCate == 10) {
                    Object[] data = application.getModel().getFav("song");
                    if (data != null) {
                        refreshCollectContent(application.dataPage(data, 6, progress), progress, (int) Math.ceil(data.length * 1.0 / 6), curCate);
                    }
                } else if (curCate == 11) {
                    Object[] data = application.getModel().getFav("player");
                    if (data != null) {
                        refreshCollectContent(application.dataPage(data, 4, progress), progress, (int) Math.ceil(data.length * 1.0 / 4), curCate);
                    }
                } else if (!isFilled) {
                    requestData(curCate);
                }
            }
        }
    };

    /**
     * Only logs the codes; returning false marks the error as not handled by this listener.
     */
    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            System.out.println("onError ---> what : " + what + " extra : " + extra);
            return false;
        }
    };

    /**
     * Passes size changes to the player object so it can adjust its own display.
     */
    MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            mMediaPlayer.onVideoSizeChanged(mp, width, height);
        }
    };

    /**
     * Shows the spinner while buffering and hides it afterwards. Like the prepared and buffering
     * listeners, it stops the player when the play list has become empty, so clearing the list
     * halts playback at the next callback.
     */
    MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(final MediaPlayer mp, int what, int extra) {

            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (mVideoLoadingPB.getVisibility() != View.VISIBLE) {
                    mVideoLoadingPB.setVisibility(View.VISIBLE);
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (mVideoLoadingPB.getVisibility() == View.VISIBLE) {
                    mVideoLoadingPB.setVisibility(View.GONE);
                }
            }

            // player specific info codes
            if (what == 1005) {
                // For info code 1005 the spinner is shown when the player reports prepared and
                // hidden otherwise; code 1006 only hides it.
                if (mMediaPlayer.isPrepared()) {
                    mVideoLoadingPB.setVisibility(View.VISIBLE);
                } else {
                    mVideoLoadingPB.setVisibility(View.GONE);
                }
            } else if (what == 1006) {
                if (mVideoLoadingPB.getVisibility() == View.VISIBLE) {
                    mVideoLoadingPB.setVisibility(View.GONE);
                }
            }

            if (application.getModel().getPlayList(m_play_list_id).isEmpty()) {
                mMediaPlayer.stop();
            }

            return false;
        }
    };
    
        /**
         * Set true in onCreate and cleared after the first prepare, so the main menu is revealed
         * only for the first song.
         */
        private boolean isFirst = false;
        
        // called when the media player has been prepared
        MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

            // The player sees the prepare first. This listener then records startTime for the 5000
            // ms check and clears isErrorPlay before starting the progress timer.
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer.onPrepared(mp);
                // 开始记录点歌信息
                startTime = System.currentTimeMillis();
                isErrorPlay = false;

                // Restarts the one-second progress task for the newly prepared song.
                initPlayProg();
                if (application.getModel().getPlayList(m_play_list_id).isEmpty()) {
                    mMediaPlayer.stop();
                }

                if (isFirst){
                    findViewById(R.id.main_menu_layout).setVisibility(View.VISIBLE);
                }
                isFirst = false;
            }
        };
    
    
    /**
     * Any positive buffering percentage hides the loading spinner.
     */
    MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, final int percent) {
            Log.i(TAG, "onBufferingUpdate ---> " + percent);
            if (percent > 0 && mVideoLoadingPB.getVisibility() == View.VISIBLE) {
                mVideoLoadingPB.setVisibility(View.GONE);
            }

            if (application.getModel().getPlayList(m_play_list_id).isEmpty()) {
                mMediaPlayer.stop();
            }
        }
    };

    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

        public void onCompletion(MediaPlayer mp) {
            // A completion at least 5000 ms after prepare counts as a real one and is logged; an
            // earlier one only sets isErrorPlay and restarts the clock, leaving the progress task
            // to check the real position.
            if (mMediaPlayer != null) {
                // 如果点播时长达到了5秒以上，就记录一次点歌日志
                if (startTime != 0 && System.currentTimeMillis() - startTime >= 5000) {
                    // 数据上报前，将伴唱设置为默认不勾选的状态
                    KalaokUtils.setSharedPref(MediaPlayerActivity_Origin.this, KalaokUtils.SWITCH_ACCOMPANY, true);

                    // Reset so that a second completion within 5000 ms of this one is treated as
                    // early.
                    startTime = System.currentTimeMillis();

                    // The reported duration is the media player's duration in whole seconds.
                    recordPlayingLog(curSong, "active", mp.getDuration() / 1000);

                    // Advances only if the duration or position is 0, or the position is within
                    // 2000 of the end. Example: duration 240000 and current 239000 leave 1000, so
                    // the song advances.
                    if (mMediaPlayer.getDuration() == 0 || mMediaPlayer.getCurrentTime() == 0 || mMediaPlayer.getDuration() - mMediaPlayer.getCurrentTime() <= 2000) {

                        if (isRecording) { // 停止录音
                            stopRecord();
                        } else {

                            // next() is called even when the score dialog comes next; that
                            // dialog's dismissal then plays whatever the list now marks as
                            // playing.
                            boolean hasNext = !application.getModel().getPlayList(m_play_list_id).isEmpty() && (application.getModel().getPlayList(m_play_list_id).next() != null) ? true : false;
                            System.out.println("correct completion hasNext song ---> " + hasNext);

                            if (KalaokUtils.getSharedPref(application, KalaokUtils.SCORE)) {
                                // 打分
                                int scoreRandom = (int) (Math.random() * 1000 + 1000);
                                // The score is a random whole number from 1000 to 1999.
                                showScoreDialog(scoreRandom, hasNext);

                            } else {
                                if (!hasNext) {
                                    refreshPlayTime(0, 0);
                                    showRecommendDialog(mIntelligenceRecommend);
                                } else {
                                    startPlay();
                                }
                                refreshOrderedPlayingList();
                            }
                        }
                    }
                } else {
                    // The song continues; PlayProgTimerTask sees the flag on its next tick.
                    isErrorPlay = true;
                    startTime = System.currentTimeMillis();
                }
            }
        }
    };

    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

        // Nothing is done when the surface goes away; onPause has already released the player.
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is handed to the player before startPlay so that video has a surface to
            // draw on.
            if (mMediaPlayer != null) {
                mMediaPlayer.setHolder(holder);
            }

            // After a successful start, an open grid menu's collect icon is updated to the new
            // song's favourite state.
            if (startPlay()){
                if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing() && application.getModel().getPlayList(m_play_list_id).getPlayingSong() != null){
                    if (application.getModel().isFav("song", application.getModel().getPlayList(m_play_list_id).getPlayingSong().getCode())) {
                        mCollectIB.setImageResource(R.drawable.mp_menu_text_collected);
                    } else {
                        mCollectIB.setImageResource(R.drawable.mp_menu_text_collect);
                    }
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    };

    /**
     * Handles request replies by code. A non-zero m_i_code is logged and the matching page bar is
     * unlocked. View updates go through runOnUiThread or View.post, since this method may be
     * called off the UI thread.
     */
    public void onResponseEvent(final int what, final ResponseObject rsp, Object tag) {

        switch (what) {
        // Singer-list reply: a reply with no page block fills an empty grid at page 1 of 1;
        // otherwise the grid shows the reply's current page and page count.
        case 4: {

            if (rsp.m_i_code != 0) {
                AppLog.err(getApplicationContext(), rsp.m_s_text);
                System.out.println("progress err ---> CNM");
                if (mSingerTurnPageSB != null) {
                    mSingerTurnPageSB.movable = true;
                }
                break;
            }
            // The array is replaced on the calling thread, while the grid is filled later on the
            // UI thread.
            array_singers = null;
            if (((ResponsePlayerList) rsp).m_pb == null) {
                AppLog.err(getApplicationContext(), "m_pb is null");
            } else {
                array_singers = ((ResponsePlayerList) rsp).m_pb.m_dataList;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (((ResponsePlayerList) rsp).m_pb == null) {
                        refreshSingerContent(null, 1, 1);
                        return;
                    }
                    refreshSingerContent(array_singers, ((ResponsePlayerList) rsp).m_pb.m_i_current, ((ResponsePlayerList) rsp).m_pb.m_i_pageCount);
                }
            });

            break;
        }
        // Song-list replies. The song list popup opens if it is not showing; the song_list tab
        // uses the server's paging, and the recent and hot tabs page the full array locally.
        // Example: 14 songs give ceil(14/6) = 3 pages, starting at page 1.
        case 5:
        case 14:
        case 15: {

            if (rsp.m_i_code != 0) {
                AppLog.err(application, rsp.m_s_text);
                if (mSonglistTurnPageSB != null) {
                    mSonglistTurnPageSB.movable = true;
                }
                break;
            }
            array_songs = null;
            if (((ResponseSongList) rsp).m_pb == null) {
                AppLog.err(application, "m_pb is null");
            } else {
                array_songs = ((ResponseSongList) rsp).m_pb.m_dataList;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mSongListPop == null || !mSongListPop.isShowing())
                        showSongListPop();
                    System.out.println("show song list ---> request ----> focusId ---> " + curFocusId);
                    // A missing page block or data list shows an empty list at page 1 of 1.
                    if (((ResponseSongList) rsp).m_pb == null || array_songs == null) {
                        refreshSongListContent(null, 1, 1);
                        return;
                    }
                    switch (curFocusId) {
                    case R.id.song_list_ib:
                        refreshSongListContent(array_songs, ((ResponseSongList) rsp).m_pb.m_i_current, ((ResponseSongList) rsp).m_pb.m_i_pageCount);
                        break;
                    case R.id.recent_play_ib:
                    case R.id.hot_rank_ib:
                        int pageCount = (int) Math.ceil(array_songs.length * 1.0 / 6);
                        refreshSongListContent(application.dataPage(array_songs, 6, 1), 1, pageCount);
                        break;
                    }
                }
            });
            break;
        }
        // Add-favourite success. An ImageButton tag gets the filled icon, the matching favourites
        // list is refetched and focus returns to the clicked row. A SimpleSong tag refetches songs
        // and updates the grid menu icon. A toast follows either way.
        case 8: {

            if (rsp.m_i_code != 0) {
                AppLog.err(getApplicationContext(), rsp.m_s_text);
            } else {
                if (tag instanceof ImageButton) {
                    final ImageButton ib = (ImageButton) tag;
                    ib.post(new Runnable() {
                        @Override
                        public void run() {
                            // The tag type tells a song button from a singer button, choosing both
                            // the icon and which list to refetch.
                            if (ib.getTag() instanceof SimpleSong) {
                                ib.setImageResource(R.drawable.red_heart);
                                requestData(10);
                                mSonglistAdapter.getClickedView().requestFocus();
                            } else if (ib.getTag() instanceof SimplePlayer) {
                                ib.setImageResource(R.drawable.mp_singer_collected);
                                requestData(11);
                                mSingerAdapter.getClickedView().requestFocus();
                            }
                        }
                    });
                } else if (tag instanceof SimpleSong) {

                    requestData(10);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if(mSudokuPopMenu != null && mSudokuPopMenu.isShowing()){
                                mCollectIB.setImageResource(R.drawable.mp_menu_text_collected);
                            }
                        }
                    });
                }
                
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        AndroidUtils.showToast(application, "收藏成功");
                    }
                });
            }
            break;
        }
        // Remove-favourite success, mirroring code 8 with the outline icons. A SimplePlayer tag
        // refetches singers, and a SimpleSong tag also resets the grid menu's collect icon.
        case 9: {

            if (rsp.m_i_code != 0) {
                AppLog.err(getApplicationContext(), rsp.m_s_text);
            } else {
                if (tag instanceof ImageButton) {
                    final ImageButton ib = (ImageButton) tag;
                    ib.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ib.getTag() instanceof SimpleSong) {
                                ib.setImageResource(R.drawable.white_heart);
                                requestData(10);
                                mSonglistAdapter.getClickedView().requestFocus();
                            } else if (ib.getTag() instanceof SimplePlayer) {
                                ib.setImageResource(R.drawable.mp_singer_collect);
                                requestData(11);
                                mSingerAdapter.getClickedView().requestFocus();
                            }
                        }
                    });
                } else if (tag instanceof SimplePlayer) {
                    requestData(11);
                } else if (tag instanceof SimpleSong) {
                    requestData(10);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if(mSudokuPopMenu != null && mSudokuPopMenu.isShowing()){
                                mCollectIB.setImageResource(R.drawable.mp_menu_text_collect);
                            }
                        }
                    });
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        AndroidUtils.showToast(application, "取消收藏");
                    }
                });
            }
            break;
        }
        // Stores the favourite songs in the model, null included, so later refreshCollectPop calls
        // use this cache. An open collect popup is redrawn, keeping the page unless it no longer
        // exists.
        case 10: {
            if (rsp.m_i_code != 0) {
                AppLog.err(getApplicationContext(), rsp.m_s_text);
                if (mCollectTurnPageSB != null) {
                    mCollectTurnPageSB.movable = true;
                }
            } else {
                SimpleSong[] favSongs = null;
                if (((ResponseSongList) rsp).m_pb == null) {
                    AppLog.err(getApplicationContext(), "m_pb is null");
                } else {
                    favSongs = ((ResponseSongList) rsp).m_pb.m_dataList;
                }
                application.getModel().setFav("song", favSongs);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mCollectListPop != null && mCollectListPop.isShowing()) {
                            Object[] data = application.getModel().getFav("song");
                            if (data == null) {
                                refreshCollectContent(null, 1, 1, 10);
                                return;
                            }
                            int pageCount = (int) Math.ceil(1 * data.length * 1.0 / 6);
                            // Example: on page 3 of 3 with 13 songs, removing one leaves 12 songs,
                            // which is 2 pages, so page 2 is shown.
                            int curIdx = (mCollectTurnPageSB.getProgress() > pageCount) ? pageCount : mCollectTurnPageSB.getProgress();
                            refreshCollectContent(application.dataPage(data, 6, curIdx), curIdx, pageCount, 10);
                        }
                    }
                });
            }
            break;
        }
        // Same as code 10 for favourite singers, four per page, then focus moves into the singer
        // grid.
        case 11: {

            if (rsp.m_i_code != 0) {
                AppLog.err(getApplicationContext(), rsp.m_s_text);
                if (mCollectTurnPageSB != null) {
                    mCollectTurnPageSB.movable = true;
                }
            } else {
                array_singers = null;
                if (((ResponsePlayerList) rsp).m_pb == null) {
                    AppLog.err(getApplicationContext(), "m_pb is null");
                } else {
                    array_singers = ((ResponsePlayerList) rsp).m_pb.m_dataList;
                }
                application.getModel().setFav("player", array_singers);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mCollectListPop != null && mCollectListPop.isShowing()) {
                            Object[] data = application.getModel().getFav("player");
                            if (data == null) {
                                refreshCollectContent(null, 1, 1, 11);
                                return;
                            }
                            int pageCount = (int) Math.ceil(1 * data.length * 1.0 / 4);
                            int curIdx = (mCollectTurnPageSB.getProgress() > pageCount) ? pageCount : mCollectTurnPageSB.getProgress();
                            refreshCollectContent(application.dataPage(data, 4, curIdx), curIdx, pageCount, 11);
                            mCollectGV.requestFocus();
                        }
                    }
                });
            }
            break;
        }
        // The play-interface reply is only logged.
        case 16: {

            if (rsp.m_i_code != 0) {
                AppLog.err(application, rsp.m_s_text);
            } else {
                Log.i(TAG, "-----------调用播放接口成功-----------" + rsp.m_s_text);
            }
            break;
        }
        }
    }

    /**
     * Logs the exception, then hides the spinner and unlocks the page bar of the popup that
     * matches the request code, so paging can be retried.
     */
    public void onExceptionEvent(final int what, Exception e, Object tag) {
        AppLog.err(getApplicationContext(), String.valueOf(e));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (what == 4 && mSingerTurnPageSB != null) {
                    mSingerLoadingPB.setVisibility(View.GONE);
                    mSingerTurnPageSB.movable = true;
                } else if ((what == 5 || what == 14 || what == 15) && mSonglistTurnPageSB != null) {
                    mSonglistLoadingPB.setVisibility(View.GONE);
                    mSonglistTurnPageSB.movable = true;
                } else if ((what == 10 || what == 11) && mCollectTurnPageSB != null) {
                    mCollectLoadingPB.setVisibility(View.GONE);
                    mCollectTurnPageSB.movable = true;
                }
            }
        });
    }

    /**
     * Always asks for "hot_music" singers four per page, matching the singer grid; the tag comes
     * back with the reply.
     */
    private void requestSingerData(String type, int pageCode, String searchKey, Object tag) {
        application.requestSingerByPinyin("hot_music", type, pageCode, 4, searchKey, tag);
    }

    /**
     * A null code is never a favourite, so the model is not asked.
     */
    private boolean isFav(String type, String code) {
        if (code != null) {
            return application.getModel().isFav(type, code);
        }
        return false;
    }

    private void showMoodGif(int gif_id) {
        

    }

    /**
     * Redraws an open ordered popup at the play list's own current page rather than the bar
     * position, so it follows the song now playing.
     */
    private void refreshOrderedPlayingList() {
        if (mOrderedListPop != null && mOrderedListPop.isShowing()) {
            mOrderedAdapter.addList(application.getModel().getPlayList(m_play_list_id).getPlayList(application.getModel().getPlayList(m_play_list_id).getCurPageCode(), 6), application.getModel().getPlayList(m_play_list_id).getCurPageCode() > 1 ? false : true);

            int max = application.getModel().getPlayList(m_play_list_id).getPageCount(6);
            int cur = application.getModel().getPlayList(m_play_list_id).getCurPageCode();
            mOrderedTurnPageSB.setMax(max);
            mOrderedTotalPageTV.setText(new StringBuilder(String.valueOf(max)).toString());
            mOrderedTurnPageSB.setProgress(cur);
            mOrderedCurPageTV.setText(new StringBuilder(String.valueOf(cur)).toString());
        }
    }

    /**
     * Scheduled by progressPlayCtrl one second after a pause; its UI runnable has an empty body.
     */
    class ProgressPlayTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 自动隐藏面板
     */
    class MyTimerTask extends TimerTask {

        /**
         * Runs on the Timer's thread, so hiding the control bar is posted to the UI thread.
         */
        @Override
        public void run() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mPlayCtrlLayout.getVisibility() == View.VISIBLE) {
                        mPlayCtrlLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Restarts a 10 s countdown that hides the control bar. Example: keys at t=0 and t=4 s hide
     * the bar at t=14 s, because the first task is cancelled.
     */
    private void dismissPlayCtrlLayout() {
        if (mTimer == null) {
            mTimer = new Timer(true);
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new MyTimerTask();

        // The daemon Timer created above does not keep the process alive; cancelling only the task
        // lets the same Timer be reused.
        mTimer.schedule(mTimerTask, 10 * 1000);
    }

    /**
     * Pauses the player and schedules ProgressPlayTask one second later, replacing any task still
     * pending.
     */
    private void progressPlayCtrl() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            if (mContinuePlayTimer == null) {
                mContinuePlayTimer = new Timer(true);
            }

            if (mContinuePlayTask != null) {
                mContinuePlayTask.cancel();
            }
            mContinuePlayTask = new MediaPlayerActivity_Origin.ProgressPlayTask();

            mContinuePlayTimer.schedule(mContinuePlayTask, 1000);
        }
    }

    /**
     * Each tick posts to the progress bar's thread, refreshes the time display, and acts as a
     * second end-of-song detector for early completions and for a position equal to the duration.
     */
    class PlayProgTimerTask extends TimerTask {

        public void run() {
            mPlayProgressBar.post(new Runnable() {

                public void run() {
                    if (mMediaPlayer != null) {
                        // Positions past the duration are folded back the same way as in onPause
                        // and the seek keys.
                        long cur = mMediaPlayer.getCurrentTime();
                        if (mMediaPlayer.getCurrentTime() > mMediaPlayer.getDuration()) {
                            cur = mMediaPlayer.getCurrentTime() - mMediaPlayer.getDuration();
                        }
                        refreshPlayTime((int) cur, (int) mMediaPlayer.getDuration());
                        if (isErrorPlay || mMediaPlayer.getPosition() == mMediaPlayer.getDuration()) {
                            System.out.println("incorrect completion duration ---> " + mMediaPlayer.getDuration() + " current --->" + mMediaPlayer.getCurrentTime());
                            // An end is accepted when the folded time is within 2000 of the end in
                            // either form. Example: duration 200000 and current 399000 give 199000
                            // ≥ 198000; or duration 200000 and current 198500 leave 1500 ≤ 2000.
                            if ((mMediaPlayer.getCurrentTime() > mMediaPlayer.getDuration() && mMediaPlayer.getCurrentTime() - mMediaPlayer.getDuration() >= mMediaPlayer.getDuration() - 2000)
                                    || mMediaPlayer.getDuration() > mMediaPlayer.getCurrentTime() && mMediaPlayer.getDuration() - mMediaPlayer.getCurrentTime() <= 2000) {
                                // Cleared first so the next tick does not run the end-of-song
                                // handling a second time.
                                isErrorPlay = false;
                                if (isRecording) {
                                    stopRecord();
                                } else {
                                    // Same choice as in onCompletion: score dialog, next song, or
                                    // recommendation dialog.
                                    boolean hasNext = !application.getModel().getPlayList(m_play_list_id).isEmpty() && (application.getModel().getPlayList(m_play_list_id).next() != null) ? true : false;
                                    System.out.println("incorrect completion hasNext song ---> " + hasNext);
                                    if (KalaokUtils.getSharedPref(application, KalaokUtils.SCORE)) {
                                        // 打分
                                        int scoreRandom = (int) (Math.random() * 1000 + 1000);
                                        showScoreDialog(scoreRandom, hasNext);

                                    } else {
                                        if (!hasNext) {
                                            refreshPlayTime(0, 0);
                                            showRecommendDialog(mIntelligenceRecommend);
                                        } else {
                                            startPlay();
                                        }
                                        refreshOrderedPlayingList();
                                    }
                                }
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Creates the Timer once and replaces the task on each call. The first run comes 1000 ms after
     * prepare and then every 1000 ms until onPause cancels the timer.
     */
    private void initPlayProg() {
        if (mMediaPlayer != null) {
            if (mPlayProgTimer == null) {
                mPlayProgTimer = new Timer(true);
            }

            if (mPlayProgTask != null) {
                mPlayProgTask.cancel();
            }
            mPlayProgTask = new MediaPlayerActivity_Origin.PlayProgTimerTask();

            mPlayProgTimer.schedule(mPlayProgTask, 1000, 1000);
        }
    }

    /**
     * Copies microphone audio straight to the music stream as 16-bit mono PCM at 44100 Hz, looping
     * until the activity's open flag turns false.
     */
    class RecordThread extends Thread {
        /** 采样率，现在能保证在所有设备上使用的采样率是44100Hz, 但是其他的采样率（比如：22050Hz）不可以在所有设备使用。 */
        static final int frequency = 44100;

        /** 音频通道(单声道) */
        static final int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;

        /** 量化位数 */
        static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

        /**
         * Both buffers are twice the platform minimum for the format; the read buffer is sized to
         * the record buffer.
         */
        @Override
        public void run() {
            // 音频输入缓冲区大小，取最小值的两倍
            int recBufSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncoding) * 2;
            // 音频输出缓冲区大小，取最小值的两倍
            int plyBufSize = AudioTrack.getMinBufferSize(frequency, channelConfiguration, audioEncoding) * 2;

            // 创建AudioRecord对象
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfiguration, audioEncoding, recBufSize);
            // 创建AudioTrack对象
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channelConfiguration, audioEncoding, plyBufSize, AudioTrack.MODE_STREAM);
            // One buffer is reused for every read and write in the loop.
            byte[] recBuf = new byte[recBufSize];

            // 开始录音
            audioRecord.startRecording();
            // 开始播放
            audioTrack.play();

            // Each pass writes exactly the number of bytes the read returned.
            while (open) {
                // 读入录音数据
                int readLen = audioRecord.read(recBuf, 0, recBufSize);
                // 播放录音
                audioTrack.write(recBuf, 0, readLen);
            }

            // Stops the track before the recorder once the loop ends.
            audioTrack.stop();
            audioRecord.stop();
        }
    }

    /**
     * Screen on and off events are only printed.
     */
    @Override
    public void screenOnCallBack() {
        System.out.println("screen on");
    }
    @Override
    public void screenOffCallBack() {
        System.out.println("screen off");
    }

    /**
     * Pauses only when the player reports status 1, and the button switches to the pause look.
     */
    @Override
    public void noConnCallBack() {
        if(mMediaPlayer.getStatus() == 1){
            mMediaPlayer.pause();
            mPlayOrPauseIB.setBackgroundResource(R.drawable.pause_bg_selector);
        }
    }

    /**
     * Wi-Fi and wired connection callbacks both resume playback and restore the play look.
     */
    @Override
    public void wifiConnCallBack() {
        mMediaPlayer.continuePlay();
        mPlayOrPauseIB.setBackgroundResource(R.drawable.play_bg_selector);
    }

    @Override
    public void etherConnCallBack() {
        mMediaPlayer.continuePlay();
        mPlayOrPauseIB.setBackgroundResource(R.drawable.play_bg_selector);
    }


    @Override
    public void breakNet() {
       
    }
    /**
     * On reconnect, the current list song is started from scratch through startPlay.
     */
    @Override
    public void reconnNet() {
        startPlay();
    }

}
