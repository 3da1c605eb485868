/*
 * Plays the songs of one play list, chosen by the play_list_id extra, as full-screen video and
 * overlays popup menus for browsing singers, song lists, favourites and the queue of ordered
 * songs. onResume builds the LTNetworkPlayer2 and registers the activity as the application's
 * response listener. Playback starts from surfaceCreated once the SurfaceView exists, and onPause
 * logs the play and releases the player again. Two paths detect a finished song, the player's
 * completion callback and a one-second progress timer, and each chooses between the score dialog,
 * the next song and the recommendation dialog. Server replies arrive in onResponseEvent by request
 * code and reach the reusable popups through the UI thread.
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
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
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
import com.torrono.kalaok2.comm.https.OnHttpEventListener;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponsePlayerList;
import com.torrono.kalaok2.comm.https.response.ResponseSongList;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.EpgMetadataGroup;
import com.torrono.kalaok2.comm.model.SimplePlayer;
import com.torrono.kalaok2.comm.model.SimpleSong;
import com.torrono.kalaok2.pojo.PlayList;
import com.torrono.kalaok2.pojo.PlayList.PLAY_MODE;
import com.torrono.kalaok2.receiver.KLOKReceiver;
import com.torrono.kalaok2.util.AndroidUtils;
import com.torrono.kalaok2.util.CommonUI;
import com.torrono.kalaok2.util.KalaokUtils;
import com.torrono.kalaok2.util.LTNetworkPlayer2;
import com.torrono.kalaok2.util.MusicRecorder;
import com.torrono.kalaok2.widget.CircularSeekBar;
import com.torrono.kalaok2.widget.CustomSeekBar;
import com.torrono.kalaok2.widget.RecommendDialog;
import com.torrono.kalaok2.widget.ScoreDialog;
import com.torrono.letv.singing.activity.PlayCompleteActivity;
import com.torrono.letv.singing.util.HomeUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Three callback roles meet here: OnHttpEventListener delivers server replies to onResponseEvent
 * and onExceptionEvent, KLOKReceiver.CallBackInterface delivers screen and network changes, and
 * IActivityRewardListener delivers coin rewards to showTotalCoin.
 */
public class MediaPlayerActivity_org_bak extends BaseActivity implements OnHttpEventListener, KLOKReceiver.CallBackInterface, KLOkApplication.IActivityRewardListener
{
	private KLOkApplication			application;
	private static final String		TAG					= "MediaPlayerActivity";
	/**
	 * Message codes handled by MyHandler; that handler runs on a background HandlerThread, so each
	 * case does its view work through runOnUiThread.
	 */
	private static final int		DISMISS_RECOMMEND_DIALOG	= 0x01;
	private static final int		EVENT_PLAY_PROGRESS_UPDATE	= 0x02;
	private static final int		DISMISS_MOOD_GIF			= 0x03;

	// ==============================C O N T R O L================================================
	private AudioManager			am;
	private SurfaceView				mSurfaceView;
	/**
	 * Created by createPlayer on each onResume and stopped and released through releasePlayer on
	 * each onPause; several handlers null-check it because it does not exist before the first
	 * onResume.
	 */
	private LTNetworkPlayer2		mMediaPlayer;
	private MusicRecorder			mMusicRecorder;
	private SimpleSong[]			array_songs;
	private SimplePlayer[]			array_singers;
	private EpgMetadataGroup		mIntelligenceRecommend;
	private MyHandler				mHandler;
	/**
	 * Key for the play list in the application model that this screen plays; read once in onCreate
	 * from the play_list_id extra with 0 as default and passed to the getPlayList calls.
	 */
	private int						m_play_list_id;
	private ScoreDialog				mScoreDialog;
	private KLOKReceiver			mKLOKReceiver;
	private WifiLock				mWifiLock;

	/**
	 * Wall-clock milliseconds when the player reported prepared; the completion listener measures
	 * against it to treat a completion under 5000 ms after preparing as a failed play, and resets
	 * it after each completion.
	 */
	private long					startTime;
	
	// ==============================V I E W================================================
	private Dialog					mVolumeDialog;
	private CircularSeekBar			mVolumnSeekBar;
	/**
	 * Popup windows are built the first time their show method runs and reused afterwards, so
	 * their child views, pagers and adapters stay null until then; null checks on the popups guard
	 * many of the later uses.
	 */
	private PopupWindow				mSongListPop, mSingerChoosePop, mCollectListPop, mOrderedListPop, mSudokuPopMenu, mMoodPopMenu;
	private MPSonglistAdapter		mSonglistAdapter;
	private MPCollectSongsAdapter	mCollectSongsAdapter;
	private MPCollectSingersAdapter	mCollectSingersAdapter;
	private MPOrderedAdapter		mOrderedAdapter;
	private MPSingerAdapter			mSingerAdapter;
	/**
	 * Page-turn bars of the four list popups; progress is the 1-based current page and max the
	 * page count, and progressChangeListener turns a move of any of them into a page load.
	 */
	private CustomSeekBar			mCollectTurnPageSB, mSingerTurnPageSB, mSonglistTurnPageSB, mOrderedTurnPageSB;
	private TextView				mSonglistCurPageNum, mSonglistTotalPageNum, mCollectCurPageTV, mCollectTotalPageTV;
	private TextView				mSingerCurPageNum, mSingerTotalPageNum, mOrderedCurPageTV, mOrderedTotalPageTV;
	private TextView				mCollectEmptyTV, mSingerEmptyTV, mSonglistEmptyTV, mOrderedEmptyTV;
	private ProgressBar				mCollectLoadingPB, mSingerLoadingPB, mSonglistLoadingPB, mOrderedLoadingPB, mVideoLoadingPB;
	private ListView				mSongListLV, mCollectLV, mOrderedLV;
	private GridView				mSingerGV, mCollectGV;
	private ImageButton				mCollectSingerIB, mCollectSongIB, mOrderedMixIB, mOrderedClearIB, mSongListIB, mRecentPlayIB, mHotRankIB;
	private ImageButton				mAllSingersIB, mMaleSingerIB, mFemaleSingerIB, mBandIB, mSingerSearchIB, mVolumeCtrlIB, mPlayOrPauseIB;
	private ImageButton				mSwitchSongIB, mMenuIB, mOriginalAccompanyIB, mMoodBackIB;
	// SudokuMenu
	private ImageButton				mRecordIB, mCollectIB, mCycleIB, mSongBookIB, mBackIB, mOrderedIB, mOrderSongIB, mScoreIB, mMoodIB;
	// MoodMenu
	private ImageButton				mNodIB, mRisusIB, mVomitIB, mLoveIB;
	private ImageButton				mKissIB, mScareIB, mShockingIB, mAngryIB;

	private EditText				mSingerSearchET;
	private LinearLayout			mPlayCtrlLayout, mMainMenuLayout;
	private RelativeLayout			rootLayout;
	private SeekBar					mPlayProgressBar;
	private TextView				mCurPlayTimeTV, mDurationTV;
	private View					mSingerPopLayout, mSongListPopLayout, mCollectPopLayout, mOrderedPopLayout, mCoinShowView;
	private View					tempPopLayout, mCollectSelectedView, mSonglistSelectedView, mOrderedSelectedView;
	private ImageView				mRewardAnimIV;
	// ==============================S H O W  V A R I A B L E================================================
	private int[]					singerTitleArray	= { R.id.all_singer_ib, R.id.male_singer_ib, R.id.female_singer_ib, R.id.band_ib };
	private int[]					songListArray		= { R.id.song_list_ib, R.id.recent_play_ib, R.id.hot_rank_ib };
	private int[]					collectTitleArray	= { R.id.collect_singer_ib, R.id.collect_song_ib };
	/**
	 * song_code feeds requestData case 13; curSingerType and searchKey carry the singer filter
	 * between the tab focus listener, the search button and page turns; mSongListCode is the
	 * singer code whose songs the song list requests.
	 */
	private String song_code,curSingerType = "", searchKey = null, mSongListCode;
	/**
	 * isErrorPlay is set when the completion callback arrives too soon after preparing and makes
	 * PlayProgTimerTask check for the end itself; isStereo holds the SWITCH_ACCOMPANY value read
	 * by the last accompaniment toggle.
	 */
	private boolean					isStereo			= true, showMood, isErrorPlay;
	/**
	 * curFocusId is the song-list tab last focused and decides between server-side and local
	 * paging; curCate is the favourites category shown, 10 for song favourites and 11 for player
	 * favourites; entryFlag records which popup opened the song list, 0 for favourites and 1 for
	 * singers.
	 */
	private int						curFocusId, curCate, entryFlag;;
	private SimpleSong				curSong;
	private ProgressPlayTask		mContinuePlayTask;
	private Timer					mContinuePlayTimer, mGifTimer;
	private TimerTask				mGifTimerTask;
	private RecommendDialog			mRecDialog;
	/**
	 * isCancelRecDialog tells a back-button cancel of the recommendation dialog, which finishes
	 * the activity, from a plain dismiss, which starts playback again.
	 */
	private boolean					isCollected, isRecording = false, isCancelRecDialog = false;
	/**
	 * Cleared by each startPlay so that the reward query in refreshPlayTime is sent at most once
	 * per started song.
	 */
	private boolean					hasGainedCoin = false;
	private TimerTask				mPlayProgTask, mTimerTask;
	private Timer					mPlayProgTimer, mTimer;

