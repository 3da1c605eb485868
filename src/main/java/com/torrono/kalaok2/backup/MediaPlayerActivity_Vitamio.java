/*
 * Plays karaoke videos from a play list kept in the application model, fetching a play URL for
 * each song over HTTP and handing it to a Vitamio video view, with pop-up panels for singers, song
 * lists, the queue and favourites. onResume attaches the player listeners and calls startPlay,
 * which takes the list's playing song and posts request 13 through playMedia; onMessage receives
 * the answer, runs the order and permission checks and sets the video path. The prepared,
 * completion and once-a-second progress callbacks update the time bar and, near a song's end,
 * start the next song, a score dialog or the recommendation dialog. Favourite, singer and
 * song-list answers arrive in onResponseEvent and are drawn into whichever pop-up is showing. All
 * paging seek bars share one listener that picks its panel by which pop-up is open, so only one
 * panel is expected to be visible at a time.
 */
package com.torrono.kalaok2.backup;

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
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.activity.AhOrderActivity;
import com.torrono.kalaok2.activity.BaseActivity;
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
import com.torrono.kalaok2.comm.model.SimplePlayer;
import com.torrono.kalaok2.comm.model.SimpleSong;
import com.torrono.kalaok2.pojo.PlayList;
import com.torrono.kalaok2.receiver.KLOKReceiver;
import com.torrono.kalaok2.util.AhOrderUtils;
import com.torrono.kalaok2.util.AndroidUtils;
import com.torrono.kalaok2.util.CommonUI;
import com.torrono.kalaok2.util.JsOrderUtils;
import com.torrono.kalaok2.util.KalaokUtils;
import com.torrono.kalaok2.util.MusicRecorder;
import com.torrono.kalaok2.util.XmOrderUtils;
import com.torrono.kalaok2.widget.CircularSeekBar;
import com.torrono.kalaok2.widget.CustomSeekBar;
import com.torrono.kalaok2.widget.InputDialog;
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
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerActivity_Vitamio extends BaseActivity implements OnHttpEventListener, HttpRequest.INetStateChangeListener,
		OnHttpResponseListener {
	/**
	 * Message codes handled by MyHandler: the first queues the recommendation dialog's first entry
	 * and closes it, the second redraws the time bar and re-sends itself every 1000 ms.
	 */
	private static final int DISMISS_RECOMMEND_DIALOG = 1;
	private static final int EVENT_PLAY_PROGRESS_UPDATE = 2;
	private static final int DISMISS_MOOD_GIF = 3;
	private static final String TAG = "MediaPlayerActivity_Vitamio";
	private AudioManager am;
	private RelativeLayout rootLayout;
	private ProgressBar mVideoLoadingPB, mSonglistLoadingPB;
	private ProgressBar mSingerLoadingPB, mOrderedLoadingPB, mCollectLoadingPB;
	private TextView mCurPlayTimeTV, mDurationTV, mSingerTotalPageNum, mSingerCurPageNum;
	private TextView mSonglistTotalPageNum, mSonglistCurPageNum, mOrderedCurPageTV, mOrderedTotalPageTV;
	private TextView mCollectCurPageTV, mCollectTotalPageTV, mSonglistEmptyTV, mSingerEmptyTV;
	private TextView mOrderedEmptyTV, mCollectEmptyTV;
	private LTVideoView mMediaPlayer;
	private LinearLayout mMainMenuLayout, mPlayCtrlLayout;
	private ImageButton mOriginalAccompanyIB, mMenuIB, mSwitchSongIB;
	private ImageButton mAllSingersIB, mMaleSingerIB, mFemaleSingerIB, mBandIB, mSingerSearchIB;
	private ImageButton mVolumeCtrlIB, mPlayOrPauseIB, mBackIB;
	private ImageButton mCollectIB, mCycleIB, mSongBookIB, mOrderedIB, mOrderSongIB;
	private ImageButton mSongListIB, mRecentPlayIB, mHotRankIB, mOrderedMixIB, mOrderedClearIB;
	private ImageButton mCollectSongIB, mCollectSingerIB;
	private SeekBar mPlayProgressBar;
	private CustomSeekBar mSingerTurnPageSB, mSonglistTurnPageSB, mOrderedTurnPageSB, mCollectTurnPageSB;
	private GridView mSingerGV, mCollectGV;
	private ListView mSongListLV, mOrderedLV, mCollectLV;
	private EditText mSingerSearchET;
	private View mSongListPopLayout, mCollectPopLayout, mSingerPopLayout, mOrderedPopLayout;

	/**
	 * mTimer hides the play-control bar 10 s after the last key, mContinuePlayTimer runs
	 * progressPlayCtrl's delayed task, and mPlayProgTimer drives PlayProgTimerTask once a second
	 * after each prepare; all are created lazily as daemon timers.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;
	private Timer mContinuePlayTimer;
	private ProgressPlayTask mContinuePlayTask;
	private Timer mPlayProgTimer;
	private TimerTask mPlayProgTask;
	private Timer mGifTimer;
	private ImageView mRewardAnimIV;
	private TimerTask mGifTimerTask;

	private MyHandler mHandler;

	private KLOkApplication application;
	private CircularSeekBar mVolumnSeekBar;
	private View mCoinShowView;
	private View tempPopLayout;
	private PopupWindow mSudokuPopMenu, mSongListPop, mSingerChoosePop, mOrderedListPop, mCollectListPop;
	/**
	 * Also read by the song-list pop-up's dismiss listener to reopen the panel the list was
	 * reached from; showCollectListPop sets it to 0 and showSingerPop to 1.
	 */
	private int entryFlag; // 0表示从收藏界面进入 1表示从歌手界面进入
	private PopupWindow mMoodPopMenu;
	private RecommendDialog mRecDialog;
	private ScoreDialog mScoreDialog;

	/**
	 * Loaded once in onCreate and passed to every showRecommendDialog call, so the dialog shows
	 * the same group each time the queue runs out.
	 */
	private EpgMetadataGroup mIntelligenceRecommend;

	/**
	 * Tab button ids for each pop-up; refreshPopTitle paints the id that matches the focused tab
	 * orange and the rest dark grey.
	 */
	private int singerTitleArray[] = { R.id.all_singer_ib, R.id.male_singer_ib, R.id.female_singer_ib, R.id.band_ib };
	private int songListArray[] = { R.id.song_list_ib, R.id.recent_play_ib, R.id.hot_rank_ib };
	private int collectTitleArray[] = { R.id.collect_singer_ib, R.id.collect_song_ib };

	private Dialog mVolumeDialog;
	private MPSonglistAdapter mSonglistAdapter;
	private MPSingerAdapter mSingerAdapter;
	private List<SimplePlayer> mSingerList;
	private List<SimplePlayer> mCollectSingers;
	private List<SimpleSong> mCollectSongs;
	private MPCollectSingersAdapter mCollectSingersAdapter;
	private MPCollectSongsAdapter mCollectSongsAdapter;

	private List<SimpleSong> mSongList;
	private List<SimpleSong> mOrderedList;
	/**
	 * Kept between answers so the recent and hot tabs can page locally with dataPage;
	 * refreshSongListPop clears it before each new request and the response cases overwrite it.
	 */
	private SimpleSong[] array_songs; // 每次获取到的歌曲列表
	private SimplePlayer[] array_singers;
	private SimpleSong curSong;
	private String mSongListCode;
	/**
	 * Remembered so paging and the search button reuse the type of the last focused singer tab.
	 */
	private String curSingerType = ""; // ""(全部),male,female,group
	/**
	 * Category shown in the collect pop-up: 10 for favourite songs and 11 for favourite singers,
	 * the same codes requestData and onResponseEvent use for those lists.
	 */
	private int curCate;
	/**
	 * Song-list tab last focused; paging requests the server only for song_list_ib and slices
	 * array_songs locally for the other two tabs.
	 */
	private int curFocusId;
	/**
	 * Null means no filter; it is cleared on every tab focus change and each time the singer
	 * pop-up opens, and set only by the search button.
	 */
	private String searchKey = null;
	private MPOrderedAdapter mOrderedAdapter;
	private boolean isStereo = true;
	private MusicRecorder mMusicRecorder;
	private boolean isRecording = false;
	private boolean isCancelRecDialog = false;
	/**
	 * Reset by startPlay and set once refreshPlayTime sees at least 5000 ms of continuous
	 * playback.
	 */
	private boolean hasGainedCoin = false;

	private WifiManager.WifiLock mWifiLock;
	/**
	 * The switch button ignores a press made less than 1000 ms after the last accepted one.
	 */
	private long mClickTime = 0; // 防止双切
	/**
	 * Set in onCreate; onBackPressed lets back close a still-loading player only 2000 ms or more
	 * after this time.
	 */
	private long mLancherTime = 0;
	private KLOKReceiver mKLOKReceiver;
	/**
	 * Stamped when a play URL answer arrives; the AhOrderUtils checks and the order prompt in
	 * onMessage measure 10 s from it.
	 */
	private long mStartPlayTime = 0;

	/**
	 * Only logs and returns false, leaving the error unhandled so the player's own error handling
	 * continues.
	 */
	MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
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

	// 是否为第一次进入或重新加载播放器
	private boolean isFirst = false;
	/**
	 * Keeps the loading spinner in step with buffering: shown on buffering start, hidden on
	 * buffering end.
	 */
	MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			System.out.println("player onInfo ---> " + what);
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				if (mVideoLoadingPB.getVisibility() != View.VISIBLE) {
					mVideoLoadingPB.setVisibility(View.VISIBLE);
				}
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				if (mVideoLoadingPB.getVisibility() == View.VISIBLE) {
					mVideoLoadingPB.setVisibility(View.GONE);
				}
			}

			// For info 1005 the spinner follows isPrepared, shown when prepared and hidden
			// otherwise; 1006 only hides it.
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

			// Each info, prepared and buffering callback stops playback once the play list is
			// empty, so clearing the queue stops the stream on the next player event.
			if (application.getModel().getPlayList(m_play_list_id).isEmpty()) {
				mMediaPlayer.stopPlayback();
			}
			return false;
		}
	};

	/**
	 * Restores normal speed, starts the 5-second clock that onCompletion checks, clears
	 * isErrorPlay and restarts the one-second progress task for the new song.
	 */
	MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			System.out.println("player onPrepared!");
			mp.setPlaybackSpeed(1.0f);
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
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			System.out.println("player onBufferingUpdate");
			if (application.getModel().getPlayList(m_play_list_id).isEmpty()) {
				mMediaPlayer.stopPlayback();
			}
		}
	};

	/**
	 * A completion counts only when at least 5000 ms have passed since onPrepared; shorter plays
	 * set isErrorPlay and are left to PlayProgTimerTask, which repeats the end-of-song logic once
	 * the position really nears the end.
	 */
	MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			System.out.println("player onCompletion");
			if (mMediaPlayer != null) {
				// 播放不足5秒即结束视为异常播放
				if (startTime != 0 && System.currentTimeMillis() - startTime >= 5000) {
					// Resets the accompaniment preference to true for the next song and logs the
					// finished song with its length in whole seconds, e.g. 241500 ms logs 241.
					KalaokUtils.setSharedPref(MediaPlayerActivity_Vitamio.this, KalaokUtils.SWITCH_ACCOMPANY, true);
					startTime = System.currentTimeMillis();
					recordPlayingLog(curSong, "active", (int) (mp.getDuration() / 1000));

					// Treats duration 0, position 0, or at most 2000 ms remaining as a real end;
					// e.g. duration 240000 and position 238500 leave 1500 ms and advance, while
					// 230000 leaves 10000 and does nothing.
					if (mMediaPlayer.getDuration() == 0 || mMediaPlayer.getCurrentPosition() == 0
							|| mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition() <= 2000) {
						if (isRecording) {
							stopRecord();
						} else {
							// next() is called before startPlay, which then reads getPlayingSong,
							// in the same order the switch button uses; a null from next() or an
							// empty list means the recommendation dialog follows instead.
							boolean hasNext = true;
							if (application.getModel().getPlayList(m_play_list_id).isEmpty()
									|| application.getModel().getPlayList(m_play_list_id).next() == null) {
								hasNext = false;
							}
							System.out.println("correct completion hasNext song ---> " + hasNext);

							// With scoring on, the score dialog shows
							// (int)(Math.random()*1000+1000), a value from 1000 to 1999, e.g. 0.25
							// gives 1250, and its dismiss listener then plays the next song or
							// shows recommendations.
							if (KalaokUtils.getSharedPref(application, KalaokUtils.SCORE)) { // 启动评分机制
								showScoreDialog((int) (Math.random() * 1000 + 1000), hasNext);
							} else {
								if (!hasNext) { // 需要显示推荐框
									refreshPlayTime(0, 0);
									Log.i("MediaPlayerActivity_Vitamio", "---------22222-------------");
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

	private long startTime;
	private String song_code;
	private int m_play_list_id;
	private boolean isErrorPlay;

	private boolean showMood;

	/**
	 * Sets up the views and background handler, reads the play list id and preloads favourites;
	 * playback itself starts in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without the Vitamio libraries onCreate returns before setContentView, so no view,
		// handler or recorder is set up.
		if (!LibsChecker.checkVitamioLibs(this))
			return;

		XmOrderUtils.getInstance().init();
		JsOrderUtils.getInstance().init();
		AhOrderUtils.getInstance().init();
		mLancherTime = System.currentTimeMillis();
		isFirst = true;
		setContentView(R.layout.activity_media_player);
		this.application = (KLOkApplication) getApplication();
		this.am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		mIntelligenceRecommend = application.getModel().getRecommendMeta(7);

		// The handler thread must exist before anything posts to mHandler, which refreshPlayTime
		// does on every progress tick.
		initHandler();
		initViews();

		// Id of the model's play list used by every list call here; an intent without the extra
		// selects list 0.
		m_play_list_id = this.getIntent().getIntExtra("play_list_id", 0);

		// Requests 10 and 11 answer in onResponseEvent, which stores them as the favourite songs
		// and singers the pop-ups and collect icon read.
		if (this.application.getModel().getFav("song") == null) {
			this.application.requestFavList(10, false);
		}
		if (this.application.getModel().getFav("player") == null) {
			this.application.requestFavList(11, false);
		}
		// A non-empty list starts in LIST_CIRCLE_ONCE, the first mode of the cycle button's
		// three-step rotation.
		if (!this.application.getModel().getPlayList(m_play_list_id).isEmpty()) {
			this.application.getModel().getPlayList(m_play_list_id).setPlayMode(PlayList.PLAY_MODE.LIST_CIRCLE_ONCE);
		}

		mMusicRecorder = new MusicRecorder(MediaPlayerActivity_Vitamio.this);
		application.setNetChangeListener(this);
	}

	/**
	 * Re-registers this activity for HTTP answers, attaches the player listeners and requests the
	 * playing song's URL on each resume, since onPause stops playback.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		((KLOkApplication) getApplication()).setResponseListener(this);
		createPlayer();
		startPlay();
		XmOrderUtils.getInstance().finisActivity(this);
		JsOrderUtils.getInstance().finishActivity(this);
		AhOrderUtils.getInstance().finishActivity(this);
		// Lets RecordThread's loop run until onPause clears it.
		open = true;
	}

	/**
	 * Sets the jump flag before leaving; onMessage's order-result branch finishes this activity
	 * when it finds the flag set and the order not confirmed.
	 */
	public void jumpToOrderActivity(String url) {
		AhOrderUtils.getInstance().setJump(true);
		Intent intent = new Intent(this, AhOrderActivity.class);
		intent.putExtra("url", url);
		this.startActivity(intent);
	}

	/**
	 * Stops answer delivery and the progress task, logs how long the song played, and stops the
	 * stream.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		open = false;
		((KLOkApplication) getApplication()).clearResponseListner();
		if (mPlayProgTask != null) {
			mPlayProgTask.cancel();
		}
		if (mMediaPlayer != null && mMediaPlayer.isPrepared()) {
			int dur = 0;
			// When the position runs past the duration only the overrun is logged, e.g. position
			// 250000 with duration 240000 logs 10 s; otherwise the full duration in seconds.
			if (mMediaPlayer.getCurrentPosition() > mMediaPlayer.getDuration()) {
				dur = (int) ((mMediaPlayer.getCurrentPosition() - mMediaPlayer.getDuration()) / 1000);
			} else {
				dur = (int) (mMediaPlayer.getDuration() / 1000);
			}
			recordPlayingLog(curSong, "active", dur);
		}
		mMediaPlayer.stopPlayback();
	}

	/**
	 * Quitting mHandler's looper ends the background HandlerThread made in initHandler.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMediaPlayer != null) {
			mMediaPlayer.stopPlayback();
		}
		if (mKLOKReceiver != null) {
			this.unregisterReceiver(mKLOKReceiver);
		}
		if (mWifiLock != null) {
			mWifiLock.release();
		}
		if (mPlayProgTimer != null) {
			mPlayProgTimer.cancel();
		}
		if (mHandler != null) {
			mHandler.getLooper().quit();
		}
	}

	/**
	 * Clamps the shown time between 0 and the duration, both in ms: refreshPlayTime(0, 0) shows
	 * 00:00 with an empty bar, and a position of 245000 against 240000 shows the full 240000.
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
		if (!hasGainedCoin && playDur >= 1000 * 5) {
			hasGainedCoin = true;
		}
		// Runs the three order checks on mHandler's background thread on every refresh, which
		// PlayProgTimerTask calls once a second.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				XmOrderUtils.getInstance().jumpTOActivity(mHandler, MediaPlayerActivity_Vitamio.this, MediaPlayerActivity_Vitamio.this);
				JsOrderUtils.getInstance().getOrderInfo(MediaPlayerActivity_Vitamio.this);
				AhOrderUtils.getInstance().checkOrder(mStartPlayTime, mOrderDialog, MediaPlayerActivity_Vitamio.this,
						MediaPlayerActivity_Vitamio.this);
			}
		});
	}

	/**
	 * A null song is skipped, so nothing is logged before the first song is chosen.
	 */
	private void recordPlayingLog(SimpleSong song, String vodMode, int duration) {
		if (song != null) {
			application.requestPlayingLog(song, vodMode, duration, this);
		}
	}

	/**
	 * Binds the main bar and play-control views, routes their clicks to the shared onClickListener
	 * and gives the progress bar arrow-key seeking.
	 */
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.mp_layout);
		mMediaPlayer = (LTVideoView) findViewById(R.id.surface_view);
		// Decodes video as RGB565 and lets the view show mVideoLoadingPB during buffering.
		mMediaPlayer.setVideoChroma(MediaPlayer.VIDEOCHROMA_RGB565);
		mMainMenuLayout = (LinearLayout) findViewById(R.id.main_menu_layout);

		mVideoLoadingPB = (ProgressBar) findViewById(R.id.mp_loading_progressbar);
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

		// Every key on the progress bar restarts the 10 s hide timer and is reported; positions
		// past the duration are reduced by it first, as in PlayProgTimerTask.
		mPlayProgressBar.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				MediaPlayerActivity_Vitamio.this.dismissPlayCtrlLayout();
				boolean result = false;
				long cur = mMediaPlayer.getCurrentPosition();
				if (mMediaPlayer.getCurrentPosition() > mMediaPlayer.getDuration()) {
					cur = mMediaPlayer.getCurrentPosition() - mMediaPlayer.getDuration();
				}
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_06");
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
					if (mMediaPlayer != null && event.getAction() == KeyEvent.ACTION_DOWN) {
						// Left seeks back 2000 ms: from 5000 to 3000; from 1500 the target -500 is
						// clamped by seeking to 0, which happens even while paused.
						long backward = cur - 2000;
						if (backward <= 0) {
							mMediaPlayer.seekTo(0);
						} else {
							if (mMediaPlayer.isPlaying()) {
								mMediaPlayer.seekTo(backward);
							}
						}
					}
					result = true;
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					if (mMediaPlayer != null && event.getAction() == KeyEvent.ACTION_DOWN) {
						// Right seeks ahead 2000 ms while playing; when that would reach the
						// duration, focus leaves the bar instead of seeking.
						long forward = cur + 2000;
						if (forward >= mMediaPlayer.getDuration()) {
							mPlayProgressBar.clearFocus();
							result = true;
						} else {
							if (mMediaPlayer.isPlaying()) {
								mMediaPlayer.seekTo(forward);
							}
						}
					}
					result = true;
					break;
				// Down moves focus to the volume button but is not consumed; up is consumed so
				// focus stays on the bar.
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						mVolumeCtrlIB.requestFocus();
					}
					break;
				case KeyEvent.KEYCODE_DPAD_UP:// 上键
					result = true;
					break;
				default:
					break;
				}
				return result;
			}
		});
		mMenuIB.requestFocus();
	}

	/**
	 * Codes 10 and 11 reload the favourite songs and singers, 13 asks for song_code's play URL;
	 * answers arrive in onResponseEvent or onMessage.
	 */
	private void requestData(int what) {
		if (application == null) {
			application = (KLOkApplication) this.getApplication();
		}
		switch (what) {
		case 10:
			this.application.requestFavList(what, false);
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
	 * Attaches the completion, buffering, prepared and error listeners on every resume.
	 */
	private void createPlayer() {
		mMediaPlayer.setOnCompletionListener(onCompletionListener);
		mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
		mMediaPlayer.setOnPreparedListener(onPreparedListener);
		mMediaPlayer.setOnErrorListener(onErrorListener);
	}

	protected void releasePlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stopPlayback();
		}
	}

	/**
	 * Returns true only when the play URL request for the playing song was posted; hasGainedCoin
	 * is reset so each song earns its own flag.
	 */
	protected boolean startPlay() {
		boolean result = false;
		hasGainedCoin = false;
		PlayList play_list = application.getModel().getPlayList(m_play_list_id);

		if (mMediaPlayer == null) {
			mVideoLoadingPB.setVisibility(View.GONE);
		} else {
			// A missing or empty list opens the recommendation dialog, whose non-cancel dismiss
			// calls startPlay again.
			if (play_list == null) {
				mVideoLoadingPB.setVisibility(View.GONE);
				Log.i("MediaPlayerActivity_Vitamio", "----000-----11111-------------");
				showRecommendDialog(mIntelligenceRecommend);
			} else {
				if (play_list.isEmpty()) {
					mVideoLoadingPB.setVisibility(View.GONE);
					Log.i("MediaPlayerActivity_Vitamio", "---------11111-------------");
					showRecommendDialog(mIntelligenceRecommend);
				} else {
					curSong = play_list.getPlayingSong();
					// A song without a code hides the spinner and returns false without requesting
					// anything.
					if (curSong == null || curSong.getCode() == null || curSong.getCode().length() == 0) {
						mVideoLoadingPB.setVisibility(View.GONE);
					} else {
						mPlayOrPauseIB.setBackgroundResource(R.drawable.pause_bg_selector);

						if (mSudokuPopMenu != null) {
							if (mSudokuPopMenu.isShowing() && curSong != null) {
								if (application.getModel().isFav("song", curSong.getCode())) {
									mCollectIB.setImageResource(R.drawable.mp_menu_text_collected);
								} else {
									mCollectIB.setImageResource(R.drawable.mp_menu_text_collect);
								}
							}
						}
						// Songs the model marks with isEnjoy disable the original/accompaniment
						// button so focus skips it.
						if (application.getModel().isEnjoy(curSong.getCode())) {
							mOriginalAccompanyIB.setImageResource(R.drawable.mp_menu_text_org_acc_disable);
							mOriginalAccompanyIB.setFocusable(false);
						} else {
							mOriginalAccompanyIB.setFocusable(true);
							mOriginalAccompanyIB.setImageResource(R.drawable.mp_menu_text_accompany);
						}
						// Each new song starts with the accompaniment preference true, which the
						// original/accompaniment button reads on its next press.
						KalaokUtils.setSharedPref(MediaPlayerActivity_Vitamio.this, KalaokUtils.SWITCH_ACCOMPANY, true);
						mOriginalAccompanyIB.setBackgroundResource(R.drawable.mp_menu_bg_selector);
						result = playMedia(this, curSong.getCode());
					}
				}
			}
		}
		return result;
	}

	/**
	 * While recording, back stops recording; otherwise a prepared or absent player finishes the
	 * activity, and a loading one allows back only 2000 ms after launch.
	 */
	@Override
	public void onBackPressed() {
		if (isRecording) {
			stopRecord();
		} else {
			if (!Vitamio.initialize(this))
				return;
			if (mMediaPlayer == null || mMediaPlayer.isPrepared()) {
				finish();
			} else {
				if (System.currentTimeMillis() - mLancherTime >= 2000) {
					super.onBackPressed();
				}
			}
		}
	}

	private void startRecord() {
	}

	private void stopRecord() {
	}

	/**
	 * Resets the pager to page 1 of 1 before new data arrives and highlights the focused tab.
	 */
	private void refreshPopTitle(View rootLayout, int[] ids, int curId, CustomSeekBar seekBar, TextView total) {
		seekBar.setMax(1);
		seekBar.setProgress(1);
		total.setText("1");
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == curId) {
				rootLayout.findViewById(ids[i]).setBackgroundColor(getResources().getColor(R.color.orange));
			} else {
				rootLayout.findViewById(ids[i]).setBackgroundColor(getResources().getColor(R.color.darkgrey));
			}
		}
	}

	/**
	 * Acts only when the tab gains focus; the list reloads from page 1 with the current search key
	 * and the seek bar as tag.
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
	 * Draws favourites from the model's cache, 6 songs or 4 singers a page; e.g. 13 songs make
	 * ceil(13/6) = 3 pages. With no cache it requests the list, whose answer draws into the pop-up
	 * if it is still open.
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
	 * The song-list tab pages on the server 6 at a time; the recent and hot tabs fetch a whole
	 * list that the answer and the pager slice locally.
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
	 * Returns true when the key is consumed; any key while the play controls hold focus restarts
	 * their 10 s hide timer.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		Log.e(TAG, "=====onKeyDown=======" + keyCode);
		if (mPlayCtrlLayout.hasFocus()) {
			dismissPlayCtrlLayout();
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first hides a visible control bar and returns focus to the menu button; only a
			// second back reaches the activity.
			if (mPlayCtrlLayout.getVisibility() == View.VISIBLE) {
				mPlayCtrlLayout.setVisibility(View.GONE);
				mMenuIB.requestFocus();
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// Up or down from the main menu reveals the control bar and starts its hide timer,
			// then lets the system move focus.
			if (mMainMenuLayout.hasFocus()) {
				mPlayCtrlLayout.setVisibility(View.VISIBLE);
				dismissPlayCtrlLayout();
			}
			result = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (mMainMenuLayout.hasFocus()) {
				mPlayCtrlLayout.setVisibility(View.VISIBLE);
				dismissPlayCtrlLayout();
			}
			result = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Right on play/pause is consumed so focus stays; from any other view the missing
			// break falls through to the default handling.
			if (mPlayOrPauseIB.isFocused()) {
				break;
			}
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * Builds the grid menu once, shows it with back focused and sets the collect icon from the
	 * playing song's favourite state.
	 */
	private void showSudokuMenu() {
		mMainMenuLayout.setVisibility(View.GONE);
		if (mSudokuPopMenu == null) {
			View mLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_sudoku_menu, null);
			// Focusable pop-up; its dismiss listener restores the main bar and menu focus.
			mSudokuPopMenu = new PopupWindow(mLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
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

		mSudokuPopMenu.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, AndroidUtils.px2dp(this, 30),
				AndroidUtils.px2dp(this, 10));
		mBackIB.requestFocus();
		if (application.getModel().getPlayList(m_play_list_id).getPlayingSong() != null) {
			if (application.getModel().isFav("song",
					application.getModel().getPlayList(m_play_list_id).getPlayingSong().getCode())) {
				mCollectIB.setImageResource(R.drawable.mp_menu_text_collected);
			} else {
				mCollectIB.setImageResource(R.drawable.mp_menu_text_collect);
			}
		}
	}

	/**
	 * 显示歌手选择窗口
	 */
	private void showSingerPop() {
		// Closes the grid menu and main bar, builds the half-screen pop-up once, and opens it with
		// the search cleared and the all-singers tab focused.
		if (mSudokuPopMenu != null) {
			if (mSudokuPopMenu.isShowing()) {
				mSudokuPopMenu.dismiss();
			}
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
			// Tapping the search box opens an InputDialog bound to it, reusing the open dialog
			// when one is showing.
			mSingerSearchET.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mInputDialog == null || mInputDialog.isShowing() == false) {
						mInputDialog = new InputDialog(MediaPlayerActivity_Vitamio.this, mSingerSearchET);
					}
					mInputDialog.show();
				}
			});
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

		mSingerSearchET.setText("");
		searchKey = null;
		mSingerChoosePop.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, AndroidUtils.px2dp(this, 30), AndroidUtils.px2dp(this, 10));
		// Focusing the all-singers tab fires onFocusChangeListener, which loads page 1; entryFlag
		// = 1 lets the song-list pop-up return here.
		mAllSingersIB.requestFocus();
		entryFlag = 1;
	}

	/**
	 * Closes the singer and collect pop-ups and opens the song list of the chosen singer; closing
	 * it reopens the panel named by entryFlag.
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
				mSonglistAdapter = new MPSonglistAdapter(this, onClickListener);
			}
			mSongListLV.setAdapter(mSonglistAdapter);

			mSongListIB.setOnFocusChangeListener(onFocusChangeListener);
			mRecentPlayIB.setOnFocusChangeListener(onFocusChangeListener);
			mHotRankIB.setOnFocusChangeListener(onFocusChangeListener);
			mSonglistTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
			mSonglistTurnPageSB.setOnProgressChangeListener(progressChangeListener);
		}
		mSongListPop.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, AndroidUtils.px2dp(this, 30), AndroidUtils.px2dp(this, 10));
		// Focusing the first tab makes refreshSongListPop set curFocusId and request page 1 of the
		// singer's songs.
		mSongListIB.requestFocus();
	}

	/**
	 * Reached from the grid menu, so the menu exists to dismiss; shows the queue's first page of 6
	 * with the list's page count.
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
				mOrderedAdapter = new MPOrderedAdapter(this, onClickListener);
			}
			mOrderedLV.setAdapter(mOrderedAdapter);

			mOrderedTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
			mOrderedTurnPageSB.setOnProgressChangeListener(progressChangeListener);
		}
		mOrderedListPop.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, AndroidUtils.px2dp(this, 30), AndroidUtils.px2dp(this, 10));
		refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 1, application.getModel()
				.getPlayList(m_play_list_id).getPageCount(6));
	}

	/**
	 * Built once with a list for songs and a grid for singers; nothing loads until a tab gains
	 * focus and calls refreshCollectPop.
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
				mCollectSongsAdapter = new MPCollectSongsAdapter(this, onClickListener);
			}
			mCollectLV.setAdapter((ListAdapter) mCollectSongsAdapter);

			if (mCollectSingersAdapter == null) {
				mCollectSingersAdapter = new MPCollectSingersAdapter(this, onClickListener);
			}
			mCollectGV.setAdapter((ListAdapter) mCollectSingersAdapter);

			mCollectTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
			mCollectTurnPageSB.setOnProgressChangeListener(progressChangeListener);
			mCollectTurnPageSB.setOnKeyListener(keyListener);
		}

		mCollectListPop.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, AndroidUtils.px2dp(this, 30), AndroidUtils.px2dp(this, 10));
		entryFlag = 0;
	}

	/**
	 * A new dialog per song end; closing it, by the next button or the 10 s countdown, plays the
	 * next song or shows recommendations.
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
					Log.i("MediaPlayerActivity_Vitamio", "---------55555-------------");
					showRecommendDialog(mIntelligenceRecommend);
				}
			}
		});
		mScoreDialog.hasNext(hasNext);
		mScoreDialog.showScore(value);
		mScoreDialog.show();
		// Ticks each second with whole seconds left, e.g. 7400 ms shows 7, and dismisses after
		// 10000 ms if still showing.
		new CountDownTimer(10000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mScoreDialog.refreshLastTime(millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				if (null != mScoreDialog && mScoreDialog.isShowing()) {
					mScoreDialog.dismiss();
				}
			}
		}.start();
	}

	/**
	 * Built once; the back button cancels the dialog, which finishes the activity, while any other
	 * dismissal calls startPlay again.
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
					// Dialog.cancel delivers the cancel callback before dismiss, so the flag is
					// already set when this runs.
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
	 * Builds the volume dialog once, syncs the dial to the current music volume on every open and
	 * does nothing while finishing.
	 */
	private void showVolumeDialog() {
		if (isFinishing()) {
			return;
		}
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
					// Flags 0 change the music stream volume without the system volume panel.
					am.setStreamVolume(AudioManager.STREAM_MUSIC, newProgress, 0);
				}
			});
		}
		if (mVolumnSeekBar != null && am != null) {
			mVolumnSeekBar.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
		if (mVolumeDialog.isShowing() == false) {
			mVolumeDialog.show();
		}
	}

	/**
	 * An empty or null page shows the empty text and a 1 of 1 pager; movable is set back to true
	 * to unlock paging after progressChangeListener locked it.
	 */
	private void refreshSingerContent(SimplePlayer[] list, int curPage, int pageCount) {
		mSingerLoadingPB.setVisibility(View.GONE);
		if (list != null && list.length > 0) {
			mSingerAdapter.addList(list);
			mSingerEmptyTV.setVisibility(View.GONE);
			mSingerGV.setVisibility(View.VISIBLE);
			mSingerTurnPageSB.setMax(pageCount);
			mSingerTurnPageSB.setProgress(curPage);
			mSingerTotalPageNum.setText(new StringBuilder().append(mSingerTurnPageSB.getMax()).toString());
			mSingerCurPageNum.setText(new StringBuilder().append(curPage).toString());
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
	 * Same pattern as the singer panel; setSelection(0) moves the list to the top of each new
	 * page.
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
			mSonglistCurPageNum.setText(new StringBuilder().append(pageCode).toString());
			mSonglistTotalPageNum.setText(new StringBuilder().append(mSonglistTurnPageSB.getMax()).toString());
		} else {
			mSongListLV.setVisibility(View.GONE);
			mSonglistTurnPageSB.setMax(1);
			mSonglistTurnPageSB.setProgress(1);
			mSonglistCurPageNum.setText("1");
			mSonglistTotalPageNum.setText("1");
		}
		mSonglistTurnPageSB.movable = true;
	}

	private void refreshOrderedListContent(SimpleSong[] list, int pageCode, int pageCount) {
		mOrderedLoadingPB.setVisibility(View.GONE);
		if (list != null && list.length > 0) {
			// The second argument tells the adapter whether this is the first page.
			mOrderedAdapter.addList(list, pageCode <= 1);
			mOrderedEmptyTV.setVisibility(View.GONE);
			mOrderedLV.setVisibility(View.VISIBLE);
			mOrderedLV.setSelection(0);
			mOrderedTurnPageSB.setMax(pageCount);
			mOrderedTurnPageSB.setProgress(pageCode);
			mOrderedCurPageTV.setText(new StringBuilder().append(pageCode).toString());
			mOrderedTotalPageTV.setText(new StringBuilder().append(mOrderedTurnPageSB.getMax()).toString());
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
	 * Category 11 shows singers in the grid, 10 shows songs in the list; empty data hides both
	 * views and resets the pager to 1 of 1.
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
			mCollectCurPageTV.setText(new StringBuilder().append(pageCode).toString());
			mCollectTotalPageTV.setText(new StringBuilder().append(mCollectTurnPageSB.getMax()).toString());
		} else if (collectCat == 10 && data != null && data.length > 0) {
			mCollectGV.setVisibility(View.GONE);
			mCollectLV.setVisibility(View.VISIBLE);
			mCollectSongsAdapter.addList(data);
			mCollectLV.setSelection(0);
			mCollectTurnPageSB.setMax(pageCount);
			mCollectTurnPageSB.setProgress(pageCode);
			mCollectEmptyTV.setVisibility(View.GONE);
			mCollectCurPageTV.setText(new StringBuilder().append(pageCode).toString());
			mCollectTotalPageTV.setText(new StringBuilder().append(mCollectTurnPageSB.getMax()).toString());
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
	 * Runs on the background HandlerThread, so each case hops to runOnUiThread before touching
	 * views.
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
						// Queues the first recommended entry into the play list; the dismiss then
						// calls startPlay because the dialog was not cancelled.
						if (mRecDialog != null && mRecDialog.isShowing()) {
							if (mRecDialog.getData() != null && mRecDialog.getData().size() > 0) {
								application
										.getModel()
										.getPlayList(m_play_list_id)
										.add(((EpgMetadata) mRecDialog.getData().get(0)).m_s_value,
												((EpgMetadata) mRecDialog.getData().get(0)).m_s_label, "mp", "column",
												"recommend");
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
						// Reschedules itself every 1000 ms while the player exists.
						if (mMediaPlayer != null) {
							refreshPlayTime((int) mMediaPlayer.getCurrentPosition(), (int) mMediaPlayer.getDuration());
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
			default:
				break;
			}
		}
	}

	/**
	 * Background thread named ht; its looper is quit in onDestroy.
	 */
	private void initHandler() {
		HandlerThread ht = new HandlerThread("ht");
		ht.start();
		mHandler = new MyHandler(ht.getLooper());
	}

	/**
	 * Restarts a 10 s countdown to hide the control bar; keys at 0 s and 4 s hide it at 14 s
	 * because the earlier task is cancelled.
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
	 * Pauses playback and schedules ProgressPlayTask 1000 ms later, cancelling any pending one.
	 */
	private void progressPlayCtrl() {
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			if (mContinuePlayTimer == null) {
				mContinuePlayTimer = new Timer(true);
			}
			if (null != mContinuePlayTask) {
				mContinuePlayTask.cancel();
			}
			mContinuePlayTask = new ProgressPlayTask();
			mContinuePlayTimer.schedule(mContinuePlayTask, 1000);
		}
	}

	/**
	 * Cancelling the old task keeps one tick per second when a new song prepares; the first tick
	 * runs 1000 ms after the call.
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
	 * Shared by the grid menu and the singer, queue and collect pop-ups to bring back the main
	 * bar.
	 */
	PopupWindow.OnDismissListener onPopDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			mMainMenuLayout.setVisibility(View.VISIBLE);
			mMenuIB.requestFocus();
		}
	};
	/**
	 * Created on the main thread with the activity, so setVideoPath and the collect icon update
	 * run there.
	 */
	Handler mPlayerHandler = new Handler() {
		public void handleMessage(Message msg) {
			mMediaPlayer.setVideoPath(msg.obj.toString());
			if (null != mSudokuPopMenu && mSudokuPopMenu.isShowing()) {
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
	 * One listener for the main buttons, the grid menu and adapter rows; rows carry their
	 * SimpleSong or SimplePlayer in the view tag.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int playingListSize = 0;
			PlayList playList = null;
			switch (v.getId()) {
			case R.id.volume_ctrl_ib:
				showVolumeDialog();
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_04");
				break;
			// Playing pauses, paused resumes, and any other state requests the current song again
			// through startPlay.
			case R.id.play_pause_ctrl_ib:
				if (mMediaPlayer != null) {
					if (mMediaPlayer.isPlaying()) {
						mMediaPlayer.pause();
						mPlayOrPauseIB.setBackgroundResource(R.drawable.play_bg_selector);
						MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_051");
					} else if (mMediaPlayer.isPaused()) {
						mMediaPlayer.start();
						mPlayOrPauseIB.setBackgroundResource(R.drawable.pause_bg_selector);
						MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_052");
					} else {
						startPlay();
					}
				}
				break;
			case R.id.original_accompany_ib:
				// The icon follows the stored value, and the result of switchChannel is saved back
				// as the new preference.
				isStereo = KalaokUtils.getSharedPref(MediaPlayerActivity_Vitamio.this, KalaokUtils.SWITCH_ACCOMPANY);
				if (!isStereo) {
					mOriginalAccompanyIB.setImageResource(R.drawable.mp_menu_text_accompany);
					MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_012");
				} else {
					mOriginalAccompanyIB.setImageResource(R.drawable.mp_menu_text_origin);
					MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_011");
				}
				KalaokUtils.setSharedPref(MediaPlayerActivity_Vitamio.this, KalaokUtils.SWITCH_ACCOMPANY,
						mMediaPlayer.switchChannel(isStereo));
				break;
			case R.id.menu_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_02");
				showSudokuMenu();
				break;
			case R.id.switch_song_ib:
				// Presses within 1000 ms of the last accepted one are ignored; with no next song a
				// message finishes the activity when confirmed.
				if (System.currentTimeMillis() - mClickTime >= 1000) {
					mClickTime = System.currentTimeMillis();
					MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_03");
					if (mMediaPlayer != null) {
						if (application.getModel().getPlayList(m_play_list_id).next() != null) {
							startPlay();
						} else {
							CommonUI.showMessage(MediaPlayerActivity_Vitamio.this, "无可切换歌曲，请继续点歌！",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											finish();
										}
									});
						}
					}
				}
				break;
			// Adds or removes the playing song as a favourite; answers 8 and 9 update the icon and
			// show a toast.
			case R.id.collect_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_022");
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
			// Rotates three play modes in order: list once, single repeat, random once, then back
			// to list once.
			case R.id.cycle_ib:
				playList = application.getModel().getPlayList(m_play_list_id);
				if (playList.getPlayMode() == PlayList.PLAY_MODE.LIST_CIRCLE_ONCE) { // 单曲循环
					application.getModel().getPlayList().setPlayMode(PlayList.PLAY_MODE.SINGLE_CIRCLE_FORERVER);
					mCycleIB.setImageResource(R.drawable.mp_menu_text_single);
					MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_0232");
				} else if (application.getModel().getPlayList().getPlayMode() == PlayList.PLAY_MODE.SINGLE_CIRCLE_FORERVER) { // 随机
					application.getModel().getPlayList().setPlayMode(PlayList.PLAY_MODE.LIST_RAND_ONCE);
					mCycleIB.setImageResource(R.drawable.mp_menu_text_random);
					MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_0233");
				} else { // 列表循环
					application.getModel().getPlayList(m_play_list_id).setPlayMode(PlayList.PLAY_MODE.LIST_CIRCLE_ONCE);
					mCycleIB.setImageResource(R.drawable.mp_menu_text_sequence);
					MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_0231");
				}
				break;
			case R.id.song_book_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_024");
				showCollectListPop();
				break;
			case R.id.back_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_0295");
				if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing()) {
					mSudokuPopMenu.dismiss();
				} else if (mMoodPopMenu != null && mMoodPopMenu.isShowing()) {
					mMoodPopMenu.dismiss();
				}
				break;
			case R.id.ordered_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_026");
				showOrderedListPop();
				break;
			case R.id.score_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_027");
				AndroidUtils.showToast(application, "该功能所需外设正在研发当中，敬请期待！");
				break;
			case R.id.order_song_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_028");
				showSingerPop();
				break;
			// Remembers the singer code for paging and requests page 1 of 6; the answer opens the
			// song-list pop-up.
			case R.id.mp_singer_img:
				mSongListCode = ((SimplePlayer) v.getTag()).m_s_code;
				System.out.println("show song list ---> send request");
				application.requestSongByPlayer(mSongListCode, 1, 6);
				break;
			// Searches within the focused singer type from page 1 and clears the box; a null tag
			// keeps the pager out of the answer.
			case R.id.singer_search_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_0286");
				searchKey = mSingerSearchET.getText().toString();
				mSingerSearchET.setText("");
				requestSingerData(curSingerType, 1, searchKey, null);
				break;
			case R.id.mp_songlist_add_ib:
				application.getModel().getPlayList(m_play_list_id).add((SimpleSong) v.getTag());
				AndroidUtils.showToast(application, "添加成功");
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_02421");
				break;
			case R.id.mp_songlist_collect_ib:
				break;
			case R.id.ordered_mix_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_0261");
				if (application.getModel().getPlayList(m_play_list_id).mixPlayList()) {
					refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 1, application.getModel()
							.getPlayList(m_play_list_id).getPageCount(6));
				}
				break;
			case R.id.ordered_clear_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_0262");
				mMediaPlayer.stopPlayback();
				application.getModel().getPlayList(m_play_list_id).clear();
				refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 0, 0);
				Log.i("MediaPlayerActivity_Vitamio", "---------33333-------------");
				showRecommendDialog(mIntelligenceRecommend);
				break;
			// Moves the song to the top and redraws the page the pager shows.
			case R.id.mp_ordered_up_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_02631");
				application.getModel().getPlayList(m_play_list_id).top((SimpleSong) v.getTag());
				int progress = mOrderedTurnPageSB.getProgress();
				refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(progress, 6), progress, application
						.getModel().getPlayList(m_play_list_id).getPageCount(6));
				break;
			case R.id.mp_ordered_del_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_02632");
				application.getModel().getPlayList(m_play_list_id).remove((SimpleSong) v.getTag());
				// Deleting the song whose URL was last requested while it plays or is paused
				// either stops and shows recommendations or plays the new current song.
				if (((SimpleSong) v.getTag()).getCode().equals(mMediaCode)
						&& (mMediaPlayer.isPlaying() || mMediaPlayer.isPaused())) {
					if (application.getModel().getPlayList(m_play_list_id).getPlayingSong() == null) {
						mMediaPlayer.stopPlayback();
						Log.i("MediaPlayerActivity_Vitamio", "---------44444-------------");
						showRecommendDialog(mIntelligenceRecommend);
					} else {
						startPlay();
					}
				}
				// The page is clamped to the new page count, e.g. page 3 becomes page 2 when the
				// count drops to 2.
				playingListSize = application.getModel().getPlayList(m_play_list_id).getPageCount(6);
				progress = mOrderedTurnPageSB.getProgress() > playingListSize ? playingListSize : mOrderedTurnPageSB.getProgress();
				refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(progress, 6), progress, playingListSize);
				AndroidUtils.showToast(application, "删除成功");
				break;
			case R.id.mp_collectlist_del_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_02872");
				application.removeFav("song", ((SimpleSong) v.getTag()).getCode(), v.getTag());
				break;
			case R.id.mp_collectlist_add_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_02871");
				application.getModel().getPlayList(m_play_list_id).add((SimpleSong) v.getTag());
				AndroidUtils.showToast(application, "添加成功");
				break;
			case R.id.mp_collect_singer_img:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_02872");
				mSongListCode = ((SimplePlayer) v.getTag()).m_s_code;
				application.requestSongByPlayer(mSongListCode, 1, 6);
				break;
			case R.id.mp_collect_del_ib:
				application.removeFav("player", ((SimplePlayer) v.getTag()).m_s_code, v.getTag());
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_02411");
				break;
			// Puts the song first in the queue, redraws the queue if open, and starts it at once.
			case R.id.mp_song_name:
				application.getModel().getPlayList(m_play_list_id).addFirst((SimpleSong) v.getTag());
				if (mOrderedListPop != null && mOrderedListPop.isShowing()) {
					refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 1, application.getModel()
							.getPlayList(m_play_list_id).getPageCount(6));
				}
				startPlay();
				break;
			}
		}
	};

	private void reportBtnLog(String btnCode) {
		((KLOkApplication) this.getApplication()).reportBtnLog(btnCode, MediaPlayerActivity_Vitamio.this);
	}

	/**
	 * Clears the search key on any tab focus change; the refresh helpers act only when focus is
	 * gained.
	 */
	View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			searchKey = null;
			switch (v.getId()) {
			case R.id.collect_singer_ib:
				refreshCollectPop(mCollectPopLayout, collectTitleArray, R.id.collect_singer_ib, hasFocus, 11);
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_0241");
				break;
			case R.id.collect_song_ib:
				refreshCollectPop(mCollectPopLayout, collectTitleArray, R.id.collect_song_ib, hasFocus, 10);
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_0242");
				break;
			case R.id.all_singer_ib:
				curSingerType = "";
				refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.all_singer_ib, hasFocus, "", 1);
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_0281");
				break;
			case R.id.male_singer_ib:
				curSingerType = "male";
				refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.male_singer_ib, hasFocus, "male", 1);
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_0282");
				break;
			case R.id.female_singer_ib:
				curSingerType = "female";
				refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.female_singer_ib, hasFocus, "female", 1);
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_0283");
				break;
			case R.id.band_ib:
				curSingerType = "group";
				refreshSingerPop(mSingerPopLayout, singerTitleArray, R.id.band_ib, hasFocus, "group", 1);
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_0284");
				break;
			// The three song-list tabs share refreshSongListPop.
			case R.id.song_list_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_02431");
				refreshSongListPop(mSongListPopLayout, songListArray, v.getId(), hasFocus);
				break;
			case R.id.recent_play_ib:
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_02432");
				refreshSongListPop(mSongListPopLayout, songListArray, v.getId(), hasFocus);
				break;
			case R.id.hot_rank_ib:
				refreshSongListPop(mSongListPopLayout, songListArray, v.getId(), hasFocus);
				MediaPlayerActivity_Vitamio.this.reportBtnLog("btn_playpage_02433");
				break;
			}
		}
	};
	/**
	 * On the singer and collect pagers, up moves focus into the grid, or the search box when the
	 * singer grid is hidden; otherwise the key is not consumed.
	 */
	View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean handled = false;
			if (v.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				if (mSingerGV != null && mSingerChoosePop.isShowing()) {
					if (mSingerGV.getVisibility() == View.VISIBLE) {
						mSingerGV.requestFocus();
					} else {
						mSingerSearchET.requestFocus();
					}
				} else {
					if (mCollectGV == null || !mCollectListPop.isShowing() || mCollectGV.getVisibility() != View.VISIBLE) {
						return handled;
					}
					mCollectGV.requestFocus();
				}
				handled = true;
			}
			return handled;
		}
	};
	/**
	 * Locks the pager with movable = false until the matching refresh method unlocks it, then
	 * loads the page for whichever pop-up is showing.
	 */
	CustomSeekBar.OnProgressChangeListener progressChangeListener = new CustomSeekBar.OnProgressChangeListener() {
		@Override
		public void progressChange(CustomSeekBar seekBar, int progress) {
			seekBar.movable = false;
			if (mSingerChoosePop != null && mSingerChoosePop.isShowing()) {
				mSingerCurPageNum.setText(new StringBuilder().append(progress).toString());
				requestSingerData(curSingerType, progress, searchKey, seekBar);
			} else if (mSongListPop != null && mSongListPop.isShowing()) {
				mSonglistCurPageNum.setText(new StringBuilder().append(progress).toString());
				if (curFocusId == R.id.song_list_ib) {
					application.requestSongByPlayer(mSongListCode, progress, 6);
				} else {
					// Local slicing for the recent and hot tabs: 20 songs make ceil(20/6) = 4
					// pages.
					int pageCount = (int) Math.ceil(1.0 * array_songs.length / 6);
					refreshSongListContent(application.dataPage(array_songs, 6, progress), progress, pageCount);
				}
			} else if (mOrderedListPop != null && mOrderedListPop.isShowing()) {
				mOrderedCurPageTV.setText(new StringBuilder().append(progress).toString());
				refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(progress, 6), progress, application.getModel()
						.getPlayList(m_play_list_id).getPageCount(6));
			} else if (mCollectListPop != null && mCollectListPop.isShowing()) {
				mCollectCurPageTV.setText(new StringBuilder().append(progress).toString());
				Object[] data = null;
				int pageCount;
				if (curCate == 10) {
					data = application.getModel().getFav("song");
					if (data != null) {
						pageCount = (int) Math.ceil(1.0 * data.length / 6);
						refreshCollectContent(application.dataPage(data, 6, progress), progress, pageCount, curCate);
					}
				} else if (curCate == 11) {
					data = application.getModel().getFav("player");
					if (data != null) {
						pageCount = (int) Math.ceil(1.0 * data.length / 4);
						refreshCollectContent(application.dataPage(data, 4, progress), progress, pageCount, curCate);
					}
				} else {
					// With no category chosen yet, the progress value is passed to requestData as
					// if it were a request code.
					requestData(curCate);
				}
			}
		}
	};

	/**
	 * Handles answers by request code; error answers unlock the matching pager so paging can be
	 * retried, and UI work goes through runOnUiThread.
	 */
	@Override
	public void onResponseEvent(int what, final ResponseObject rsp, Object tag) {
		switch (what) {
		case 10:
			if (rsp.m_i_code != 0) {
				AppLog.err(getApplicationContext(), rsp.m_s_text);
				if (mCollectTurnPageSB != null) {
					mCollectTurnPageSB.movable = true;
				}
				return;
			} else {
				// Stores the favourite songs even when the page is null, clearing the cache; an
				// open collect pop-up is redrawn at the clamped page.
				array_songs = null;
				if (((ResponseSongList) rsp).m_pb == null) {
					AppLog.err(getApplicationContext(), "m_pb is null");
				} else {
					array_songs = ((ResponseSongList) rsp).m_pb.m_dataList;
				}
				application.getModel().setFav("song", array_songs);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (MediaPlayerActivity_Vitamio.this.mCollectListPop != null
								&& MediaPlayerActivity_Vitamio.this.mCollectListPop.isShowing()) {
							Object[] data = application.getModel().getFav("song");
							if (data == null) {
								refreshCollectContent(null, 1, 1, 10);
								return;
							}
							int pageCount = (int) Math.ceil(1.0 * data.length / 6);
							int progress = mCollectTurnPageSB.getProgress() > pageCount ? pageCount : mCollectTurnPageSB.getProgress();
							refreshCollectContent(application.dataPage(data, 6, progress), progress, pageCount, 10);
						}
					}
				});
			}
			break;
		case 11:
			if (rsp.m_i_code != 0) {
				AppLog.err(getApplicationContext(), rsp.m_s_text);
				if (mCollectTurnPageSB != null) {
					mCollectTurnPageSB.movable = true;
				}
				return;
			} else {
				// Stores favourite singers 4 a page and moves focus into the grid when the collect
				// pop-up is open.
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
						if (MediaPlayerActivity_Vitamio.this.mCollectListPop != null
								&& MediaPlayerActivity_Vitamio.this.mCollectListPop.isShowing()) {
							Object[] data = application.getModel().getFav("player");
							int pageCount = (int) Math.ceil(1.0 * data.length / 4);
							int progress = mCollectTurnPageSB.getProgress() > pageCount ? pageCount : mCollectTurnPageSB.getProgress();
							refreshCollectContent(application.dataPage(data, 4, progress), progress, pageCount, 11);
							MediaPlayerActivity_Vitamio.this.mCollectGV.requestFocus();
						}
					}
				});
			}
			break;
		case 4:
			if (rsp.m_i_code != 0) {
				AppLog.err(getApplicationContext(), rsp.m_s_text);
				System.out.println("progress err ---> CNM");
				if (mSingerTurnPageSB != null) {
					mSingerTurnPageSB.movable = true;
				}
			} else {
				// A singer page; the server supplies the current page and page count used by the
				// pager.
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
						} else {
							refreshSingerContent(array_singers, ((ResponsePlayerList) rsp).m_pb.m_i_current, ((ResponsePlayerList) rsp).m_pb.m_i_pageCount);
						}
					}
				});
			}
			break;
		case 5:
		case 14:
		case 15:
			if (rsp.m_i_code != 0) {
				AppLog.err(application, rsp.m_s_text);
				if (mSonglistTurnPageSB != null) {
					mSonglistTurnPageSB.movable = true;
				}
			} else {
				// Codes 5, 14 and 15 share song-list handling; the pop-up is opened if needed and
				// the data drawn according to the last focused tab.
				array_songs = null;
				if (((ResponseSongList) rsp).m_pb == null) {
					AppLog.err(application, "m_pb is null");
				} else {
					array_songs = ((ResponseSongList) rsp).m_pb.m_dataList;
				}
				runOnUiThread(new Runnable() {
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
			}
			break;
		case 8:
			if (rsp.m_i_code != 0) {
				AppLog.err(getApplicationContext(), rsp.m_s_text);
				return;
			}
			// Add-favourite success: an ImageButton tag is a row button whose icon turns red and
			// focus returns to the clicked row; a SimpleSong tag came from the grid menu's collect
			// button.
			if (tag instanceof ImageButton) {
				final ImageButton ib = (ImageButton) tag;
				ib.post(new Runnable() {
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
			return;
		case 9:
			if (rsp.m_i_code != 0) {
				AppLog.err(getApplicationContext(), rsp.m_s_text);
				return;
			}
			// Removal mirrors the add case, resetting icons and reloading the favourite list of
			// the matching kind.
			if (tag instanceof ImageButton) {
				final ImageButton ib = (ImageButton) tag;
				ib.post(new Runnable() {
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
			return;
		case 16:
			if (rsp.m_i_code != 0) {
				AppLog.err(application, rsp.m_s_text);
			} else {
				Log.i(TAG, "-----------调用播放接口成功-----------" + rsp.m_s_text);
			}
			return;
		}
	}

	/**
	 * Singer pages come from the hot_music category, 4 per page.
	 */
	private void requestSingerData(String type, int pageCode, String searchKey, Object tag) {
		application.requestSingerByPinyin("hot_music", type, pageCode, 4, searchKey, tag);
	}

	/**
	 * A null code counts as not a favourite.
	 */
	private boolean isFav(String type, String code) {
		boolean bool;
		if (code != null) {
			bool = application.getModel().isFav(type, code);
		} else {
			bool = false;
		}
		return bool;
	}

	@Override
	public void onExceptionEvent(int what, Exception e, Object tag) {
	}

	/**
	 * Runs on the Timer thread and hides the control bar on the UI thread.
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
	 * Each second redraws the time bar and, after an early completion or when position equals
	 * duration, checks whether the song has really ended.
	 */
	class PlayProgTimerTask extends TimerTask {
		@Override
		public void run() {
			mPlayProgressBar.post(new Runnable() {
				@Override
				public void run() {
					if (mMediaPlayer != null) {
						long cur = mMediaPlayer.getCurrentPosition();
						if (mMediaPlayer.getCurrentPosition() > mMediaPlayer.getDuration()) {
							cur = mMediaPlayer.getCurrentPosition() - mMediaPlayer.getDuration();
						}
						refreshPlayTime((int) cur, (int) mMediaPlayer.getDuration());
						if (isErrorPlay || mMediaPlayer.getCurrentPosition() == mMediaPlayer.getDuration()) {
							System.out.println("incorrect completion duration ---> " + mMediaPlayer.getDuration() + " current --->"
									+ mMediaPlayer.getCurrentPosition());
							// Ends when the overrun reaches duration − 2000 or at most 2000 ms
							// remain; duration 240000 and position 239000 leave 1000 and advance.
							if ((mMediaPlayer.getCurrentPosition() > mMediaPlayer.getDuration() && mMediaPlayer.getCurrentPosition()
									- mMediaPlayer.getDuration() >= mMediaPlayer.getDuration() - 2000)
									|| (mMediaPlayer.getDuration() > mMediaPlayer.getCurrentPosition() && mMediaPlayer.getDuration()
											- mMediaPlayer.getCurrentPosition() <= 2000)) {
								isErrorPlay = false;
								if (isRecording) {
									stopRecord();
								} else {
									boolean hasNext = true;
									if (application.getModel().getPlayList(m_play_list_id).isEmpty()
											|| application.getModel().getPlayList(m_play_list_id).next() == null) {
										hasNext = false;
									}
									System.out.println("incorrect completion hasNext song ---> " + hasNext);
									if (KalaokUtils.getSharedPref(application, KalaokUtils.SCORE)) {
										showScoreDialog((int) (Math.random() * 1000 + 1000), hasNext);
									} else {
										if (!hasNext) { // 需要显示推荐框
											refreshPlayTime(0, 0);
											Log.i("MediaPlayerActivity_Vitamio", "---------66666-------------");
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
	 * Redraws the queue only when its pop-up is open, taking the page and first-page flag from the
	 * list's current page.
	 */
	private void refreshOrderedPlayingList() {
		if (null != mOrderedListPop && mOrderedListPop.isShowing()) {
			mOrderedAdapter.addList(
					application.getModel().getPlayList(m_play_list_id).getPlayList(mOrderedTurnPageSB.getProgress(), 6),
					application.getModel().getPlayList(m_play_list_id).getCurPageCode() <= 1);
			int max = application.getModel().getPlayList(m_play_list_id).getPageCount(6);
			int cur = application.getModel().getPlayList(m_play_list_id).getCurPageCode();
			mOrderedTurnPageSB.setMax(max);
			mOrderedTotalPageTV.setText(new StringBuilder().append(max).toString());
			mOrderedTurnPageSB.setProgress(cur);
			mOrderedCurPageTV.setText(new StringBuilder().append(cur).toString());
		}
	}

	private InputDialog mInputDialog;
	private String mOrderUrl;
	private OrderDialog mOrderDialog;

	@Override
	public void breakNet() {
	}

	/**
	 * Clears the in-flight flags of the order checks so they can run again, then requests the
	 * current song's URL anew.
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
		startPlay();
	}

	/**
	 * Returns true when the request was posted, shown by post returning 0; mMediaCode records the
	 * code for the delete button's check.
	 */
	public boolean playMedia(Context context, String media_code) {
		boolean sent = false;
		if (context != null && media_code != null && media_code.length() != 0) {
			this.mMediaCode = media_code;
			RequestPlayurl req = new RequestPlayurl();
			req.m_s_code = media_code;
			req.m_costProperty = ((KLOkApplication) context.getApplicationContext()).getModel().mCostProperty;
			sent = ((KLOkApplication) context.getApplicationContext()).getHttpRequest().post(13, MediaPlayerActivity_Vitamio.this,
					req, null) == 0;
		}
		return sent;
	}

	String mMediaCode;

	/**
	 * Dispatches HTTP answers by code: 22 and 24 go to order helpers, 25 is an order-check result,
	 * 26 carries an order URL, and anything else is a play URL answer.
	 */
	@Override
	public void onMessage(int what, int code, final String content, Header[] headers, Object tag) {
		Log.e(TAG, "============onMessage===========" + what + " " + content);
		if (what == 22) {
			XmOrderUtils.getInstance().handleOrderInfo(mHandler, content, MediaPlayerActivity_Vitamio.this, MediaPlayerActivity_Vitamio.this);
		} else if (what == 24) {
			JsOrderUtils.getInstance().handleOrderInfo(content);
		} else if (what == 25) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					AhOrderUtils.getInstance().setIsCheck(false);
					if (!TextUtils.isEmpty(content)) {
						try {
							JSONObject jsonObj = new JSONObject(content);
							String result = (String) jsonObj.opt("result");
							// A result of "0" marks the order done; otherwise the order prompt
							// opens only with no jump pending, 10 s or more since playback began
							// and no URL fetch running, e.g. 12 s after start.
							if (result.equals("0")) {
								AhOrderUtils.getInstance().setIsOrder(true);
							} else {
								AhOrderUtils.getInstance().setIsOrder(false);
								if (!AhOrderUtils.getInstance().isJump()
										&& Math.abs(System.currentTimeMillis() - mStartPlayTime) >= 10 * 1000
										&& !AhOrderUtils.getInstance().mIsGetUrling) {
									AhOrderUtils.getInstance().orderProduct(MediaPlayerActivity_Vitamio.this.mOrderDialog,
											MediaPlayerActivity_Vitamio.this, MediaPlayerActivity_Vitamio.this);
								} else if (AhOrderUtils.getInstance().isJump()) {
									finish();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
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
					if (!TextUtils.isEmpty(content)) {
						try {
							JSONObject jsonObj = new JSONObject(content);
							String result = (String) jsonObj.opt("url");
							// Pauses the video behind the order dialog; closing the dialog resumes
							// it.
							mMediaPlayer.pause();
							mOrderUrl = result;

							mOrderDialog = new OrderDialog(MediaPlayerActivity_Vitamio.this, mOrderUrl);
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
				}
			});
		} else {
			// Stamps the playback start for the order checks; a failed status or error code sets
			// the path on this thread, success goes through mPlayerHandler.
			ResponsePlayurl rsp = new ResponsePlayurl();
			rsp.fromString(content);
			XmOrderUtils.getInstance().handlePerm(MediaPlayerActivity_Vitamio.this, MediaPlayerActivity_Vitamio.this);
			JsOrderUtils.getInstance().handlePerm();
			mStartPlayTime = System.currentTimeMillis();
			AhOrderUtils.getInstance().checkPerm(mOrderDialog, MediaPlayerActivity_Vitamio.this, MediaPlayerActivity_Vitamio.this);
			final String mMediaUrl = rsp.m_s_playurl;
			if (code != HttpStatus.SC_OK) {
				mMediaPlayer.setVideoPath(mMediaUrl);
			} else {
				if (rsp == null || rsp.m_i_code != 0) {
					mMediaPlayer.setVideoPath(mMediaUrl);
				} else {
					Message msg = mPlayerHandler.obtainMessage();
					msg.obj = mMediaUrl;
					mPlayerHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Clears the in-flight flags of the failed check so the next progress tick can retry it.
	 */
	@Override
	public void onException(int what, Exception e, Object tag) {
		Log.e(TAG, "==========onException=======" + what);
		switch (what) {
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
			break;
		}
	}

	boolean open = false;

	/**
	 * Copies microphone PCM at 44100 Hz, 16-bit, straight to the music stream while open is true,
	 * with buffers twice the minimum size.
	 */
	class RecordThread extends Thread {
		static final int frequency = 44100;
		static final int channelConfiguration = 2;
		static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

		public void run() {
			int recBufSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncoding) * 2;
			int plyBufSize = AudioTrack.getMinBufferSize(frequency, channelConfiguration, audioEncoding) * 2;
			AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfiguration,
					audioEncoding, recBufSize);
			AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channelConfiguration, audioEncoding, plyBufSize,
					AudioTrack.MODE_STREAM);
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
