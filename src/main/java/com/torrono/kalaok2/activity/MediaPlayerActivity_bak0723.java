/*
 * Full-screen karaoke player screen, driven by a TV remote. It plays the songs of one play list
 * from the application model through an LTNetworkPlayer drawn on a SurfaceView. Popup windows over
 * the video let the user order songs by singer, browse song lists, edit the queue, manage
 * favourites and set the volume. onResume builds the player, playback starts once the surface is
 * created, and onPause logs play time and releases the player. The end of a song is caught either
 * by the player's completion callback or by a once-a-second progress task, which then shows a
 * score dialog, starts the next song or shows recommendations. Server answers arrive in
 * onResponseEvent by request code and are drawn into the popups on the main thread, and each page
 * bar stays locked from a page request until that request is answered or fails.
 */
package com.torrono.kalaok2.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import android.widget.Toast;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.R;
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
import com.torrono.kalaok2.util.AndroidUtils;
import com.torrono.kalaok2.util.CommonUI;
import com.torrono.kalaok2.util.KalaokUtils;
import com.torrono.kalaok2.util.LTNetworkPlayer;
import com.torrono.kalaok2.util.MusicRecorder;
import com.torrono.kalaok2.widget.CircularSeekBar;
import com.torrono.kalaok2.widget.CustomSeekBar;
import com.torrono.kalaok2.widget.RecommendDialog;
import com.torrono.kalaok2.widget.ScoreDialog;
import com.torrono.letv.singing.activity.PlayCompleteActivity;
import com.torrono.letv.singing.util.HomeUtil;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the HTTP result, reward and network-state listener interfaces so the application
 * object can call back into this screen; onCreate, onResume and initViews register it.
 */
public class MediaPlayerActivity_bak0723 extends BaseActivity implements OnHttpEventListener, KLOkApplication.IActivityRewardListener, HttpRequest.INetStateChangeListener {
    /**
     * Null until the first createPlayer, replaced by a new instance on every onResume, and stopped
     * and released in onPause.
     */
    private LTNetworkPlayer mMediaPlayer;
    private RelativeLayout rootLayout;
    private SurfaceView mSurfaceView;
    private TextView mCurPlayTimeTV;
    private TextView mDurationTV;
    private SeekBar mPlayProgressBar;
    private ImageButton mOriginalAccompanyIB;
    private ImageButton mMenuIB;
    private ImageButton mSwitchSongIB;
    private ImageButton mVolumeCtrlIB;
    private ImageButton mPlayOrPauseIB;
    private PowerManager.WakeLock mWakeLock;
    private WifiManager.WifiLock mWifiLock;
    private PopupWindow mSudokuPopMenu;
    private Dialog mVolumeDialog;
    private ProgressBar mVideoLoadingPB;
    private ImageButton mRecordIB;
    private ImageButton mCollectIB;
    private ImageButton mCycleIB;
    private ImageButton mSongBookIB;
    private ImageButton mBackIB;
    private ImageButton mOrderedIB;
    private ImageButton mScoreIB;
    private ImageButton mOrderSongIB;
    private ImageButton mAllSingersIB;
    private ImageButton mMaleSingerIB;
    private ImageButton mFemaleSingerIB;
    private ImageButton mBandIB;
    /**
     * Id of the song list tab that last gained focus. It decides whether song list pages come from
     * the server or are cut locally from array_songs.
     */
    private int curFocusId;
    /**歌手分类按钮(歌手选择弹框)*/
    private int[] singerTitleArray = {R.id.all_singer_ib, R.id.male_singer_ib, R.id.female_singer_ib, R.id.band_ib};
    /**歌曲列表切换按钮*/
    private int[] songListArray = {R.id.song_list_ib, R.id.recent_play_ib, R.id.hot_rank_ib};
    /**收藏按钮*/
    private int[] collectTitleArray = {R.id.collect_singer_ib, R.id.collect_song_ib};
    /**
     * Key of the play list in the application model, read from the play_list_id intent extra with
     * 0 as default; every queue operation passes it.
     */
    private int m_play_list_id;
    private CircularSeekBar mVolumnSeekBar;
    private LinearLayout mPlayCtrlLayout;
    private boolean showMood;
    private ImageButton mMoodIB;
    private ImageButton mNodIB;
    private ImageButton mRisusIB;
    private ImageButton mVomitIB;
    private ImageButton mLoveIB;
    private ImageButton mMoodBackIB;
    private ImageButton mKissIB;
    private ImageButton mScareIB;
    private ImageButton mShockingIB;
    private ImageButton mAngryIB;
    private PopupWindow mMoodPopMenu;
    private LinearLayout mMainMenuLayout;
    private AudioManager am;
    private View tempPopLayout;
    /**
     * Daemon timer shared by every restart of the control bar's hide countdown.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Timer mContinuePlayTimer;
    private ProgressPlayTask mContinuePlayTask;
    /** 点歌popWindow */
    private PopupWindow mSingerChoosePop;
    private CustomSeekBar mSingerTurnPageSB;
    private CustomSeekBar mSonglistTurnPageSB;
    private MPSingerAdapter mSingerAdapter;
    private MPSonglistAdapter mSonglistAdapter;
    private View mSingerPopLayout;
    private View mSonglistSelectedView;
    private View mOrderedSelectedView;
    private TextView mSingerTotalPageNum;
    private TextView mSingerCurPageNum;
    private TextView mSonglistTotalPageNum;
    private TextView mSonglistCurPageNum;
    private TextView mOrderedCurPageTV;
    private TextView mOrderedTotalPageTV;
    /**
     * Singer filter sent with singer requests: empty for all singers, or male, female or group,
     * set by the tab focus listener before it reloads.
     */
    private String curSingerType = "";
    /**
     * Code of the singer whose songs are listed. It is set when a singer tile is clicked and
     * reused by the song list tabs and by page changes.
     */
    private String mSongListCode;
    private EditText mSingerSearchET;
    private ImageButton mSingerSearchIB;
    private List<SimpleSong> mSongList;
    private GridView mSingerGV;
    private ListView mSongListLV;
    private ListView mOrderedLV;
    /**
     * Message codes for MyHandler. The handler runs on a background thread, so each case posts its
     * view work back with runOnUiThread.
     */
    private static final int DISMISS_RECOMMEND_DIALOG = 1;
    private static final int EVENT_PLAY_PROGRESS_UPDATE = 2;
    private static final int DISMISS_MOOD_GIF = 3;
    private static final String TAG = "MediaPlayerActivity";
    private MyHandler mHandler;
    /**
     * Text from the singer search box. It is cleared on every tab focus change and each time the
     * singer popup opens, and is sent with page requests so paging keeps the search.
     */
    private String searchKey = null;
    private ProgressBar mOrderedLoadingPB;
    private TextView mSingerEmptyTV;
    private TextView mSonglistEmptyTV;
    private ProgressBar mSonglistLoadingPB;
    private ProgressBar mSingerLoadingPB;
    private CustomSeekBar mOrderedTurnPageSB;
    private TextView mOrderedEmptyTV;
    private ListView mCollectLV;
    private GridView mCollectGV;
    private CustomSeekBar mCollectTurnPageSB;
    private TextView mCollectCurPageTV;
    private TextView mCollectTotalPageTV;
    private ProgressBar mCollectLoadingPB;
    private TextView mCollectEmptyTV;
    /**点歌列表弹框*/
    private PopupWindow mSongListPop;
    /**正在点的歌曲列表*/
    private PopupWindow mOrderedListPop;
    /**收藏列表弹框*/
    private PopupWindow mCollectListPop;
    private View mOrderedPopLayout;
    private ImageButton mSongListIB;
    private ImageButton mRecentPlayIB;
    private ImageButton mHotRankIB;
    private View mSongListPopLayout;
    private View mCollectPopLayout;
    private ImageButton mCollectSingerIB;
    private ImageButton mCollectSongIB;
    private View mCollectSelectedView;
    /**
     * Songs from the last song list answer; the recent and hot lists are paged locally from it,
     * six per page.
     */
    private SimpleSong[] array_songs;
    private SimplePlayer[] array_singers;
    private ImageButton mOrderedClearIB;
    private ImageButton mOrderedMixIB;
    private MPOrderedAdapter mOrderedAdapter;
    private MPCollectSongsAdapter mCollectSongsAdapter;
    private MPCollectSingersAdapter mCollectSingersAdapter;
    private ImageView mRewardAnimIV;
    private View mCoinShowView;
    private EpgMetadataGroup mIntelligenceRecommend;
    private Timer mGifTimer;
    /**
     * Current favourites tab: 10 shows songs six per page in a list, 11 shows singers four per
     * page in a grid.
     */
    private int curCate;
    private KLOkApplication application;
    /**
     * Stamped when media becomes prepared and when a completion is handled. onCompletion compares
     * against it to reject completions that arrive under 5000 ms later.
     */
    private long startTime;
    /**
     * Set when a completion arrives too early; the progress task then decides from position and
     * duration whether the song really ended.
     */
    private boolean isErrorPlay;
    private boolean isCollected;
    private SimpleSong curSong;
    /**
     * Created once and reused across prepares; it is cancelled only in onDestroy, while onPause
     * cancels just its current task.
     */
    private Timer mPlayProgTimer;
    private TimerTask mPlayProgTask;
    /**
     * Last value read from the SWITCH_ACCOMPANY preference when the original/accompaniment button
     * was pressed.
     */
    private boolean isStereo = true;
    /* 表示是否正在录音 */
    private boolean isRecording = false;
    private String song_code;
    /**
     * Which popup opened the song list: 1 for the singer popup, 0 for favourites. The song list
     * popup's dismiss listener reopens that one.
     */
    private int entryFlag;
    private TimerTask mGifTimerTask;
    /**
     * Becomes true only when the recommendation dialog is cancelled; its dismiss listener then
     * finishes the activity instead of restarting playback.
     */
    private boolean isCancelRecDialog = false;
    private RecommendDialog mRecDialog;
    private ScoreDialog mScoreDialog;
    /** 录音对象 */
    private MusicRecorder mMusicRecorder;
    /** 已点列表 */
    private List<SimpleSong> mOrderedList;
    /** 歌手列表 */
    private List<SimplePlayer> mSingerList;
    /** 歌手收藏列表 */
    private List<SimplePlayer> mCollectSingers;
    /** 曲目收藏列表 */
    private List<SimpleSong> mCollectSongs;
    /** 是否已经完成了播放时长回馈金币的任务 */
    private boolean hasGainedCoin = false;
    