	/**
	 * Fetches the recommendation group, starts the handler thread and binds the views before
	 * anything plays. Favourite songs (10) and players (11) are requested only when the model has
	 * none cached, and a non-empty play list is put into LIST_CIRCLE_ONCE mode so it plays through
	 * once in order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_player);
		application = (KLOkApplication) getApplication();
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// This group is fetched once and passed to every showRecommendDialog call in this screen.
		mIntelligenceRecommend = application.getModel().getRecommendMeta(7);

		initHandler();
		initViews();
		m_play_list_id = this.getIntent().getIntExtra("play_list_id", 0);

		if (application.getModel().getFav("song") == null)
		{
			application.requestFavList(10, false);
		}

		if (application.getModel().getFav("player") == null)
		{
			application.requestFavList(11, false);
		}

		if (!application.getModel().getPlayList(m_play_list_id).isEmpty())
		{
			application.getModel().getPlayList(m_play_list_id).setPlayMode(PLAY_MODE.LIST_CIRCLE_ONCE);
		}

		mMusicRecorder = new MusicRecorder(this);
		
		WifiManager wifiManager = ((WifiManager)getSystemService(Context.WIFI_SERVICE));
		// A WIFI_MODE_FULL lock keeps the Wi-Fi radio fully active while media streams; it is held
		// for the whole life of the activity and released in onDestroy.
		mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifi lock");
		mWifiLock.acquire();
		
	}
	
	/**
	 * Registers as the application's response listener before createPlayer, so replies to requests
	 * made from this screen reach onResponseEvent; playback itself begins later, in
	 * surfaceCreated.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		((KLOkApplication) getApplication()).setResponseListener(this);
		createPlayer();
	}

	/**
	 * Mirrors onResume: the response listener is cleared, the play is logged if the player got
	 * prepared, and the player and the progress timer are released, so each resume builds both
	 * again.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		((KLOkApplication) getApplication()).clearResponseListner();
		if (mMediaPlayer != null)
		{
			if (mMediaPlayer.isPrepared())
			{
				int duration;
				// When the current time is past the duration, the logged seconds are the
				// overshoot, e.g. duration 200000 ms and current 230000 ms log 30; otherwise the
				// full duration is logged, e.g. 240000 ms logs 240.
				if (mMediaPlayer.getCurrentTime() > mMediaPlayer.getDuration())
				{
					duration = (int) ((mMediaPlayer.getCurrentTime() - mMediaPlayer.getDuration()) / 1000);
				}
				else
				{
					duration = (int) (mMediaPlayer.getDuration() / 1000);
				}
				recordPlayingLog(curSong, "active", duration);
			}
		}
		releasePlayer();
		if (mPlayProgTimer != null)
		{
			mPlayProgTimer.cancel();
			mPlayProgTimer = null;
		}
	}

	/**
	 * Releases what onCreate and initHandler took: the receiver if one was registered, the Wi-Fi
	 * lock, and the looper of the HandlerThread, which ends that thread.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (mKLOKReceiver != null)
		{
			unregisterReceiver(mKLOKReceiver);
		}
		
		if (mWifiLock != null)
		{
			mWifiLock.release();
		}

		if (mHandler != null)
		{
			mHandler.getLooper().quit();
		}
	}

	/**
	 * Clamps the shown position into 0..totalTime: a curTime of 0 or less shows 00:00, a curTime
	 * at or past the end shows the full length, and anything between is shown as is. The seek bar
	 * max is set on each call because the duration changes from song to song.
	 */
	private void refreshPlayTime(int curTime, int totalTime)
	{
		if (curTime <= 0)
		{
			mCurPlayTimeTV.setText("00:00");
			mDurationTV.setText(AndroidUtils.formatTime(totalTime));
			mPlayProgressBar.setMax(totalTime);
			mPlayProgressBar.setProgress(0);
		}
		else if (curTime >= totalTime)
		{
			mCurPlayTimeTV.setText(AndroidUtils.formatTime(totalTime));
			mDurationTV.setText(AndroidUtils.formatTime(totalTime));
			mPlayProgressBar.setMax(totalTime);
			mPlayProgressBar.setProgress(totalTime);
		}
		else
		{
			mCurPlayTimeTV.setText(AndroidUtils.formatTime(curTime));
			mDurationTV.setText(AndroidUtils.formatTime(totalTime));
			mPlayProgressBar.setMax(totalTime);
			mPlayProgressBar.setProgress(curTime);
		}
		
		// After the player reports at least 5000 ms of continuous play, one reward query is sent
		// and hasGainedCoin blocks repeats until startPlay clears it; PlayProgTimerTask calls this
		// method once a second, so the check runs about every second.
		int playDur = (int)mMediaPlayer.getContinuousPlayDuration();
		if (!hasGainedCoin && playDur >= 5000) {
			application.queryActivityReward("WorldCup", "vod");
			hasGainedCoin = true;
		}
	}

	/**
	 * Sends the play log only for a known song, with this activity as the listener for the reply.
	 */
	private void recordPlayingLog(SimpleSong song, String vodMode, int duration)
	{
		if (song != null)
		{
			application.requestPlayingLog(song, vodMode, duration, this);
		}
	}

	/**
	 * Stops before releasing; releasePlayer is the only caller and does the null check.
	 */
	private void stopPlayer()
	{
		mMediaPlayer.stop();
		mMediaPlayer.release();
	}

