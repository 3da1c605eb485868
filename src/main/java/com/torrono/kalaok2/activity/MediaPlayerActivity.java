package com.torrono.kalaok2.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.torrono.kalaok2.adapter.MPCollectSingersAdapter;
import com.torrono.kalaok2.adapter.MPCollectSongsAdapter;
import com.torrono.kalaok2.adapter.MPOrderedAdapter;
import com.torrono.kalaok2.adapter.MPSingerAdapter;
import com.torrono.kalaok2.adapter.MPSonglistAdapter;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.HttpRequest;
import com.torrono.kalaok2.comm.https.OnHttpEventListener;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.comm.https.request.RequestPlayurl;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponsePlayerList;
import com.torrono.kalaok2.comm.https.response.ResponsePlayurl;
import com.torrono.kalaok2.comm.https.response.ResponseSongList;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.EpgMetadataGroup;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.SimplePlayer;
import com.torrono.kalaok2.comm.model.SimpleSong;
import com.torrono.kalaok2.pojo.PlayList;
import com.torrono.kalaok2.receiver.KLOKReceiver;
import com.torrono.kalaok2.util.AhOrderUtils;
import com.torrono.kalaok2.util.AndroidUtils;
import com.torrono.kalaok2.util.BJLTOrderUtils;
import com.torrono.kalaok2.util.CommonUI;
import com.torrono.kalaok2.util.DomyboxOrderUtils;
import com.torrono.kalaok2.util.HuanPayOrderUtils;
import com.torrono.kalaok2.util.JsOrderUtils;
import com.torrono.kalaok2.util.KalaokUtils;
import com.torrono.kalaok2.util.MusicRecorder;
import com.torrono.kalaok2.util.XmOrderUtils;
import com.torrono.kalaok2.util.constant.HomeConstant;
import com.torrono.kalaok2.widget.CircularSeekBar;
import com.torrono.kalaok2.widget.CustomSeekBar;
import com.torrono.kalaok2.widget.LTVideoView;
import com.torrono.kalaok2.widget.OrderDialog;
import com.torrono.kalaok2.widget.RecommendDialog;
import com.torrono.kalaok2.widget.ScoreDialog;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerActivity extends BaseActivity implements OnHttpEventListener, HttpRequest.INetStateChangeListener, OnHttpResponseListener {
	private static final String TAG = "MediaPlayerActivity";

	/**
	 * Message codes dispatched by MyHandler.handleMessage, which runs on the background
	 * HandlerThread.
	 */
	private static final int DISMISS_RECOMMEND_DIALOG = 1;
	private static final int EVENT_PLAY_PROGRESS_UPDATE = 2;
	private static final int DISMISS_MOOD_GIF = 3;

	private AudioManager am;// 音频控制

	private MPSingerAdapter mSingerAdapter;
	private MPSonglistAdapter mSonglistAdapter;
	private MPCollectSingersAdapter mCollectSingersAdapter;
	private MPCollectSongsAdapter mCollectSongsAdapter;
	private MPOrderedAdapter mOrderedAdapter;

	/**
	 * Which popup opened the song-list popup: 0 is set by showCollectListPop and 1 by
	 * showSingerPop. The song-list popup's dismiss listener reopens the matching one.
	 */
	private int entryFlag;// 进入歌手或者歌单
	/**
	 * Favourite category of the collect popup: 10 for favourite songs, 11 for favourite singers.
	 * Set by refreshCollectPop and read when the collect pager moves.
	 */
	private int curCate;

	/**
	 * Title button ids for each popup. refreshPopTitle paints the selected id orange and every
	 * other id in the array dark grey.
	 */
	private int[] singerTitleArray = { R.id.all_singer_ib, R.id.male_singer_ib, R.id.female_singer_ib, R.id.band_ib };
	private int[] songListArray = { R.id.song_list_ib, R.id.recent_play_ib, R.id.hot_rank_ib };
	private int[] collectTitleArray = { R.id.collect_singer_ib, R.id.collect_song_ib };
	/**
	 * Singer type of the current singer query: "" for all, then "male", "female" or "group". It is
	 * kept so that paging with the seek bar repeats the same type.
	 */
	private String curSingerType = "";
	/**
	 * Search text for singer queries. It is cleared on every title focus change and whenever the
	 * singer popup opens, and set only by the search button, so later page requests reuse it.
	 */
	private String searchKey = null;

	private RelativeLayout rootLayout;
	private LinearLayout mMainMenuLayout;
	private ProgressBar mVideoLoadingPB;
	private PopupWindow mSudokuPopMenu; // 九宫格菜单
	private PopupWindow mSingerChoosePop; // 选歌
	private PopupWindow mCollectListPop; // 我的收藏
	private PopupWindow mSongListPop; // 歌单
	private PopupWindow mOrderedListPop; // 已点
	private PopupWindow mMoodPopMenu; // 情绪菜单

	private LTVideoView mMediaPlayer;
	private KLOkApplication application;
	private ImageButton mMenuIB, mSwitchSongIB, mVolumeCtrlIB, mPlayOrPauseIB, mOriginalAccompanyIB;
	private LinearLayout mPlayCtrlLayout;
	private TextView mCurPlayTimeTV, mDurationTV;// 当前播放时间、全部时间的TextView
	private SeekBar mPlayProgressBar;
	private Dialog mVolumeDialog;
	private CircularSeekBar mVolumnSeekBar;

	// 菜单控件
	private ImageButton mCollectIB, mCycleIB, mSongBookIB, mOrderedIB, mOrderSongIB, mBackIB;
	private ImageButton mAllSingersIB, mMaleSingerIB, mFemaleSingerIB, mBandIB, mSingerSearchIB;
	// 选歌界面
	private ImageButton mSongListIB, mRecentPlayIB, mHotRankIB;
	// 排行榜
	private ImageButton mOrderedClearIB, mOrderedMixIB;
	// 已点pop
	private ImageButton mCollectSingerIB, mCollectSongIB;
	// 我的收藏

	private View tempPopLayout, mSingerPopLayout, mSongListPopLayout, mOrderedPopLayout, mCollectPopLayout,
			mCoinShowView;
	private ImageView mRewardAnimIV;
	// pop布局

	private EditText mSingerSearchET;
	private GridView mSingerGV, mCollectGV;
	private ListView mSongListLV, mOrderedLV, mCollectLV;
	private TextView mSingerTotalPageNum, mSingerCurPageNum, mSonglistTotalPageNum, mSonglistCurPageNum,
			mOrderedTotalPageTV, mOrderedCurPageTV, mCollectTotalPageTV, mCollectCurPageTV, mSingerEmptyTV,
			mSonglistEmptyTV, mOrderedEmptyTV, mCollectEmptyTV;

	private CustomSeekBar mSingerTurnPageSB, mSonglistTurnPageSB, mOrderedTurnPageSB, mCollectTurnPageSB;
	private ProgressBar mSingerLoadingPB, mSonglistLoadingPB, mOrderedLoadingPB, mCollectLoadingPB;

	/**
	 * Selected tab of the song-list popup. For song_list_ib the pages come from the server; for
	 * the other tabs array_songs is sliced into pages of 6 locally.
	 */
	private int curFocusId;// 当前选中项id

	private List<SimplePlayer> mSingerList;
	private List<SimpleSong> mSongList;
	private List<SimpleSong> mOrderedList; // 已点
	private List<SimplePlayer> mCollectSingers; // 我的收藏->歌手
	private List<SimpleSong> mCollectSongs; // 我的收藏->歌曲

	private KLOKReceiver mKLOKReceiver;
	private MyHandler mHandler;
	/**
	 * True when onCompletion fired within 5 s of the last prepare or completion. PlayProgTimerTask
	 * then treats reaching within 2 s of the end as the real completion.
	 */
	private boolean isErrorPlay;// 是否不完整播放
	private WifiManager.WifiLock mWifiLock;
	/**
	 * mPlayProgTimer drives the one-second progress ticks, mTimer hides the play controls 10 s
	 * after the last key, and mContinuePlayTimer runs ProgressPlayTask. All three are daemon
	 * timers created on first use.
	 */
	private Timer mPlayProgTimer, mTimer, mContinuePlayTimer;
	private ProgressPlayTask mContinuePlayTask;
	private TimerTask mPlayProgTask, mTimerTask;
	/**
	 * Id of the model play list this screen plays, read from the intent extra "play_list_id"
	 * (default 0). Nearly every play-list call in this class passes it.
	 */
	private int m_play_list_id;

	private MusicRecorder mMusicRecorder;

	/**
	 * Code of the singer whose songs are listed. It is set when a singer image is clicked and
	 * reused by the song-list tabs and by paging.
	 */
	private String mSongListCode; // 当前选中歌单code

	/**
	 * Recommendation group loaded from the model in onCreate. It is shown in the recommend dialog
	 * whenever nothing is left to play.
	 */
	private EpgMetadataGroup mIntelligenceRecommend;

	private boolean isCollected; // 是否收藏歌曲

	private boolean isStereo = true;
	private boolean isRecording = false;

	private RecommendDialog mRecDialog;
	/**
	 * Set by the recommend dialog's cancel listener and read by its dismiss listener: true makes
	 * the dismiss finish the activity, false makes it call startPlay. showRecommendDialog resets
	 * it to false each time.
	 */
	private boolean isCancelRecDialog = false;

	private ScoreDialog mScoreDialog;

	private OrderDialog mOrderDialog;
	private String mOrderUrl;
	private String song_code;
	private boolean showMood;

	/**
	 * Reset by startPlay for each song and set once in refreshPlayTime after the view reports 5000
	 * or more of continuous play.
	 */
	private boolean hasGainedCoin = false;
	/**
	 * Time of the last accepted switch-song press, used to ignore presses less than 1000 ms apart.
	 */
	private long mClickTime = 0;

	/**
	 * Set in onCreate. A back press while the player is still unprepared is honoured only 2000 ms
	 * or more after this time.
	 */
	private long mLancherTime = 0;
	/**
	 * Set when a play-URL reply arrives. The check for reply code 25 only offers an order when 10
	 * s or more have passed since this time.
	 */
	private long mStartPlayTime = 0;
	/**
	 * Code of the last song passed to playMedia. Deleting a row from the ordered list compares
	 * against it to tell whether the playing song was removed.
	 */
	String mMediaCode;
	/**
	 * Logs the error codes only; no playback state is changed here.
	 */
	MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int what, int extra) {
			System.out.println("player onError ---> what : " + what + " extra : " + extra);
			return false;
		}
	};

	MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		}
	};

	/**
	 * Keeps mVideoLoadingPB in step with buffering info codes. For code 1005 the bar is shown when
	 * the view reports prepared and hidden otherwise; code 1006 hides it.
	 */
	MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			System.out.println("player onInfo ---> " + what);
			// The loading bar follows the player's buffering start and end info codes.
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				if (mVideoLoadingPB.getVisibility() != View.VISIBLE) {
					mVideoLoadingPB.setVisibility(View.VISIBLE);
				}
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				if (mVideoLoadingPB.getVisibility() == View.VISIBLE) {
					mVideoLoadingPB.setVisibility(View.GONE);
				}
			}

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
			// Every callback checks this, so playback is stopped once the play list has been
			// emptied, for example by the clear button.
			if (application.getModel().getPlayList(m_play_list_id).isEmpty()) {
				mMediaPlayer.stopPlayback();
			}
			return false;
		}
	};

	private boolean isFirst = false;
	/**
	 * After each prepare this sets the speed to 1, stamps startTime for the 5-second completion
	 * test, clears isErrorPlay and restarts the progress timer. isFirst is true only from onCreate
	 * until the first prepare, so the main menu is forced visible just once.
	 */
	MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			System.out.println("player onPrepared!");
			mp.setPlaybackSpeed(1f);
			startTime = System.currentTimeMillis();
			isErrorPlay = false;
			initPlayProg();
			if (application.getModel().getPlayList(m_play_list_id).isEmpty()) {
				mMediaPlayer.stopPlayback();
			}
			if (isFirst) {
				findViewById(R.id.main_menu_layout).setVisibility(View.VISIBLE);
			}
			isFirst = false;
		}
	};

	MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			System.out.println("player onBufferingUpdate");
			if (application.getModel().getPlayList(m_play_list_id).isEmpty()) {
				mMediaPlayer.stopPlayback();
			}
		}
	};
	/**
	 * Time of the last prepare or accepted completion. onCompletionListener measures against it to
	 * reject callbacks that fire too early.
	 */
	private long startTime;
	/**
	 * Decides whether a completion callback is genuine and, if so, moves on to the next song, the
	 * score dialog or the recommendations.
	 */
	MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			System.out.println("player onCompletion");
			if (mMediaPlayer == null) {
				return;
			}
			boolean hasNext = false;
			// A completion counts only 5000 ms or more after startTime. For example, prepared at
			// t=0 and completion at t=3 s takes the else branch: isErrorPlay is set and the timer
			// task later detects the real end.
			if (startTime != 0 && System.currentTimeMillis() - startTime >= 5000) {
				KalaokUtils.setSharedPref(MediaPlayerActivity.this,KalaokUtils.SWITCH_ACCOMPANY,true);
				startTime = System.currentTimeMillis();
				// Each accepted completion resets the accompaniment preference, restarts the
				// 5-second window and logs the play with its duration in whole seconds.
				recordPlayingLog(curSong, "active", (int) (mp.getDuration() / 1000));
				// Ignores callbacks that arrive with more than 2000 ms left. For example, duration
				// 240000 and position 200000 leave 40000, so the method returns without advancing.
				// A zero duration or zero position skips this test.
				if (mMediaPlayer.getDuration() != 0 && mMediaPlayer.getCurrentPosition() != 0
						&& mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition() > 2000) {
					return;
				}
				if (isRecording) {
					stopRecord();
				} else {
					// next() is evaluated here and startPlay later reads getPlayingSong, so the
					// list advances before the next song is requested. An empty list
					// short-circuits and next() is not called.
					hasNext = (!application.getModel().getPlayList(m_play_list_id).isEmpty())
							&& (application.getModel().getPlayList(m_play_list_id).next() != null);
					System.out.println("correct completion hasNext song ---> " + hasNext);
					// With the SCORE preference on, a score of 1000 to 1999 is shown, since
					// Math.random() is below 1. The dialog's dismiss listener then starts the next
					// song or shows the recommendations.
					if (KalaokUtils.getSharedPref(application,KalaokUtils.SCORE)) {
						showScoreDialog((int) (Math.random() * 1000 + 1000), hasNext);
					} else {
						// With nothing left, the time display is reset to 00:00 and the recommend
						// dialog is shown. Its dismissal either finishes the activity or calls
						// startPlay again.
						if (!hasNext) {
							refreshPlayTime(0, 0);
							showRecommendDialog(mIntelligenceRecommend);
						} else {
							startPlay();
						}
						refreshOrderedPlayingList();
					}
				}
			} else {
				isErrorPlay = true;
				startTime = System.currentTimeMillis();
			}
		}
	};

	/**
	 * Sets up the screen and the model state that playback needs. Playback itself starts later, in
	 * onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Everything below runs only when LibsChecker.checkVitamioLibs returns true; otherwise no
		// layout is set and the fields stay null.
		if (LibsChecker.checkVitamioLibs(this)) {
			XmOrderUtils.getInstance().init();
			JsOrderUtils.getInstance().init();
			AhOrderUtils.getInstance().init();

			mLancherTime = System.currentTimeMillis();
			isFirst = true;
			setContentView(R.layout.activity_media_player);
			application = (KLOkApplication) getApplication();
			am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			mIntelligenceRecommend = application.getModel().getRecommendMeta(7); 
			// initHandler must run before any progress tick, because refreshPlayTime posts the
			// order checks to mHandler.
			initHandler();
			initViews();
			m_play_list_id = getIntent().getIntExtra("play_list_id", 0);
			// Favourite lists are fetched only when the model has no cached copy. The replies fill
			// the cache that the collect icons and the collect popup read.
			if (application.getModel().getFav("song") == null) {
				application.requestFavList(OttKalaokProtocol.CMD_FAV_SONG_LIST, false);
			}
			if (application.getModel().getFav("player") == null) {
				application.requestFavList(OttKalaokProtocol.CMD_FAV_PLAYER_LIST, false);
			}

			// A non-empty list always starts in sequential LIST_CIRCLE_ONCE mode, whatever mode it
			// had before.
			if (!application.getModel().getPlayList(m_play_list_id).isEmpty()) {
				application.getModel().getPlayList(m_play_list_id).setPlayMode(PlayList.PLAY_MODE.LIST_CIRCLE_ONCE);
			}
			mMusicRecorder = new MusicRecorder(this);
			application.setNetChangeListener(this);
		}
	}

	/**
	 * Re-registers this activity for responses, attaches the player callbacks and starts the
	 * current song, so each return to the foreground requests a fresh play URL.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		((KLOkApplication) getApplication()).setResponseListener(this);
		// Listeners are attached before startPlay so the prepare and completion of the new stream
		// reach this activity.
		createPlayer();
		startPlay();
		XmOrderUtils.getInstance().finisActivity(this);
		JsOrderUtils.getInstance().finishActivity(this);
		AhOrderUtils.getInstance().finishActivity(this);
		BJLTOrderUtils.getInstance().finishActivity(this);
		HuanPayOrderUtils.getInstance().finishActivity(this);
		DomyboxOrderUtils.getInstance().finishActivity(this);
		// open is true between onResume and onPause.
		open = true;
	}

	public void jumpToOrderActivity(String url) {
		AhOrderUtils.getInstance().setJump(true);
		Intent intent = new Intent(this, AhOrderActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * Stops responses and playback when leaving the foreground, first logging the play duration.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		open = false;
		((KLOkApplication) getApplication()).clearResponseListner();
		if (mMediaPlayer != null && mMediaPlayer.isPrepared()) {
			int duration;
			// A position beyond the duration is reduced by the duration, the same adjustment the
			// progress tick uses. For example, position 250000 and duration 240000 log 10 s;
			// otherwise the whole duration in seconds is logged.
			if (mMediaPlayer.getCurrentPosition() > mMediaPlayer.getDuration()) {
				duration = (int) ((mMediaPlayer.getCurrentPosition() - mMediaPlayer.getDuration()) / 1000);
			} else {
				duration = (int) (mMediaPlayer.getDuration() / 1000);
			}
			this.recordPlayingLog(curSong, "active", duration);
		}
		mMediaPlayer.stopPlayback();
	}

	/**
	 * Releases everything the activity started: playback, the HandlerThread looper, both timers,
	 * the receiver and the Wi-Fi lock.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BJLTOrderUtils.getInstance().destroy();
		HuanPayOrderUtils.getInstance().destroy();
		DomyboxOrderUtils.getInstance().destroy();
		if (mMediaPlayer != null) {
			mMediaPlayer.stopPlayback();
		}
		if (mHandler != null) {
			// Quitting the looper ends the HandlerThread created in initHandler; later posts to
			// mHandler no longer run.
			mHandler.getLooper().quit();
		}
		if (mPlayProgTimer != null) {
			mPlayProgTimer.cancel();
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (mKLOKReceiver != null) {
			unregisterReceiver(mKLOKReceiver);
		}
		if (mWifiLock != null) {
			mWifiLock.release();
		}
	}

	/**
	 * Updates the time labels and the seek bar once per progress tick, then queues the order
	 * checks on the background handler.
	 */
	private void refreshPlayTime(int curTime, int totalTime) {
		// The current time is clamped into [0, total]. For example, (-5, 240000) shows 00:00,
		// (250000, 240000) shows the total with a full bar, and (30000, 240000) shows 30000 of
		// 240000.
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
		// The flag is set once per song, after 5000 or more of continuous play.
		if ((!hasGainedCoin) && playDur >= 5000) {
			hasGainedCoin = true;
		}
		// The order checks run on the HandlerThread and not on the UI thread, and they run again
		// on every tick. Each helper keeps its own flags to avoid repeating work, and reconnNet
		// clears those flags.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				XmOrderUtils.getInstance().jumpTOActivity(mHandler, MediaPlayerActivity.this, MediaPlayerActivity.this);
				JsOrderUtils.getInstance().getOrderInfo(MediaPlayerActivity.this);
				AhOrderUtils.getInstance().checkOrder(mStartPlayTime, mOrderDialog,MediaPlayerActivity.this, 
						MediaPlayerActivity.this);
				BJLTOrderUtils.getInstance().getOrderInfo(MediaPlayerActivity.this, MediaPlayerActivity.this);
				HuanPayOrderUtils.getInstance().getOrderInfo(MediaPlayerActivity.this, MediaPlayerActivity.this);
				DomyboxOrderUtils.getInstance().getOrderInfo(MediaPlayerActivity.this, MediaPlayerActivity.this);
			}
		});

	}

	/**
	 * A null song is skipped, so calls made before any song was chosen log nothing.
	 */
	private void recordPlayingLog(SimpleSong song, String vodMode, int duration) {
		if (song != null) {
			application.requestPlayingLog(song, vodMode, duration, this);
		}
	}

	/**
	 * Binds the player, the loading bar and the control buttons. It also gives the progress bar
	 * its own key handling for seeking.
	 */
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.mp_layout);

		mMediaPlayer = (LTVideoView) findViewById(R.id.surface_view);
		mMediaPlayer.setVideoChroma(0);
		mMainMenuLayout = (LinearLayout) findViewById(R.id.main_menu_layout);
		mVideoLoadingPB = (ProgressBar) findViewById(R.id.mp_loading_progressbar);
		// The loading bar is registered with the view as its buffering indicator and is also
		// toggled by this class.
		mMediaPlayer.setMediaBufferingIndicator(mVideoLoadingPB);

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

		mOriginalAccompanyIB.setOnClickListener(onClickListener);
		mMenuIB.setOnClickListener(onClickListener);
		mSwitchSongIB.setOnClickListener(onClickListener);

		mVolumeCtrlIB.setOnClickListener(onClickListener);
		mPlayOrPauseIB.setOnClickListener(onClickListener);
		// Left and right seek in 2000 ms steps, and every key restarts the 10 s auto-hide of the
		// controls. Only left, right and up are consumed; down moves focus to the volume button
		// and then falls through to default handling.
		mPlayProgressBar.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				dismissPlayCtrlLayout();
				long cur = mMediaPlayer.getCurrentPosition();
				// The same over-duration adjustment as the progress tick, so seeking starts from
				// the shown time.
				if (mMediaPlayer.getCurrentPosition() > mMediaPlayer.getDuration()) {
					cur = mMediaPlayer.getCurrentPosition() - mMediaPlayer.getDuration();
				}
				reportBtnLog("btn_playpage_06");

				boolean isUsed = false;
				switch (keyCode) {

				case KeyEvent.KEYCODE_DPAD_LEFT:
					isUsed = true;
					if (mMediaPlayer != null && event.getAction() == KeyEvent.ACTION_DOWN) {
						// For example, cur 1500 gives -500, so the player seeks to 0 even while
						// paused. cur 60000 seeks to 58000, but only while playing.
						long backward = cur - 2000;
						if (backward <= 0) {
							mMediaPlayer.seekTo(0);
						} else if (mMediaPlayer.isPlaying()) {
							mMediaPlayer.seekTo(backward);
						}
					}
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					isUsed = true;
					if (mMediaPlayer != null && event.getAction() == KeyEvent.ACTION_DOWN) {
						long forward = cur + 2000;
						// A step that would reach or pass the end does not seek; it only drops
						// focus from the bar.
						if (forward >= mMediaPlayer.getDuration()) {
							mPlayProgressBar.clearFocus();
						} else if (mMediaPlayer.isPlaying()) {
							mMediaPlayer.seekTo(forward);
						}
					}
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						mVolumeCtrlIB.requestFocus();
					}
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					isUsed = true;
					break;
				default:
					break;
				}
				return isUsed;
			}
		});

		// The menu button starts with focus so the remote's OK key opens the grid menu.
		mMenuIB.requestFocus();

	}

	/**
	 * Sends a data request selected by a small number: 10 and 11 are the same category numbers as
	 * curCate and go straight to requestFavList, 13 requests the play URL for song_code, and any
	 * other value does nothing.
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
	 * Attaches completion, buffering, prepared and error callbacks to the video view. It is called
	 * from onResume before each startPlay.
	 */
	private void createPlayer() {
		mMediaPlayer.setOnCompletionListener(onCompletionListener);
		mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
		mMediaPlayer.setOnPreparedListener(onPreparedListener);
		mMediaPlayer.setOnErrorListener(onErrorListener);
	}

	protected void releasePlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stopPlayback();// 释放媒体播放器
		}
	}

	/**
	 * Starts the play list's current song. The return value only says whether the play-URL request
	 * was posted; playback begins when onMessage delivers the URL.
	 */
	protected boolean startPlay() {
		boolean play_result = false;
		// The continuous-play flag starts over for each song.
		hasGainedCoin = false;
		PlayList play_list = application.getModel().getPlayList(m_play_list_id);
		if (mMediaPlayer == null) { // 检查相关参数
			mVideoLoadingPB.setVisibility(View.GONE);
		} else if (play_list == null || play_list.isEmpty()) {
			mVideoLoadingPB.setVisibility(View.GONE);
			showRecommendDialog(mIntelligenceRecommend);
		} else {
			curSong = play_list.getPlayingSong();
			// A song without a code is skipped silently, with only the loader hidden.
			if (curSong == null || curSong.getCode() == null || curSong.getCode().length() == 0) {
				mVideoLoadingPB.setVisibility(View.GONE);
			} else {
				mPlayOrPauseIB.setBackgroundResource(R.drawable.pause_bg_selector);
				if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing() && curSong != null) {
					if (application.getModel().isFav("song", curSong.getCode())) {
						mCollectIB.setImageResource(R.drawable.mp_menu_text_collected);
					} else {
						mCollectIB.setImageResource(R.drawable.mp_menu_text_collect);
					}
				}
				// Songs the model marks with isEnjoy get a disabled, unfocusable
				// original/accompaniment button; the others get it back.
				if (application.getModel().isEnjoy(curSong.getCode())) {
					mOriginalAccompanyIB.setImageResource(R.drawable.mp_menu_text_org_acc_disable);
					mOriginalAccompanyIB.setFocusable(false);
				} else {
					mOriginalAccompanyIB.setFocusable(true);
					mOriginalAccompanyIB.setImageResource(R.drawable.mp_menu_text_accompany);
				}
				// Each new song starts with the accompaniment preference set to true, matching the
				// accompaniment icon set just above.
				KalaokUtils.setSharedPref(this,KalaokUtils.SWITCH_ACCOMPANY,true);
				mOriginalAccompanyIB.setBackgroundResource(R.drawable.mp_menu_bg_selector);
				play_result = playMedia(this, curSong.getCode());
			}
		}
		return play_result;
	}

	/**
	 * Back press handling: a recording is stopped first; if Vitamio cannot initialise the press is
	 * ignored; while the player is unprepared it works only 2000 ms after launch; otherwise the
	 * activity finishes.
	 */
	@Override
	public void onBackPressed() {
		if (isRecording) {
			stopRecord();
		} else if (!Vitamio.initialize(this)) {
			return;
		} else {
			if (mMediaPlayer != null && !mMediaPlayer.isPrepared()) {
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
	 * Single click dispatcher for the control bar, the grid menu, the popups and the adapter rows.
	 * The rows carry their SimpleSong or SimplePlayer in the view tag, which the cases cast back.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.volume_ctrl_ib:
				showVolumeDialog();
				reportBtnLog("btn_playpage_04");
				break;
			case R.id.play_pause_ctrl_ib:
				if (mMediaPlayer != null) {

					if (mMediaPlayer.isPlaying()) {
						mMediaPlayer.pause();
						mPlayOrPauseIB.setBackgroundResource(R.drawable.play_bg_selector);
						reportBtnLog("btn_playpage_051");
					} else if (mMediaPlayer.isPaused()) {
						mMediaPlayer.start();
						mPlayOrPauseIB.setBackgroundResource(R.drawable.pause_bg_selector);
						reportBtnLog("btn_playpage_052");
					} else {
						startPlay();
					}
				}
				break;
			case R.id.original_accompany_ib:
				// The preference holds the current channel state. switchChannel receives it and
				// its return value is stored back, so each press toggles it, and the icon is set
				// to match the new state.
				isStereo = KalaokUtils.getSharedPref(MediaPlayerActivity.this,KalaokUtils.SWITCH_ACCOMPANY);
				if (!isStereo) {
					mOriginalAccompanyIB.setImageResource(R.drawable.mp_menu_text_accompany);
					reportBtnLog("btn_playpage_012");
				} else {
					mOriginalAccompanyIB.setImageResource(R.drawable.mp_menu_text_origin);
					reportBtnLog("btn_playpage_011");
				}
				KalaokUtils.setSharedPref(MediaPlayerActivity.this,KalaokUtils.SWITCH_ACCOMPANY,mMediaPlayer.switchChannel(isStereo));
				break;
			case R.id.menu_ib:
				reportBtnLog("btn_playpage_02");
				showSudokuMenu();
				break;
			case R.id.switch_song_ib:
				// Presses less than 1000 ms apart are ignored. For example, a press 600 ms after
				// the last accepted one breaks out before next() can advance the list twice.
				if ((System.currentTimeMillis() - mClickTime) < 1000) {
					break;
				}
				mClickTime = System.currentTimeMillis();
				reportBtnLog("btn_playpage_03");
				if (mMediaPlayer != null) {
					// next() advances the list and startPlay plays the new current song. With no
					// next song, a message is shown and confirming it finishes the activity.
					if (application.getModel().getPlayList(m_play_list_id).next() != null) {
						startPlay();
					} else {
						CommonUI.showMessage(MediaPlayerActivity.this, "无可切换歌曲，请继续点歌！",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								});
					}
				}
				break;
			case R.id.collect_ib:
				reportBtnLog("btn_playpage_022");
				// Toggles the playing song's favourite state. The icon changes only when the
				// CMD_FAV_ADD or CMD_FAV_REMOVE reply arrives in onResponseEvent.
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
				// Cycles the play mode sequential, then single repeat, then random, then back to
				// sequential, with an icon and a log code for each.
				if (application.getModel().getPlayList(m_play_list_id).getPlayMode() == PlayList.PLAY_MODE.LIST_CIRCLE_ONCE) {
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
				reportBtnLog("btn_playpage_024");
				showCollectListPop();
				break;
			case R.id.back_ib:
				reportBtnLog("btn_playpage_0295");
				if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing()) {
					mSudokuPopMenu.dismiss();
				} else if (mMoodPopMenu != null && mMoodPopMenu.isShowing()) {
					mMoodPopMenu.dismiss();
				}
				break;
			case R.id.ordered_ib:
				reportBtnLog("btn_playpage_026");
				showOrderedListPop();
				break;
			case R.id.score_ib:
				reportBtnLog("btn_playpage_027");
				AndroidUtils.showToast(application, "该功能所需外设正在研发当中，敬请期待！");
				break;
			case R.id.order_song_ib:
				reportBtnLog("btn_playpage_028");
				showSingerPop();
				break;
			case R.id.mp_singer_img:
				// Requests page 1 (6 per page) of the clicked singer's songs. The
				// CMD_SONG_LIST_BY_PLAYER reply opens the song-list popup if it is not already
				// showing.
				mSongListCode = ((SimplePlayer) v.getTag()).m_s_code;
				System.out.println("show song list ---> send request");
				application.requestSongByPlayer(mSongListCode, 1, 6);
				break;
			case R.id.singer_search_ib:
				reportBtnLog("btn_playpage_0286");
				// The query is read and then the field is emptied. searchKey keeps the text so
				// paging repeats the same search.
				searchKey = mSingerSearchET.getText().toString();
				mSingerSearchET.setText("");
				requestSingerData(curSingerType, 1, searchKey, null);
				break;
			case R.id.mp_songlist_add_ib:
				application.getModel().getPlayList(m_play_list_id).add((SimpleSong) v.getTag());
				AndroidUtils.showToast(application, "添加成功");
				reportBtnLog("btn_playpage_02421");
				break;
			case R.id.ordered_mix_ib:
				reportBtnLog("btn_playpage_0261");
				// The ordered popup is redrawn at page 1 only when mixPlayList returns true.
				if (application.getModel().getPlayList(m_play_list_id).mixPlayList()) {
					refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1,6),1, application.getModel().getPlayList(m_play_list_id).getPageCount(6));
				}
				break;
			case R.id.ordered_clear_ib:
				reportBtnLog("btn_playpage_0262");
				// Playback stops before the list is cleared, then the popup shows the empty state
				// and the recommendations are offered.
				mMediaPlayer.stopPlayback();
				application.getModel().getPlayList(m_play_list_id).clear();
				refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1,6), 0, 0);
				showRecommendDialog(mIntelligenceRecommend);
				break;
			case R.id.mp_ordered_up_ib:
				reportBtnLog("btn_playpage_02631");
				application.getModel().getPlayList(m_play_list_id).top((SimpleSong) v.getTag());// 置顶
				// Moving a song to the top keeps the popup on the page the pager currently shows.
				int pageCode = mOrderedTurnPageSB.getProgress();
				refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(pageCode, 6), pageCode, application.getModel().getPlayList(m_play_list_id).getPageCount(6));
				break;
			case R.id.mp_ordered_del_ib:
				reportBtnLog("btn_playpage_02632");
				application.getModel().getPlayList(m_play_list_id).remove((SimpleSong) v.getTag());
				// Only removing the song whose URL was last requested, while it is playing or
				// paused, affects playback: the next current song is started, or playback stops
				// and the recommendations appear when none is left.
				if (((SimpleSong) v.getTag()).getCode().equals(mMediaCode)&&(mMediaPlayer.isPlaying()||mMediaPlayer.isPaused())) {
					if (application.getModel().getPlayList(m_play_list_id).getPlayingSong()==null) {
						mMediaPlayer.stopPlayback();
						showRecommendDialog(mIntelligenceRecommend);
					}else {
						startPlay();
					}
				  }
				int totalPageCount = application.getModel().getPlayList(m_play_list_id).getPageCount(6);
				int curPageCode = 0;
				// The page is clamped after removal. For example, viewing page 3 when 13 songs
				// drop to 12 (2 pages) shows page 2.
				if (mOrderedTurnPageSB.getProgress() > totalPageCount) {
					curPageCode = totalPageCount;
				} else {
					curPageCode = mOrderedTurnPageSB.getProgress();
				}
				refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(curPageCode,6),curPageCode, totalPageCount);
				AndroidUtils.showToast(application, "删除成功");
				break;
			case R.id.mp_collectlist_del_ib:
				reportBtnLog("btn_playpage_02872");
				// The favourites cache is refreshed when the removal reply arrives, through
				// requestData in onResponseEvent.
				application.removeFav("song", ((SimpleSong) v.getTag()).getCode(), v.getTag());
				break;
			case R.id.mp_collectlist_add_ib:
				reportBtnLog("btn_playpage_02871");
				application.getModel().getPlayList(m_play_list_id).add((SimpleSong) v.getTag());
				AndroidUtils.showToast(application, "添加成功");
				break;
			case R.id.mp_collect_singer_img:
				reportBtnLog("btn_playpage_02872");
				mSongListCode = ((SimplePlayer) v.getTag()).m_s_code;
				application.requestSongByPlayer(mSongListCode, 1, 6);
				break;
			case R.id.mp_collect_del_ib:
				application.removeFav("player", ((SimplePlayer) v.getTag()).m_s_code, v.getTag());
				reportBtnLog("btn_playpage_02411");
				break;
			case R.id.mp_song_name:
				// The chosen song is put at the front of the list and played at once; the ordered
				// popup, if open, is redrawn at page 1.
				application.getModel().getPlayList(m_play_list_id).addFirst((SimpleSong) v.getTag());
				if (mOrderedListPop != null && mOrderedListPop.isShowing()) {
					refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1,6), 1, mOrderedTurnPageSB.getMax());
				}
				startPlay();
				break;
			}
		}
	};

	/**
	 * Moving focus onto a popup tab loads that tab's data; losing focus changes nothing but
	 * searchKey. The type field is set on focus loss too, and searchKey is cleared on every focus
	 * change.
	 */
	View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			searchKey = null;
			switch (v.getId()) {
			case R.id.collect_singer_ib:
				refreshCollectPop(mCollectPopLayout, collectTitleArray, R.id.collect_singer_ib, hasFocus,11);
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
				refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.male_singer_ib, hasFocus,"male", 1);
				reportBtnLog("btn_playpage_0282");
				break;
			case R.id.female_singer_ib:
				curSingerType = "female";
				refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.female_singer_ib, hasFocus,"female", 1);
				reportBtnLog("btn_playpage_0283");
				break;
			case R.id.band_ib:
				curSingerType = "group";
				refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.band_ib, hasFocus, "group", 1);
				reportBtnLog("btn_playpage_0284");
				break;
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
			default:
				break;
			}
		}
	};

	/**
	 * Attached to the singer and collect page bars. UP from a focused bar returns focus to the
	 * grid above, or to the search field when the singer grid is hidden. The key is consumed only
	 * when focus was moved.
	 */
	View.OnKeyListener keyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean result = false;
			if (v.hasFocus()) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					if (mSingerGV != null && mSingerChoosePop.isShowing()) {
						if (mSingerGV.getVisibility() == View.VISIBLE) {
							mSingerGV.requestFocus();
						} else {
							mSingerSearchET.requestFocus();
						}
						result = true;
					} else if (mCollectGV != null && mCollectListPop.isShowing()) {
						if (mCollectGV.getVisibility() == View.VISIBLE) {
							mCollectGV.requestFocus();
							result = true;
						}
					}
				}
			}
			return result;
		}
	};

	/**
	 * Loads the page chosen on whichever popup is showing. movable is cleared first so the bar
	 * cannot move again until a refresh method or an error handler sets it back to true.
	 */
	CustomSeekBar.OnProgressChangeListener progressChangeListener = new CustomSeekBar.OnProgressChangeListener() {
		@Override
		public void progressChange(CustomSeekBar seekBar, int progress) {
			seekBar.movable = false;
			if (mSingerChoosePop != null && mSingerChoosePop.isShowing()) {
				mSingerCurPageNum.setText(new StringBuilder().append(progress));
				requestSingerData(curSingerType, progress, searchKey, seekBar);
			} else if (mSongListPop != null && mSongListPop.isShowing()) {
				mSonglistCurPageNum.setText(new StringBuilder().append(progress));

				// Pages of the singer-song tab come from the server. Recent and hot lists are
				// paged locally: 14 songs give ceil(14/6) = 3 pages, and page 3 holds the last 2.
				if (curFocusId == R.id.song_list_ib) {
					application.requestSongByPlayer(mSongListCode, progress,6);
				} else {
					int totalPageCount = (int) Math.ceil(array_songs.length * 1.0 / 6);
					refreshSongListContent(application.dataPage(array_songs,6, progress), progress,totalPageCount);
				}

			} else if (mOrderedListPop != null && mOrderedListPop.isShowing()) {
				mOrderedCurPageTV.setText(new StringBuilder().append(progress));
				int curPageCode = progress;
				refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(curPageCode,6), curPageCode,
						application.getModel().getPlayList(m_play_list_id).getPageCount(6));
			} else if (mCollectListPop != null && mCollectListPop.isShowing()) {
				mCollectCurPageTV.setText(new StringBuilder().append(progress));
				Object[] data;
				int totalPageCount;
				// Favourite songs are paged 6 at a time and singers by MP_SINGER_PAGE_SIZE, both
				// from the cached arrays, without a request.
				if (curCate == 10) {
					data = application.getModel().getFav("song");
					if (data != null) {
						totalPageCount = (int) Math.ceil(data.length * 1.0 / 6);
						refreshCollectContent(application.dataPage(data, 6, progress), progress,totalPageCount, curCate);
					}
				} else if (curCate == 11){
					data = application.getModel().getFav("player");
					if (data != null) {
						totalPageCount = (int) Math.ceil(data.length * 1.0 / HomeConstant.MP_SINGER_PAGE_SIZE);
						refreshCollectContent(application.dataPage(data,HomeConstant.MP_SINGER_PAGE_SIZE, progress), progress,totalPageCount, curCate);
					}	
				}else if(true){
					requestData(curCate);
				}
			}
		}
	};

	/**
	 * Shared by most popups: the main menu bar returns and focus goes back to the menu button.
	 */
	PopupWindow.OnDismissListener onPopDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			mMainMenuLayout.setVisibility(View.VISIBLE);
			mMenuIB.requestFocus();
		}
	};

	/**
	 * Resets a popup's pager to page 1 of 1 and highlights the selected tab. Real page counts are
	 * set when the data arrives.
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
	 * Runs only when the tab gains focus. It hides the old grid and empty text, then requests page
	 * 1 of the given type, with the pager as the request tag.
	 */
	private void refreshSingerPop(View rootLayout, int[] ids, int curId, boolean hasFocus, String type, int pageCode) {
		if (hasFocus) {
			refreshPopTitle(rootLayout, ids, curId, mSingerTurnPageSB, mSingerCurPageNum);
			mSingerGV.setVisibility(View.GONE);
			mSingerEmptyTV.setVisibility(View.GONE);
			mSingerTurnPageSB.setProgress(1);
			requestSingerData(type,1, searchKey, mSingerTurnPageSB);
		}
	}

	/**
	 * Shows the cached favourites at once and requests them only when no cache exists. For
	 * example, 13 cached songs give ceil(13/6) = 3 pages with page 1 shown. The reply handlers
	 * fill the popup later.
	 */
	private void refreshCollectPop(View rootLayout, int[] ids, int curId, boolean hasFocus, int collectCategory) {
		if (hasFocus) {
			refreshPopTitle(rootLayout, ids, curId, mCollectTurnPageSB, mCollectCurPageTV);
			mCollectLV.setVisibility(View.GONE);
			mCollectGV.setVisibility(View.GONE);
			mCollectEmptyTV.setVisibility(View.GONE);
			curCate = collectCategory;
			int totalPageCount;
			Object[] data = null;
			if (collectCategory == 10) {
				data = application.getModel().getFav("song");
				if (data != null) {
					totalPageCount = (int) Math.ceil(data.length * 1.0 / 6);
					refreshCollectContent(application.dataPage(data, 6, 1), 1, totalPageCount,
							collectCategory);
				}
			} else if (collectCategory == 11){
				data = application.getModel().getFav("player");
				if (data != null) {
					totalPageCount = (int) Math.ceil(data.length * 1.0 / HomeConstant.MP_SINGER_PAGE_SIZE);
					refreshCollectContent(application.dataPage(data, HomeConstant.MP_SINGER_PAGE_SIZE, 1), 1, totalPageCount,
							collectCategory);

				}
			}
			if(data == null){
				requestData(collectCategory);
			}
		}
	}

	/**
	 * Clears array_songs so stale data is not paged, records the tab, then requests the singer's
	 * songs, recent plays or hot plays. All three replies share one case in onResponseEvent.
	 */
	private void refreshSongListPop(View rootLayout, int[] ids, int curId, boolean hasFocus) {
		if (hasFocus) {
			refreshPopTitle(rootLayout, ids, curId, mSonglistTurnPageSB, mSonglistCurPageNum);
			mSonglistTurnPageSB.setProgress(1);
			array_songs = null;
			curFocusId = curId;
			switch (curId) {
			case R.id.song_list_ib:
				application.requestSongByPlayer(mSongListCode, 1,6);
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
	 * Controls the play-control bar with the remote.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e(TAG, "=====onKeyDown=======" + keyCode);
		// Any key while the control bar has focus restarts its 10 s hide timer.
		if (mPlayCtrlLayout.hasFocus()) {
			dismissPlayCtrlLayout();
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			// UP or DOWN while the main menu has focus reveals the control bar and schedules its
			// hide.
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
			// RIGHT is consumed on the play/pause button, so focus cannot move right from it.
			if (mPlayOrPauseIB.isFocused()) {
				return true;
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			// BACK first hides a visible control bar and returns focus to the menu button; only
			// then does it reach onBackPressed.
			if (mPlayCtrlLayout.getVisibility() == View.VISIBLE) {
				mPlayCtrlLayout.setVisibility(View.GONE);
				mMenuIB.requestFocus();
				return true;
			}

			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows the grid menu. It is inflated once and reused; the main menu bar is hidden until the
	 * popup's dismiss listener restores it.
	 */
	private void showSudokuMenu() {
		mMainMenuLayout.setVisibility(View.GONE);
		if (mSudokuPopMenu == null) {
			View mLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_sudoku_menu, null);
			mSudokuPopMenu = new PopupWindow(mLayout, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
			mSudokuPopMenu.setBackgroundDrawable(new BitmapDrawable());
			mSudokuPopMenu.setOnDismissListener(onPopDismissListener);

			mCollectIB = (ImageButton) mLayout.findViewById(R.id.collect_ib);
			mCycleIB = (ImageButton) mLayout.findViewById(R.id.cycle_ib);
			mSongBookIB = (ImageButton) mLayout.findViewById(R.id.song_book_ib);
			mBackIB = (ImageButton) mLayout.findViewById(R.id.back_ib);
			mOrderedIB = (ImageButton) mLayout.findViewById(R.id.ordered_ib);
			mOrderSongIB = (ImageButton) mLayout.findViewById(R.id.order_song_ib);

			mCollectIB.setOnClickListener(onClickListener);
			mCycleIB.setOnClickListener(onClickListener);
			mSongBookIB.setOnClickListener(onClickListener);
			mBackIB.setOnClickListener(onClickListener);
			mOrderedIB.setOnClickListener(onClickListener);
			mOrderSongIB.setOnClickListener(onClickListener);
		}

		mSudokuPopMenu.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP,
				AndroidUtils.px2dp(this, 30.0F), AndroidUtils.px2dp(this, 10.0F));
		mBackIB.requestFocus();

		// The collect icon is set from the cached favourites each time the menu opens.
		if (application.getModel().getPlayList(m_play_list_id).getPlayingSong() != null) {
			if (application.getModel().isFav("song", application.getModel().getPlayList(m_play_list_id).getPlayingSong().getCode())) {
				mCollectIB.setImageResource(R.drawable.mp_menu_text_collected);
			} else {
				mCollectIB.setImageResource(R.drawable.mp_menu_text_collect);
			}
		}
	}

	/**
	 * Opens the singer popup, sized to half the screen width, inflating it on first use. Focusing
	 * the all-singers tab makes the focus listener request page 1 of all singers.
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
			mSingerChoosePop = new PopupWindow(mSingerPopLayout, AndroidUtils.getScreenInfo(this).widthPixels / 2,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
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
		// Search state is cleared before showing, so the request made by the focus change carries
		// no old query.
		mSingerSearchET.setText("");
		searchKey = null;
		mSingerChoosePop.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP,
				AndroidUtils.px2dp(this, 30.0F), AndroidUtils.px2dp(this, 10.0F));
		mAllSingersIB.requestFocus();
		entryFlag = 1;
	}

	/**
	 * Closes the singer or collect popup and opens the song list in its place. Its dismiss
	 * listener reopens the popup given by entryFlag instead of restoring the main menu.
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
			mSongListPop = new PopupWindow(mSongListPopLayout, AndroidUtils.getScreenInfo(this).widthPixels / 2,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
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
				mSonglistAdapter = new MPSonglistAdapter(this,onClickListener);
			}
			mSongListLV.setAdapter(mSonglistAdapter);

			mSongListIB.setOnFocusChangeListener(onFocusChangeListener);
			mRecentPlayIB.setOnFocusChangeListener(onFocusChangeListener);
			mHotRankIB.setOnFocusChangeListener(onFocusChangeListener);

			mSonglistTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
			mSonglistTurnPageSB.setOnProgressChangeListener(progressChangeListener);
		}

		mSongListPop.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP,
				AndroidUtils.px2dp(this, 30.0F), AndroidUtils.px2dp(this, 10.0F));
		// Focusing the first tab makes the focus listener request the singer's songs for
		// mSongListCode.
		mSongListIB.requestFocus();
	}

	/**
	 * Opens the ordered-songs popup. It is filled straight from the local play list, 6 per page
	 * starting at page 1, with no request.
	 */
	private void showOrderedListPop() {
		mSudokuPopMenu.dismiss();
		if (mMainMenuLayout.getVisibility() == View.VISIBLE) {
			mMainMenuLayout.setVisibility(View.GONE);
		}
		if (mOrderedListPop == null) {
			mOrderedPopLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_ordered_pop, null);
			mOrderedListPop = new PopupWindow(mOrderedPopLayout, AndroidUtils.getScreenInfo(this).widthPixels / 2,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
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
				mOrderedAdapter = new MPOrderedAdapter(this, onClickListener);
			}

			mOrderedLV.setAdapter(mOrderedAdapter);

			mOrderedTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
			mOrderedTurnPageSB.setOnProgressChangeListener(progressChangeListener);

		}

		mOrderedListPop.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP,
				AndroidUtils.px2dp(this, 30.0F), AndroidUtils.px2dp(this, 10.0F));
		refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1,6), 1,application.getModel().getPlayList(m_play_list_id).getPageCount(6));

	}

	/**
	 * Opens the favourites popup and sets entryFlag to 0 so a song list opened from here returns
	 * to it. Content loads when one of its tabs gains focus.
	 */
	private void showCollectListPop() {
		mSudokuPopMenu.dismiss();
		if (mMainMenuLayout.getVisibility() == View.VISIBLE) {
			mMainMenuLayout.setVisibility(View.GONE);
		}
		if (mCollectListPop == null) {
			mCollectPopLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_collect_pop, null);
			mCollectListPop = new PopupWindow(mCollectPopLayout, AndroidUtils.getScreenInfo(this).widthPixels / 2,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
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

		mCollectListPop.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP,
				AndroidUtils.px2dp(this, 30.0F), AndroidUtils.px2dp(this, 10.0F));
		entryFlag = 0;
	}

	/**
	 * Shows the given score with a 10 s countdown refreshed each second, dismissing itself when it
	 * ends. Dismissing by any route starts the next song and redraws the ordered list when hasNext
	 * is true, and otherwise shows the recommendations.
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

		new CountDownTimer(10000, 1000) {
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
		}.start();
	}

	/**
	 * Shows the recommendations, building the dialog and its listeners once. The back button
	 * cancels, and on Android cancel() runs the cancel listener before dismissal, so the dismiss
	 * listener sees the flag and finishes the activity. Any other dismissal calls startPlay.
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
	 * Shows the circular volume dialog, built once. Its range is the music stream's maximum, and
	 * its position is re-read from the current volume each time it opens.
	 */
	private void showVolumeDialog() {
		if (!this.isFinishing()) {
			if (mVolumeDialog == null) {
				mVolumeDialog = new Dialog(MediaPlayerActivity.this, R.style.mydialog);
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
						// Changes go straight to the music stream with no flags; the centre icon
						// switches to muted at 0.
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
	 * Reply arrays kept between callbacks: array_singers is overwritten by both the singer-list
	 * and the favourite-singer replies, and array_songs is read again by the pager for local
	 * paging.
	 */
	private SimplePlayer[] array_singers;
	private SimpleSong[] array_songs;
	private SimpleSong curSong;

	/**
	 * Fills the singer grid and pager, or shows "列表为空" with a 1/1 pager when the list is null or
	 * empty. Either way it re-enables the pager at the end.
	 */
	private void refreshSingerContent(SimplePlayer[] list, int curPage, int pageCount) {
		mSingerLoadingPB.setVisibility(View.GONE);
		if (list != null && list.length > 0) {
			mSingerAdapter.addList(list);
			mSingerEmptyTV.setVisibility(View.GONE);
			mSingerGV.setVisibility(View.VISIBLE);
			mSingerTurnPageSB.setMax(pageCount);
			mSingerTurnPageSB.setProgress(curPage);
			mSingerTotalPageNum.setText(new StringBuilder().append(mSingerTurnPageSB.getMax()));
			mSingerCurPageNum.setText(new StringBuilder().append(curPage));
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
		mSingerTurnPageSB.movable = true;
	}

	/**
	 * Fills the song list and its pager. Null or empty data hides the list with a 1/1 pager; the
	 * pager is always re-enabled.
	 */
	private void refreshSongListContent(Object[] list, int pageCode, int pageCount) {
		if (list == null) {
			System.out.println("show song list length ---> 0");
		} else {
			System.out.println("show song list length ---> " + list.length);
		}
		mSonglistLoadingPB.setVisibility(View.GONE);
		if (list != null && list.length > 0) {
			mSonglistEmptyTV.setVisibility(View.GONE);
			mSonglistAdapter.addList(list);
			mSongListLV.setVisibility(View.VISIBLE);
			mSongListLV.setSelection(0);
			mSonglistTurnPageSB.setMax(pageCount);
			mSonglistTurnPageSB.setProgress(pageCode);
			mSonglistCurPageNum.setText(new StringBuilder().append(pageCode));
			mSonglistTotalPageNum.setText(new StringBuilder().append(mSonglistTurnPageSB.getMax()));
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
	 * Fills the ordered list. The adapter's second argument is true for pages 1 and below.
	 */
	private void refreshOrderedListContent(SimpleSong[] list, int pageCode, int pageCount) {
		mOrderedLoadingPB.setVisibility(View.GONE);
		if (list != null && list.length > 0) {
			mOrderedAdapter.addList(list, (pageCode <= 1));
			mOrderedEmptyTV.setVisibility(View.GONE);
			mOrderedLV.setVisibility(View.VISIBLE);
			mOrderedLV.setSelection(0);
			mOrderedTurnPageSB.setMax(pageCount);
			mOrderedTurnPageSB.setProgress(pageCode);
			mOrderedCurPageTV.setText(new StringBuilder().append(pageCode));
			mOrderedTotalPageTV.setText(new StringBuilder().append(mOrderedTurnPageSB.getMax()));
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
	 * null or empty data, hides both with a 1/1 pager. The pager is re-enabled in every case.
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
			mCollectCurPageTV.setText(new StringBuilder().append(pageCode));
			mCollectTotalPageTV.setText(new StringBuilder().append(mCollectTurnPageSB.getMax()));
		} else if (collectCat == 10 && data != null && data.length > 0) {
			mCollectGV.setVisibility(View.GONE);
			mCollectLV.setVisibility(View.VISIBLE);
			mCollectSongsAdapter.addList(data);
			mCollectLV.setSelection(0);
			mCollectTurnPageSB.setMax(pageCount);
			mCollectTurnPageSB.setProgress(pageCode);
			mCollectEmptyTV.setVisibility(View.GONE);
			mCollectCurPageTV.setText(new StringBuilder().append(pageCode));
			mCollectTotalPageTV.setText(new StringBuilder().append(mCollectTurnPageSB.getMax()));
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
	 * Starts the HandlerThread "ht" whose looper mHandler uses. Work posted there runs off the UI
	 * thread, which is why MyHandler hops back with runOnUiThread. onDestroy quits this looper.
	 */
	private void initHandler() {
		HandlerThread ht = new HandlerThread("ht");
		ht.start();
		mHandler = new MyHandler(ht.getLooper());
	}

	/**
	 * Each call cancels the pending hide task and schedules a new one, so the control bar hides 10
	 * s after the most recent call.
	 */
	private void dismissPlayCtrlLayout() {
		if (mTimer == null) {
			mTimer = new Timer(true);
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimerTask = new MyTimerTask();
		mTimer.schedule(mTimerTask, 10000); // 10s后消失
	}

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
	 * Starts the progress ticks 1 s after each prepare and every second after that. Any earlier
	 * task is cancelled first so only one ticks.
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
			mPlayProgTimer.schedule(mPlayProgTask, 1000, 1000); // 1s后在每隔1s执行一次
		}
	}

	/**
	 * Applies server replies to the open popups and the favourites cache. A non-zero m_i_code is
	 * logged and re-enables the relevant pager. UI changes are posted with runOnUiThread or
	 * View.post.
	 */
	@Override
	public void onResponseEvent(int what, final ResponseObject rsp, Object tag) {
		switch (what) {
		case OttKalaokProtocol.CMD_PLAYER_LIST:
			if (rsp.m_i_code != 0) {
				AppLog.err(getApplicationContext(), rsp.m_s_text);
				System.out.println("progress err ---> CNM");
				if (mSingerTurnPageSB != null) {
					mSingerTurnPageSB.movable = true;
				}
			} else {
				// A reply without m_pb shows an empty 1/1 singer page instead of keeping the old
				// data.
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
						refreshSingerContent(array_singers, ((ResponsePlayerList) rsp).m_pb.m_i_current,
								((ResponsePlayerList) rsp).m_pb.m_i_pageCount);
					}
				});

			}
			break;
		case OttKalaokProtocol.CMD_SONG_LIST_BY_PLAYER:
		case OttKalaokProtocol.CMD_PY_NEW:
		case OttKalaokProtocol.CMD_PY_HOT:
			if (rsp.m_i_code != 0) {
				AppLog.err(application, rsp.m_s_text);
				if (mSonglistTurnPageSB != null) {
					mSonglistTurnPageSB.movable = true;
				}
			} else {
				array_songs = null;
				if (((ResponseSongList) rsp).m_pb == null) {
					AppLog.err(application, "m_pb is null");
				} else {
					array_songs = ((ResponseSongList) rsp).m_pb.m_dataList;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A song-list reply opens the song-list popup when it is not showing; this
						// is how clicking a singer image leads here.
						if (mSongListPop == null || !mSongListPop.isShowing()) {
							showSongListPop();
						}
						System.out.println("show song list ---> request ----> focusId ---> " + curFocusId);
						if (array_songs == null) {
							refreshSongListContent(null, 1, 1);
							return;
						}
						switch (curFocusId) {
						case R.id.song_list_ib:
							refreshSongListContent(array_songs, ((ResponseSongList) rsp).m_pb.m_i_current,
									((ResponseSongList) rsp).m_pb.m_i_pageCount);
							break;
						case R.id.recent_play_ib:
						case R.id.hot_rank_ib:
							// Recent and hot replies carry the whole list, which is sliced
							// locally; for example, 20 songs give ceil(20/6) = 4 pages with page 1
							// shown.
							int totalPageCount = (int) Math.ceil(array_songs.length * 1.0 / 6);
							refreshSongListContent(application.dataPage(array_songs, 6, 1), 1,
									totalPageCount);
							break;
						}
					}
				});
			}
			break;
		case OttKalaokProtocol.CMD_FAV_ADD:
			if (rsp.m_i_code != 0) {
				AppLog.err(getApplicationContext(), rsp.m_s_text);
			} else {
				// An ImageButton tag comes from an adapter row. Its own tag says whether a song or
				// a singer was favourited, which sets the heart icon, refreshes that cache and
				// returns focus to the clicked row. A SimpleSong tag comes from the grid menu's
				// collect button.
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
					requestData(10);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing()) {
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
		case OttKalaokProtocol.CMD_FAV_REMOVE:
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
							if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing()) {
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
		case OttKalaokProtocol.CMD_FAV_SONG_LIST:
			if (rsp.m_i_code != 0) {
				AppLog.err(getApplicationContext(), rsp.m_s_text);
				if (mCollectTurnPageSB != null) {
					mCollectTurnPageSB.movable = true;
				}
			} else {
				SimpleSong[] fav_songs = null;
				if (((ResponseSongList) rsp).m_pb == null) {
					AppLog.err(getApplicationContext(), "m_pb is null");
				} else {
					fav_songs = ((ResponseSongList) rsp).m_pb.m_dataList;
				}
				// The cache is replaced even with null when m_pb is missing, so the next
				// refreshCollectPop requests it again.
				application.getModel().setFav("song", fav_songs);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mCollectListPop != null && mCollectListPop.isShowing()) {
							Object[] data = application.getModel().getFav("song");
							if (data == null) {
								refreshCollectContent(null, 1, 1, 10);
								return;
							}
							int pageCount = (int) Math.ceil(data.length * 1.0 / 6);
							int curPageCode;
							// The open page is kept but clamped to the new count; for example,
							// page 3 with now 12 songs (2 pages) shows page 2.
							if (mCollectTurnPageSB.getProgress() > pageCount) {
								curPageCode = pageCount;
							} else {
								curPageCode = mCollectTurnPageSB.getProgress();
							}
							refreshCollectContent(application.dataPage(data, 6, curPageCode),
									curPageCode, pageCount, 10);
						}
					}

				});
			}
			break;
		case OttKalaokProtocol.CMD_FAV_PLAYER_LIST:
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
							// Same clamping as for songs, using MP_SINGER_PAGE_SIZE pages, after
							// which focus goes to the singer grid.
							int pageCount = (int) Math.ceil(data.length * 1.0 / HomeConstant.MP_SINGER_PAGE_SIZE);
							int curPageCode;
							if (mCollectTurnPageSB.getProgress() > pageCount) {
								curPageCode = pageCount;
							} else {
								curPageCode = mCollectTurnPageSB.getProgress();
							}

							refreshCollectContent(application.dataPage(data, HomeConstant.MP_SINGER_PAGE_SIZE, curPageCode),
									curPageCode, pageCount, 11);
							mCollectGV.requestFocus();
						}
					}
				});
			}
			break;
		case OttKalaokProtocol.CMD_PLAYING_LOG:
			if (rsp.m_i_code != 0) {
				AppLog.err(application, rsp.m_s_text);
			} else {
				Log.i(TAG, "-----------调用播放接口成功-----------"+rsp.m_s_text);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Network failures only re-enable the pager that was waiting on the failed request.
	 */
	@Override
	public void onExceptionEvent(int what, Exception e, Object tag) {
		switch (what) {
		case OttKalaokProtocol.CMD_PLAYER_LIST:
			if (mSingerTurnPageSB != null) {
				mSingerTurnPageSB.movable = true;
			}
			break;
		case OttKalaokProtocol.CMD_SONG_LIST_BY_PLAYER:
		case OttKalaokProtocol.CMD_PY_NEW:
		case OttKalaokProtocol.CMD_PY_HOT:
			if (mSonglistTurnPageSB != null) {
				mSonglistTurnPageSB.movable = true;
			}
			break;
		case OttKalaokProtocol.CMD_FAV_SONG_LIST:
		case OttKalaokProtocol.CMD_FAV_PLAYER_LIST:
			if (mCollectTurnPageSB != null) {
				mCollectTurnPageSB.movable = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reports a button code, such as "btn_playpage_03" for switch song, through the application.
	 */
	private void reportBtnLog(String btnCode) {
		((KLOkApplication) getApplication()).reportBtnLog(btnCode, this);
	}

	/**
	 * Singer queries always use the "hot_music" category and MP_SINGER_PAGE_SIZE. The tag is
	 * passed through with the request unchanged.
	 */
	private void requestSingerData(String type, int pageCode, String searchKey, Object tag) {
		application.requestSingerByPinyin("hot_music",type, pageCode, HomeConstant.MP_SINGER_PAGE_SIZE, searchKey, tag);
	}

	/**
	 * A null code is never a favourite.
	 */
	private boolean isFav(String type, String code) {
		boolean result = false;
		if (code != null) {
			result = application.getModel().isFav(type, code);
		}
		return result;
	}

	private void showMoodGif(int gif_id) {
	}

	/**
	 * Redraws the ordered popup, only while it shows. The rows come from the page on the pager,
	 * while the pager's position comes from the play list's own current page code.
	 */
	private void refreshOrderedPlayingList() {
		if (mOrderedListPop != null && mOrderedListPop.isShowing()) {
			mOrderedAdapter.addList(application.getModel().getPlayList(m_play_list_id).getPlayList(mOrderedTurnPageSB.getProgress(),6),application.getModel().getPlayList(m_play_list_id).getCurPageCode()<=1);
			int total = application.getModel().getPlayList(m_play_list_id).getPageCount(6);
			int cur = application.getModel().getPlayList(m_play_list_id).getCurPageCode();
			mOrderedTurnPageSB.setMax(total);
			mOrderedTotalPageTV.setText(new StringBuilder().append(total));
			mOrderedTurnPageSB.setProgress(cur);
			mOrderedCurPageTV.setText(new StringBuilder().append(cur));
		}
	}

	@Override
	public void breakNet() {

	}

	/**
	 * After the network returns, every order helper's check, checking and ordering flags are
	 * cleared so its checks start again, and the current song is requested again.
	 */
	@Override
	public void reconnNet() {
		Log.e(TAG, "==========reconnNet(==========");
		XmOrderUtils.getInstance().setChecked(false);
		XmOrderUtils.getInstance().setCheckPerming(false);
		JsOrderUtils.getInstance().setChecked(false);
		JsOrderUtils.getInstance().setOrdering(false);
		JsOrderUtils.getInstance().setCheckPerming(false);
		JsOrderUtils.getInstance().setGetOrderInfo(false);
		AhOrderUtils.getInstance().setIsCheck(false);
		AhOrderUtils.getInstance().mIsGetUrling = false;
		BJLTOrderUtils.getInstance().setChecked(false);
		BJLTOrderUtils.getInstance().setCheckingPermission(false);
		BJLTOrderUtils.getInstance().setOrdering(false);
		HuanPayOrderUtils.getInstance().setChecked(false);
		HuanPayOrderUtils.getInstance().setCheckingPermission(false);
		HuanPayOrderUtils.getInstance().setOrdering(false);
		DomyboxOrderUtils.getInstance().setChecked(false);
		DomyboxOrderUtils.getInstance().setCheckingPermission(false);
		DomyboxOrderUtils.getInstance().setOrdering(false);

		startPlay();
	}

	/**
	 * Records media_code and posts a CMD_MP_PLAYURL request carrying the code and the model's cost
	 * property, with this activity as the listener. It returns true only when post returns
	 * HTTP_OK. A null or empty code returns false with nothing sent.
	 */
	public boolean playMedia(Context context, String media_code) {
		boolean result = false;
		if (context != null && media_code != null && media_code.length() != 0) {
			mMediaCode = media_code;
			RequestPlayurl req = new RequestPlayurl();
			req.m_s_code = media_code;
			req.m_costProperty = ((KLOkApplication) context.getApplicationContext()).getModel().mCostProperty;

			int ret = ((KLOkApplication) context.getApplicationContext()).getHttpRequest()
					.post(OttKalaokProtocol.CMD_MP_PLAYURL, this, req, null);
			result = ret == HttpRequest.HTTP_OK;
		}
		return result;
	}

	boolean open = false;

	/**
	 * Replies with codes 22, 24, 25, 26, 29, 34 and 36 go to the order helpers; every other code
	 * is treated as the play-URL reply.
	 */
	@Override
	public void onMessage(int what, final int code, final String content, Header[] headers, Object tag) {
		Log.e(TAG, "============onMessage===========" + what + " " + content);
		// 机顶盒接口
		if (what == 22) {
			XmOrderUtils.getInstance().handleOrderInfo(mHandler, content, this, this);
		} else if (what == 24) {
			JsOrderUtils.getInstance().handleOrderInfo(content);
		} else if (what == 25) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					AhOrderUtils.getInstance().setIsCheck(false);
					// For code 25, result "0" marks the order as done. Otherwise, if no order page
					// was opened, an order is offered only once 10000 ms have passed since the URL
					// arrived and no URL fetch is in progress; if a page was opened, the activity
					// finishes. For example, a reply 4 s after start does nothing.
					if (TextUtils.isEmpty(content))
						return;
					try {
						JSONObject json = new JSONObject(content);
						String result = (String) json.opt("result");
						if (result.equals("0")) {
							AhOrderUtils.getInstance().setIsOrder(true);
						} else {
							AhOrderUtils.getInstance().setIsOrder(false);
							if (!AhOrderUtils.getInstance().isJump()) {
								long newTime = System.currentTimeMillis();
								if (Math.abs(newTime - mStartPlayTime) >= 10000) {
									if (!AhOrderUtils.getInstance().mIsGetUrling) {
										AhOrderUtils.getInstance().orderProduct(mOrderDialog,
												MediaPlayerActivity.this, MediaPlayerActivity.this);
									}
								}
							} else {
								finish();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else if (what == 26) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					AhOrderUtils.getInstance().setIsCheck(false);
					AhOrderUtils.getInstance().mIsGetUrling = false;
					if (TextUtils.isEmpty(content))
						return;
					try {
						JSONObject json = new JSONObject(content);
						String result = (String) json.opt("url");
						// For code 26, playback pauses while the order dialog shows the returned
						// URL and resumes when it is dismissed.
						mMediaPlayer.pause();
						mOrderUrl = result;
						mOrderDialog = new OrderDialog(MediaPlayerActivity.this, mOrderUrl);
						mOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (mMediaPlayer != null) {
									mMediaPlayer.start();
								}
							}
						});
						mOrderDialog.show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else if (what == 29) {
			BJLTOrderUtils.getInstance().handlePermissionInfo(this, content);
		} else if (what == 34) {
			HuanPayOrderUtils.getInstance().handlePermissionInfo(this, content);
		} else if (what == 36) {
			DomyboxOrderUtils.getInstance().handlePermissionInfo(this, content);
		} else {
			// 播放接口
			ResponsePlayurl rsp = new ResponsePlayurl();
			rsp.fromString(content);

			// Each new play-URL reply re-arms the order helpers and restamps mStartPlayTime before
			// the URL is used.
			XmOrderUtils.getInstance().handlePerm(this, this);
			JsOrderUtils.getInstance().handlePerm();
			BJLTOrderUtils.getInstance().initPlayerInfo();
			HuanPayOrderUtils.getInstance().initPlayerInfo();
			DomyboxOrderUtils.getInstance().initPlayerInfo();
			mStartPlayTime = System.currentTimeMillis();
			AhOrderUtils.getInstance().checkPerm(mOrderDialog, this, this);
			String mMediaUrl = rsp.m_s_playurl; 

			// Any HTTP code other than 200 takes the URL parsed from the body when there is one.
			// Every URL is handed to mPlayerHandler, which sets it on the UI thread.
			if (code != 200) {
				if (mMediaUrl != null) {
					mPlayerHandler.obtainMessage(0, mMediaUrl).sendToTarget();
				}
			} else if (rsp != null && rsp.m_i_code == 0) {
				Message msg = mPlayerHandler.obtainMessage();
				msg.obj = mMediaUrl;
				mPlayerHandler.sendMessage(msg);
			} else {
				if (mMediaUrl != null) {
					mPlayerHandler.obtainMessage(0, mMediaUrl).sendToTarget();
				}
			}
		}

	}

	/**
	 * Created while the activity is constructed on the main thread, so it runs there. setVideoPath
	 * begins loading, and onPreparedListener follows once the stream is ready.
	 */
	Handler mPlayerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mMediaPlayer.setVideoPath(msg.obj.toString());
			// The collect icon is re-synced because the playing song may have changed while the
			// grid menu was open.
			if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing()) {
				if (application.getModel().getPlayList(m_play_list_id).getPlayingSong() != null) {
					if (application.getModel().isFav("song",
							application.getModel().getPlayList(m_play_list_id).getPlayingSong().getCode())) {
						mCollectIB.setImageResource(R.drawable.mp_menu_text_collected);
					} else {
						mCollectIB.setImageResource(R.drawable.mp_menu_text_collect);
					}
				}
			}
		}
	};

	/**
	 * On a failed order request, the matching helper's flags are cleared so the next progress tick
	 * can send the check again.
	 */
	@Override
	public void onException(int what, Exception e, Object tag) {
		Log.e(TAG, "==========onException=======" + what);
		switch (what) {
		// 获取机顶盒用户权限失败 ，初始化数据重新请求
		case 22:
			XmOrderUtils.getInstance().setChecked(false);
			XmOrderUtils.getInstance().setCheckPerming(false);
			break;
		case 24:
			JsOrderUtils.getInstance().setGetOrderInfo(false);
			break;
		case 25:
			AhOrderUtils.getInstance().setIsCheck(false);
			break;
		case 26:
			AhOrderUtils.getInstance().setIsCheck(false);
			AhOrderUtils.getInstance().mIsGetUrling = false;
		case 29:
			BJLTOrderUtils.getInstance().setChecked(false);
		case 34:
			HuanPayOrderUtils.getInstance().setChecked(false);
		case 36:
			DomyboxOrderUtils.getInstance().setChecked(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the Timer thread and hops to the UI thread to hide the control bar if it is still
	 * visible.
	 */
	class MyTimerTask extends TimerTask {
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
	 * One progress tick: it posts to the progress bar's UI queue, refreshes the time display and,
	 * after an early completion, detects the real end of the song.
	 */
	class PlayProgTimerTask extends TimerTask {
		@Override
		public void run() {
			mPlayProgressBar.post(new Runnable() {
				@Override
				public void run() {
					if (mMediaPlayer != null) {
						long cur = mMediaPlayer.getCurrentPosition();
						// Positions past the duration are reduced by it; for example, duration
						// 240000 and position 250000 display 10000.
						if (mMediaPlayer.getCurrentPosition() > mMediaPlayer.getDuration()) {
							cur = mMediaPlayer.getCurrentPosition() - mMediaPlayer.getDuration();
						}
						refreshPlayTime(((int) cur), (int) mMediaPlayer.getDuration());
						if (isErrorPlay || mMediaPlayer.getCurrentPosition() == mMediaPlayer.getDuration()) {
							System.out.println("incorrect completion duration ---> " + mMediaPlayer.getDuration()
									+ " current --->" + mMediaPlayer.getCurrentPosition());

							// Near the end means within 2000 ms. For example, duration 240000 and
							// position 238500 leave 1500, so the song counts as finished and the
							// same next-song, score or recommend logic as onCompletion runs.
							if ((mMediaPlayer.getCurrentPosition() > mMediaPlayer.getDuration()
									&& mMediaPlayer.getCurrentPosition() - mMediaPlayer.getDuration() >= mMediaPlayer
											.getDuration() - 2000)
									|| (mMediaPlayer.getDuration() > mMediaPlayer.getCurrentPosition()
											&& mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition() <= 2000)) {
								boolean hasNext = false;
								isErrorPlay = false;
								if (isRecording) {
									stopRecord();
								} else {
									hasNext = (!application.getModel().getPlayList(m_play_list_id).isEmpty())
											&& (application.getModel().getPlayList(m_play_list_id).next() != null);
									System.out.println("incorrect completion hasNext song ---> " + hasNext);
									if (KalaokUtils.getSharedPref(application,KalaokUtils.SCORE)) {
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
	 * Runs on the HandlerThread and hops to the UI thread for each message.
	 */
	class MyHandler extends Handler {
		public MyHandler(Looper loop) {
			super(loop);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DISMISS_RECOMMEND_DIALOG:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Adds the first recommended item to the play list, if there is one, then
						// dismisses the dialog. With isCancelRecDialog false, that dismissal calls
						// startPlay.
						if (mRecDialog != null && mRecDialog.isShowing()) {
							if (mRecDialog.getData()!= null&& mRecDialog.getData().size() > 0) {
								application.getModel().getPlayList(m_play_list_id).add(((EpgMetadata) mRecDialog.getData().get(0)).m_s_value,
										((EpgMetadata) mRecDialog.getData().get(0)).m_s_label, "mp", "column", "recommend");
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
							refreshPlayTime((int) mMediaPlayer.getCurrentPosition(),(int) mMediaPlayer.getDuration());
							// Once started, this message re-sends itself every 1000 ms for as long
							// as mMediaPlayer is not null.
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

	/*
	 * 录音线程
	 */
	class RecordThread extends Thread {
		static final int frequency = 44100;
		static final int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

		@Override
		public void run() {
			int recBufSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncoding) * 2;
			int plyBufSize = AudioTrack.getMinBufferSize(frequency, channelConfiguration, audioEncoding) * 2;
			AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
					channelConfiguration, audioEncoding, recBufSize);
			AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channelConfiguration,
					audioEncoding, plyBufSize, AudioTrack.MODE_STREAM);
			byte[] recBuf = new byte[recBufSize];
			audioRecord.startRecording();
			audioTrack.play();
			while (open) {
				int readLen = audioRecord.read(recBuf, 0, recBufSize);
				audioTrack.write(recBuf, 0, readLen);
			}
			audioTrack.stop();
			audioRecord.stop();
		}
	}
}