    /**
     * Only prints the error codes; returning false reports the error as not handled by this
     * listener.
     */
    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            System.out.println("onError ---> what : " + what + " extra : " +  extra);
            return false;
        }
    };
    /**
     * Forwards size changes so the wrapper can lay the video out on the surface.
     */
    MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            mMediaPlayer.onVideoSizeChanged(mp, width, height);
        }
    };
    /**
     * Keeps the loading spinner in step with buffering, and stops playback whenever the play list
     * has become empty.
     */
    MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (what == io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (mVideoLoadingPB.getVisibility() != View.VISIBLE) {
                    mVideoLoadingPB.setVisibility(View.VISIBLE);
                }
            } else if (what == io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (mVideoLoadingPB.getVisibility() == View.VISIBLE) {
                    mVideoLoadingPB.setVisibility(View.GONE);
                }
            }
            // Codes 1005 and 1006 are handled alongside the library's buffering codes. For 1005
            // the spinner is shown if the player reports prepared and hidden otherwise; 1006 hides
            // it.
            if (what == 1005) {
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
            // This runs on every info event, so a queue cleared while media is still loading stops
            // the player.
            if (application.getModel().getPlayList(m_play_list_id).isEmpty()) {
                mMediaPlayer.stop();
            }
            return false;
        }
    };
    /**
     * Runs once media is ready. It forces normal speed, stamps startTime for the completion check,
     * clears isErrorPlay and starts the one-second progress task.
     */
    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mMediaPlayer.onPrepared(mp);
            mp.setPlaybackSpeed(1.f);
            startTime = System.currentTimeMillis();
            isErrorPlay = false;
            initPlayProg();
            if (application.getModel().getPlayList(m_play_list_id).isEmpty()) {
                mMediaPlayer.stop();
            }
        }
    };
    MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            Log.i(TAG, "onBufferingUpdate ---> " + percent);
            // Any positive percent hides the spinner, so it is not left on screen when no
            // buffering-end info arrives.
            if (percent > 0) {
                if (mVideoLoadingPB.getVisibility() == View.VISIBLE) {
                    mVideoLoadingPB.setVisibility(View.GONE);
                }
            }
            if (application.getModel().getPlayList(m_play_list_id).isEmpty()) {
                mMediaPlayer.stop();
            }
        }
    };
    /**
     * A completion counts as the song's end only if at least 5000 ms have passed since startTime.
     * An earlier one sets isErrorPlay and leaves the decision to PlayProgTimerTask.
     */
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mMediaPlayer != null) {
                if (startTime != 0 && System.currentTimeMillis() - startTime >= 5000) {
                    // Resets the preference to original vocals for the next song, restamps
                    // startTime and logs the song with its duration in seconds; for example,
                    // 215000 ms is logged as 215.
                    KalaokUtils.setSharedPref(MediaPlayerActivity_bak0723.this, KalaokUtils.SWITCH_ACCOMPANY, true);
                    startTime = System.currentTimeMillis();
                    recordPlayingLog(curSong, "active", (int) (mp.getDuration() / 1000));
                    // The end is accepted when duration or position is 0, or when at most 2000 ms
                    // remain. For example, duration 180000 and position 178500 leave 1500, so the
                    // next step runs; position 150000 leaves 30000 and nothing happens.
                    if (mMediaPlayer.getDuration() == 0 || mMediaPlayer.getCurrentTime() == 0 || mMediaPlayer.getDuration() - mMediaPlayer.getCurrentTime() <= 2000) {
                        // While recording, the end of the song only stops the recorder and asks
                        // about upload; the queue does not move on.
                        if (isRecording) {
                            stopRecord();
                        } else {
                            // Calls next() on the play list before deciding. This is the same
                            // next()-then-startPlay pairing the switch-song button uses, so
                            // startPlay afterwards plays whatever getPlayingSong returns.
                            boolean hasNext = (!application.getModel().getPlayList(m_play_list_id).isEmpty() && application.getModel().getPlayList(m_play_list_id).next() != null);
                            System.out.println("correct completion hasNext song ---> " + hasNext);
                            // With the SCORE preference on, a score from 1000 to 1999
                            // (Math.random()*1000+1000, truncated) is shown, and the dialog's
                            // dismissal continues playback. Otherwise the next song starts at
                            // once, or at the end of the list the clock is zeroed and
                            // recommendations appear.
                            if (KalaokUtils.getSharedPref(application, KalaokUtils.SCORE)) {
                                showScoreDialog((int) (Math.random() * 1000 + 1000), hasNext);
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
                    isErrorPlay = true;
                    startTime = System.currentTimeMillis();
                }
            }
        }
    };

    /**
     * Playback starts here because the player needs the holder; onResume only builds the player
     * and registers this callback.
     */
    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setHolder(holder);
            }
            // startPlay is the first operand, so it runs on every surface creation whether or not
            // a menu is open. The collect icon is refreshed only when playback started and the
            // sudoku menu is showing.
            if (startPlay() && mSudokuPopMenu != null && mSudokuPopMenu.isShowing() && application.getModel().getPlayList(m_play_list_id).getPlayingSong() != null) {
                if (application.getModel().isFav("song", application.getModel().getPlayList(m_play_list_id).getPlayingSong().getCode())) {
                    mCollectIB.setImageResource(R.drawable.mp_collected);
                } else {
                    mCollectIB.setImageResource(R.drawable.mp_collect);
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    };
    
    /**
     * One listener shared by the main controls, every popup and the list adapters. The adapters
     * receive it and tag each row with the SimpleSong or SimplePlayer it shows, which the cases
     * below read back with v.getTag().
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.volume_ctrl_ib:
                    showVolumeDialog();
                    break;
                case R.id.play_pause_ctrl_ib:
                    // Pausing sets the pause icon. When not playing, getStatus 2 resumes with
                    // continuePlay, and any other status restarts the current song through
                    // startPlay.
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                            mPlayOrPauseIB.setBackgroundResource(R.drawable.pause_bg_selector);
                        } else {
                            if (2 == mMediaPlayer.getStatus()) {
                                mMediaPlayer.continuePlay();
                                mPlayOrPauseIB.setBackgroundResource(R.drawable.play_bg_selector);
                            } else {
                                startPlay();
                            }
                        }
                    }
                    break;
                case R.id.original_accompany_ib:
                    // Reads the stored channel flag and sets the button look from it. It then
                    // stores whatever switchChannel returns, so the preference follows the
                    // player's answer rather than the old value.
                    isStereo = KalaokUtils.getSharedPref(MediaPlayerActivity_bak0723.this, KalaokUtils.SWITCH_ACCOMPANY);
                    if (!isStereo) {
                        mOriginalAccompanyIB.setBackgroundResource(R.drawable.menu_bg_selector);
                    } else {
                        mOriginalAccompanyIB.setBackgroundResource(R.drawable.menu_bg_selector2);
                    }
                    KalaokUtils.setSharedPref(MediaPlayerActivity_bak0723.this, KalaokUtils.SWITCH_ACCOMPANY, (mMediaPlayer.switchChannel(isStereo)));
                    break;
                case R.id.menu_ib:
                    showSudokuMenu();
                    break;
                case R.id.switch_song_ib:
                    if (mMediaPlayer != null) {
                        // When next() yields no song, a message appears whose button closes this
                        // screen.
                        if (application.getModel().getPlayList(m_play_list_id).next() != null) {
                            startPlay();
                        } else {
                            CommonUI.showMessage(MediaPlayerActivity_bak0723.this, "无可切换歌曲，请继续点歌！", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MediaPlayerActivity_bak0723.this.finish();
                                }
                            });
                        }
                    }
                    break;
                case R.id.record_ib:
                    AndroidUtils.showToast(application, "该功能所需外设正在研发当中，敬请期待！");
                    break;
                // Toggles the playing song's favourite state. The collect icon changes later, in
                // onResponseEvent, when the answer arrives carrying a SimpleSong tag.
                case R.id.collect_ib:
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
                // Cycles list-once, single-song repeat and random-once, changing the icon to
                // match; any other mode falls back to list-once.
                case R.id.cycle_ib:
                    if (application.getModel().getPlayList(m_play_list_id).getPlayMode() == PlayList.PLAY_MODE.LIST_CIRCLE_ONCE) {
                        application.getModel().getPlayList().setPlayMode(PlayList.PLAY_MODE.SINGLE_CIRCLE_FORERVER);
                        mCycleIB.setImageResource(R.drawable.mp_single_song);
                    } else if (application.getModel().getPlayList().getPlayMode() == PlayList.PLAY_MODE.SINGLE_CIRCLE_FORERVER) {
                        application.getModel().getPlayList().setPlayMode(PlayList.PLAY_MODE.LIST_RAND_ONCE);
                        mCycleIB.setImageResource(R.drawable.mp_random);
                    } else {
                        application.getModel().getPlayList(m_play_list_id).setPlayMode(PlayList.PLAY_MODE.LIST_CIRCLE_ONCE);
                        mCycleIB.setImageResource(R.drawable.mp_sequence);
                    }
                    break;
                case R.id.song_book_ib:
                    showCollectListPop();
                    break;
                case R.id.back_ib:
                    if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing()) {
                        mSudokuPopMenu.dismiss();
                    } else if (mMoodPopMenu != null && mMoodPopMenu.isShowing()) {
                        mMoodPopMenu.dismiss();
                    }
                    break;
                case R.id.ordered_ib:
                    showOrderedListPop();
                    break;
                case R.id.score_ib:
                    AndroidUtils.showToast(application, "该功能所需外设正在研发当中，敬请期待！");
                    break;
                case R.id.order_song_ib:
                    showSingerPop();
                    break;
                case R.id.mood_ib:
                    showMoodMenu();
                    break;
                case R.id.nod_ib:
                    showMoodGif(R.drawable.mood_nod);
                    break;
                case R.id.risus_ib:
                    showMoodGif(R.drawable.mood_risus);
                    break;
                case R.id.vomit_ib:
                    showMoodGif(R.drawable.mood_vomit);
                    break;
                case R.id.love_ib:
                    showMoodGif(R.drawable.mood_love);
                    break;
                case R.id.kiss_ib:
                    showMoodGif(R.drawable.mood_kiss);
                    break;
                case R.id.scare_ib:
                    showMoodGif(R.drawable.mood_scare);
                    break;
                case R.id.shocking_ib:
                    showMoodGif(R.drawable.mood_shocking);
                    break;
                case R.id.angry_ib:
                    showMoodGif(R.drawable.mood_angry);
                    break;
                // Remembers the singer code for the song list tabs and page changes, then requests
                // page 1 of that singer's songs, six per page.
                case R.id.mp_singer_img:
                    SimplePlayer player = (SimplePlayer) v.getTag();
                    mSongListCode = player.m_s_code;
                    System.out.println("show song list ---> send request");
                    // 歌手点歌列表请求
                    application.requestSongByPlayer(mSongListCode, 1, 6);
                    break;
                case R.id.singer_search_ib:
                    // Reads and clears the search box, then requests page 1 of the current singer
                    // type with that key. The key stays in searchKey so later page moves keep it.
                    searchKey = mSingerSearchET.getText().toString();
                    mSingerSearchET.setText("");
                    requestSingerData(curSingerType, 1, searchKey, null);
                    break;
                case R.id.mp_songlist_add_ib:
                    // 添加到点歌列表 ib
                    application.getModel().getPlayList(m_play_list_id).add((SimpleSong) v.getTag());
                    AndroidUtils.showToast(application, "添加成功");
                    break;
                case R.id.mp_songlist_collect_ib:
                    break;
                // Page 1 is redrawn only when mixPlayList reports that it changed the list.
                case R.id.ordered_mix_ib:
                    if (application.getModel().getPlayList(m_play_list_id).mixPlayList()) {
                        refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 1, application.getModel().getPlayList(m_play_list_id).getPageCount(6));
                    }
                    break;
                // Stops playback, empties the queue, redraws the queue as empty and shows
                // recommendations.
                case R.id.ordered_clear_ib:
                    mMediaPlayer.stop();
                    application.getModel().getPlayList(m_play_list_id).clear();
                    refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 0, 0);
                    showRecommendDialog(mIntelligenceRecommend);
                    break;
                // Moves the tagged song to the top and redraws the page currently shown on the
                // page bar.
                case R.id.mp_ordered_up_ib:
                    application.getModel().getPlayList(m_play_list_id).top((SimpleSong) v.getTag());
                    int pageCode = mOrderedTurnPageSB.getProgress();
                    refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(pageCode, 6), pageCode, application.getModel().getPlayList(m_play_list_id).getPageCount(6));
                    break;
                case R.id.mp_ordered_del_ib:
                    application.getModel().getPlayList(m_play_list_id).remove((SimpleSong) v.getTag());
                    // Playback changes only when the removed song is the loaded media and it is
                    // playing or at status 2. If no song remains, playback stops and
                    // recommendations appear; otherwise the play list's current song starts.
                    if (((SimpleSong) v.getTag()).getCode().equals(mMediaPlayer.getMediaCode()) && (mMediaPlayer.isPlaying() || mMediaPlayer.getStatus() == 2)) {
                        if (application.getModel().getPlayList(m_play_list_id).getPlayingSong() == null) {
                            mMediaPlayer.stop();
                            showRecommendDialog(mIntelligenceRecommend);
                        } else {
                            startPlay();
                        }
                    }
                    // The page shown is clamped to the new page count. For example, with 7 songs
                    // and page 2 showing, deleting one leaves 6 songs and 1 page, so page 1 is
                    // drawn.
                    int pageCount = application.getModel().getPlayList(m_play_list_id).getPageCount(6);
                    if (mOrderedTurnPageSB.getProgress() > pageCount) {
                        pageCode = pageCount;
                    } else {
                        pageCode = mOrderedTurnPageSB.getProgress();
                    }
                    refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(pageCode, 6), pageCode, pageCount);
                    AndroidUtils.showToast(application, "删除成功");
                    break;
                case R.id.mp_collectlist_del_ib:
                    application.removeFav("song", ((SimpleSong) v.getTag()).getCode(), v.getTag());
                    break;
                case R.id.mp_collectlist_add_ib:
                    application.getModel().getPlayList(m_play_list_id).add((SimpleSong) v.getTag());
                    AndroidUtils.showToast(application, "添加成功");
                    break;
                case R.id.mp_collect_singer_img:
                    mSongListCode = ((SimplePlayer) v.getTag()).m_s_code;
                    application.requestSongByPlayer(mSongListCode, 1, 6);
                    break;
                case R.id.mp_collect_del_ib:
                    application.removeFav("player", ((SimplePlayer) v.getTag()).m_s_code, v.getTag());
                    break;
                // Puts the chosen song at the front of the queue, redraws the queue if it is
                // visible, and starts that song immediately.
                case R.id.mp_song_name:
                    application.getModel().getPlayList(m_play_list_id).addFirst((SimpleSong) v.getTag());
                    if (mOrderedListPop != null && mOrderedListPop.isShowing()) {
                        refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 1, mOrderedTurnPageSB.getMax());
                    }
                    startPlay();
                    break;
            }
        }
    };

    /**
     * Popup tabs react to focus rather than clicks, so moving the D-pad alone switches the
     * content; every focus change clears searchKey.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            searchKey = null;
            switch (v.getId()) {
                case R.id.collect_singer_ib:
                    // 10 and 11 are also the codes passed to requestFavList and received in
                    // onResponseEvent for the favourite songs and singers.
                    refreshCollectPop(mCollectPopLayout, collectTitleArray, R.id.collect_singer_ib, hasFocus, 11);
                    break;
                case R.id.collect_song_ib:
                    refreshCollectPop(mCollectPopLayout, collectTitleArray, R.id.collect_song_ib, hasFocus, 10);
                    break;
                case R.id.all_singer_ib:
                    curSingerType = "";
                    refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.all_singer_ib, hasFocus, curSingerType, 1);
                    break;
                case R.id.male_singer_ib:
                    curSingerType = "male";
                    refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.male_singer_ib, hasFocus, curSingerType, 1);
                    break;
                case R.id.female_singer_ib:
                    curSingerType = "female";
                    refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.female_singer_ib, hasFocus, curSingerType, 1);
                    break;
                case R.id.band_ib:
                    curSingerType = "group";
                    refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.band_ib, hasFocus, curSingerType, 1);
                    break;
                case R.id.song_list_ib:
                case R.id.recent_play_ib:
                case R.id.hot_rank_ib:
                    refreshSongListPop(mSongListPopLayout, songListArray, v.getId(), hasFocus);
                    break;
            }
        }
    };

    /**
     * Attached to the singer and favourites page bars. D-pad up moves focus into the grid, or into
     * the search box when the singer grid is hidden, and the listener returns true only when it
     * moved focus.
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean isFocusChange = false;
            if (v.hasFocus()) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (mSingerGV != null && mSingerChoosePop.isShowing()) {
                        if (mSingerGV.getVisibility() == View.VISIBLE) {
                            mSingerGV.requestFocus();
                        } else {
                            mSingerSearchET.requestFocus();
                        }
                        isFocusChange = true;
                    } else if (mCollectGV != null && mCollectListPop.isShowing() && mCollectGV.getVisibility() == View.VISIBLE) {
                        mCollectGV.requestFocus();
                        isFocusChange = true;
                    }
                } else {
                    isFocusChange = false;
                }
            }
            return isFocusChange;
        }
    };

    /**
     * Fired when a page bar moves. movable is cleared to block further moves until the page is
     * drawn or the request fails. The first visible popup, checked in the order singer, song list,
     * queue, favourites, decides where the page comes from.
     */
    CustomSeekBar.OnProgressChangeListener progressChangeListener = new CustomSeekBar.OnProgressChangeListener() {
        @Override
        public void progressChange(CustomSeekBar seekBar, int progress) {
            seekBar.movable = false;
            if (mSingerChoosePop != null && mSingerChoosePop.isShowing()) {
                mSingerCurPageNum.setText(progress + "");
                requestSingerData(curSingerType, progress, searchKey, seekBar);
            } else if (mSongListPop != null && mSongListPop.isShowing()) {
                mSonglistCurPageNum.setText(progress + "");
                if (curFocusId == R.id.song_list_ib) {
                    application.requestSongByPlayer(mSongListCode, progress, 6);
                } else {
                    // Recent and hot lists are paged locally; for example, 14 songs give
                    // ceil(14/6) = 3 pages.
                    int pageCount = (int) Math.ceil(1.0 * array_songs.length / 6);
                    refreshSongListContent(application.dataPage(array_songs, 6, progress), progress, pageCount);
                }
            } else if (mOrderedListPop != null && mOrderedListPop.isShowing()) {
                mOrderedCurPageTV.setText(progress + "");
                refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(progress, 6), progress, application.getModel().getPlayList(m_play_list_id).getPageCount(6));
            } else if (mCollectListPop != null && mCollectListPop.isShowing()) {
                mCollectCurPageTV.setText(progress + "");
                // Favourite songs are cut six per page and singers four per page from the cached
                // arrays. Nothing is drawn while the cache is null.
                Object[] data = null;
                if (curCate == 10) {
                    data = application.getModel().getFav("song");
                    if (data != null) {
                        refreshCollectContent(application.dataPage(data, 6, progress), progress, (int) Math.ceil(1.0 * data.length / 6), curCate);
                    }
                } else if (curCate == 11) {
                    data = application.getModel().getFav("player");
                    if (data != null) {
                        refreshCollectContent(application.dataPage(data, 4, progress), progress, (int) Math.ceil(1.0 * data.length / 4), curCate);
                    }
                } else {
                    requestData(curCate);
                }
            }
        }
    };

    /**
     * Shared by most popups. It restores the main menu bar that was hidden when they opened and
     * returns focus to the menu button.
     */
    PopupWindow.OnDismissListener onPopDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mMainMenuLayout.setVisibility(View.VISIBLE);
            mMenuIB.requestFocus();
        }
    };

    /**
     * Runs on the HandlerThread made in initHandler. Views may only be touched on the main thread,
     * so each case wraps its work in runOnUiThread.
     */
    class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISMISS_RECOMMEND_DIALOG:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Before dismissing, queues the first recommended item. The dismiss
                            // listener from showRecommendDialog then calls startPlay, because the
                            // dialog was not cancelled.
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
                case EVENT_PLAY_PROGRESS_UPDATE:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mMediaPlayer != null) {
                                // Refreshes the clock and posts itself again after 1000 ms,
                                // repeating for as long as a player exists.
                                refreshPlayTime((int) mMediaPlayer.getCurrentTime(), (int) mMediaPlayer.getDuration());
                                mHandler.sendEmptyMessageDelayed(EVENT_PLAY_PROGRESS_UPDATE, 1000);
                            }
                        }
                    });
                    break;
                case DISMISS_MOOD_GIF:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Hides the play control bar and returns focus to the menu button; dismissPlayCtrlLayout
     * schedules it.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPlayCtrlLayout.getVisibility() == View.VISIBLE) {
                        mPlayCtrlLayout.setVisibility(View.GONE);
                        mMenuIB.requestFocus();
                    }
                }
            });
        }
    }

    /**
     * Scheduled 1000 ms after progressPlayCtrl pauses the player.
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
     * Scheduled every second by initPlayProg. It updates the time bar and also catches song ends
     * that onCompletion rejected as too early.
     */
    class PlayProgTimerTask extends TimerTask {
        @Override
        public void run() {
            mPlayProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer != null) {
                        // If the reported current time exceeds the duration, the excess is used as
                        // the position; for example, duration 200000 and current 230000 show
                        // 30000.
                        long cur = mMediaPlayer.getCurrentTime();
                        if (mMediaPlayer.getCurrentTime() > mMediaPlayer.getDuration()) {
                            cur = mMediaPlayer.getCurrentTime() - mMediaPlayer.getDuration();
                        }
                        refreshPlayTime((int) cur, (int) mMediaPlayer.getDuration());
                        // The end check runs only after an early completion or when position
                        // equals duration.
                        if (isErrorPlay || mMediaPlayer.getPosition() == mMediaPlayer.getDuration()) {
                            System.out.println("incorrect completion duration ---> " + mMediaPlayer.getDuration() + " current --->" + mMediaPlayer.getCurrentTime());
                            // Two cases count as the end. Past the duration, the excess must be
                            // within 2000 ms of the duration. Below it, at most 2000 ms may
                            // remain. For example, duration 180000 and current 358500 give an
                            // excess of 178500, which is at least 178000.
                            if ((mMediaPlayer.getCurrentTime() > mMediaPlayer.getDuration() && (mMediaPlayer.getCurrentTime() - mMediaPlayer.getDuration()) >= mMediaPlayer.getDuration() - 2000)
                                    || (mMediaPlayer.getDuration() > mMediaPlayer.getCurrentTime() && mMediaPlayer.getDuration() - mMediaPlayer.getCurrentTime() <= 2000)) {
                                // Cleared first so the next tick does not repeat the end handling.
                                isErrorPlay = false;
                                if (isRecording) {
                                    stopRecord();
                                } else {
                                    boolean hasNext = (!application.getModel().getPlayList(m_play_list_id).isEmpty() && application.getModel().getPlayList(m_play_list_id).next() != null);
                                    System.out.println("incorrect completion hasNext song ---> " + hasNext);
                                    if (KalaokUtils.getSharedPref(application, KalaokUtils.SCORE)) {
                                        showScoreDialog((int) (Math.random() * 1000 + 1000), hasNext);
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
     * If the Vitamio libraries are not ready, returns before any view or field is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LibsChecker.checkVitamioLibs(this))
            return;
        setContentView(R.layout.activity_media_player);
        application = (KLOkApplication) getApplication();
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The recommendation group is read once here and reused by every showRecommendDialog call.
        mIntelligenceRecommend = application.getModel().getRecommendMeta(7);
        initHandler();
        initViews();
        m_play_list_id = getIntent().getIntExtra("play_list_id", 0);
        // Favourites are fetched only when not cached, so the collect icon and the favourites
        // popup can read them from the model.
        if (application.getModel().getFav("song") == null) {
            application.requestFavList(10, false);
        }
        if (application.getModel().getFav("player") == null) {
            application.requestFavList(11, false);
        }
        // A non-empty queue always starts in list-once mode.
        if (!application.getModel().getPlayList(m_play_list_id).isEmpty()) {
            application.getModel().getPlayList(m_play_list_id).setPlayMode(PlayList.PLAY_MODE.LIST_CIRCLE_ONCE);
        }
        mMusicRecorder = new MusicRecorder(this);
        application.setNetChangeListener(this);
    }

    /**
     * The response listener is set here and cleared in onPause, so answers arriving while paused
     * do not reach this screen; the player is rebuilt on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        application.setResponseListener(this);
        createPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        application.clearResponseListner();
        if (mPlayProgTask != null) {
            mPlayProgTask.cancel();
        }
        // Logs play time in seconds before release. If the current time has passed the duration,
        // the excess is logged; otherwise the whole duration is.
        if (mMediaPlayer != null && mMediaPlayer.isPrepared()) {
            int duration = 0;
            if (mMediaPlayer.getCurrentTime() > mMediaPlayer.getDuration()) {
                duration = (int) ((mMediaPlayer.getCurrentTime() - mMediaPlayer.getDuration()) / 1000);
            } else {
                duration = (int) (mMediaPlayer.getDuration() / 1000);
            }
            recordPlayingLog(curSong, "active", duration);
        }
        releasePlayer();
    }

    /**
     * Releases the locks if held, stops the progress timer and quits the handler thread's looper,
     * which ends that thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWifiLock != null) {
            mWifiLock.release();
        }

        if (mWakeLock != null) {
            mWakeLock.release();
        }
        if (mPlayProgTimer != null) {
            mPlayProgTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.getLooper().quit();
        }
    }

    /**
     * Times are in milliseconds and the position is clamped: 0 or less shows 00:00, and at or
     * beyond the total shows the total. Once 5000 ms of continuous play is reported, it asks once
     * for the vod reward; hasGainedCoin blocks repeats until startPlay clears it.
     */
    private void refreshPlayTime(int curTime, int totalTime) {
        if (curTime <= 0) {
            mCurPlayTimeTV.setText("00:00");
            mDurationTV.setText(AndroidUtils.formatTime(totalTime));
            mPlayProgressBar.setMax(totalTime);
            mPlayProgressBar.setProgress(0);
        } else if (curTime >= totalTime) {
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
        int playDur = (int) mMediaPlayer.getContinuousPlayDuration();
        if (!hasGainedCoin && playDur >= 5000) {
            application.queryActivityReward("WorldCup", "vod");
            hasGainedCoin = true;
        }
    }

    /**
     * Nothing is logged when no song has been played yet.
     */
    private void recordPlayingLog(SimpleSong song, String vodMode, int duration) {
        if (song != null) {
            application.requestPlayingLog(song, vodMode, duration, this);
        }
    }

    /**
     * Stops, then releases. A released player is not reused; createPlayer makes a new one.
     */
    private void stopPlayer() {
        mMediaPlayer.stop();
        mMediaPlayer.release();
    }

    /**
     * Binds only the views that are always on screen; each popup finds its own views when it is
     * first built. Also registers this screen as the reward listener.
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
        mRewardAnimIV = (ImageView) findViewById(R.id.reward_30_iv);
        mCoinShowView = findViewById(R.id.coin_count_view);
        application.setRewardLitener(this);

        mOriginalAccompanyIB.setOnClickListener(onClickListener);
        mMenuIB.setOnClickListener(onClickListener);
        mSwitchSongIB.setOnClickListener(onClickListener);
        mVolumeCtrlIB.setOnClickListener(onClickListener);
        mPlayOrPauseIB.setOnClickListener(onClickListener);

        // Left and right on the progress bar seek 2000 ms on key down, and any key here restarts
        // the control bar's 10 s hide countdown. Returns true for left and right so focus stays on
        // the bar.
        mPlayProgressBar.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isFocusChange = true;
                dismissPlayCtrlLayout();
                long cur = mMediaPlayer.getCurrentTime();
                if (mMediaPlayer.getCurrentTime() > mMediaPlayer.getDuration()) {
                    cur = mMediaPlayer.getCurrentTime() - mMediaPlayer.getDuration();
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (mMediaPlayer != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Seeking back from 1500 ms gives -500, so the player seeks to 0 even
                            // when paused; any other target is applied only while playing.
                            long backward = cur - 2000;
                            if (backward <= 0)
                                mMediaPlayer.setSeekTo(0);
                            else if (mMediaPlayer.isPlaying()) {
                                mMediaPlayer.setSeekTo(backward);
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (mMediaPlayer != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                            // A step past the end clears focus instead of seeking; for example,
                            // 179000 of 180000 gives 181000.
                            long forward = cur + 2000;
                            if (forward >= mMediaPlayer.getDuration()) {
                                mPlayProgressBar.clearFocus();
                            } else if (mMediaPlayer.isPlaying()) {
                                mMediaPlayer.setSeekTo(forward);
                            }
                        }
                        break;
                    default:
                        isFocusChange = false;
                        break;
                }
                return isFocusChange;
            }
        });
        mMenuIB.requestFocus();
    }

    /**
     * Maps a code to a request: 10 and 11 reload favourites, and 13 asks for a play URL for
     * song_code; any other code does nothing.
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
     * Releases any old player, attaches the surface callback, and makes a fresh player with every
     * listener set. Playback waits for surfaceCreated.
     */
    private void createPlayer() {
        releasePlayer();
        if (mSurfaceView != null) {
            SurfaceHolder sh = mSurfaceView.getHolder();
            sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            sh.addCallback(callback);
            mMediaPlayer = new LTNetworkPlayer(this);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
            mMediaPlayer.setOnPreparedListener(onPreparedListener);
            mMediaPlayer.setOnInfoListener(onInfoListener);
            mMediaPlayer.setOnErrorListener(onErrorListener);
            mMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        }
    }

    protected void releasePlayer() {
        if (mMediaPlayer != null) {
            stopPlayer();
        }
    }

    /**
     * Returns true only if playMedia accepted the current song. The spinner is shown first and
     * hidden on every path that does not reach playMedia, and an empty queue shows recommendations
     * instead.
     */
    protected boolean startPlay() {
        boolean isStart = false;
        hasGainedCoin = false;
        mVideoLoadingPB.setVisibility(View.VISIBLE);
        PlayList play_list = application.getModel().getPlayList(m_play_list_id);
        Log.v(TAG, "play list is empty ---> " + play_list.isEmpty());
        if (mMediaPlayer == null) {
            mVideoLoadingPB.setVisibility(View.GONE);
        } else if (play_list == null || play_list.isEmpty()) {
            mVideoLoadingPB.setVisibility(View.GONE);
            showRecommendDialog(mIntelligenceRecommend);
        } else {
            curSong = play_list.getPlayingSong();
            if (curSong == null || curSong.getCode() == null || curSong.getCode().length() == 0) {
                mVideoLoadingPB.setVisibility(View.GONE);
            } else {
                // Stops the previous media and resets the play icon. If the sudoku menu is
                // visible, it also sets the collect icon for the new song.
                mMediaPlayer.stop();
                mPlayOrPauseIB.setBackgroundResource(R.drawable.play_bg_selector);
                if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing() && curSong != null) {
                    if (application.getModel().isFav("song", curSong.getCode())) {
                        mCollectIB.setImageResource(R.drawable.mp_collected);
                    } else {
                        mCollectIB.setImageResource(R.drawable.mp_collect);
                    }
                }
                // 重置伴奏按钮为原伴唱大小
                KalaokUtils.setSharedPref(this, KalaokUtils.SWITCH_ACCOMPANY, true);
                mOriginalAccompanyIB.setBackgroundResource(R.drawable.menu_bg_selector);
                isStart = mMediaPlayer.playMedia(this, curSong.getCode());
            }
        }
        return isStart;
    }

    /**
     * While recording, back only stops recording and asks about upload; otherwise back behaves
     * normally.
     */
    @Override
    public void onBackPressed() {
        if (isRecording) {
            stopRecord();
        } else {
            super.onBackPressed();
        }
    }

    /** 开始录音 */
    private void startRecord() {
        // Needs the recording peripheral check to pass. Without it only a toast appears and
        // isRecording stays false.
        if (mMusicRecorder != null) {
            if (!HomeUtil.isLetvConnected(this)) {
                Toast.makeText(this, "未检测到录音外设，请先连接外设！", Toast.LENGTH_SHORT).show();
            } else {
                mMusicRecorder.startRecord();
                // 此处开始录音，并将isRecording值更改为true
                mRecordIB.setBackgroundResource(R.drawable.menu_bg_selector2);
                isRecording = true;
            }
        }
    }

    /** 停止录音 */
    private void stopRecord() {
        // 停止录音，询问是否上传
        if (mMusicRecorder != null) {
            // Resets the record button look, stops and releases the recorder, then asks whether to
            // upload. Yes opens PlayCompleteActivity with the song code, name and player field and
            // the recorder's mp3 name.
            mRecordIB.setBackgroundResource(R.drawable.menu_bg_selector);
            mMusicRecorder.stopRecord();
            mMusicRecorder.release();
            Dialog dialog = new AlertDialog.Builder(this).setMessage("录音已结束，是否上传？").setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.putExtra("mediaCode", curSong.getCode());
                    intent.putExtra("workName", curSong.getName());
                    intent.putExtra("mp3Name", mMusicRecorder.getMp3Name());
                    intent.putExtra("nickName", curSong.getPlayer());
                    intent.setClass(MediaPlayerActivity_bak0723.this, PlayCompleteActivity.class);
                    startActivity(intent);
                }
            }).create();
            dialog.show();
            // 此处完成录音，并将isRecording值更改为false
            isRecording = false;
        }
    }

    /**
     * Resets paging to 1 of 1, then colours the chosen tab orange and the others dark grey. The
     * tabs are looked up inside the given popup layout.
     */
    private void refreshPopTitle(View rootLayout, int[] titleIds, int curId, CustomSeekBar seekBar, TextView curPageTV) {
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
     * Acts only on gaining focus. It hides the grid and the empty text and requests page 1 for the
     * new type, passing the page bar as the tag.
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
     * Shows the cached favourites for the chosen tab at page 1, and requests them only when the
     * cache is null; that answer redraws through onResponseEvent.
     */
    private void refreshCollectPop(View rootLayout, int[] ids, int curId, boolean hasFocus, int collectCategory) {
        if (hasFocus) {
            refreshPopTitle(rootLayout, ids, curId, mCollectTurnPageSB, mCollectCurPageTV);
            mCollectLV.setVisibility(View.GONE);
            mCollectGV.setVisibility(View.GONE);
            mCollectEmptyTV.setVisibility(View.GONE);
            curCate = collectCategory;
            Object[] data = null;
            if (collectCategory == 10) {
                data = application.getModel().getFav("song");
                if (data != null) {
                    refreshCollectContent(application.dataPage(data, 6, 1), 1, (int) Math.ceil(1.0 * data.length / 6), collectCategory);
                }
            } else if (collectCategory == 11) {
                data = application.getModel().getFav("player");
                if (data != null) {
                    refreshCollectContent(application.dataPage(data, 4, 1), 1, (int) Math.ceil(1.0 * data.length / 4), collectCategory);
                }
            }
            if (data == null) {
                requestData(collectCategory);
            }
        }
    }

    /**
     * Clears array_songs and records curFocusId before requesting. The singer's songs come paged
     * from the server six at a time, while the recent and hot lists come whole.
     */
    private void refreshSongListPop(View rootLayout, int[] ids, int curId, boolean hasFocus) {
        if (hasFocus) {
            refreshPopTitle(rootLayout, ids, curId, mSonglistTurnPageSB, mSonglistCurPageNum);
            mSonglistTurnPageSB.setProgress(1);
            array_songs = null;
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
     * Handles keys that no view consumed. Any key while the control bar has focus restarts its
     * hide countdown. Returns true when handled here and otherwise defers to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFocusChange = true;
        if (mPlayCtrlLayout.hasFocus()) {
            dismissPlayCtrlLayout();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down on the progress bar skips to the next song; down from the main menu opens
                // the control bar with focus on play/pause.
                if (mPlayProgressBar.isFocused() && mMediaPlayer != null) {
                    if (application.getModel().getPlayList(m_play_list_id).next() != null) {
                        startPlay();
                    } else {
                        AndroidUtils.showToast(application, R.string.no_next_song);
                    }

                } else if (mMainMenuLayout.hasFocus()) {
                    mPlayCtrlLayout.setVisibility(View.VISIBLE);
                    mPlayOrPauseIB.requestFocus();
                    dismissPlayCtrlLayout();
                } else {
                    isFocusChange = false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up on the progress bar goes to the previous song, or shows a toast when there is
                // none.
                if (mPlayProgressBar.isFocused() && mMediaPlayer != null) {
                    if (application.getModel().getPlayList(m_play_list_id).prev() != null) {
                        startPlay();
                    } else {
                        AndroidUtils.showToast(application, R.string.no_pre_song);
                    }
                } else {
                    isFocusChange = false;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back from the progress bar moves focus to play/pause; back from elsewhere in the
                // bar hides the bar.
                if (mPlayCtrlLayout.hasFocus()) {
                    if (mPlayProgressBar.isFocused()) {
                        mPlayOrPauseIB.requestFocus();
                    } else {
                        mPlayCtrlLayout.setVisibility(View.GONE);
                        mMenuIB.requestFocus();
                    }
                } else {
                    isFocusChange = false;
                }
                break;
            default:
                isFocusChange = false;
                break;
        }
        return isFocusChange || super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the popup once and reuses it. The record and score button looks are set only at build
     * time, from isRecording and the SCORE preference, while the collect icon is refreshed on
     * every show.
     */
    private void showSudokuMenu() {
        mMainMenuLayout.setVisibility(View.GONE);
        if (mSudokuPopMenu == null) {
            View mLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_sudoku_menu, null);
            mSudokuPopMenu = new PopupWindow(mLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            // 设置背景必须一行必须有
            mSudokuPopMenu.setBackgroundDrawable(new BitmapDrawable());
            mSudokuPopMenu.setOnDismissListener(onPopDismissListener);

            mRecordIB = (ImageButton) mLayout.findViewById(R.id.record_ib);
            mCollectIB = (ImageButton) mLayout.findViewById(R.id.collect_ib);
            mCycleIB = (ImageButton) mLayout.findViewById(R.id.cycle_ib);
            mSongBookIB = (ImageButton) mLayout.findViewById(R.id.song_book_ib);
            mBackIB = (ImageButton) mLayout.findViewById(R.id.back_ib);
            mOrderedIB = (ImageButton) mLayout.findViewById(R.id.ordered_ib);
            mScoreIB = (ImageButton) mLayout.findViewById(R.id.score_ib);
            mOrderSongIB = (ImageButton) mLayout.findViewById(R.id.order_song_ib);
            mMoodIB = (ImageButton) mLayout.findViewById(R.id.mood_ib);

            mRecordIB.setOnClickListener(onClickListener);
            mCollectIB.setOnClickListener(onClickListener);
            mCycleIB.setOnClickListener(onClickListener);
            mSongBookIB.setOnClickListener(onClickListener);
            mBackIB.setOnClickListener(onClickListener);
            mOrderedIB.setOnClickListener(onClickListener);
            mScoreIB.setOnClickListener(onClickListener);
            mOrderSongIB.setOnClickListener(onClickListener);
            mMoodIB.setOnClickListener(onClickListener);

            // 是否录音
            if (isRecording) {
                mRecordIB.setBackgroundResource(R.drawable.menu_bg_selector2);
            }

            // 是否打分
            if (KalaokUtils.getSharedPref(this, KalaokUtils.SCORE)) {
                mScoreIB.setBackgroundResource(R.drawable.menu_bg_selector2);
            }
        }
        mSudokuPopMenu.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP, AndroidUtils.px2dp(this, 30.0F), AndroidUtils.px2dp(this, 10.0F));
        mBackIB.requestFocus();
        if (application.getModel().getPlayList(m_play_list_id).getPlayingSong() != null) {
            if (application.getModel().isFav("song", application.getModel().getPlayList(m_play_list_id).getPlayingSong().getCode())) {
                mCollectIB.setImageResource(R.drawable.mp_collected);
            } else {
                mCollectIB.setImageResource(R.drawable.mp_collect);
            }
        }
    }

    /**
     * Swaps the sudoku menu for the mood popup, which is built once. Its back button shares the
     * back_ib id, so the click listener's back case dismisses it.
     */
    private void showMoodMenu() {
        mSudokuPopMenu.dismiss();
        if (mMainMenuLayout.getVisibility() == View.VISIBLE) {
            mMainMenuLayout.setVisibility(View.GONE);
        }
        if (mMoodPopMenu == null) {
            View mLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_mood_menu, null);
            mMoodPopMenu = new PopupWindow(mLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            // 设置背景必须一行必须有
            mMoodPopMenu.setBackgroundDrawable(new BitmapDrawable());
            mMoodPopMenu.setOnDismissListener(onPopDismissListener);

            mNodIB = (ImageButton) mLayout.findViewById(R.id.nod_ib);
            mRisusIB = (ImageButton) mLayout.findViewById(R.id.risus_ib);
            mVomitIB = (ImageButton) mLayout.findViewById(R.id.vomit_ib);
            mLoveIB = (ImageButton) mLayout.findViewById(R.id.love_ib);
            mMoodBackIB = (ImageButton) mLayout.findViewById(R.id.back_ib);
            mKissIB = (ImageButton) mLayout.findViewById(R.id.kiss_ib);
            mScareIB = (ImageButton) mLayout.findViewById(R.id.scare_ib);
            mShockingIB = (ImageButton) mLayout.findViewById(R.id.shocking_ib);
            mAngryIB = (ImageButton) mLayout.findViewById(R.id.angry_ib);

            mNodIB.setOnClickListener(onClickListener);
            mRisusIB.setOnClickListener(onClickListener);
            mVomitIB.setOnClickListener(onClickListener);
            mLoveIB.setOnClickListener(onClickListener);
            mMoodBackIB.setOnClickListener(onClickListener);
            mKissIB.setOnClickListener(onClickListener);
            mScareIB.setOnClickListener(onClickListener);
            mShockingIB.setOnClickListener(onClickListener);
            mAngryIB.setOnClickListener(onClickListener);
        }
        mMoodPopMenu.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP, AndroidUtils.px2dp(this, 30.0F), AndroidUtils.px2dp(this, 10.0F));
        mMoodBackIB.requestFocus();
    }

    /**
     * Built once at half the screen width. Each opening clears the search and focuses the
     * all-singers tab, whose focus listener loads page 1. entryFlag 1 makes the song list popup
     * return here when it closes.
     */
    private void showSingerPop() {
        if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing()) {
            mSudokuPopMenu.dismiss();
        }
        if (mMainMenuLayout.getVisibility() == View.VISIBLE) {
            mMainMenuLayout.setVisibility(View.GONE);
        }
        if (mSingerChoosePop == null) {
            mSingerPopLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_singer_choose_pop, null);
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
                mSingerAdapter = new MPSingerAdapter(MediaPlayerActivity_bak0723.this);
                mSingerAdapter.setOnClickListener(onClickListener);
            }
            mSingerGV.setAdapter(mSingerAdapter);
            mSingerGV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    System.out.println("singersFocusChanged!");
                }
            });
            mAllSingersIB.setOnFocusChangeListener(onFocusChangeListener);
            mMaleSingerIB.setOnFocusChangeListener(onFocusChangeListener);
            mFemaleSingerIB.setOnFocusChangeListener(onFocusChangeListener);
            mBandIB.setOnFocusChangeListener(onFocusChangeListener);
            mSingerSearchIB.setOnClickListener(onClickListener);
            mSingerTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
            mSingerTurnPageSB.setOnProgressChangeListener(progressChangeListener);
            mSingerTurnPageSB.setOnKeyListener(keyListener);
        }
        mSingerSearchET.setText("");
        searchKey = null;
        mSingerChoosePop.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP, AndroidUtils.px2dp(this, 30.0F), AndroidUtils.px2dp(this, 10.0F));
        mAllSingersIB.requestFocus();
        entryFlag = 1;
    }

    /**
     * Opened from the singer or favourites popup. Its own dismiss listener reopens the popup named
     * by entryFlag instead of the main menu, and focusing the song list tab loads the singer's
     * songs.
     */
    private void showSongListPop() {
        if (mSingerChoosePop != null && mSingerChoosePop.isShowing()) {
            mSingerChoosePop.dismiss();
        }
        if (mCollectListPop != null && mCollectListPop.isShowing()) {
            mCollectListPop.dismiss();
        }
        if (mSongListPop == null) {
            mSongListPopLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_song_list_pop, null);
            mSongListPop = new PopupWindow(mSongListPopLayout, AndroidUtils.getScreenInfo(this).widthPixels / 2, LayoutParams.WRAP_CONTENT, true);
            mSongListPop.setBackgroundDrawable(new BitmapDrawable());
            mSongListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (entryFlag == 0) {
                        showCollectListPop();
                    } else if (entryFlag == 1) {
                        showSingerPop();
                    }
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
                mSonglistAdapter = new MPSonglistAdapter(MediaPlayerActivity_bak0723.this, onClickListener);
            }
            mSongListLV.setAdapter(mSonglistAdapter);
            mSongListIB.setOnFocusChangeListener(onFocusChangeListener);
            mRecentPlayIB.setOnFocusChangeListener(onFocusChangeListener);
            mHotRankIB.setOnFocusChangeListener(onFocusChangeListener);
            mSonglistTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
            mSonglistTurnPageSB.setOnProgressChangeListener(progressChangeListener);
        }
        mSongListPop.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP, AndroidUtils.px2dp(this, 30.0F), AndroidUtils.px2dp(this, 10.0F));
        mSongListIB.requestFocus();
    }

    /**
     * Always redraws page 1 of the queue when shown, six songs per page.
     */
    private void showOrderedListPop() {
        mSudokuPopMenu.dismiss();
        if (mMainMenuLayout.getVisibility() == View.VISIBLE) {
            mMainMenuLayout.setVisibility(View.GONE);
        }
        if (mOrderedListPop == null) {
            mOrderedPopLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_ordered_pop, null);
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
            if (mOrderedAdapter == null) {
                mOrderedAdapter = new MPOrderedAdapter(MediaPlayerActivity_bak0723.this, onClickListener);
            }
            mOrderedLV.setAdapter(mOrderedAdapter);

            mOrderedTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
            mOrderedTurnPageSB.setOnProgressChangeListener(progressChangeListener);
        }
        mOrderedListPop.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP, AndroidUtils.px2dp(this, 30.0F), AndroidUtils.px2dp(this, 10.0F));
        refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 1, application.getModel().getPlayList(m_play_list_id).getPageCount(6));
    }

    /**
     * entryFlag 0 makes the song list popup return here when it closes.
     */
    private void showCollectListPop() {
        mSudokuPopMenu.dismiss();
        if (mMainMenuLayout.getVisibility() == View.VISIBLE) {
            mMainMenuLayout.setVisibility(View.GONE);
        }
        if (mCollectListPop == null) {
            mCollectPopLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_collect_pop, null);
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
                mCollectSongsAdapter = new MPCollectSongsAdapter(MediaPlayerActivity_bak0723.this, onClickListener);
            }
            mCollectLV.setAdapter(mCollectSongsAdapter);
            if (mCollectSingersAdapter == null) {
                mCollectSingersAdapter = new MPCollectSingersAdapter(MediaPlayerActivity_bak0723.this, onClickListener);
            }
            mCollectGV.setAdapter(mCollectSingersAdapter);

            mCollectTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
            mCollectTurnPageSB.setOnProgressChangeListener(progressChangeListener);
            mCollectTurnPageSB.setOnKeyListener(keyListener);
        }
        mCollectListPop.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP, AndroidUtils.px2dp(this, 30.0F), AndroidUtils.px2dp(this, 10.0F));
        entryFlag = 0;
    }

    /**
     * Makes a new dialog on each call. Dismissal, by the next button or after the 10 s countdown,
     * either starts the next song and refreshes the queue or, when hasNext is false, shows
     * recommendations.
     */
    private void showScoreDialog(int value, final boolean hasNext) {
        mScoreDialog = new ScoreDialog(this);
        mScoreDialog.setNextBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScoreDialog.dismiss();
            }
        });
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
        // 倒计时计时器，10s
        CountDownTimer timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mScoreDialog.refreshLastTime(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (mScoreDialog != null && mScoreDialog.isShowing()) {
                    mScoreDialog.dismiss();
                }
            }
        };
        timer.start();
    }

    private void showMoodGif(int gif_id) {
    }

    /**
     * Replaces any pending task with a new GifTimerTask run 3000 ms later on a daemon timer.
     */
    private void showGifView() {
        if (mGifTimer == null) {
            mGifTimer = new Timer(true);
        }
        if (mGifTimerTask != null) {
            mGifTimerTask.cancel();
        }
        mGifTimerTask = new GifTimerTask();
        mGifTimer.schedule(mGifTimerTask, 3000);
    }

    /**
     * Built once. Cancelling, including through its back button, sets isCancelRecDialog; the
     * cancel listener runs before the dismiss listener, so that dismissal finishes the activity.
     * Any other dismissal restarts playback, and the flag is reset on each show.
     */
    private void showRecommendDialog(EpgMetadataGroup epg) {
        isCancelRecDialog = false;
        if (mRecDialog == null) {
            mRecDialog = new RecommendDialog(this);
            mRecDialog.setBackBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRecDialog.cancel();
                }
            });
            mRecDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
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
                    isCancelRecDialog = true;
                }
            });
        }
        mRecDialog.showRecommend(epg);
    }

    /**
     * Built once, with the seek bar's maximum taken from the music stream; each show syncs the bar
     * to the current volume. Moving the bar sets the volume with no flags and shows the off icon
     * at 0.
     */
    private void showVolumeDialog() {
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
                        if (newProgress > 0) {
                            view.setCenterIconSrc(R.drawable.volume_on);
                        } else {
                            view.setCenterIconSrc(R.drawable.volume_off);
                        }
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
     * A null or empty page hides the grid and resets paging to 1 of 1; a filled page shows the
     * grid with the server's page numbers. Either way movable is set again so the page bar accepts
     * the next move.
     */
    private void refreshSingerContent(SimplePlayer[] list, int curPage, int pageCount) {
        mSingerLoadingPB.setVisibility(View.GONE);
        if (list != null && list.length > 0) {
            mSingerAdapter.addList(list);
            mSingerEmptyTV.setVisibility(View.GONE);
            mSingerGV.setVisibility(View.VISIBLE);
            mSingerTurnPageSB.setMax(pageCount);
            mSingerTurnPageSB.setProgress(curPage);
            mSingerTotalPageNum.setText(mSingerTurnPageSB.getMax() + "");
            mSingerCurPageNum.setText(curPage + "");
        } else {
            mSingerGV.setVisibility(View.GONE);
            mSingerTurnPageSB.setMax(1);
            mSingerTurnPageSB.setProgress(1);
            mSingerTotalPageNum.setText("1");
            mSingerCurPageNum.setText("1");
        }
        mSingerTurnPageSB.movable = true;
    }

    /**
     * Follows the same rules as the singer version, and also scrolls the list back to its first
     * row.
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
            mSonglistCurPageNum.setText(pageCode + "");
            mSonglistTotalPageNum.setText(mSonglistTurnPageSB.getMax() + "");
        } else {
            mSongListLV.setVisibility(View.GONE);
            mSonglistTurnPageSB.setMax(1);
            mSonglistTurnPageSB.setProgress(1);
            mSonglistCurPageNum.setText("1");
            mSonglistTotalPageNum.setText("1");
        }
        mSonglistTurnPageSB.movable = true;
    }

    /**
     * Single place where the queue popup is redrawn after edits; addList's second argument is true
     * for page 1 or below.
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
            mOrderedCurPageTV.setText(pageCode + "");
            mOrderedTotalPageTV.setText(mOrderedTurnPageSB.getMax() + "");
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
     * Category 11 shows singers in the grid and 10 shows songs in the list. Any other category, or
     * an empty array, hides both and resets paging.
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
            mCollectCurPageTV.setText(pageCode + "");
            mCollectTotalPageTV.setText(mCollectTurnPageSB.getMax() + "");
        } else if (collectCat == 10 && data != null && data.length > 0) {
            mCollectGV.setVisibility(View.GONE);
            mCollectLV.setVisibility(View.VISIBLE);
            mCollectSongsAdapter.addList(data);
            mCollectLV.setSelection(0);
            mCollectTurnPageSB.setMax(pageCount);
            mCollectTurnPageSB.setProgress(pageCode);
            mCollectEmptyTV.setVisibility(View.GONE);
            mCollectCurPageTV.setText(pageCode + "");
            mCollectTotalPageTV.setText(mCollectTurnPageSB.getMax() + "");
        } else {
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
     * The looper belongs to a new background thread; onDestroy quits it.
     */
    private void initHandler() {
        HandlerThread ht = new HandlerThread("ht");
        ht.start();
        mHandler = new MyHandler(ht.getLooper());
    }

    /**
     * Restarts a 10000 ms countdown after which MyTimerTask hides the control bar. Each call
     * cancels the pending task, so the bar stays up while keys keep arriving.
     */
    private void dismissPlayCtrlLayout() {
        if (mTimer == null) {
            mTimer = new Timer(true);
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        mTimerTask = new MyTimerTask();
        mTimer.schedule(mTimerTask, 10000);
    }

    /**
     * Pauses the player and schedules a ProgressPlayTask 1000 ms later, replacing any pending one.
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
            mContinuePlayTask = new ProgressPlayTask();
            mContinuePlayTimer.schedule(mContinuePlayTask, 1000);
        }
    }

    /**
     * Starts the once-per-second progress check after 1000 ms. The old task is cancelled first so
     * only one check runs after each prepare.
     */
    private void initPlayProg() {
        if (mMediaPlayer != null) {
            if (mPlayProgTimer == null) {
                mPlayProgTimer = new Timer(true);
            }
            if (mPlayProgTask != null) {
                mPlayProgTask.cancel();
            }
            mPlayProgTask = new PlayProgTimerTask();
            mPlayProgTimer.schedule(mPlayProgTask, 1000, 1000);
        }
    }

    /**
     * Receives answers to the application's requests, keyed by code. A non-zero m_i_code is
     * logged, and for paged requests the page bar is unlocked. View work is posted to the main
     * thread.
     */
    @Override
    public void onResponseEvent(final int what, final ResponseObject rsp, final Object tag) {
        switch (what) {
            case 8:// 收藏
                if (rsp.m_i_code == 0) {
                    // When the tag is a popup's heart button, the button's own tag tells a song
                    // from a singer. That decides the icon, which favourites list is reloaded and
                    // which adapter row regains focus.
                    if (tag instanceof ImageButton) {
                        final ImageButton ib = (ImageButton) tag;
                        ib.post(new Runnable() {
                            @Override
                            public void run() {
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
                        // A SimpleSong tag comes from the sudoku collect button. The favourite
                        // songs are reloaded, and the icon is updated if the menu is still open.
                        requestData(10);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing()) {
                                    mCollectIB.setImageResource(R.drawable.mp_collected);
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
                } else {
                    AppLog.err(MediaPlayerActivity_bak0723.this.getApplicationContext(), rsp.m_s_text);
                }
                break;
            case 9:// 取消收藏
                if (rsp.m_i_code == 0) {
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
                                if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing()) {
                                    mCollectIB.setImageResource(R.drawable.mp_collect);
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
                } else {
                    AppLog.err(getApplicationContext(), rsp.m_s_text);
                }
                break;
            case 10:// 收藏歌曲列表
                if (rsp.m_i_code == 0) {
                    // A missing page body stores null as the favourite songs, which later draws an
                    // empty list.
                    SimpleSong[] fav_songs = null;
                    if (((ResponseSongList) rsp).m_pb == null) {
                        AppLog.err(getApplicationContext(), "m_pb is null");
                    } else {
                        fav_songs = ((ResponseSongList) rsp).m_pb.m_dataList;
                    }
                    application.getModel().setFav("song", fav_songs);
                    MediaPlayerActivity_bak0723.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCollectListPop != null && mCollectListPop.isShowing()) {
                                Object[] data = application.getModel().getFav("song");
                                if (data == null) {
                                    refreshCollectContent(null, 1, 1, 10);
                                    return;
                                }
                                // The current page is clamped to the new count; for example, page
                                // 3 with 12 songs becomes page 2.
                                int pageCount = (int) Math.ceil(1.0 * data.length / 6);
                                int curPageCode = mCollectTurnPageSB.getProgress();
                                if (mCollectTurnPageSB.getProgress() > pageCount) {
                                    curPageCode = pageCount;
                                } else {
                                    curPageCode = mCollectTurnPageSB.getProgress();
                                }
                                refreshCollectContent(application.dataPage(data, 6, curPageCode), curPageCode, pageCount, 10);
                            }
                        }
                    });
                } else {
                    AppLog.err(MediaPlayerActivity_bak0723.this.getApplicationContext(), rsp.m_s_text);
                    if (mCollectTurnPageSB != null) {
                        mCollectTurnPageSB.movable = true;
                    }
                }
                break;
            case 11:// 收藏歌手列表
                if (rsp.m_i_code == 0) {
                    // Handled like the songs case but four per page, and focus moves into the grid
                    // after the redraw.
                    array_singers = null;
                    if (((ResponsePlayerList) rsp).m_pb == null) {
                        AppLog.err(getApplicationContext(), "m_pb is null");
                    } else {
                        array_singers = ((ResponsePlayerList) rsp).m_pb.m_dataList;
                    }
                    application.getModel().setFav("player", array_singers);
                    MediaPlayerActivity_bak0723.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCollectListPop != null && mCollectListPop.isShowing()) {
                                Object[] data = application.getModel().getFav("player");
                                int pageCount = (int) Math.ceil(1.0 * data.length / 4);
                                int curPageCode = mCollectTurnPageSB.getProgress();
                                if (mCollectTurnPageSB.getProgress() > pageCount) {
                                    curPageCode = pageCount;
                                } else {
                                    curPageCode = mCollectTurnPageSB.getProgress();
                                }
                                refreshCollectContent(application.dataPage(data, 4, curPageCode), curPageCode, pageCount, 11);
                                mCollectGV.requestFocus();
                            }
                        }
                    });
                } else {
                    AppLog.err(MediaPlayerActivity_bak0723.this.getApplicationContext(), rsp.m_s_text);
                    if (mCollectTurnPageSB != null) {
                        mCollectTurnPageSB.movable = true;
                    }
                }
                break;
            case 4://点歌界面，请求歌手数据
                // Singer pages come already paged by the server, so its current page and page
                // count are used directly.
                if (rsp.m_i_code == 0) {
                    array_singers = null;
                    if (((ResponsePlayerList) rsp).m_pb == null) {
                        AppLog.err(MediaPlayerActivity_bak0723.this.getApplicationContext(), "m_pb is null");
                    } else {
                        array_singers = ((ResponsePlayerList) rsp).m_pb.m_dataList;
                    }
                    MediaPlayerActivity_bak0723.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (((ResponsePlayerList) rsp).m_pb == null) {
                                refreshSingerContent(null, 1, 1);
                            } else {
                                refreshSingerContent(array_singers, ((ResponsePlayerList) rsp).m_pb.m_i_current, ((ResponsePlayerList) rsp).m_pb.m_i_pageCount);
                            }
                        }
                    });
                } else {
                    AppLog.err(MediaPlayerActivity_bak0723.this.getApplicationContext(), rsp.m_s_text);
                    System.out.println("progress err ---> CNM");
                    if (mSingerTurnPageSB != null) {
                        mSingerTurnPageSB.movable = true;
                    }
                }
                break;
            case 5://点歌列表
            case 14://点歌列表
            case 15://点歌列表
                if (rsp.m_i_code == 0) {
                    // Opens the song list popup if needed, then draws according to the focused
                    // tab: the singer list uses the server's paging, while recent and hot are cut
                    // locally starting at page 1.
                    array_songs = null;
                    if (((ResponseSongList) rsp).m_pb == null) {
                        AppLog.err(application, "m_pb is null");
                    } else {
                        array_songs = ((ResponseSongList) rsp).m_pb.m_dataList;
                    }
                    MediaPlayerActivity_bak0723.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mSongListPop == null || !mSongListPop.isShowing()) {
                                showSongListPop();
                            }
                            System.out.println("show song list ---> request ----> focusId ---> " + curFocusId);
                            switch (curFocusId) {
                            case R.id.song_list_ib:
                                if (((ResponseSongList) rsp).m_pb == null) {
                                    refreshSongListContent(null, 1, 1);
                                } else {
                                    refreshSongListContent(array_songs, ((ResponseSongList) rsp).m_pb.m_i_current, ((ResponseSongList) rsp).m_pb.m_i_pageCount);
                                }
                                break;
                            case R.id.recent_play_ib:
                            case R.id.hot_rank_ib:
                                   if (array_songs == null) {
                                       refreshSongListContent(null, 1, 1);
                                       break;
                                   }
                                   int pageCount = (int) Math.ceil(1.0 * array_songs.length / 6);
                                   refreshSongListContent(application.dataPage(array_songs, 6, 1), 1, pageCount);
                                break;
                            }
                        }
                    });
                } else {
                    AppLog.err(application, rsp.m_s_text);
                    if (mSonglistTurnPageSB != null) {
                        mSonglistTurnPageSB.movable = true;
                    }
                }
                break;
            // Only logs the outcome.
            case 16:
                if (rsp.m_i_code == 0) {
                    Log.i(TAG, "-----------调用播放接口成功-----------" + rsp.m_s_text);
                } else {
                    AppLog.err(application, rsp.m_s_text);
                }
                break;
        }
    }

    /**
     * Logs the exception and unlocks the page bar of the failed paged request so the user can page
     * again.
     */
    @Override
    public void onExceptionEvent(int what, Exception e, Object tag) {
        AppLog.err(application, String.valueOf(e));
        switch (what) {
            case 4:
                if (mSingerTurnPageSB != null) {
                    mSingerTurnPageSB.movable = true;
                }
                break;
            case 5:
            case 14:
            case 15:
                if (mSonglistTurnPageSB != null) {
                    mSonglistTurnPageSB.movable = true;
                }
                break;
            case 10:
            case 11:
                if (mCollectTurnPageSB != null) {
                    mCollectTurnPageSB.movable = true;
                }
                break;
        }
    }

    /**
     * Requests four singers per page from the hot_music source; the tag travels with the request
     * and comes back with its answer.
     */
    private void requestSingerData(String type, int pageCode, String searchKey, Object tag) {
        application.requestSingerByPinyin("hot_music", type, pageCode, 4, searchKey, tag);
    }

    /**
     * A null code counts as not favourite without asking the model.
     */
    private boolean isFav(String type, String code) {
        boolean isFav = false;
        if (code != null) {
            isFav = application.getModel().isFav(type, code);
        }
        return isFav;
    }

    /**
     * Acts only when the queue popup is open. It draws the page shown on the bar, then sets the
     * bar and labels from the play list's page count and current page.
     */
    private void refreshOrderedPlayingList() {
        if (mOrderedListPop != null && mOrderedListPop.isShowing()) {
            mOrderedAdapter.addList(application.getModel().getPlayList(m_play_list_id).getPlayList(mOrderedTurnPageSB.getProgress(), 6), application.getModel().getPlayList(m_play_list_id).getCurPageCode() <= 1);
            int max = application.getModel().getPlayList(m_play_list_id).getPageCount(6);
            int cur = application.getModel().getPlayList(m_play_list_id).getCurPageCode();
            mOrderedTurnPageSB.setMax(max);
            mOrderedTotalPageTV.setText(max + "");
            mOrderedTurnPageSB.setProgress(cur);
            mOrderedCurPageTV.setText(cur + "");
        }
    }
    
    /**
     * Plays a frame animation for 30 or 50 coins. The animation is hidden after duration +
     * dismissDelay, and the coin panel slides out after duration + 2×dismissDelay. For 30: 4×250 +
     * 4×200 = 1800 ms, hidden at 2300, slide at 2800. For 50: 1000 + 1000 + 1050 = 3050 ms, hidden
     * at 3550, slide at 4050. Other amounts skip the animation, hiding at 4000 and sliding at
     * 8000.
     */
    private void showRewardAnim(final int incCoin, final int totalCoin) {
        int duration = 0;
        int dismissDelay = 4000;
        mCoinShowView.setVisibility(View.VISIBLE);
        if (incCoin == 30) {
            AnimationDrawable anim30 = new AnimationDrawable();
            mRewardAnimIV.setVisibility(View.VISIBLE);
            for (int i = 1; i <= 4; i++) {
                // Frames are looked up by name, from frame_30_1 to frame_30_8.
                int id = getResources().getIdentifier("frame_30_" + i, "drawable", getPackageName());
                anim30.addFrame(getResources().getDrawable(id), 250);
                duration += 250;
            }
            for (int i = 5; i <= 8; i++) {
                int id = getResources().getIdentifier("frame_30_" + i, "drawable", getPackageName());
                anim30.addFrame(getResources().getDrawable(id), 200);
                duration += 200;
            }
            // Loops, so it keeps running until the delayed runnable clears the drawable.
            anim30.setOneShot(false);
            mRewardAnimIV.setBackgroundDrawable(anim30);
            if (anim30.isRunning()) {
                anim30.stop();
            }
            anim30.start();
            dismissDelay = 500;
        } else if (incCoin == 50) {
            AnimationDrawable anim50 = new AnimationDrawable();
            mRewardAnimIV.setVisibility(View.VISIBLE);
            for (int i = 1; i <= 4; i++) {
                int id = getResources().getIdentifier("frame_50_" + i, "drawable", getPackageName());
                anim50.addFrame(getResources().getDrawable(id), 250);
                duration += 250;
            }
            for (int i = 5; i <= 9; i++) {
                int id = getResources().getIdentifier("frame_50_" + i, "drawable", getPackageName());
                anim50.addFrame(getResources().getDrawable(id), 200);
                duration += 200;
            }
            for (int i = 10; i <= 16; i++) {
                int id = getResources().getIdentifier("frame_50_" + i, "drawable", getPackageName());
                anim50.addFrame(getResources().getDrawable(id), 150);
                duration += 150;
            }
            anim50.setOneShot(false);
            mRewardAnimIV.setBackgroundDrawable(anim50);
            if (anim50.isRunning()) {
                anim50.stop();
            }
            anim50.start();
            dismissDelay = 500;
        }
        mRewardAnimIV.postDelayed(new Runnable() {
            @Override
            public void run() {
                MediaPlayerActivity_bak0723.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRewardAnimIV.setBackgroundDrawable(null);
                        mRewardAnimIV.setVisibility(View.GONE);
                        TextView totalCoinTV = (TextView) mCoinShowView.findViewById(R.id.total_coin_tv);
                        // The total label becomes increment plus total; for example, 30 and 120
                        // show 150.
                        totalCoinTV.setText((incCoin + totalCoin) + "");
                    }
                });
            }
        }, duration + dismissDelay);
        // Shifting left by one doubles dismissDelay for the slide-out delay.
        mCoinShowView.postDelayed(new Runnable() {
            @Override
            public void run() {
                MediaPlayerActivity_bak0723.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Animation anim = AnimationUtils.loadAnimation(MediaPlayerActivity_bak0723.this, R.anim.out_to_right);
                        mCoinShowView.startAnimation(anim);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                
                            }
                            
                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                
                            }
                            
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mCoinShowView.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        }, (dismissDelay << 1) + duration);
    }

    /**
     * Run by showGifView 3000 ms after it is scheduled.
     */
    class GifTimerTask extends TimerTask {
        @Override
        public void run() {
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void breakNet() {
    }

    /**
     * When the network comes back, playback restarts from the play list's current song.
     */
    @Override
    public void reconnNet() {
        startPlay();
    }

    /**
     * Called by the application on a reward. It starts the animation, fills the increment and
     * total labels and slides the panel in; showRewardAnim's delayed step later overwrites the
     * total with the sum.
     */
    @Override
    public void showTotalCoin(int incCoin, int totalCoin) {
        showRewardAnim(incCoin, totalCoin);
        ((TextView) mCoinShowView.findViewById(R.id.cur_reward_coin_tv)).setText(incCoin + "");
        ((TextView) mCoinShowView.findViewById(R.id.total_coin_tv)).setText(totalCoin + "");
        Animation anim = AnimationUtils.loadAnimation(MediaPlayerActivity_bak0723.this, R.anim.in_from_right_anim);
        mCoinShowView.startAnimation(anim);
    }
}