	/**
	 * Binds the always-visible controls; popup views are bound later in their show methods. The
	 * activity registers itself as reward listener here so showTotalCoin can animate coins over
	 * the video, and the menu button gets the first focus.
	 */
	private void initViews()
	{
		rootLayout = (RelativeLayout)findViewById(R.id.mp_layout);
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

		mRewardAnimIV = (ImageView)findViewById(R.id.reward_30_iv);
		mCoinShowView = findViewById(R.id.coin_count_view);
		
		application.setRewardLitener(this);
		
		mOriginalAccompanyIB.setOnClickListener(onClickListener);
		mMenuIB.setOnClickListener(onClickListener);
		mSwitchSongIB.setOnClickListener(onClickListener);
		mVolumeCtrlIB.setOnClickListener(onClickListener);
		mPlayOrPauseIB.setOnClickListener(onClickListener);
		// D-pad left and right on the progress bar seek 2000 ms back or forward, treating a
		// position past the duration as the overshoot just as onPause does; every key on the bar
		// also restarts the 10-second auto-hide of the control bar.
		mPlayProgressBar.setOnKeyListener(new View.OnKeyListener()
		{

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean b = false;
				dismissPlayCtrlLayout();

				long cur = mMediaPlayer.getCurrentTime();
				if (mMediaPlayer.getCurrentTime() > mMediaPlayer.getDuration())
				{
					cur = mMediaPlayer.getCurrentTime() - mMediaPlayer.getDuration();
				}

				switch (keyCode)
				{
					case KeyEvent.KEYCODE_DPAD_LEFT:
						if (mMediaPlayer != null && event.getAction() == KeyEvent.ACTION_DOWN)
						{
							// Backward seeks clamp at zero: at 1500 ms, 1500 - 2000 = -500, so the
							// seek goes to 0.
							long backward = cur - 2000;
							if (backward <= 0)
							{
								mMediaPlayer.setSeekTo(0);
							}
							else
							{
								mMediaPlayer.setSeekTo((int) backward);
							}
						}
						b = true;
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						if (mMediaPlayer != null && event.getAction() == KeyEvent.ACTION_DOWN)
						{
							long forward = cur + 2000;
							// A forward seek that would reach the end is not made and focus leaves
							// the bar instead, e.g. at 178500 ms of 180000 ms, 180500 >= 180000;
							// the key is consumed either way.
							if (forward >= mMediaPlayer.getDuration())
							{
								mPlayProgressBar.clearFocus();
								b = true;
								break;
							}
							mMediaPlayer.setSeekTo((int) forward);
						}
						b = true;
						break;
				}
				return b;
			}
		});
		mMenuIB.requestFocus();
	}

	/**
	 * Maps a request code to an application request: 10 and 11 reload favourites, 13 asks for the
	 * play URL of song_code, and other codes do nothing. The application is fetched again if the
	 * field is null.
	 */
	private void requestData(int what)
	{
		if (application == null)
		{
			application = (KLOkApplication) getApplication();
		}
		switch (what)
		{
			case 10:
				application.requestFavList(what, false);
				break;
			case 11:
				application.requestFavList(what, false);
				break;
			case 13:
				application.requestPlayUrl(song_code);
				break;
			default:
				break;
		}
	}

	/**
	 * Releases any previous player first, then wires a new LTNetworkPlayer2 to this activity's
	 * listener fields. No playback starts here: the SurfaceHolder callback added here calls
	 * startPlay from surfaceCreated. Nothing is created when the surface view is missing.
	 */
	private void createPlayer()
	{
		releasePlayer();
		if (mSurfaceView != null)
		{
			SurfaceHolder sh = mSurfaceView.getHolder();
			sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			sh.addCallback(callback);
			mMediaPlayer = new LTNetworkPlayer2(this);
			mMediaPlayer.setOnCompletionListener(onCompletionListener);
			mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
			mMediaPlayer.setOnPreparedListener(onPreparedListener);
			mMediaPlayer.setOnInfoListener(onInfoListener);
			mMediaPlayer.setOnErrorListener(onErrorListener);
			mMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
		}
	}
	
	/**
	 * Only logs; under the MediaPlayer listener contract, returning false reports the error as not
	 * handled, which leads a platform player to call the completion listener as well.
	 */
	MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener()
	{
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra)
		{
			System.out.println("onError ---> what : " + what + " extra : " + extra);
			return false;
		}
	};
	
	/**
	 * Passes the new video size on to the player wrapper.
	 */
	MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener()
	{
		
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
		{
			mMediaPlayer.onVideoSizeChanged(mp, width, height);
		}
	};
	
	MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener()
	{
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra)
		{
			// The loading spinner shows while the player buffers and hides when buffering ends;
			// 1005 shows it only for a prepared player.
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
			{
				if (mVideoLoadingPB.getVisibility() != View.VISIBLE)
					mVideoLoadingPB.setVisibility(View.VISIBLE);
			}
			else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
			{
				if (mVideoLoadingPB.getVisibility() == View.VISIBLE)
					mVideoLoadingPB.setVisibility(View.GONE);
			}
			
			// player specific info codes: seek start / seek complete
			if (what == 1005)
			{
				if (mMediaPlayer.isPrepared())
					mVideoLoadingPB.setVisibility(View.VISIBLE);
				else
					mVideoLoadingPB.setVisibility(View.GONE);
			}
			else if (what == 1006)
			{
				if (mVideoLoadingPB.getVisibility() == View.VISIBLE)
					mVideoLoadingPB.setVisibility(View.GONE);
			}
			
			// Each info, prepared and buffering event also stops the player when the play list has
			// been emptied in the meantime, e.g. by the clear button of the queue popup.
			if (application.getModel().getPlayList(m_play_list_id).isEmpty())
			{
				mMediaPlayer.stop();
			}
			
			return false;
		}
	};

	/**
	 * The field is not cleared here; createPlayer replaces it with a new instance.
	 */
	protected void releasePlayer()
	{
		if (mMediaPlayer != null)
		{
			stopPlayer();
		}
	}
	
	/**
	 * Marks the start of a good play: startTime becomes the reference for the 5000 ms
	 * early-completion test, isErrorPlay is cleared and the one-second progress poll is restarted.
	 */
	MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener()
	{
		public void onPrepared(MediaPlayer mp)
		{
			mMediaPlayer.onPrepared(mp);
			startTime = System.currentTimeMillis();
			isErrorPlay = false;
			initPlayProg();
			
			if (application.getModel().getPlayList(m_play_list_id).isEmpty())
			{
				mMediaPlayer.stop();
			}
		}
	};

	MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener()
	{
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent)
		{
			Log.i(TAG, "onBufferingUpdate ---> " + percent);
			// Any positive buffer percentage hides the spinner.
			if (percent > 0)
			{
				if (mVideoLoadingPB.getVisibility() == View.VISIBLE)
					mVideoLoadingPB.setVisibility(View.GONE);
			}
			
			if (application.getModel().getPlayList(m_play_list_id).isEmpty())
			{
				mMediaPlayer.stop();
			}
			
		}
	};

	/**
	 * Filters completion events before moving on. A completion under 5000 ms after preparing is
	 * taken as a failed play and left to PlayProgTimerTask; a completion more than 2000 ms before
	 * the end is ignored; while recording, the recording is stopped instead. Otherwise the score
	 * dialog, the next song or the recommendation dialog follows.
	 */
	MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener()
	{
		@Override
		public void onCompletion(MediaPlayer mp)
		{
			boolean hasNext = true;
			if (mMediaPlayer == null)
			{
				return;
			}
			
			// E.g. prepared at t and completed at t + 3000 ms gives 3000 < 5000, so the else
			// branch marks an error play; completed at t + 240000 ms, the play is logged and
			// SWITCH_ACCOMPANY is reset to true.
			if (startTime != 0 && System.currentTimeMillis() - startTime >= 5000)
			{
				KalaokUtils.setSharedPref(MediaPlayerActivity_org_bak.this, KalaokUtils.SWITCH_ACCOMPANY, true);
				startTime = System.currentTimeMillis();
				recordPlayingLog(curSong, "active", (int) (mp.getDuration() / 1000));
			}
			else
			{
				isErrorPlay = true;
				startTime = System.currentTimeMillis();
				return;
			}
			

			// Example: duration 180000 ms and current 150000 ms leave 30000 > 2000, so the event
			// is dropped; a zero duration or position skips this test.
			if (mMediaPlayer.getDuration() != 0 && mMediaPlayer.getCurrentTime() != 0 && (mMediaPlayer.getDuration() - mMediaPlayer.getCurrentTime()) > 2000)
			{
				return;
			}
			

			if (isRecording)
			{
				stopRecord();
				return;
			}

			// next() is evaluated before startPlay, which reads getPlayingSong; the switch-song
			// button and D-pad down use the same next-then-startPlay order.
			if (application.getModel().getPlayList(m_play_list_id).isEmpty() || application.getModel().getPlayList(m_play_list_id).next() == null)
			{
				hasNext = false;
			}

			System.out.println("correct completion hasNext song ---> " + hasNext);

			// With scoring on, the score shown lies between 1000 and 1999, since Math.random() *
			// 1000 + 1000 is cast down to an int; the dialog's dismiss listener then moves on or
			// shows recommendations.
			if (KalaokUtils.getSharedPref(application, KalaokUtils.SCORE))
			{
				showScoreDialog((int) (Math.random() * 1000 + 1000), hasNext);
			}
			else
			{
				if (!hasNext)
				{
					refreshPlayTime(0, 0);
					showRecommendDialog(mIntelligenceRecommend);
				}
				else
				{
					startPlay();
				}
				refreshOrderedPlayingList();
			}
		}
	};

	/**
	 * Playback waits for the surface: surfaceCreated hands the holder to the player and then calls
	 * startPlay. Destroy and change do nothing here; onPause releases the player.
	 */
	SurfaceHolder.Callback callback = new SurfaceHolder.Callback()
	{

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			if (mMediaPlayer != null)
			{
				mMediaPlayer.setHolder(holder);
			}

			if (startPlay())
			{
				// When the menu popup from showSudokuMenu is open, its collect icon is synced with
				// whether the new song is a favourite.
				if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing())
				{
					if (application.getModel().getPlayList(m_play_list_id).getPlayingSong() != null)
					{
						if (application.getModel().isFav("song", application.getModel().getPlayList(m_play_list_id).getPlayingSong().getCode()))
							mCollectIB.setImageResource(R.drawable.mp_collected);
						else
							mCollectIB.setImageResource(R.drawable.mp_collect);
					}
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
		}
	};

	/**
	 * Starts the current song of the play list and returns whether playMedia accepted it. It
	 * returns false without playing when there is no player, when the list is empty (after opening
	 * the recommendation dialog) or when the current song has no code. Before playing it clears
	 * hasGainedCoin, shows the spinner, stops the current media and resets the play, collect and
	 * accompaniment states.
	 */
	protected boolean startPlay()
	{
		hasGainedCoin = false;
		mVideoLoadingPB.setVisibility(View.VISIBLE);
		PlayList play_list = application.getModel().getPlayList(m_play_list_id);
		Log.v(TAG, "play list is empty ---> " + play_list.isEmpty());

		if (mMediaPlayer == null)
		{
			mVideoLoadingPB.setVisibility(View.GONE);
			return false;
		}

		if (play_list == null || play_list.isEmpty())
		{
			mVideoLoadingPB.setVisibility(View.GONE);
			showRecommendDialog(mIntelligenceRecommend);
			return false;
		}

		curSong = play_list.getPlayingSong();
		
		if (curSong == null || curSong.getCode() == null || curSong.getCode().length() == 0)
		{
			mVideoLoadingPB.setVisibility(View.GONE);
			return false;
		}
		mMediaPlayer.stop();

		mPlayOrPauseIB.setBackgroundResource(R.drawable.play_bg_selector);

		if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing())
		{
			if (curSong != null)
			{
				if (application.getModel().isFav("song", curSong.getCode()))
					mCollectIB.setImageResource(R.drawable.mp_collected);
				else
					mCollectIB.setImageResource(R.drawable.mp_collect);
			}
		}
		// The accompaniment preference and its button are reset for each new song, so the toggle
		// starts from the same state for each song.
		KalaokUtils.setSharedPref(MediaPlayerActivity_org_bak.this, KalaokUtils.SWITCH_ACCOMPANY, true);
		mOriginalAccompanyIB.setBackgroundResource(R.drawable.menu_bg_selector);
		boolean isSuc = mMediaPlayer.playMedia(this, curSong.getCode());
		return isSuc;
	}

	/**
	 * While recording, Back ends the recording and asks about uploading instead of leaving the
	 * screen.
	 */
	@Override
	public void onBackPressed()
	{
		if (isRecording)
		{
			stopRecord();
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * Shared by the main controls, the popup buttons and the adapter rows, dispatching on view id;
	 * adapter rows carry their SimpleSong or SimplePlayer in the view tag.
	 */
	View.OnClickListener	onClickListener	= new View.OnClickListener()
									{

										@Override
										public void onClick(View v)
										{
											int i = v.getId();
											if (i == R.id.volume_ctrl_ib)
											{
												showVolumeDialog();
											}
											else if (i == R.id.play_pause_ctrl_ib)
											{
												// Play/pause cycles: a playing player pauses, status
												// 2 resumes through continuePlay, and any other
												// status restarts the current song through
												// startPlay; the button background follows the
												// result.
												if (mMediaPlayer != null)
												{
													if (mMediaPlayer.isPlaying())
													{
														mMediaPlayer.pause();
														mPlayOrPauseIB.setBackgroundResource(R.drawable.pause_bg_selector);
													}
													else if (2 == mMediaPlayer.getStatus())
													{
														mMediaPlayer.continuePlay();
														mPlayOrPauseIB.setBackgroundResource(R.drawable.play_bg_selector);
													}
													else
													{
														startPlay();
													}
												}
											}
											else if (i == R.id.original_accompany_ib)
											{
												// Reads the stored accompaniment flag, flips the
												// button background and then stores what
												// switchChannel returns, so the preference follows
												// the channel the player reports rather than a plain
												// toggle.
												isStereo = KalaokUtils.getSharedPref(MediaPlayerActivity_org_bak.this, KalaokUtils.SWITCH_ACCOMPANY);
												if (!isStereo)
												{
													mOriginalAccompanyIB.setBackgroundResource(R.drawable.menu_bg_selector);
												}
												else
												{
													mOriginalAccompanyIB.setBackgroundResource(R.drawable.menu_bg_selector2);
												}
												KalaokUtils.setSharedPref(MediaPlayerActivity_org_bak.this, KalaokUtils.SWITCH_ACCOMPANY, mMediaPlayer.switchChannel(isStereo));
											}
											else if (i == R.id.menu_ib)
											{
												showSudokuMenu();
											}
											else if (i == R.id.switch_song_ib)
											{
												if (mMediaPlayer != null)
												{
													// next() both checks for and moves to the next song
													// before startPlay; with none left, a message dialog
													// finishes the activity when confirmed.
													if (application.getModel().getPlayList(m_play_list_id).next() != null)
													{
														startPlay();
													}
													else
													{
														CommonUI.showMessage(MediaPlayerActivity_org_bak.this, "无可切换歌曲，请继续点歌！",
														        new DialogInterface.OnClickListener()
														        {

															        @Override
															        public void onClick(DialogInterface dialog, int which)
															        {
																        finish();
															        }
														        });
													}
												}
											}
											else if (i == R.id.record_ib)
											{
												AndroidUtils.showToast(application,"该功能所需外设正在研发当中，敬请期待！");
											}
											else if (i == R.id.collect_ib)
											{
												// Toggles the favourite state of the playing song;
												// the icons change later, in cases 8 and 9 of
												// onResponseEvent, once the server answers.
												SimpleSong song = application.getModel().getPlayList(m_play_list_id).getPlayingSong();

												if (song != null)
												{
													if (!application.getModel().isFav("song", song.getCode()))
													{
														application.addFav("song", song.getCode(), song);
													}
													else
													{
														application.removeFav("song", song.getCode(), song);
													}
												}
												else
												{
													AndroidUtils.showToast(application,"无可收藏歌曲");
												}
											}
											else if (i == R.id.cycle_ib)
											{
												// Cycles the play mode LIST_CIRCLE_ONCE, then
												// SINGLE_CIRCLE_FORERVER, then LIST_RAND_ONCE, then
												// back, showing the matching icon.
												if (application.getModel().getPlayList(m_play_list_id).getPlayMode() == PLAY_MODE.LIST_CIRCLE_ONCE)
												{
													application.getModel().getPlayList().setPlayMode(PLAY_MODE.SINGLE_CIRCLE_FORERVER);
													mCycleIB.setImageResource(R.drawable.mp_single_song);
												}
												else if (application.getModel().getPlayList().getPlayMode() == PLAY_MODE.SINGLE_CIRCLE_FORERVER)

												{
													application.getModel().getPlayList().setPlayMode(PLAY_MODE.LIST_RAND_ONCE);
													mCycleIB.setImageResource(R.drawable.mp_random);
												}
												else
												{
													application.getModel().getPlayList(m_play_list_id).setPlayMode(PLAY_MODE.LIST_CIRCLE_ONCE);
													mCycleIB.setImageResource(R.drawable.mp_sequence);
												}
											}
											else if (i == R.id.song_book_ib)
											{
												showCollectListPop();
											}
											else if (i == R.id.back_ib)
											{
												// The back_ib id exists in both the menu popup and
												// the mood popup, so whichever is showing closes;
												// their shared dismiss listener brings the main menu
												// back.
												if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing())
												{
													mSudokuPopMenu.dismiss();
												}
												else if (mMoodPopMenu != null && mMoodPopMenu.isShowing())
												{
													mMoodPopMenu.dismiss();
												}
											}
											else if (i == R.id.ordered_ib)
											{
												showOrderedListPop();
											}
											else if (i == R.id.score_ib)
											{
												AndroidUtils.showToast(application,"该功能所需外设正在研发当中，敬请期待！");
											}
											else if (i == R.id.order_song_ib)
											{
												showSingerPop();
											}
											else if (i == R.id.mood_ib)
											{
												showMoodMenu();
											}
											else if (i == R.id.nod_ib)
											{
												showMoodGif(R.drawable.mood_nod);
											}
											else if (i == R.id.risus_ib)
											{
												showMoodGif(R.drawable.mood_risus);
											}
											else if (i == R.id.vomit_ib)
											{
												showMoodGif(R.drawable.mood_vomit);
											}
											else if (i == R.id.love_ib)
											{
												showMoodGif(R.drawable.mood_love);
											}
											else if (i == R.id.kiss_ib)
											{
												showMoodGif(R.drawable.mood_kiss);
											}
											else if (i == R.id.scare_ib)
											{
												showMoodGif(R.drawable.mood_scare);
											}
											else if (i == R.id.shocking_ib)
											{
												showMoodGif(R.drawable.mood_shocking);
											}
											else if (i == R.id.angry_ib)
											{
												showMoodGif(R.drawable.mood_angry);
											}
											else if (i == R.id.mp_singer_img)
											{
												// Tapping a singer stores its code for later page
												// turns and asks for page 1 of its songs, 6 per
												// page; the reply in the song-list branch of
												// onResponseEvent opens the song list popup.
												mSongListCode = ((SimplePlayer) v.getTag()).m_s_code;
												System.out.println("show song list ---> send request");
												application.requestSongByPlayer(mSongListCode, 1, 6);
											}
											else if (i == R.id.singer_search_ib)
											{
												// The search text is taken and the field cleared,
												// then page 1 is requested with the current singer
												// type filter.
												searchKey = mSingerSearchET.getText().toString();
												mSingerSearchET.setText("");
												requestSingerData(curSingerType, 1, searchKey, null);
											}
											else if (i == R.id.mp_songlist_add_ib)
											{
												application.getModel().getPlayList(m_play_list_id).add((SimpleSong) v.getTag());
												AndroidUtils.showToast(application, "添加成功");
											}
											else if (i == R.id.mp_songlist_collect_ib)
											{
												// collecting from the song list does nothing here
											}
											else if (i == R.id.ordered_mix_ib)
											{
												// mixPlayList's result decides whether the queue
												// needs redrawing; the view goes back to page 1.
												if (application.getModel().getPlayList(m_play_list_id).mixPlayList())
												{
													refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 1,
													        application.getModel().getPlayList(m_play_list_id).getPageCount(6));
												}

											}
											else if (i == R.id.ordered_clear_ib)
											{
												// Clearing stops the player before emptying the
												// list, draws an empty queue and shows
												// recommendations; a plain dismiss of those then
												// calls startPlay again.
												mMediaPlayer.stop();
												application.getModel().getPlayList(m_play_list_id).clear();
												refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 0, 0);
												showRecommendDialog(mIntelligenceRecommend);
											}
											else if (i == R.id.mp_ordered_up_ib)
											{
												// Moves the tagged song to the top and redraws the
												// page the pager is on.
												application.getModel().getPlayList(m_play_list_id).top((SimpleSong) v.getTag());
												int pageCode = mOrderedTurnPageSB.getProgress();
												refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(pageCode, 6), pageCode,
												        application.getModel().getPlayList(m_play_list_id).getPageCount(6));
											}
											else if (i == R.id.mp_ordered_del_ib)
											{
												// Deleting the loaded song while it plays, or in
												// status 2, moves playback on: with no current song
												// left the player stops and recommendations appear,
												// else the new current song plays. The page is then
												// clamped, e.g. 7 songs on page 2 of 2 minus one
												// leave ceil(6 / 6) = 1 page, so page 1 is drawn.
												application.getModel().getPlayList(m_play_list_id).remove((SimpleSong) v.getTag());
												if (((SimpleSong) v.getTag()).getCode().equals(mMediaPlayer.getMediaCode()))
												{
													if (mMediaPlayer.isPlaying() || mMediaPlayer.getStatus() == 2)
													{
														if (application.getModel().getPlayList(m_play_list_id).getPlayingSong() == null)
														{
															mMediaPlayer.stop();
															showRecommendDialog(mIntelligenceRecommend);
														}
														else
															startPlay();
													}
												}
												int pageCode;
												int pageCount = application.getModel().getPlayList(m_play_list_id).getPageCount(6);
												if (mOrderedTurnPageSB.getProgress() > pageCount)
												{
													pageCode = pageCount;
												}
												else
												{
													pageCode = mOrderedTurnPageSB.getProgress();
												}
												refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(pageCode, 6), pageCode,
												        pageCount);
												AndroidUtils.showToast(application,"删除成功");
											}
											else if (i == R.id.mp_collectlist_del_ib)
											{
												application.removeFav("song", ((SimpleSong) v.getTag()).getCode(), v.getTag());
											}
											else if (i == R.id.mp_collectlist_add_ib)
											{
												application.getModel().getPlayList(m_play_list_id).add((SimpleSong) v.getTag());
												AndroidUtils.showToast(application, "添加成功");
											}
											else if (i == R.id.mp_collect_singer_img)
											{
												mSongListCode = ((SimplePlayer) v.getTag()).m_s_code;
												application.requestSongByPlayer(mSongListCode, 1, 6);
											}
											else if (i == R.id.mp_collect_del_ib)
											{
												application.removeFav("player", ((SimplePlayer) v.getTag()).m_s_code, v.getTag());
											}
											else if (i == R.id.mp_song_name)
											{
												// Choosing a song by name puts it first in the list
												// and plays it at once; the queue popup, if open, is
												// redrawn from page 1.
												application.getModel().getPlayList(m_play_list_id).addFirst((SimpleSong) v.getTag());

												if (mOrderedListPop != null && mOrderedListPop.isShowing())
												{
													refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 1,
													        mOrderedTurnPageSB.getMax());
												}

												startPlay();
											}
										}
									};

	/**
	 * Focusing a tab, not clicking it, loads that tab's data, so moving the D-pad across tabs
	 * sends requests. Each focus change clears searchKey, and the singer tabs set curSingerType to
	 * the filter value sent to the server; the refresh methods ignore focus loss.
	 */
	View.OnFocusChangeListener				onFocusChangeListener	= new View.OnFocusChangeListener()
																	{

																		@Override
																		public void onFocusChange(View v, boolean hasFocus)
																		{
																			searchKey = null;
																			switch (v.getId())
																			{
																				case R.id.collect_singer_ib:
																					refreshCollectPop(mCollectPopLayout, collectTitleArray, v.getId(), hasFocus, 11);
																					break;
																				case R.id.collect_song_ib:
																					refreshCollectPop(mCollectPopLayout, collectTitleArray, v.getId(), hasFocus, 10);
																					break;
																				case R.id.all_singer_ib:
																					curSingerType = "";
																					refreshSingerPop(mSingerPopLayout, singerTitleArray, v.getId(), hasFocus, "", 1);
																					break;
																				case R.id.male_singer_ib:
																					curSingerType = "male";
																					refreshSingerPop(mSingerPopLayout, singerTitleArray, v.getId(), hasFocus, "male", 1);
																					break;
																				case R.id.female_singer_ib:
																					curSingerType = "female";
																					refreshSingerPop(mSingerPopLayout, singerTitleArray, v.getId(), hasFocus, "female", 1);
																					break;
																				case R.id.band_ib:
																					curSingerType = "group";
																					refreshSingerPop(mSingerPopLayout, singerTitleArray, v.getId(), hasFocus, "group", 1);
																					break;
																				case R.id.song_list_ib:
																				case R.id.recent_play_ib:
																				case R.id.hot_rank_ib:
																					refreshSongListPop(mSongListPopLayout, songListArray, v.getId(), hasFocus);
																					break;
																				default:
																					break;
																			}
																		}
																	};

	/**
	 * D-pad up from a page-turn bar jumps into the singer grid, or the search field when that grid
	 * is hidden, or into the favourite singers grid; true is returned, consuming the key, only
	 * when such a jump happened.
	 */
	View.OnKeyListener						keyListener				= new View.OnKeyListener()
																	{
																		@Override
																		public boolean onKey(View v, int keyCode, KeyEvent event)
																		{
																			boolean isUpper = false;
																			if (v.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_UP)
																			{
																				if (mSingerGV != null && mSingerChoosePop.isShowing())
																				{
																					if (mSingerGV.getVisibility() == View.VISIBLE)
																					{
																						mSingerGV.requestFocus();
																					}
																					else
																					{
																						mSingerSearchET.requestFocus();
																					}
																					isUpper = true;
																				}
																				else if (mCollectGV != null && mCollectListPop.isShowing()
																				        && mCollectGV.getVisibility() == View.VISIBLE)
																				{
																					mCollectGV.requestFocus();
																					isUpper = true;
																				}
																			}
																			return isUpper;
																		}
																	};

	/**
	 * Turns a pager move into a page load for the popup that is showing, checked in the order
	 * singer, song list, queue, favourites. movable is cleared first and set back by the refresh
	 * methods or the error handlers, so the bar cannot move again while a page is loading.
	 */
	CustomSeekBar.OnProgressChangeListener	progressChangeListener	= new CustomSeekBar.OnProgressChangeListener()
																	{
																		@Override
																		public void progressChange(CustomSeekBar seekBar, int progress)
																		{
																			seekBar.movable = false;
																			if (mSingerChoosePop != null && mSingerChoosePop.isShowing())
																			{
																				mSingerCurPageNum.setText(new StringBuilder(String.valueOf(progress)).toString());
																				requestSingerData(curSingerType, progress, searchKey, seekBar);
																			}
																			else if (mSongListPop != null && mSongListPop.isShowing())
																			{
																				mSonglistCurPageNum.setText(new StringBuilder(String.valueOf(progress)).toString());

																				if (curFocusId == R.id.song_list_ib)
																				{
																					application.requestSongByPlayer(mSongListCode, progress, 6);
																				}
																				else
																				{
																					// Recent and hot lists are held whole in array_songs
																					// and paged here 6 at a time: 13 songs give ceil(13
																					// / 6) = 3 pages.
																					int pageCount = (int) Math.ceil(array_songs.length * 1.0 / 6);
																					refreshSongListContent(application.dataPage(array_songs, 6, progress), progress, pageCount);
																				}
																			}
																			else if (mOrderedListPop != null && mOrderedListPop.isShowing())
																			{
																				mOrderedCurPageTV.setText(new StringBuilder(String.valueOf(progress)).toString());
																				refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(progress, 6), progress,
																				        application.getModel().getPlayList(m_play_list_id).getPageCount(6));
																			}
																			else if (mCollectListPop != null && mCollectListPop.isShowing())
																			{
																				mCollectCurPageTV.setText(new StringBuilder(String.valueOf(progress)).toString());
																				Object[] data = null;

																				// Song favourites are paged 6 per page and player
																				// favourites 4 per page from the model's cache; for
																				// any other category the data is requested again.
																				if (curCate == 10)
																				{
																					data = application.getModel().getFav("song");
																					if (data != null)
																						refreshCollectContent(application.dataPage(data, 6, progress), progress, (int) Math.ceil(data.length * 1.0 / 6), curCate);
																				}
																				else if (curCate == 11)
																				{
																					data = application.getModel().getFav("player");
																					if (data != null)
																						refreshCollectContent(application.dataPage(data, 4, progress), progress, (int) Math.ceil(data.length * 1.0 / 4), curCate);
																				}
																				else
																				{
																					if (data == null)
																						requestData(curCate);
																				}
																			}
																		}
																	};

	/**
	 * Shared by the menu, mood, singer, queue and favourites popups: closing one of them brings
	 * back the main menu bar and focuses its menu button.
	 */
	PopupWindow.OnDismissListener			onPopDismissListener	= new PopupWindow.OnDismissListener()
																	{

																		@Override
																		public void onDismiss()
																		{
																			mMainMenuLayout.setVisibility(View.VISIBLE);
																			mMenuIB.requestFocus();
																		}
																	};

	/**
	 * Recording starts only when HomeUtil's connection check passes, otherwise a toast explains;
	 * mRecordIB must already exist, so the menu popup must have been shown once.
	 */
	private void startRecord()
	{
		if (mMusicRecorder != null)
		{
			if (!HomeUtil.isLetvConnected(this))
			{
				Toast.makeText(this, "未检测到录音外设，请先连接外设！", Toast.LENGTH_SHORT).show();
			}
			else
			{
				mMusicRecorder.startRecord();
				mRecordIB.setBackgroundResource(R.drawable.menu_bg_selector2);
				isRecording = true;
			}
		}
	}

	/**
	 * Stops and releases the recorder and asks whether to upload; yes opens PlayCompleteActivity
	 * with the song code, name, player and recorded MP3 name. isRecording is cleared right after
	 * the dialog shows, before the user answers.
	 */
	private void stopRecord()
	{
		if (mMusicRecorder != null)
		{
			mRecordIB.setBackgroundResource(R.drawable.menu_bg_selector);
			mMusicRecorder.stopRecord();
			mMusicRecorder.release();

			Dialog dialog = new AlertDialog.Builder(this).setMessage("录音已结束，是否上传？").setNegativeButton("否", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				}

			}).setPositiveButton("是", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Intent intent = new Intent();
					intent.putExtra("mediaCode", curSong.getCode());
					intent.putExtra("workName", curSong.getName());
					intent.putExtra("mp3Name", mMusicRecorder.getMp3Name());
					intent.putExtra("nickName", curSong.getPlayer());
					intent.setClass(MediaPlayerActivity_org_bak.this, PlayCompleteActivity.class);
					startActivity(intent);
				}
			}).create();
			dialog.show();
			isRecording = false;
		}
	}

	/**
	 * Resets a popup's pager to page 1 of 1 before new data arrives and highlights the focused
	 * tab, e.g. focusing the male singer tab paints it orange and the other three dark grey.
	 */
	private void refreshPopTitle(View rootLayout, int[] titleIds, int curId, CustomSeekBar seekBar, TextView curPageTV)
	{
		seekBar.setMax(1);
		seekBar.setProgress(1);
		curPageTV.setText("1");

		for (int i = 0; i < titleIds.length; i++)
		{
			if (titleIds[i] == curId)
			{
				rootLayout.findViewById(titleIds[i]).setBackgroundColor(getResources().getColor(R.color.orange));
			}
			else
			{
				rootLayout.findViewById(titleIds[i]).setBackgroundColor(getResources().getColor(R.color.darkgrey));
			}
		}
	}

	/**
	 * Hides the grid and the empty text, then requests page 1 of the chosen singer type, passing
	 * the pager as tag; refreshSingerContent shows the reply.
	 */
	private void refreshSingerPop(View rootLayout, int[] ids, int curId, boolean hasFocus, String type, int pageCode)
	{
		if (hasFocus)
		{
			refreshPopTitle(rootLayout, ids, curId, mSingerTurnPageSB, mSingerCurPageNum);

			mSingerGV.setVisibility(View.GONE);
			mSingerEmptyTV.setVisibility(View.GONE);
			mSingerTurnPageSB.setProgress(1);

			requestSingerData(type, 1, searchKey, mSingerTurnPageSB);
		}
	}

	/**
	 * Switches the favourites popup to songs (10) or players (11). Cached favourites are shown at
	 * once, songs 6 per page and players 4, e.g. 9 players give ceil(9 / 4) = 3 pages; with
	 * nothing cached the list is requested and cases 10 and 11 of onResponseEvent fill the view.
	 */
	private void refreshCollectPop(View rootLayout, int[] ids, int curId, boolean hasFocus, int collectCategory)
	{
		if (hasFocus)
		{
			refreshPopTitle(rootLayout, ids, curId, mCollectTurnPageSB, mCollectCurPageTV);

			mCollectLV.setVisibility(View.GONE);
			mCollectGV.setVisibility(View.GONE);
			mCollectEmptyTV.setVisibility(View.GONE);
			curCate = collectCategory;

			Object[] data = null;
			if (collectCategory == 10)
			{
				data = application.getModel().getFav("song");
				if (data != null)
					refreshCollectContent(application.dataPage(data, 6, 1), 1, (int) Math.ceil(1.0 * data.length / 6), collectCategory);
			}
			else if (collectCategory == 11)
			{
				data = application.getModel().getFav("player");
				if (data != null)
					refreshCollectContent(application.dataPage(data, 4, 1), 1, (int) Math.ceil(1.0 * data.length / 4), collectCategory);
			}

			if (data == null)
				requestData(collectCategory);
		}
	}

	/**
	 * Clears array_songs and records the focused tab so the reply handler knows whether the server
	 * paged the data. The song-list tab asks for page 1 of mSongListCode's songs; the recent and
	 * hot tabs request lists that are then paged locally.
	 */
	private void refreshSongListPop(View rootLayout, int[] ids, int curId, boolean hasFocus)
	{
		if (hasFocus)
		{
			refreshPopTitle(rootLayout, ids, curId, mSonglistTurnPageSB, mSonglistCurPageNum);
			mSonglistTurnPageSB.setProgress(1);
			array_songs = null;
			curFocusId = curId;

			switch (curId)
			{
				case R.id.song_list_ib:
					application.requestSongByPlayer(mSongListCode, 1, 6);
					break;
				case R.id.recent_play_ib:
					application.requstRecentPlay(mSongListCode);
					break;
				case R.id.hot_rank_ib:
					application.requestHotPlay(mSongListCode);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Any key while the control bar has focus restarts its 10-second auto-hide. On the progress
	 * bar, D-pad down plays the next song and up the previous one, with a toast at either end of
	 * the list; D-pad down from the main menu opens the control bar. Back inside the bar steps
	 * from the progress bar to play/pause, then hides the bar.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean b = true;
		if (mPlayCtrlLayout.hasFocus())
		{
			dismissPlayCtrlLayout();
		}

		switch (keyCode)
		{
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (mPlayProgressBar.isFocused() && mMediaPlayer != null)
				{
					if (application.getModel().getPlayList(m_play_list_id).next() != null)
					{
						startPlay();
					}
					else
					{
						AndroidUtils.showToast(application, R.string.no_next_song);
					}
				}
				else if (mMainMenuLayout.hasFocus())
				{
					mPlayCtrlLayout.setVisibility(View.VISIBLE);
					mPlayOrPauseIB.requestFocus();
					dismissPlayCtrlLayout();
				}
				else
				{
					b = super.onKeyDown(keyCode, event);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				if (mPlayProgressBar.isFocused() && mMediaPlayer != null)
				{
					if (application.getModel().getPlayList(m_play_list_id).prev() != null)
					{
						startPlay();
					}
					else
					{
						AndroidUtils.showToast(application, R.string.no_pre_song);
					}
				}
				else
				{
					b = super.onKeyDown(keyCode, event);
				}
				break;
			case KeyEvent.KEYCODE_BACK:
				if (mPlayCtrlLayout.hasFocus())
				{
					if (mPlayProgressBar.isFocused())
					{
						mPlayOrPauseIB.requestFocus();
					}
					else
					{
						mPlayCtrlLayout.setVisibility(View.GONE);
						mMenuIB.requestFocus();
					}
				}
				else
				{
					b = super.onKeyDown(keyCode, event);
				}
				break;
			default:
				b = super.onKeyDown(keyCode, event);
				break;
		}

		return b;
	}

	/**
	 * Builds the menu popup on first use and reuses it after. The record and score highlights are
	 * set only when it is built, while the collect icon is refreshed on each show from the playing
	 * song's favourite state.
	 */
	private void showSudokuMenu()
	{
		mMainMenuLayout.setVisibility(View.GONE);

		if (mSudokuPopMenu == null)
		{
			View mLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_sudoku_menu, null);
			mSudokuPopMenu = new PopupWindow(mLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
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
			
			if (isRecording) mRecordIB.setBackgroundResource(R.drawable.menu_bg_selector2);
			if (KalaokUtils.getSharedPref(MediaPlayerActivity_org_bak.this, KalaokUtils.SCORE))
			{
				mScoreIB.setBackgroundResource(R.drawable.menu_bg_selector2);
			}
		}
		// Every popup is shown at the top right of the root layout, offset by px2dp(30) and
		// px2dp(10).
		mSudokuPopMenu.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP, AndroidUtils.px2dp(this, 30), AndroidUtils.px2dp(this, 10));
		mBackIB.requestFocus();

		if (application.getModel().getPlayList(m_play_list_id).getPlayingSong() != null)
		{
			if (application.getModel().isFav("song", application.getModel().getPlayList(m_play_list_id).getPlayingSong().getCode()))
				mCollectIB.setImageResource(R.drawable.mp_collected);
			else
				mCollectIB.setImageResource(R.drawable.mp_collect);
		}
	}

	/**
	 * Replaces the menu popup with the mood popup, built on first use; its mood buttons call
	 * showMoodGif with one drawable each. mSudokuPopMenu exists whenever this runs, since the mood
	 * button lives in it.
	 */
	private void showMoodMenu()
	{
		mSudokuPopMenu.dismiss();
		if (mMainMenuLayout.getVisibility() == View.VISIBLE)
			mMainMenuLayout.setVisibility(View.GONE);

		if (mMoodPopMenu == null)
		{
			View mLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_mood_menu, null);

			mMoodPopMenu = new PopupWindow(mLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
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
		mMoodPopMenu.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP, AndroidUtils.px2dp(this, 30), AndroidUtils.px2dp(this, 10));
		mMoodBackIB.requestFocus();
	}

	/**
	 * Opens the singer browser at half the screen width. The search text and searchKey are cleared
	 * on each show, focus goes to the all-singers tab, whose focus listener loads page 1, and
	 * entryFlag = 1 makes the song list come back here when it closes.
	 */
	private void showSingerPop()
	{
		if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing())
		{
			mSudokuPopMenu.dismiss();
		}
		if (mMainMenuLayout.getVisibility() == View.VISIBLE)
			mMainMenuLayout.setVisibility(View.GONE);

		if (mSingerChoosePop == null)
		{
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

			if (mSingerAdapter == null)
			{
				mSingerAdapter = new MPSingerAdapter(this);
				mSingerAdapter.setOnClickListener(onClickListener);
			}

			mSingerGV.setAdapter(mSingerAdapter);

			mSingerGV.setOnFocusChangeListener(new View.OnFocusChangeListener()
			{

				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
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
		mSingerChoosePop.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP, AndroidUtils.px2dp(this, 30), AndroidUtils.px2dp(this, 10));
		mAllSingersIB.requestFocus();
		entryFlag = 1;
	}

	/**
	 * Closes the singer or favourites popup and opens the song list, whose own dismiss listener
	 * reopens the popup named by entryFlag instead of the main menu. Focusing the song-list tab
	 * runs refreshSongListPop, which requests page 1 again.
	 */
	private void showSongListPop()
	{
		if (mSingerChoosePop != null && mSingerChoosePop.isShowing())
		{
			mSingerChoosePop.dismiss();
		}

		if (mCollectListPop != null && mCollectListPop.isShowing())
		{
			mCollectListPop.dismiss();
		}

		if (mSongListPop == null)
		{
			mSongListPopLayout = LayoutInflater.from(this).inflate(R.layout.layout_mp_song_list_pop, null);
			mSongListPop = new PopupWindow(mSongListPopLayout, AndroidUtils.getScreenInfo(this).widthPixels / 2, LayoutParams.WRAP_CONTENT, true);
			mSongListPop.setBackgroundDrawable(new BitmapDrawable());
			mSongListPop.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					// return to the pop the song list was opened from
					if (entryFlag == 0)
					{
						showCollectListPop();
					}
					else if (entryFlag == 1)
					{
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

			if (mSonglistAdapter == null)
				mSonglistAdapter = new MPSonglistAdapter(this, onClickListener);
			mSongListLV.setAdapter(mSonglistAdapter);

			mSongListIB.setOnFocusChangeListener(onFocusChangeListener);
			mRecentPlayIB.setOnFocusChangeListener(onFocusChangeListener);
			mHotRankIB.setOnFocusChangeListener(onFocusChangeListener);

			mSonglistTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
			mSonglistTurnPageSB.setOnProgressChangeListener(progressChangeListener);
		}

		mSongListPop.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP, AndroidUtils.px2dp(this, 30), AndroidUtils.px2dp(this, 10));
		mSongListIB.requestFocus();

	}

	/**
	 * Opens the queue popup and always redraws page 1 from the model, 6 songs per page.
	 */
	private void showOrderedListPop()
	{
		mSudokuPopMenu.dismiss();
		if (mMainMenuLayout.getVisibility() == View.VISIBLE)
			mMainMenuLayout.setVisibility(View.GONE);

		if (mOrderedListPop == null)
		{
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

			if (mOrderedAdapter == null)
				mOrderedAdapter = new MPOrderedAdapter(this, onClickListener);
			mOrderedLV.setAdapter(mOrderedAdapter);

			mOrderedTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
			mOrderedTurnPageSB.setOnProgressChangeListener(progressChangeListener);
		}

		mOrderedListPop.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP, AndroidUtils.px2dp(this, 30), AndroidUtils.px2dp(this, 10));
		refreshOrderedListContent(application.getModel().getPlayList(m_play_list_id).getPlayList(1, 6), 1, application.getModel().getPlayList(m_play_list_id).getPageCount(6));
	}

	/**
	 * Opens the favourites popup; its content loads when one of its tabs gains focus. entryFlag =
	 * 0 makes a song list opened from here come back to it.
	 */
	private void showCollectListPop()
	{
		mSudokuPopMenu.dismiss();
		if (mMainMenuLayout.getVisibility() == View.VISIBLE)
			mMainMenuLayout.setVisibility(View.GONE);

		if (mCollectListPop == null)
		{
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

			if (mCollectSongsAdapter == null)
				mCollectSongsAdapter = new MPCollectSongsAdapter(this, onClickListener);
			mCollectLV.setAdapter(mCollectSongsAdapter);

			if (mCollectSingersAdapter == null)
				mCollectSingersAdapter = new MPCollectSingersAdapter(this, onClickListener);
			mCollectGV.setAdapter(mCollectSingersAdapter);

			mCollectTurnPageSB.setCursorBgResId(R.drawable.cursor_unfocus_shape, R.drawable.cursor_focus_shape);
			mCollectTurnPageSB.setOnProgressChangeListener(progressChangeListener);
			mCollectTurnPageSB.setOnKeyListener(keyListener);
		}

		mCollectListPop.showAtLocation(rootLayout, Gravity.RIGHT | Gravity.TOP, AndroidUtils.px2dp(this, 30), AndroidUtils.px2dp(this, 10));
		entryFlag = 0;
	}

	/**
	 * Shows a new score dialog with the given value that closes by its button or after 10 seconds.
	 * However it closes, the dismiss listener plays the next song and refreshes the queue, or
	 * shows recommendations when hasNext is false.
	 */
	private void showScoreDialog(int value, final boolean hasNext)
	{
		mScoreDialog = new ScoreDialog(this);

		mScoreDialog.setNextBtnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mScoreDialog.dismiss();
			}

		});

		mScoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if (hasNext)
				{
					startPlay();
					refreshOrderedPlayingList();
				}
				else
				{
					showRecommendDialog(mIntelligenceRecommend);
				}
			}
		});

		mScoreDialog.hasNext(hasNext);
		mScoreDialog.showScore(value);
		mScoreDialog.show();

		// Ticks once a second with the whole seconds left, e.g. 9, 8 and so on, and dismisses the
		// dialog at 10000 ms if it is still showing.
		new CountDownTimer(10000, 1000)
		{

			@Override
			public void onTick(long millisUntilFinished)
			{
				mScoreDialog.refreshLastTime(millisUntilFinished / 1000);
			}

			@Override
			public void onFinish()
			{
				if (mScoreDialog != null && mScoreDialog.isShowing())
				{
					mScoreDialog.dismiss();
				}
			}

		}.start();

	}

	/**
	 * One RecommendDialog is reused. Its back button cancels it; the cancel listener sets
	 * isCancelRecDialog before the dismiss listener runs, so that path finishes the activity,
	 * while any other dismissal, such as the one in MyHandler, calls startPlay. The flag is reset
	 * on each show.
	 */
	private void showRecommendDialog(EpgMetadataGroup epg)
	{
		isCancelRecDialog = false;
		if (mRecDialog == null)
		{
			mRecDialog = new RecommendDialog(this);
			mRecDialog.setBackBtnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					mRecDialog.cancel();
				}
			});
			mRecDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{

				@Override
				public void onDismiss(DialogInterface dialog)
				{
					if (isCancelRecDialog)
						finish();
					else
						startPlay();
				}
			});

			mRecDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{

				@Override
				public void onCancel(DialogInterface dialog)
				{
					isCancelRecDialog = true;
				}
			});
		}

		mRecDialog.showRecommend(epg);
	}

	/**
	 * Builds the volume dialog once; the circular bar ranges up to the music stream's maximum and
	 * each change sets that stream directly with no flags. The bar is loaded with the current
	 * volume on every show, so changes made elsewhere appear.
	 */
	private void showVolumeDialog()
	{
		if (!isFinishing())
		{
			if (mVolumeDialog == null)
			{
				mVolumeDialog = new Dialog(this, R.style.mydialog);
				View layout = LayoutInflater.from(this).inflate(R.layout.volume_ctrl_layout, null);
				mVolumeDialog.setContentView(layout);
				mVolumnSeekBar = (CircularSeekBar) layout.findViewById(R.id.volume_seekbar);
				mVolumnSeekBar.setMaxProgress(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				mVolumnSeekBar.setSeekBarChangeListener(new CircularSeekBar.OnSeekChangeListener()
				{

					@Override
					public void onProgessChange(CircularSeekBar view, int newProgress)
					{
						// Zero shows the muted icon and any positive value the sound-on icon.
						if (newProgress > 0)
						{
							view.setCenterIconSrc(R.drawable.volume_on);
						}
						else
						{
							view.setCenterIconSrc(R.drawable.volume_off);
						}
						am.setStreamVolume(AudioManager.STREAM_MUSIC, newProgress, 0);
					}
				});
			}

			if (mVolumnSeekBar != null && am != null)
			{
				mVolumnSeekBar.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
			}

			if (!mVolumeDialog.isShowing())
			{
				mVolumeDialog.show();
			}
		}
	}

	/**
	 * Fills the singer grid and pager from one page of results; a null or empty page hides the
	 * grid and resets the pager to 1 of 1. movable is set back in both cases, ending the page-load
	 * lock.
	 */
	private void refreshSingerContent(SimplePlayer[] list, int curPage, int pageCount)
	{
		mSingerLoadingPB.setVisibility(View.GONE);
		if (list != null && list.length > 0)
		{
			mSingerAdapter.addList(list);

			mSingerEmptyTV.setVisibility(View.GONE);
			mSingerGV.setVisibility(View.VISIBLE);

			mSingerTurnPageSB.setMax(pageCount);
			mSingerTurnPageSB.setProgress(curPage);

			mSingerTotalPageNum.setText(new StringBuilder(String.valueOf(mSingerTurnPageSB.getMax())).toString());
			mSingerCurPageNum.setText(new StringBuilder(String.valueOf(curPage)).toString());
		}
		else
		{
			mSingerGV.setVisibility(View.GONE);

			mSingerTurnPageSB.setMax(1);
			mSingerTurnPageSB.setProgress(1);
			mSingerTotalPageNum.setText("1");
			mSingerCurPageNum.setText("1");
		}
		mSingerTurnPageSB.movable = true;
	}

	/**
	 * Same pattern for the song list, which also scrolls back to its first row.
	 */
	private void refreshSongListContent(Object[] list, int pageCode, int pageCount)
	{
		if (list == null)
		{
			System.out.println("show song list length ---> 0");
		}
		else
		{
			System.out.println("show song list length ---> " + list.length);
		}

		mSonglistLoadingPB.setVisibility(View.GONE);
		if (list != null && list.length > 0)
		{
			mSonglistAdapter.addList(list);

			mSonglistEmptyTV.setVisibility(View.GONE);
			mSongListLV.setVisibility(View.VISIBLE);
			mSongListLV.setSelection(0);
			mSonglistTurnPageSB.setMax(pageCount);
			mSonglistTurnPageSB.setProgress(pageCode);
			mSonglistCurPageNum.setText(new StringBuilder(String.valueOf(pageCode)).toString());
			mSonglistTotalPageNum.setText(new StringBuilder(String.valueOf(mSonglistTurnPageSB.getMax())).toString());
		}
		else
		{
			mSongListLV.setVisibility(View.GONE);
			mSonglistTurnPageSB.setMax(1);
			mSonglistTurnPageSB.setProgress(1);
			mSonglistCurPageNum.setText("1");
			mSonglistTotalPageNum.setText("1");
		}
		mSonglistTurnPageSB.movable = true;
	}

	/**
	 * Same pattern for the queue; addList's second argument is true for page 1 or below.
	 */
	private void refreshOrderedListContent(SimpleSong[] list, int pageCode, int pageCount)
	{
		mOrderedLoadingPB.setVisibility(View.GONE);
		if (list != null && list.length > 0)
		{
			mOrderedAdapter.addList(list, pageCode <= 1);

			mOrderedEmptyTV.setVisibility(View.GONE);
			mOrderedLV.setVisibility(View.VISIBLE);
			mOrderedLV.setSelection(0);
			mOrderedTurnPageSB.setMax(pageCount);
			mOrderedTurnPageSB.setProgress(pageCode);
			mOrderedCurPageTV.setText(new StringBuilder(String.valueOf(pageCode)).toString());
			mOrderedTotalPageTV.setText(new StringBuilder(String.valueOf(mOrderedTurnPageSB.getMax())).toString());
		}
		else
		{
			mOrderedLV.setVisibility(View.GONE);
			mOrderedTurnPageSB.setMax(1);
			mOrderedTurnPageSB.setProgress(1);
			mOrderedCurPageTV.setText("1");
			mOrderedTotalPageTV.setText("1");
		}
		mOrderedTurnPageSB.movable = true;
	}

	/**
	 * Player favourites (11) go to the grid and song favourites (10) to the list; any other
	 * category or an empty page hides both and resets the pager.
	 */
	private void refreshCollectContent(Object[] data, int pageCode, int pageCount, int collectCat)
	{
		mCollectLoadingPB.setVisibility(View.GONE);

		if (collectCat == 11 && data != null && data.length > 0)
		{
			mCollectLV.setVisibility(View.GONE);
			mCollectGV.setVisibility(View.VISIBLE);

			mCollectSingersAdapter.addList(data);
			mCollectTurnPageSB.setMax(pageCount);
			mCollectTurnPageSB.setProgress(pageCode);
			mCollectEmptyTV.setVisibility(View.GONE);
			mCollectCurPageTV.setText(new StringBuilder(String.valueOf(pageCode)).toString());
			mCollectTotalPageTV.setText(new StringBuilder(String.valueOf(mCollectTurnPageSB.getMax())).toString());
		}
		else if (collectCat == 10 && data != null && data.length > 0)
		{
			mCollectGV.setVisibility(View.GONE);
			mCollectLV.setVisibility(View.VISIBLE);

			mCollectSongsAdapter.addList(data);
			mCollectLV.setSelection(0);
			mCollectTurnPageSB.setMax(pageCount);
			mCollectTurnPageSB.setProgress(pageCode);
			mCollectEmptyTV.setVisibility(View.GONE);
			mCollectCurPageTV.setText(new StringBuilder(String.valueOf(pageCode)).toString());
			mCollectTotalPageTV.setText(new StringBuilder(String.valueOf(mCollectTurnPageSB.getMax())).toString());
		}
		else
		{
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
	 * 初始化Handler
	 */
	private void initHandler()
	{
		// MyHandler runs on this thread's looper, not on the UI thread; onDestroy quits the
		// looper.
		HandlerThread ht = new HandlerThread("ht");
		ht.start();
		mHandler = new MyHandler(ht.getLooper());
	}

	/**
	 * DISMISS_RECOMMEND_DIALOG queues the first recommended item and closes the dialog;
	 * EVENT_PLAY_PROGRESS_UPDATE refreshes the time and posts itself again after 1000 ms, a loop
	 * that stops once mMediaPlayer is null.
	 */
	class MyHandler extends Handler
	{
		public MyHandler(Looper looper)
		{
			super(looper);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case DISMISS_RECOMMEND_DIALOG:
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							if (mRecDialog != null && mRecDialog.isShowing())
							{
								if (mRecDialog.getData() != null && mRecDialog.getData().size() > 0)
								{
									// The first recommended entry is added by value and label
									// before dismissing; the dismiss listener then calls
									// startPlay, which finds it.
									application.getModel().getPlayList(m_play_list_id).add(((EpgMetadata) mRecDialog.getData().get(0)).m_s_value, ((EpgMetadata) mRecDialog.getData().get(0)).m_s_label,
									        "mp", "column", "recommend");
									refreshOrderedPlayingList();
								}
								mRecDialog.dismiss();
							}
						}
					});

					break;
				case EVENT_PLAY_PROGRESS_UPDATE:

					runOnUiThread(new Runnable()
					{
						public void run()
						{
							if (mMediaPlayer != null)
							{
								refreshPlayTime((int) mMediaPlayer.getCurrentTime(), (int) mMediaPlayer.getDuration());
								mHandler.sendEmptyMessageDelayed(EVENT_PLAY_PROGRESS_UPDATE, 1000);
							}
						}
					});
					
					break;
				case DISMISS_MOOD_GIF:
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
						}
					});
					
					break;
			}
		}
	}

	/**
	 * Runs on the Timer thread, so hiding the control bar is posted to the UI thread; focus goes
	 * back to the menu button.
	 */
	class MyTimerTask extends TimerTask
	{
		@Override
		public void run()
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (mPlayCtrlLayout.getVisibility() == View.VISIBLE)
					{
						mPlayCtrlLayout.setVisibility(View.GONE);
						mMenuIB.requestFocus();
					}
				}
			});
		}
	}

	/**
	 * Restarts a 10-second countdown to hide the control bar: the pending task is cancelled and a
	 * new one scheduled on a daemon Timer, since a TimerTask cannot be scheduled a second time.
	 */
	private void dismissPlayCtrlLayout()
	{
		if (mTimer == null)
		{
			mTimer = new Timer(true);
		}

		if (mTimerTask != null)
		{
			mTimerTask.cancel();
		}

		mTimerTask = new MyTimerTask();

		mTimer.schedule(mTimerTask, 10000);
	}

	/**
	 * Pauses the player and schedules a ProgressPlayTask 1000 ms later, cancelling an earlier
	 * pending one.
	 */
	private void progressPlayCtrl()
	{
		if (mMediaPlayer != null)
		{

			mMediaPlayer.pause();
			if (mContinuePlayTimer == null)
			{
				mContinuePlayTimer = new Timer(true);
			}

			if (mContinuePlayTask != null)
			{
				mContinuePlayTask.cancel();
			}

			mContinuePlayTask = new ProgressPlayTask();

			mContinuePlayTimer.schedule(mContinuePlayTask, 1000);
		}
	}

	/**
	 * Starts the progress poll from onPrepared: first run after 1000 ms, then every 1000 ms. The
	 * previous task is cancelled so two polls do not run together; onPause cancels the whole
	 * timer.
	 */
	private void initPlayProg()
	{
		if (mMediaPlayer != null)
		{
			if (mPlayProgTimer == null)
			{
				mPlayProgTimer = new Timer(true);
			}

			if (mPlayProgTask != null)
			{
				mPlayProgTask.cancel();
			}

			mPlayProgTask = new PlayProgTimerTask();

			mPlayProgTimer.schedule(mPlayProgTask, 1000, 1000);
		}
	}

	class ProgressPlayTask extends TimerTask
	{
		@Override
		public void run()
		{
			runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
				}
			});
		}
	}

	/**
	 * Each tick posts to the progress bar's thread to refresh the time display and, when the
	 * completion callback came too early or the position equals the duration, to decide whether
	 * the song really ended.
	 */
	class PlayProgTimerTask extends TimerTask
	{
		@Override
		public void run()
		{
			mPlayProgressBar.post(new Runnable()
			{
				public void run()
				{
					long cur = 0;
					boolean hasNext = true;
					if (mMediaPlayer != null)
					{
						cur = mMediaPlayer.getCurrentTime();
						
						if (mMediaPlayer.getCurrentTime() > mMediaPlayer.getDuration())
						{
							cur = mMediaPlayer.getCurrentTime() - mMediaPlayer.getDuration();
						}
						
						refreshPlayTime((int) cur, (int) mMediaPlayer.getDuration());
						
						// completion the player did not report
						if (isErrorPlay || mMediaPlayer.getPosition() == mMediaPlayer.getDuration()) {
							System.out.println("incorrect completion duration ---> " + mMediaPlayer.getDuration() + " current --->" + mMediaPlayer.getCurrentTime());
							// The song counts as ended when at most 2000 ms remain, e.g. 179000 ms
							// of 180000 ms leaves 1000, or when the time past the duration is at
							// least the duration minus 2000 ms. The outcome then follows the same
							// score, next-song or recommendation choice as onCompletion.
							if ((mMediaPlayer.getCurrentTime() > mMediaPlayer.getDuration() && (mMediaPlayer.getCurrentTime() - mMediaPlayer.getDuration()) >= (mMediaPlayer.getDuration() - 2000)) || (mMediaPlayer.getDuration() > mMediaPlayer.getCurrentTime() && (mMediaPlayer.getDuration() - mMediaPlayer.getCurrentTime()) <= 2000))
							{
								isErrorPlay = false;
								if (isRecording)
								{
									stopRecord();
									return;
								}
								
								if (!application.getModel().getPlayList(m_play_list_id).isEmpty() && application.getModel().getPlayList(m_play_list_id).next() != null)
								{
									hasNext = true;
								}
								else
								{
									hasNext = false;
								}

								System.out.println("incorrect completion hasNext song ---> " + hasNext);

								if (KalaokUtils.getSharedPref(application, KalaokUtils.SCORE))
								{
									showScoreDialog((int) (Math.random() * 1000 + 1000), hasNext);
								}
								else
								{
									if (!hasNext)
									{
										refreshPlayTime(0, 0);
										showRecommendDialog(mIntelligenceRecommend);
									}
									else
									{
										startPlay();
									}
									refreshOrderedPlayingList();
								}
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Dispatches server replies by request code; a non-zero m_i_code logs the text, sets the
	 * matching pager's movable back and returns. Successful replies store data in fields or the
	 * model and touch views only through runOnUiThread or View.post.
	 */
	@Override
	public void onResponseEvent(int what, ResponseObject rsp, Object tag)
	{
		switch (what)
		{
			case 4: // 歌星列表
				if (rsp.m_i_code != 0)
				{
					AppLog.err(getApplicationContext(), rsp.m_s_text);
					System.out.println("progress err ---> CNM");
					if (mSingerTurnPageSB != null)
						mSingerTurnPageSB.movable = true;
					return;
				}
				else
				{
					array_singers = null;
					if (((ResponsePlayerList) rsp).m_pb == null)
					{
						AppLog.err(getApplicationContext(), "m_pb is null");
					}
					else
					{
						array_singers = ((ResponsePlayerList) rsp).m_pb.m_dataList;
					}

					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// A missing m_pb shows the empty state. Otherwise the page numbers are
							// read from the same response.
							if (((ResponsePlayerList) rsp).m_pb == null)
								refreshSingerContent(null, 1, 1);
							else
								refreshSingerContent(array_singers, ((ResponsePlayerList) rsp).m_pb.m_i_current, ((ResponsePlayerList) rsp).m_pb.m_i_pageCount);
						}
					});
				}
				break;
			case 5: // 根据歌星编号中的歌曲列表
			case 14: // 排行榜
			case 15: // 排行榜
				if (rsp.m_i_code != 0)
				{
					AppLog.err(application, rsp.m_s_text);

					if (mSonglistTurnPageSB != null)
						mSonglistTurnPageSB.movable = true;
					return;
				}
				else
				{
					// array_songs is shared with progressChangeListener, which pages it locally
					// for the recent and hot tabs.
					array_songs = null;
					if (((ResponseSongList) rsp).m_pb == null)
					{
						AppLog.err(application, "m_pb is null");
					}
					else
					{
						array_songs = ((ResponseSongList) rsp).m_pb.m_dataList;
					}
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// A song-list reply opens the song list popup when it is not showing,
							// which is how tapping a singer leads to its songs.
							if (mSongListPop == null || !mSongListPop.isShowing())
							{
								showSongListPop();
							}
							System.out.println("show song list ---> request ----> focusId ---> " + curFocusId);
							if (((ResponseSongList) rsp).m_pb == null)
							{
								refreshSongListContent(null, 1, 1);
								return;
							}

							switch (curFocusId)
							{
								case R.id.song_list_ib:
									refreshSongListContent(array_songs, ((ResponseSongList) rsp).m_pb.m_i_current, ((ResponseSongList) rsp).m_pb.m_i_pageCount);
									break;
								case R.id.recent_play_ib:
								case R.id.hot_rank_ib:
									// Recent and hot replies are whole lists, paged here 6 per
									// page starting at page 1.
									int pageCount = (int) Math.ceil(1.0 * array_songs.length / 6);
									refreshSongListContent(application.dataPage(array_songs, 6, 1), 1, pageCount);
									break;
								default:
									break;
							}
						}

					});
				}
				break;
			case 9:
				if (rsp.m_i_code != 0)
				{
					AppLog.err(getApplicationContext(), rsp.m_s_text);
					return;
				}
				else
				{
						// An ImageButton tag came from a list row, so its icon is switched to the
						// not-collected image, the matching favourites are reloaded and focus
						// returns to the clicked row; a bare SimplePlayer or SimpleSong tag only
						// reloads favourites, and for a song the menu's collect icon is cleared
						// when the menu is open.
						if (tag instanceof ImageButton)
						{
							ImageButton mButton = (ImageButton) tag;
							mButton.post(new Runnable()
							{
								public void run()
								{
									if (mButton.getTag() instanceof SimpleSong)
									{
										mButton.setImageResource(R.drawable.white_heart);
										requestData(10);
										mSonglistAdapter.getClickedView().requestFocus();
									}
									else if (mButton.getTag() instanceof SimplePlayer)
									{
										mButton.setImageResource(R.drawable.mp_singer_collect);
										requestData(11);
										mSingerAdapter.getClickedView().requestFocus();
									}
								}
							});
						}
						else if (tag instanceof SimplePlayer)
						{
							requestData(11);
						}
						else if (tag instanceof SimpleSong)
						{
							requestData(10);
							runOnUiThread(new Runnable()
							{
								public void run()
								{
									if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing())
									{
										mCollectIB.setImageResource(R.drawable.mp_collect);
									}
								}
							});
						}
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							AndroidUtils.showToast(application, "取消收藏");
						}
					});
				}
				break;
			case 8:
				if (rsp.m_i_code != 0)
				{
					AppLog.err(getApplicationContext(), rsp.m_s_text);
					return;
				}
				else
				{
					// Mirrors the removal case with the collected icons.
					if (tag instanceof ImageButton)
					{
						ImageButton mButton = (ImageButton) tag;
						mButton.post(new Runnable()
						{
							public void run()
							{
								if (mButton.getTag() instanceof SimpleSong)
								{
									mButton.setImageResource(R.drawable.red_heart);
									requestData(10);
									mSonglistAdapter.getClickedView().requestFocus();
								}
								else if (mButton.getTag() instanceof SimplePlayer)
								{
									mButton.setImageResource(R.drawable.mp_singer_collected);
									requestData(11);
									mSingerAdapter.getClickedView().requestFocus();
								}
							}
						});
					}
					else if (tag instanceof SimpleSong)
					{
						requestData(10);
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								if (mSudokuPopMenu != null && mSudokuPopMenu.isShowing())
								{
									mCollectIB.setImageResource(R.drawable.mp_collected);
								}
							}
						});
					}
					
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							AndroidUtils.showToast(application, "收藏成功");
						}
					});
				}
				break;
			case 11:
				if (rsp.m_i_code != 0)
				{
					AppLog.err(getApplicationContext(), rsp.m_s_text);
					if (mCollectTurnPageSB != null)
						mCollectTurnPageSB.movable = true;
					return;
				}
				else
				{
					array_singers = null;
					if (((ResponsePlayerList) rsp).m_pb == null)
					{
						AppLog.err(getApplicationContext(), "m_pb is null");
					}
					else
					{
						array_singers = ((ResponsePlayerList) rsp).m_pb.m_dataList;
					}
					// Player favourites are cached in the model before the view update so later
					// page turns read the cache. The popup keeps its page where possible, clamped
					// to the new count: 9 players give ceil(9 / 4) = 3 pages, so page 4 becomes 3.
					application.getModel().setFav("player", array_singers);
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							if (mCollectListPop != null && mCollectListPop.isShowing())
							{
								Object[] data = application.getModel().getFav("player");
								if (data == null)
								{
									refreshCollectContent(null, 1, 1, 11);
									return;
								}

								int pageCount = (int) Math.ceil(1.0 * data.length / 4);
								int pageCode = mCollectTurnPageSB.getProgress() > pageCount ? pageCount : mCollectTurnPageSB.getProgress();
								refreshCollectContent(application.dataPage(data, 4, pageCode), pageCode, pageCount, 11);
								mCollectGV.requestFocus();
							}
						}
					});
				}
				break;
			case 10:
				if (rsp.m_i_code != 0)
				{
					AppLog.err(getApplicationContext(), rsp.m_s_text);
					if (mCollectTurnPageSB != null)
						mCollectTurnPageSB.movable = true;
					return;
				}
				else
				{
					array_songs = null;
					if (((ResponseSongList) rsp).m_pb == null)
					{
						AppLog.err(getApplicationContext(), "m_pb is null");
					}
					else
					{
						array_songs = ((ResponseSongList) rsp).m_pb.m_dataList;
					}

					// Song favourites are cached and clamped the same way, 6 per page.
					application.getModel().setFav("song", array_songs);
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							if (mCollectListPop != null && mCollectListPop.isShowing())
							{
								Object[] data = application.getModel().getFav("song");
								if (data == null)
								{
									refreshCollectContent(null, 1, 1, 10);
									return;
								}

								int pageCount = (int) Math.ceil(1.0 * data.length / 6);
								int pageCode = mCollectTurnPageSB.getProgress() > pageCount ? pageCount : mCollectTurnPageSB.getProgress();
								refreshCollectContent(application.dataPage(data, 6, pageCode), pageCode, pageCount, 10);
							}
						}

					});
				}
				break;
			case 16:
				if (rsp.m_i_code != 0)
				{
					AppLog.err(application, rsp.m_s_text);
					return;
				}
				else
				{
					Log.i(TAG, "-----------调用播放接口成功-----------" + rsp.m_s_text);
				}
				break;
		}
	}

	/**
	 * On a transport failure the error is logged and the pager of the affected popup is set
	 * movable again, using the same code groups as onResponseEvent; other codes are only logged.
	 */
	@Override
	public void onExceptionEvent(int what, Exception e, Object tag)
	{
		AppLog.err(getApplicationContext(), String.valueOf(e));
		switch (what)
		{
			case 4:
				if (mSingerTurnPageSB != null)
					mSingerTurnPageSB.movable = true;
				break;
			case 5:
			case 14:
			case 15:
				if (mSonglistTurnPageSB != null)
					mSonglistTurnPageSB.movable = true;
				break;
			case 10:
			case 11:
				if (mCollectTurnPageSB != null)
					mCollectTurnPageSB.movable = true;
				break;
		}
	}

	/**
	 * Singer pages are fetched 4 at a time from the hot_music category, filtered by type and the
	 * optional search key; the tag comes back with the reply.
	 */
	private void requestSingerData(String type, int pageCode, String searchKey, Object tag)
	{
		application.requestSingerByPinyin("hot_music", type, pageCode, 4, searchKey, tag);
	}

	/**
	 * A null code counts as not a favourite without asking the model.
	 */
	private boolean isFav(String type, String code)
	{
		return code != null ? application.getModel().isFav(type, code) : false;
	}

	private void showMoodGif(int gif_id)
	{

	}

	/**
	 * Schedules a GifTimerTask 3000 ms out, cancelling any pending one so only the latest runs.
	 */
	private void showGifView()
	{
		if (mGifTimer == null)
		{
			mGifTimer = new Timer(true);
		}

		if (mGifTimerTask != null)
		{
			mGifTimerTask.cancel();
		}

		mGifTimerTask = new GifTimerTask();

		mGifTimer.schedule(mGifTimerTask, 3000);
	}

	class GifTimerTask extends TimerTask
	{
		@Override
		public void run()
		{

		}
	}

	/**
	 * Redraws the queue only while its popup is open. The rows come from the page the pager shows,
	 * then the pager moves to the model's current page code.
	 */
	private void refreshOrderedPlayingList()
	{
		if (mOrderedListPop != null && mOrderedListPop.isShowing())
		{
			mOrderedAdapter.addList(application.getModel().getPlayList(m_play_list_id).getPlayList(mOrderedTurnPageSB.getProgress(), 6), (application.getModel()
			        .getPlayList(m_play_list_id).getCurPageCode() > 1 ? false : true));
			int max = application.getModel().getPlayList(m_play_list_id).getPageCount(6);
			int cur = application.getModel().getPlayList(m_play_list_id).getCurPageCode();
			mOrderedTurnPageSB.setMax(max);
			mOrderedTotalPageTV.setText(new StringBuilder(String.valueOf(max)).toString());
			mOrderedTurnPageSB.setProgress(cur);
			mOrderedCurPageTV.setText(new StringBuilder(String.valueOf(cur)).toString());
		}
	}

	/**
	 * Screen on and off are only logged.
	 */
	@Override
	public void screenOnCallBack()
	{
		System.out.println("screen on");
	}

	@Override
	public void screenOffCallBack()
	{
		System.out.println("screen off");
	}

	/**
	 * On losing the network a player in status 1 is paused and the button shows the paused icon;
	 * the Wi-Fi and Ethernet callbacks below resume with continuePlay.
	 */
	@Override
	public void noConnCallBack()
	{
		if(mMediaPlayer.getStatus() == 1){
			mMediaPlayer.pause();
			mPlayOrPauseIB.setBackgroundResource(R.drawable.pause_bg_selector);
		}
		
	}

	@Override
	public void wifiConnCallBack()
	{
		mMediaPlayer.continuePlay();
		mPlayOrPauseIB.setBackgroundResource(R.drawable.play_bg_selector);
	}

	@Override
	public void etherConnCallBack()
	{
		mMediaPlayer.continuePlay();
		mPlayOrPauseIB.setBackgroundResource(R.drawable.play_bg_selector);
	}

	@Override
	public void loadData()
	{	
	}

	/**
	 * Plays a frame animation for a 30- or 50-coin reward, then clears it and updates the total,
	 * then slides the coin panel out. For 30 coins the frames last 4 x 250 + 4 x 200 = 1800 ms,
	 * the icon clears at 1800 + 500 = 2300 ms and the panel leaves at 1800 + 1000 = 2800 ms.
	 */
	private void showRewardAnim(final int incCoin, final int totalCoin)
	{
		int duration = 0, dismissDelay = 4000;
		
		mCoinShowView.setVisibility(View.VISIBLE);
		
		if (incCoin == 30) {
			AnimationDrawable anim30 = new AnimationDrawable();
			mRewardAnimIV.setVisibility(View.VISIBLE);
			for (int i=1; i<=4; i++) {
	    		// Frames are found by resource name at run time, frame_30_1 to frame_30_8, the
	    		// first four at 250 ms each and the rest at 200 ms.
	    		int id = getResources().getIdentifier("frame_30_"+i, "drawable", getPackageName());
	    		anim30.addFrame(getResources().getDrawable(id), 250);
	    		duration += 250;
	    	}
			for (int i=5; i<=8; i++) {
	    		int id = getResources().getIdentifier("frame_30_"+i, "drawable", getPackageName());
	    		anim30.addFrame(getResources().getDrawable(id), 200);
	    		duration += 200;
	    	}
			// The animation loops until the delayed task removes the view background.
			anim30.setOneShot(false);
			mRewardAnimIV.setBackgroundDrawable(anim30);
			if (anim30.isRunning()) {
				anim30.stop();
			}
			anim30.start();
			dismissDelay = 500;
		} else if (incCoin == 50) {
			// For 50 coins, 4 x 250 + 5 x 200 + 7 x 150 = 3050 ms, so the icon clears at 3550 ms
			// and the panel leaves at 4050 ms; other amounts have no frames, so duration stays 0
			// and dismissDelay 4000, giving 4000 and 8000 ms.
			AnimationDrawable anim50 = new AnimationDrawable();
			mRewardAnimIV.setVisibility(View.VISIBLE);
			for (int i=1; i<=4; i++) {
	    		int id = getResources().getIdentifier("frame_50_"+i, "drawable", getPackageName());
	    		anim50.addFrame(getResources().getDrawable(id), 250);
	    		duration += 250;
	    	}
			for (int i=5; i<=9; i++) {
	    		int id = getResources().getIdentifier("frame_50_"+i, "drawable", getPackageName());
	    		anim50.addFrame(getResources().getDrawable(id), 200);
	    		duration += 200;
	    	}
			for (int i=10; i<=16; i++) {
	    		int id = getResources().getIdentifier("frame_50_"+i, "drawable", getPackageName());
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
		
		mRewardAnimIV.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						mRewardAnimIV.setBackgroundDrawable(null);
						mRewardAnimIV.setVisibility(View.GONE);
						TextView totalCoinTV;
						totalCoinTV = (TextView) mCoinShowView.findViewById(R.id.total_coin_tv);
						// The shown total becomes incCoin + totalCoin once the animation is
						// cleared.
						totalCoinTV.setText(new StringBuilder(String.valueOf(incCoin + totalCoin)).toString());
					}
				});
			}
		}, duration + dismissDelay);
		
		// dismissDelay << 1 doubles the delay, so the panel slides out one dismissDelay after the
		// total is updated.
		mCoinShowView.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Animation anim = AnimationUtils.loadAnimation(MediaPlayerActivity_org_bak.this, R.anim.out_to_right);
						mCoinShowView.startAnimation(anim);
						anim.setAnimationListener(new Animation.AnimationListener() {
			    			@Override public void onAnimationStart(Animation animation) {}
			    			@Override public void onAnimationRepeat(Animation animation) {}
			    			@Override
			    			public void onAnimationEnd(Animation animation)
			    			{
			    				mCoinShowView.setVisibility(View.GONE);
			    			}
			        	});
					}
				});
			}
		}, (dismissDelay << 1) + duration);
	}
	
	/**
	 * Starts the reward timing first, then fills the panel with incCoin and totalCoin as given and
	 * slides it in; showRewardAnim later replaces the total with their sum.
	 */
	@Override
	public void showTotalCoin(int incCoin, int totalCoin)
	{
		showRewardAnim(incCoin, totalCoin);
		((TextView) mCoinShowView.findViewById(R.id.cur_reward_coin_tv)).setText(new StringBuilder(String.valueOf(incCoin)).toString());
		((TextView) mCoinShowView.findViewById(R.id.total_coin_tv)).setText(new StringBuilder(String.valueOf(totalCoin)).toString());
		mCoinShowView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.in_from_right_anim));
	}
	
}
