/*
 * Drives one native player for page JavaScript, drawing video on a SurfaceView inside mMainLayout
 * and sending start, error, completion and fast-rewind events back through the inherited js hooks
 * and mMediaCallback. Each initMediaPlayer overload funnels into createPlayerAndPlay. On the UI
 * thread it tears down any previous player and surface, then creates the player at once for audio,
 * or waits for surfaceCreated for video. The player is built with immediate start turned off, so
 * onPrepared calls startPlay, which applies audio-channel setup, starts, performs any pending seek
 * and hides the loading view. These steps and the JavaScript-facing controls all share mPlayer,
 * mSurfaceHolder, mCurrentChannel and mPosition.
 */
package com.torrono.ott.lib.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.cmcc.media.MediaPlayerEx;
import com.torrono.ott.lib.media.grade.GradeHelp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.torrono.ott.lib.log.LTLog;

/**
 * Bridges calls from page JavaScript to a MusicPlayer, drawn on a SurfaceView added to
 * mMainLayout. Work that touches views or creates and releases the player is posted to the UI
 * thread. Seek and speed calls are posted to the UI thread as well.
 */
public class JsMediaPlayer extends JsMediaPlayerInterface {
	/**
	 * Type codes from JavaScript: only 0 selects audio, and createPlayerAndPlay maps every other
	 * value to video.
	 */
	private static final int RESOURCE_TYPE_VIDEO = 1;
	private static final int RESOURCE_TYPE_AUDIO = 0;
	/**
	 * Key handed to the reflective setParameter call in switchN9201Channel, together with track
	 * strings such as lmono.
	 */
	private static final int KEY_PARAMETER_AML_PLAYER_SWITCH_SOUND_TRACK = 2003;
	private static final String TAG = JsPlayer.class.getSimpleName();
	private String mChannelCode;
	private String mLocalResDir;
	private MusicPlayer mPlayer;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private int mResourceType = RESOURCE_TYPE_VIDEO;
	private String mResourceUrl;
	private int mLeft;
	private int mTop;
	private int mWidth;
	private int mHeight;
	private FrameLayout mMainLayout;
	private View mLoadingLayout;
	/**
	 * Selects the device-specific path in startPlay and switchAudioChannel. The five-argument
	 * constructor leaves it at 0, so switchAudioChannel() then uses the getChannel/setChannel
	 * toggle and startPlay applies no channel setup.
	 */
	private int mSwitchChannelType;
	GradeHelp gradeHelp;
	/**
	 * Pending seek target, in the milliseconds that dragTo takes; -1 means none. The position
	 * overloads set it before the player exists, and startPlay consumes it once and resets it to
	 * -1.
	 */
	private long mPosition = -1;
	/**
	 * Label of the current output. switchAudioChannel toggles it between Stereo and Left,
	 * getCurrentAudioChannel returns it to the page, and stopPlayer resets it to Stereo when it
	 * stops a playing player.
	 */
	private String mCurrentChannel = "Stereo";
	/**
	 * Video players are created here rather than in createPlayerAndPlay, because the holder can
	 * only be used once its surface exists. The null check stops a second player from being built
	 * when the surface is created again.
	 */
	private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.i("info", "surfaceView is created");
			LTLog.i("health", "surfaceView is created");
			JsMediaPlayer.this.mSurfaceHolder = holder;
			if (JsMediaPlayer.this.mPlayer == null) {
				JsMediaPlayer.this.createMediaPlayer(JsMediaPlayer.this.mResourceUrl);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			LTLog.i("health", "surfaceView is changed:width-->" + width + ",height-->" + height);
			holder.setFixedSize(width, height);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Only the field is cleared. The player keeps whatever holder it was given and is not
			// released here.
			JsMediaPlayer.this.mSurfaceHolder = null;
			LTLog.i("health", "surfaceView is destroyed");
		}
	};
	private MusicPlayer.IOnPlayerStatusChangedListener mPlayerStatusChangedListener = new MusicPlayer.IOnPlayerStatusChangedListener() {
		@Override
		public void onPrepared(int playerId) {
			Log.i("info", " play on prepared ");
			LTLog.i("health", " play on prepared-->playerId:" + playerId);
			// createMediaPlayer skips setPlaySurfaceHolder for this channel code, so for it the
			// holder is attached here, after preparation, through setSurfaceHolderImp.
			if ("anhui_sarft".equalsIgnoreCase(JsMediaPlayer.this.mChannelCode) && JsMediaPlayer.this.mPlayer != null) {
				JsMediaPlayer.this.mPlayer.setSurfaceHolderImp(JsMediaPlayer.this.mSurfaceHolder);
			}
			JsMediaPlayer.this.startPlay();
		}

		@Override
		public void onPlaying(int playerId) {
		}

		@Override
		public void onError(int playerId, int what, int extra) {
			LTLog.i("health", " play on onError-->playerId:" + playerId + ",what:" + what + ",extra:" + extra + ",mResourceUrl:" + JsMediaPlayer.this.mResourceUrl);
			JsMediaPlayer.this.showLoadingLayout(false);
			// The failing URL is stored in LTLogUtil.mCurrentPlayUrl before the page is notified.
			LTLogUtil.mCurrentPlayUrl = JsMediaPlayer.this.mResourceUrl;
			JsMediaPlayer.this.jsOnError();
		}

		@Override
		public void onInfo(int playerId, int what, int extra) {
			// The loading view is toggled only for video.
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				if (JsMediaPlayer.this.mResourceType == RESOURCE_TYPE_VIDEO) {
					JsMediaPlayer.this.showLoadingLayout(true);
				}
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && JsMediaPlayer.this.mResourceType == RESOURCE_TYPE_VIDEO) {
				JsMediaPlayer.this.showLoadingLayout(false);
			}
		}

		@Override
		public void onCompletion(int playerId, int position, int duration) {
			LTLog.i("health", " play on onCompletion-->playerId:" + playerId + ",position:" + position + ",duration:" + duration + ",mResourceUrl:" + JsMediaPlayer.this.mResourceUrl);
			// Completion tears down the player and surface through stop() and then reports to the
			// page. The URL and geometry stay stored, so replay can rebuild from them.
			JsMediaPlayer.this.stop();
			JsMediaPlayer.this.jsOnCompletion();
		}

		@Override
		public void onSeekComplete(int playerId) {
			LTLog.i("health", " play on onSeekComplete-->playerId:" + playerId);
		}

		@Override
		public void onBufferingUpdate(int playerId, int percent) {
		}

		@Override
		public void onVideoSizeChanged(int playerId, int width, int height) {
			LTLog.i("health", " play on onVideoSizeChanged-->playerId:" + playerId + ",width->" + width + ",height->" + height);
		}

		@Override
		public void onFastRewindAutoPlay() {
			LTLog.i("health", " play on onFastRewindAutoPlay");
			JsMediaPlayer.this.jsOnFastRewindAutoPlay();
		}
	};
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * constructs this object. For switch type 101, startPlay posts to it, and 2 seconds after
	 * start it re-applies the remembered label through switchN9201Channel; any other label is
	 * ignored.
	 */
	private Handler mInitChannelHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (JsMediaPlayer.this.mCurrentChannel == "Stereo") {
				JsMediaPlayer.this.switchN9201Channel("stereo");
			} else if (JsMediaPlayer.this.mCurrentChannel == "Left") {
				JsMediaPlayer.this.switchN9201Channel("lmono");
			} else if (JsMediaPlayer.this.mCurrentChannel == "Right") {
				JsMediaPlayer.this.switchN9201Channel("rmono");
			}
		}
	};

	/**
	 * switchChannelType selects the device audio path that startPlay and switchAudioChannel use,
	 * with values 0 to 4 or 101 to 104.
	 */
	public JsMediaPlayer(Activity act, String channelCode, int switchChannelType, IMediaCallback callback, FrameLayout mainLayout, View loadingLayout) {
		super(act, callback);
		this.mChannelCode = channelCode;
		this.mSwitchChannelType = switchChannelType;
		this.mMainLayout = mainLayout;
		this.mLoadingLayout = loadingLayout;
	}

	public JsMediaPlayer(Activity act, String channelCode, IMediaCallback callback, FrameLayout mainLayout, View loadingLayout) {
		super(act, callback);
		this.mChannelCode = channelCode;
		this.mMainLayout = mainLayout;
		this.mLoadingLayout = loadingLayout;
	}

	/**
	 * Without a type or geometry, the position overloads default to video (type 1) at full screen.
	 */
	@Override
	@JavascriptInterface
	public void initMediaPlayer(int position, String url) {
		initMediaPlayer(position, url, 1);
	}

	@Override
	@JavascriptInterface
	public void initMediaPlayer(int position, String url, int type) {
		// Stored before the work is posted, so startPlay, which runs later after preparation, can
		// seek to it.
		this.mPosition = position;
		// A width and height of -1 make createSurfaceView use the full screen size.
		createPlayerAndPlay(url, type, 0, 0, -1, -1);
	}

	@Override
	@JavascriptInterface
	public void initMediaPlayer(int position, String url, int left, int top, int width, int height) {
		this.mPosition = position;
		createPlayerAndPlay(url, 1, left, top, width, height);
	}

	/**
	 * Overloads without a position pass -1, so startPlay performs no seek.
	 */
	@Override
	@JavascriptInterface
	public void initMediaPlayer(String url) {
		initMediaPlayer(-1, url);
	}

	@Override
	@JavascriptInterface
	public void initMediaPlayer(String url, int type) {
		initMediaPlayer(-1, url, type);
	}

	@Override
	@JavascriptInterface
	public void initMediaPlayer(String url, int left, int top, int width, int height) {
		initMediaPlayer(-1, url, left, top, width, height);
	}

	@Override
	@JavascriptInterface
	public void initMixMediaPlayer(String audioUrl, String videoUrl) {
	}

	@Override
	public void initMixMediaPlayer(int position, String audioUrl, String videoUrl) {
	}

	@Override
	@JavascriptInterface
	public void initMixMediaPlayer(String audioUrl, String videoUrl, int left, int top, int width, int height) {
	}

	@Override
	public void initMixMediaPlayer(int position, String audioUrl, String videoUrl, int left, int top, int width, int height) {
	}

	/**
	 * Returns without an error or callback when mAct is null. The type and corrected URL are
	 * stored on the calling thread. Everything that touches views or the player is posted to the
	 * UI thread, because JavaScript interface calls do not arrive on it.
	 */
	private void createPlayerAndPlay(final String url, final int type, final int left, final int top, final int width, final int height) {
		Log.i(TAG, "createPlayerAndPlay()->" + getCurrentTime() + ",url:" + url + ",type:" + type + ",left:" + left + ",top:" + top + ",width:" + width + ",height:" + height);
		if (this.mAct != null) {
			this.mResourceType = type == RESOURCE_TYPE_AUDIO ? RESOURCE_TYPE_AUDIO : RESOURCE_TYPE_VIDEO;
			this.mResourceUrl = correctPlayUrl(url);
			this.mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Teardown runs in order: stop if playing, release, then remove the old
					// surface, so the new SurfaceView never coexists with the old player or view.
					JsMediaPlayer.this.stopPlayer();
					JsMediaPlayer.this.releasePlayer();
					JsMediaPlayer.this.removeSurfaceView();
					// Geometry is remembered only for video, which is what replay reuses; audio
					// keeps whatever geometry was stored last.
					if (JsMediaPlayer.this.mResourceType == RESOURCE_TYPE_VIDEO) {
						JsMediaPlayer.this.mLeft = left;
						JsMediaPlayer.this.mTop = top;
						JsMediaPlayer.this.mWidth = width;
						JsMediaPlayer.this.mHeight = height;
						JsMediaPlayer.this.showLoadingLayout(true);
						// The loading view shown here is hidden later by startPlay, onError or a
						// failure in createMediaPlayer. For video the player is not built here;
						// surfaceCreated builds it once the new surface exists.
						boolean isSvCreated = JsMediaPlayer.this.createSurfaceView(JsMediaPlayer.this.mLeft, JsMediaPlayer.this.mTop, JsMediaPlayer.this.mWidth, JsMediaPlayer.this.mHeight);
						Log.i("heaht", "isSvCreated-->" + isSvCreated);
						// createSurfaceView returns false only when mAct or mMainLayout is null,
						// and that is reported to the page as an error.
						if (!isSvCreated) {
							JsMediaPlayer.this.jsOnError();
							return;
						}
						return;
					}
					JsMediaPlayer.this.createMediaPlayer(JsMediaPlayer.this.mResourceUrl);
				}
			});
			return;
		}
	}

	/**
	 * Scales page coordinates from a 1280x720 layout to mScreenWidth by mScreenHeight. On a
	 * 1920x1080 screen, left 640 gives 1920*640/1280 = 960, top 360 gives 1080*360/720 = 540, and
	 * width -1 gives the full 1920. Integer division truncates.
	 */
	private boolean createSurfaceView(int leftMargin, int topMargin, int width, int height) {
		boolean created = false;
		Log.i(TAG, "createSrufaceView()->" + getCurrentTime() + ",leftMargin:" + leftMargin + ",topMargin:" + topMargin + ",width:" + width + ",height:" + height);
		if (this.mAct != null && this.mMainLayout != null) {
			// A reported 1280x672 screen is treated as 1280x720. The inherited field is
			// overwritten, so later calls scale against 720 as well.
			if (this.mScreenHeight == 672 && this.mScreenWidth == 1280) {
				this.mScreenHeight = 720;
			}
			// Page coordinates are given for a 1280x720 layout and scaled to the screen
			int mLeftMargin = (this.mScreenWidth * leftMargin) / 1280;
			int mTopMargin = (this.mScreenHeight * topMargin) / 720;
			int mWidth = width == -1 ? this.mScreenWidth : (this.mScreenWidth * width) / 1280;
			int mHeight = height == -1 ? this.mScreenHeight : (this.mScreenHeight * height) / 720;
			LTLog.i("health", "leftMargin->" + mLeftMargin + ",topMargin->" + mTopMargin + ",width->" + mWidth + ",height->" + mHeight);
			// A new SurfaceView has no layout params yet, so the null branch normally builds them;
			// the else branch only adjusts params that already exist.
			this.mSurfaceView = new SurfaceView(this.mAct);
			FrameLayout.LayoutParams fflp = (FrameLayout.LayoutParams) this.mSurfaceView.getLayoutParams();
			Log.i("info", "lp-->" + fflp);
			if (fflp == null) {
				fflp = new FrameLayout.LayoutParams(mWidth, mHeight);
			} else {
				fflp.width = mWidth;
				fflp.height = mHeight;
			}
			fflp.leftMargin = mLeftMargin;
			fflp.topMargin = mTopMargin;
			this.mSurfaceView.setLayoutParams(fflp);
			this.mSurfaceHolder = this.mSurfaceView.getHolder();
			// Index 0 puts the video beneath the other children of mMainLayout, which draw on top
			// of it. The surface is created later, once the view is laid out, so a callback added
			// after addView still receives surfaceCreated.
			this.mMainLayout.addView(this.mSurfaceView, 0);
			this.mSurfaceHolder.addCallback(this.mCallback);
			this.mSurfaceHolder.setType(3);
			this.mSurfaceHolder.setFormat(2);
			created = true;
		}
		return created;
	}

	private void removeSurfaceView() {
		Log.i("health", "removeSurfaceView-->mMainLayout:" + this.mMainLayout + ",mSurfaceView:" + this.mSurfaceView);
		if (this.mMainLayout != null && this.mSurfaceView != null) {
			this.mSurfaceView.setVisibility(View.GONE);
			this.mMainLayout.removeView(this.mSurfaceView);
			this.mSurfaceView = null;
			this.mSurfaceHolder = null;
		}
	}

	/**
	 * A null URL does nothing: no player is made, no error is sent, and the loading view stays as
	 * it was. For the three caught exceptions the loading view is hidden and an error reported;
	 * mPlayer may already be assigned when play throws, and other exceptions propagate.
	 */
	private void createMediaPlayer(String url) {
		if (url != null) {
			try {
				Log.i("space", "create video player" + url);
				LTLog.i("health", "create video player--> url is:" + url);
				this.mPlayer = new MusicPlayer(this.mAct);
				if (!"anhui_sarft".equalsIgnoreCase(this.mChannelCode)) {
					this.mPlayer.setPlaySurfaceHolder(this.mSurfaceHolder);
				}
				this.mPlayer.setStatusListener(this.mPlayerStatusChangedListener);
				// With immediate start off, playback begins only when onPrepared calls startPlay.
				this.mPlayer.setIsPlayImmediatelyOnPrepare(false);
				this.mPlayer.play(url);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				showLoadingLayout(false);
				jsOnError();
			} catch (SecurityException e) {
				e.printStackTrace();
				showLoadingLayout(false);
				jsOnError();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				showLoadingLayout(false);
				jsOnError();
			}
		}
	}

	/**
	 * Runs from onPrepared and sets up the channel by switch type. 101 schedules the delayed
	 * handler message. 103 forces the centre channel on the current player, which must be a
	 * MediaPlayerEx or the cast throws. 104 calls switchTVOSChannel(0). 102 and other values do
	 * nothing here.
	 */
	private void startPlay() {
		if (this.mPlayer != null) {
			Log.i("info", "start play");
			LTLog.i("health", "start play");
			if (this.mSwitchChannelType == 101) {
				this.mInitChannelHandler.sendEmptyMessageDelayed(0, 2000L);
			} else if (this.mSwitchChannelType != 102 && this.mSwitchChannelType == 103) {
				MediaPlayerEx mpe = (MediaPlayerEx) this.mPlayer.getCurPlayer();
				mpe.switchChannel(MediaPlayerEx.CHANNEL.CENTER);
			} else if (this.mSwitchChannelType == 104) {
				switchTVOSChannel(0);
			}
			this.mPlayer.start();
			this.mPlayer.setVolume(1.0f, 1.0f);
			Log.i("jsMediaPlayer", "Position--->" + this.mPosition);
			// The seek happens after start, and only once, because mPosition is reset. For
			// example, initMediaPlayer(30000, url) starts playback and then drags to 30000.
			if (this.mPosition != -1) {
				this.mPlayer.dragTo(this.mPosition);
				this.mPosition = -1L;
			}
			showLoadingLayout(false);
			this.mMediaCallback.onMediaStart();
		}
	}

	/**
	 * Posted to the UI thread, so it is ordered with the work createPlayerAndPlay posts. It
	 * releases the player and removes the surface but keeps mResourceUrl and the geometry for
	 * replay; mCurrentChannel is not reset here.
	 */
	@Override
	@JavascriptInterface
	public void stop() {
		LTLog.i("health", " player is stop-->mAct:" + this.mAct);
		if (this.mAct != null) {
			this.mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JsMediaPlayer.this.mPlayer != null) {
						JsMediaPlayer.this.mPlayer.stop();
						JsMediaPlayer.this.mPlayer.release();
						JsMediaPlayer.this.mPlayer = null;
					}
					JsMediaPlayer.this.removeSurfaceView();
				}
			});
		}
	}

	/**
	 * Does nothing when no player exists; resume calls continues on the same player.
	 */
	@Override
	@JavascriptInterface
	public void pause() {
		LTLog.i("health", " player is pause-->mAct:" + this.mAct);
		if (this.mAct != null) {
			this.mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JsMediaPlayer.this.mPlayer != null) {
						JsMediaPlayer.this.mPlayer.pause();
					}
				}
			});
		}
	}

	@Override
	@JavascriptInterface
	public void resume() {
		LTLog.i("health", " player is resume-->mAct:" + this.mAct);
		if (this.mAct != null) {
			this.mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JsMediaPlayer.this.mPlayer != null) {
						JsMediaPlayer.this.mPlayer.continues();
					}
				}
			});
		}
	}

	/**
	 * Restarting is a drag to 0 on the existing player, not a rebuild.
	 */
	@Override
	@JavascriptInterface
	public void playFromStart() {
		LTLog.i("health", " player is playFromStart-->mPlayer:" + this.mPlayer);
		if (this.mAct != null) {
			this.mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JsMediaPlayer.this.mPlayer != null) {
						JsMediaPlayer.this.mPlayer.dragTo(0);
					}
				}
			});
		}
	}

	/**
	 * Seconds are converted to milliseconds on the calling thread, so 90 becomes 90000. Values
	 * above 2147483 overflow int and wrap. The type argument is only logged.
	 */
	@Override
	@JavascriptInterface
	public void playByTime(int type, int seconds) {
		LTLog.i("health", " player is playByTime-->type:" + type + ",seconds:" + seconds);
		final int millisecond = seconds * 1000;
		if (this.mAct != null) {
			this.mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (JsMediaPlayer.this.mPlayer != null) {
						JsMediaPlayer.this.mPlayer.dragTo(millisecond);
					}
				}
			});
		}
	}

	/**
	 * While rewinding (speed level below 0), any forward request first returns to normal speed
	 * instead of switching direction. For example, at level -4 fastForward(8) calls speedResume,
	 * and a second fastForward(8) then sets level 8. Speed 0 resumes normal speed, and negative
	 * speeds are ignored.
	 */
	@Override
	@JavascriptInterface
	public void fastForward(final int speed) {
		LTLog.i("health", " player is fastForward-->mPlayer:" + this.mPlayer);
		if (this.mAct != null) {
			this.mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MusicPlayer player = JsMediaPlayer.this.mPlayer;
					if (player != null) {
						if (player.isSpeedOrRewind() && player.getSpeedLevel() < 0) {
							player.speedResume();
						} else if (speed == 0) {
							player.speedResume();
						} else if (speed > 0) {
							player.speedOnLevel(speed);
						}
					}
				}
			});
		}
	}

	/**
	 * Mirrors fastForward. During fast-forward (level above 0) a rewind request resumes normal
	 * speed, 0 also resumes, and only negative speeds set a level.
	 */
	@Override
	@JavascriptInterface
	public void fastRewind(final int speed) {
		LTLog.i("health", " player is fastRewind-->speed:" + speed);
		if (this.mAct != null) {
			this.mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MusicPlayer player = JsMediaPlayer.this.mPlayer;
					if (player != null) {
						if (player.isSpeedOrRewind() && player.getSpeedLevel() > 0) {
							player.speedResume();
						} else if (speed == 0) {
							player.speedResume();
						} else if (speed < 0) {
							player.speedOnLevel(speed);
						}
					}
				}
			});
		}
	}

	/**
	 * Uses the switch type given to the constructor, so the page does not need to know the device
	 * path.
	 */
	@Override
	@JavascriptInterface
	public void switchAudioChannel() {
		LTLog.i("health", " player is switchAudioChannel");
		switchAudioChannel(this.mSwitchChannelType);
	}

	/**
	 * Each case toggles between two states, so repeated calls alternate. Nothing happens without a
	 * player, the broadcast case included. Cases 0 to 4 share their paths with 101 to 104, and
	 * unknown types are ignored.
	 */
	@Override
	@JavascriptInterface
	public void switchAudioChannel(int type) {
		LTLog.i("health", " player is switchAudioChannel-->type:" + type);
		if (this.mPlayer != null) {
			switch (type) {
				case 0:
					// Case 0 reads the player's own channel value instead of mCurrentChannel.
					// Value 3 is treated as Stereo and switched to 1, labelled Left; any other
					// value goes back to 3.
					if (this.mPlayer.getChannel() == 3) {
						this.mPlayer.setChannel(1);
						this.mCurrentChannel = "Left";
						return;
					}
					this.mPlayer.setChannel(3);
					this.mCurrentChannel = "Stereo";
					return;
				case 1:
				case 101:
					if (this.mCurrentChannel == "Stereo") {
						this.mCurrentChannel = "Left";
						switchN9201Channel("lmono");
						return;
					}
					this.mCurrentChannel = "Stereo";
					switchN9201Channel("stereo");
					return;
				case 2:
				case 102:
					Intent intent = new Intent();
					intent.setAction("com.ahgd.gxtx.soundchange");
					// Broadcasts an intent with flag 0 when leaving Stereo and flag 2 when
					// returning to it. The label changes only after sendBroadcast returns.
					if (this.mCurrentChannel == "Stereo") {
						intent.putExtra("flag", 0);
						this.mAct.sendBroadcast(intent);
						this.mCurrentChannel = "Left";
						return;
					}
					intent.putExtra("flag", 2);
					this.mAct.sendBroadcast(intent);
					this.mCurrentChannel = "Stereo";
					return;
				case 3:
				case 103:
					// When the current player is not a MediaPlayerEx, nothing is switched and the
					// label keeps its value.
					if (this.mPlayer.getCurPlayer() != null && (this.mPlayer.getCurPlayer() instanceof MediaPlayerEx)) {
						MediaPlayerEx mpe = (MediaPlayerEx) this.mPlayer.getCurPlayer();
						if (this.mCurrentChannel == "Stereo") {
							mpe.switchChannel(MediaPlayerEx.CHANNEL.LEFT);
							this.mCurrentChannel = "Left";
							return;
						}
						mpe.switchChannel(MediaPlayerEx.CHANNEL.CENTER);
						this.mCurrentChannel = "Stereo";
						return;
					}
					return;
				case 4:
				case 104:
					// Mode 1 is sent when leaving Stereo and 0 when returning, the same 0 that
					// startPlay uses for type 104.
					int channelMode = 0;
					if (this.mCurrentChannel == "Stereo") {
						channelMode = 1;
						this.mCurrentChannel = "Left";
					} else {
						this.mCurrentChannel = "Stereo";
					}
					switchTVOSChannel(channelMode);
					return;
				default:
					return;
			}
		}
	}

	/**
	 * Calls the static setOutputChannelMode(int) of a class looked up by name. On a device without
	 * that class or method, a stack trace is printed and the output mode stays unchanged.
	 */
	private void switchTVOSChannel(int channelMode) {
		LTLog.i("health", " player is switchTVOSChannel-->channelMode:" + channelMode);
		try {
			Class<?> AudioSettingClass = Class.forName("org.ngb.util.setting.AudioSetting");
			Method method = AudioSettingClass.getMethod("setOutputChannelMode", Integer.TYPE);
			method.invoke(null, channelMode);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls setParameter(int, String) on the underlying MediaPlayer by reflection, passing the
	 * given track string. Returns true only when the invoke succeeds. It returns false when there
	 * is no player or underlying MediaPlayer, or when a listed exception occurs, and its callers
	 * ignore the result.
	 */
	private boolean switchN9201Channel(String trackStr) {
		LTLog.i("health", " player is switchN9201Channel-->trackStr:" + trackStr);
		if (this.mPlayer != null) {
			MediaPlayer player = this.mPlayer.getCurPlayer();
			if (player != null) {
				try {
					Method method = MediaPlayer.class.getDeclaredMethod("setParameter", Integer.TYPE, String.class);
					if (method != null) {
						method.invoke(player, KEY_PARAMETER_AML_PLAYER_SWITCH_SOUND_TRACK, trackStr);
						return true;
					}
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
			return false;
		}
		return false;
	}

	@Override
	@JavascriptInterface
	public String getCurrentAudioChannel() {
		LTLog.i("health", " player is getCurrentAudioChannel-->mCurrentChannel:" + this.mCurrentChannel);
		return this.mCurrentChannel;
	}

	/**
	 * A flag of 1 sets player channel value 4 and a flag of 0 sets 3; other flags are ignored. 3
	 * is the value switchAudioChannel case 0 treats as Stereo, but mCurrentChannel is not updated
	 * here.
	 */
	@Override
	@JavascriptInterface
	public void setMuteFlag(int muteFlag) {
		LTLog.i("health", " player is setMuteFlag-->muteFlag:" + muteFlag);
		if (this.mPlayer != null) {
			if (muteFlag == 1) {
				this.mPlayer.setChannel(4);
			} else if (muteFlag == 0) {
				this.mPlayer.setChannel(3);
			}
		}
	}

	/**
	 * Returns whole seconds by integer division, so 90500 ms gives 90, and 0 when there is no
	 * player. The player is read directly on the calling thread.
	 */
	@Override
	@JavascriptInterface
	public int getCurrentPlayTime() {
		LTLog.i("health", " player is getCurrentPlayTime");
		int currentPlayTime = 0;
		if (this.mPlayer != null) {
			int millisecond = this.mPlayer.getPosition();
			currentPlayTime = millisecond / 1000;
		}
		return currentPlayTime;
	}

	/**
	 * Returns milliseconds, unlike getCurrentPlayTime, and 0 when there is no player.
	 */
	@Override
	@JavascriptInterface
	public int getCurrentPosition() {
		LTLog.i("health", " player is getCurrentPosition");
		int currentPosition = 0;
		if (this.mPlayer != null) {
			currentPosition = this.mPlayer.getPosition();
		}
		return currentPosition;
	}

	/**
	 * Returns seconds, truncated as in getCurrentPlayTime, and 0 when there is no player.
	 */
	@Override
	@JavascriptInterface
	public int getMediaDuration() {
		LTLog.i("health", " player is getMediaDuration");
		int mediaDuration = 0;
		if (this.mPlayer != null) {
			int millisecond = this.mPlayer.getDuration();
			mediaDuration = millisecond / 1000;
		}
		return mediaDuration;
	}

	/**
	 * Stops only a player that is playing, and only then resets the label to Stereo. Release is
	 * left to releasePlayer, which createPlayerAndPlay calls next.
	 */
	private void stopPlayer() {
		LTLog.i("health", " player is stopPlayer-->mPlayer:" + this.mPlayer);
		if (this.mPlayer != null && this.mPlayer.isPlaying()) {
			this.mPlayer.stop();
			this.mCurrentChannel = "Stereo";
		}
	}

	/**
	 * Releases even a player that was never stopped. mPlayer is then cleared, so later calls see
	 * no player and surfaceCreated may build a new one.
	 */
	public void releasePlayer() {
		LTLog.i("health", " player is releasePlayer-->mPlayer:" + this.mPlayer);
		if (this.mPlayer != null) {
			this.mPlayer.release();
			this.mPlayer = null;
		}
	}

	@Override
	public boolean isPlaying() {
		if (this.mPlayer != null) {
			return this.mPlayer.isPlaying();
		}
		return false;
	}

	/**
	 * True when the player is playing or getStatus returns 3; false when there is no player.
	 */
	@Override
	public boolean isNeedReplay() {
		LTLog.i("health", " player is isNeedReplay-->mPlayer:" + this.mPlayer);
		if (this.mPlayer != null && (this.mPlayer.isPlaying() || this.mPlayer.getStatus() == 3)) {
			return true;
		}
		return false;
	}

	/**
	 * Rebuilds through createPlayerAndPlay from the stored URL, type and geometry, so the stored
	 * URL passes through correctPlayUrl again. Does nothing before a URL has been set, and seeks
	 * only if mPosition is still pending.
	 */
	@Override
	public void replay() {
		LTLog.i("health", " player is replay-->mPlayer:" + this.mPlayer);
		if (this.mResourceUrl != null) {
			createPlayerAndPlay(this.mResourceUrl, this.mResourceType, this.mLeft, this.mTop, this.mWidth, this.mHeight);
		}
	}

	private void showLoadingLayout(boolean isShow) {
		if (this.mLoadingLayout != null) {
			if (isShow) {
				this.mLoadingLayout.setVisibility(View.VISIBLE);
			} else {
				this.mLoadingLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * When relocatePlayUrl has set a non-empty directory, the inherited getRelocatedPlayUrl
	 * rewrites the URL; a null or empty directory keeps the remote URL.
	 */
	private String correctPlayUrl(String remoteUrl) {
		LTLog.i("health", " player is replay-->remoteUrl:" + remoteUrl);
		if (!TextUtils.isEmpty(this.mLocalResDir)) {
			return getRelocatedPlayUrl(remoteUrl, this.mLocalResDir);
		}
		return remoteUrl;
	}

	/**
	 * Affects only later createPlayerAndPlay calls; the current player keeps its URL.
	 */
	@Override
	@JavascriptInterface
	public void relocatePlayUrl(String localDirPath) {
		this.mLocalResDir = localDirPath;
		Log.i("info", " set local resource dir is >>> " + localDirPath);
	}

	/**
	 * Audio playback reports false here even while it is playing.
	 */
	@Override
	public boolean isPlayingVideo() {
		return this.mResourceType == RESOURCE_TYPE_VIDEO && isPlaying();
	}

	/**
	 * GradeHelp receives whatever player exists at call time, which may be null before playback.
	 * gradeHelp is replaced on every call.
	 */
	@Override
	public void start(String url) {
		Log.i("jsOrig", "start grade");
		this.gradeHelp = new GradeHelp(this.mAct, this.mPlayer, this.mMediaCallback);
		this.gradeHelp.startGrade(url);
	}

	/**
	 * start must have run first, because gradeHelp is only assigned there.
	 */
	@Override
	public void stopRecord() {
		this.gradeHelp.stopGrade();
	}

	/**
	 * A new formatter is made on each call, so no SimpleDateFormat instance is shared between the
	 * JavaScript and UI threads.
	 */
	@SuppressLint({"SimpleDateFormat"})
	public String getCurrentTime() {
		// HH is the 24-hour clock. The result is used only in log lines.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sDateFormat.format(new Date());
	}
}
