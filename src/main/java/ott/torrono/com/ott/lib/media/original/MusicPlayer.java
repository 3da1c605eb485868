/*
 * Wraps one Android MediaPlayer, keeps its own playback state in mStatus (0xFF meaning idle after
 * a reset) and passes most MediaPlayer callbacks to one IOnPlayerStatusChangedListener by posting
 * Messages to mStatusHandler, so the listener runs later on that handler's looper instead of
 * inside the callback. play(url) stops and resets everything, sets the data source and prepares
 * asynchronously, and onPrepared then starts or seeks when immediate play is on. Fast forward and
 * rewind are simulated: speedOnLevel stores a signed step level and startSpeed starts
 * mSteepHandler, which pauses, moves a virtual position and seeks once per second until an end is
 * reached. setChannel maps a channel code to left and right volume.
 */
package ott.torrono.com.ott.lib.media.original;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;

import com.torrono.ott.lib.log.LTLog;

import java.io.IOException;

public class MusicPlayer implements OnBufferingUpdateListener,
		OnCompletionListener, OnErrorListener, OnInfoListener,
		OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener {

	/**
	 * Used as a 500 ms margin from either end when stepping stops, and doubled to give the 1000 ms
	 * interval between steps.
	 */
	private static final int MUSIC_PLAY_DELAY = 500;
	/**
	 * Values kept in mStatus; the idle value 0xFF after a reset has no named constant.
	 */
	private static final int STATE_ERROR = 6;

	private static final int STATE_PREPARED = 1;
	private static final int STATE_PLAYING = 2;
	private static final int STATE_PAUSED = 3;
	private static final int STATE_COMPLETED = 5;
	private static final int STATE_STOPPED = 4;

	/**
	 * Message.what codes for mStatusHandler; each selects one listener method.
	 */
	private static final int MESSAGE_PREPARE = 1;
	private static final int MESSAGE_ERROR = 2;
	private static final int MESSAGE_PLAYING = 3;
	private static final int MESSAGE_INFO = 4;
	private static final int MESSAGE_COMPLETION = 5;
	private static final int MESSAGE_SEEKCOMPLETION = 6;
	private static final int MESSAGE_BUFFERINGUP = 7;
	private static final int MESSAGE_SIZECHANGED = 8;
	private static final int MESSAGE_FASTREWINDAUTOPLAY=9;

	private int mPlayerId;
	private Context mContext;
	private MediaPlayer mPlayer;
	private IOnPlayerStatusChangedListener mStatusListener;

	/**
	 * Default channel; setChannel treats any code other than 1, 2 or 4 like this one, with both
	 * sides at full volume.
	 */
	private int mChannelType = 3;
	private int mStatus = 0xFF;

	private String mUrl;
	
	/**
	 * When non-zero, onPrepared seeks here instead of calling start().
	 */
	private int mStartPosition=0;
	private SurfaceHolder mSurfaceHolder;
	
	private boolean mIsPlayImmediately = true;
	/**
	 * Runs the delayed seeks posted by dragTo.
	 */
	private Handler mHandler = new Handler();

	/**
	 * True while the step loop runs; clearing it makes the next queued step return without acting.
	 */
	private boolean mSpeedOrRewind;
	/**
	 * Virtual position of the step loop in ms; it moves ahead of the real playback position, which
	 * only changes through seeks.
	 */
	private long mSpeedPosition;
	private long mSpeedDuration;
	/**
	 * Signed step count: positive steps forward, negative steps back, 2000 ms per unit on each
	 * tick.
	 */
	private int mSteepLevel;
	private final static String TAG = "MusicPlayer";
	
	/**
	 * Each tick pauses playback and moves mSpeedPosition by level times 2000 ms. For example,
	 * level 3 at 10000 gives 16000, a seek there and another tick after 1000 ms; past the duration
	 * the loop ends with a completion, and at or below 0 it seeks to 500, resumes and reports auto
	 * play.
	 */
	private Handler mSteepHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (!mSpeedOrRewind) {
				return;
			}

			if (mPlayer != null && mStatus == STATE_PLAYING) {
				mPlayer.pause();
				mStatus = STATE_PAUSED;
			}
			mSpeedPosition += mSteepLevel * 2000;

			if (mSteepLevel > 0 && mSpeedPosition >= mSpeedDuration) {
				mSpeedOrRewind = false;
				// The completion reports duration minus 500, and the STOPPED state keeps
				// onCompletion from sending a second one later.
				mSpeedPosition = mSpeedDuration - MUSIC_PLAY_DELAY;
				mStatus = STATE_STOPPED;
				handlerSendOnCompletion((int) mSpeedPosition,
						(int) mSpeedDuration);
			} else if (mSteepLevel < 0 && mSpeedPosition <= 0L) {
				mSpeedOrRewind = false;
				mSpeedPosition = MUSIC_PLAY_DELAY;
				dragTo(mSpeedPosition);
				continues();
				handlerSendOnFastRewindAutoPlay();

			} else {
				// A level of 0 just resumes from wherever the last seek left playback.
				if (mSteepLevel == 0) {
					continues();
				} else {
					dragTo(mSpeedPosition);
					// Reschedules itself with what 0, the only code stopSpeed removes.
					sendEmptyMessageDelayed(0, MUSIC_PLAY_DELAY * 2);
				}
			}
		}
	};

	/**
	 * Every case checks the listener, since it can be replaced or cleared between sending and
	 * handling.
	 */
	private Handler mStatusHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(msg != null){
				switch (msg.what) {
				case MESSAGE_PREPARE:
					if (mStatusListener != null) {
						mStatusListener.onPrepared(mPlayerId);
					}
					break;
				case MESSAGE_ERROR:
					if (mStatusListener != null) {
						mStatusListener.onError(mPlayerId, msg.arg1,
								msg.arg2);
					}
					break;
				case MESSAGE_PLAYING:
					if (mStatusListener != null) {
						mStatusListener.onPlaying(mPlayerId);
					}
					break;
				case MESSAGE_INFO:
					if (mStatusListener != null) {
						mStatusListener.onInfo(mPlayerId, msg.arg1, msg.arg2);
					}
					break;
				case MESSAGE_COMPLETION:
					if (mStatusListener != null) {
						mStatusListener.onCompletion(mPlayerId, msg.arg1,
								msg.arg2);
					}
					break;
				case MESSAGE_SEEKCOMPLETION:
					if (mStatusListener != null) {
						mStatusListener.onSeekComplete(mPlayerId);
					}
					break;
				case MESSAGE_BUFFERINGUP:
					if (mStatusListener != null) {
						mStatusListener.onBufferingUpdate(mPlayerId, msg.arg1);
					}
					break;
				case MESSAGE_SIZECHANGED:
					if (mStatusListener != null) {
						mStatusListener.onVideoSizeChanged(mPlayerId,
								msg.arg1, msg.arg2);
					}
					break;
                case MESSAGE_FASTREWINDAUTOPLAY:
                    if (mStatusListener != null) {
						mStatusListener.onFastRewindAutoPlay();
					}
                    break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * Registers this object for all seven MediaPlayer callbacks; the partial wake lock keeps the
	 * CPU running during playback.
	 */
	public MusicPlayer(Context context) {
		this.mContext = context;
		mPlayer = new MediaPlayer();
		mPlayer.reset();
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnBufferingUpdateListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnVideoSizeChangedListener(this);
		mPlayer.setOnErrorListener(this);
		mPlayer.setOnInfoListener(this);
		mPlayer.setOnSeekCompleteListener(this);
		mPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
	}

	 /**
	 * 设置声音大小
	 * @param leftVolume
	 * @param rightVolume
	 */
	public void setVolume(float leftVolume, float rightVolume) {
		if (mPlayer != null) {
			mPlayer.setVolume(leftVolume, rightVolume);
		}
	}
	/**
	 * 设置声音通道
	 * @param channel
	 */
	public void setChannel(int channel) {
		// Codes: 1 left only, 2 right only, 4 both muted, anything else both full. Nothing is
		// stored when the player has been released.
		if (mPlayer != null) {
			if (channel == 1) {
				mChannelType = channel;
				setVolume(1.0f, 0.0f);
			} else if (channel == 2) {
				mChannelType = channel;
				setVolume(0.0f, 1.0f);
			} else if (channel == 4) {
				mChannelType = channel;
				setVolume(0.0f, 0.0f);
			} else {
				mChannelType = channel;
				setVolume(1.0f, 1.0f);
			}
		}
	}
	
	public int getChannel() {
		return mChannelType;
	}

	public MediaPlayer getCurPlayer() {
		return mPlayer;
	}	

	/**
	 * 设置播放地址
	 * @param url
	 */
	public void setPlayUrl(String url) {
		mUrl = url;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatusListener(IOnPlayerStatusChangedListener onStatusListener) {
		this.mStatusListener = onStatusListener;
	}

	/**
	 * Only stores the holder, which play() applies on its next call; setSurfaceHolderImp applies
	 * it at once.
	 */
	public void setPlaySurfaceHolder(SurfaceHolder videoHolder) {
		this.mSurfaceHolder = videoHolder;
	}
	
	/**
	 * 设置显示视频的容器
	 * @param videoHolder 视频显示容器
	 */
	public void setSurfaceHolderImp(SurfaceHolder videoHolder) {
		mSurfaceHolder = videoHolder;
		if (mPlayer != null) {
			mPlayer.setDisplay(mSurfaceHolder);
			mPlayer.setScreenOnWhilePlaying(true);
		}
	}
	
	/**
	 * 设置准备完成后是否立即播放
	 * @param IsImmediately
	 */
	public void setIsPlayImmediatelyOnPrepare(boolean IsImmediately) {
		this.mIsPlayImmediately = IsImmediately;
	}
	
	/**
	 * Returns false in completed, stopped, idle and error states without asking the MediaPlayer.
	 */
	public boolean isPlaying() {
		if (mPlayer != null && mStatus != STATE_COMPLETED
				&& mStatus != STATE_STOPPED && mStatus != 0xFF
				&& mStatus != STATE_ERROR) {
			return mPlayer.isPlaying();
		}
		return false;
	}
	
	public int getSpeedLevel() {
		return mSteepLevel;
	}
	
	public void resetPlay() {
		// Also runs when idle, since a prepare or an asynchronous error may still be pending.
		if (mPlayer != null) {
			mStatus = 0xFF;
			mPlayer.reset();
		}
	}

	public void resetStatus() {
		mStatus = 0xFF;
	}
	
	public void resetChanelType() {
		mChannelType = 3;
	}
	
	public void resetUrl() {
		mUrl = null;
	}
	
	public void resetStartPosition() {
		mStartPosition =0;
	}
	
	public void resetSteepLevel() {
		mSteepLevel = 0;
	}
	
	public void resetIsPlayImmediately() {
		mIsPlayImmediately = true;
	}
	/**
	 * 操作视频的播放
	 * @param url
	 */
	public void play(String url) {
		// stop() runs before reset so a playing stream is stopped, and the reset returns the
		// MediaPlayer to idle so setDataSource is allowed. Unlike reset(), this keeps the
		// immediate-play setting.
		if (mPlayer == null)
			return;
		stop();
		resetPlay();
		resetStatus();
		resetChanelType();
		resetStartPosition();
		resetUrl();
		resetSteepLevel();
		// Clears the cached duration so dragTo reads the new media's length.
		mSpeedDuration = 0;
		if (url != null) {
			setPlayUrl(url);
		}
		if (mSurfaceHolder != null) {
			mPlayer.setDisplay(mSurfaceHolder);
		}
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mPlayer.setDataSource(mUrl);
			// Returns immediately; the result arrives later through onPrepared or onError.
			mPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			mStatus = STATE_ERROR;
			e.printStackTrace();
			handlerSendOnError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalStateException e) {
			mStatus = STATE_ERROR;
			e.printStackTrace();
			handlerSendOnError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IOException e) {
			mStatus = STATE_ERROR;
			e.printStackTrace();
			handlerSendOnError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}

	}
	
	
	/**
	 * Acts only while playing or paused, and clamps to the duration. With duration 180000, a drag
	 * to 200000 clamps to 180000, which then fails the strict less-than check below, so no seek
	 * happens. The seek runs 300 ms later and checks state again in case playback changed
	 * meanwhile.
	 */
	public void dragTo(long position) {
		if (isPlaying() || mStatus == STATE_PAUSED) {
			if (mPlayer != null && mSpeedDuration <= 0) {
				mSpeedDuration = mPlayer.getDuration();
			}
			final int seekPosition = (int) (mSpeedDuration > 0
					&& mSpeedDuration < position ? mSpeedDuration : position);
			mHandler.postDelayed(new Runnable() {
				public void run() {
					try {
						if ((isPlaying() || mStatus == STATE_PAUSED)) {
							if (seekPosition < mSpeedDuration) {
								mPlayer.seekTo(seekPosition);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}, 300);
		}
	}
	
	/**
	 * Ignored unless playing or paused. If a loop is already running, startSpeed does nothing, but
	 * the new level still applies from the next tick.
	 */
	public void speedOnLevel(int newSteepLevel) {
		if (mPlayer != null
				&& (mStatus == STATE_PLAYING || mStatus == STATE_PAUSED)) {
			mSteepLevel = newSteepLevel;
			startSpeed();
		}
	}
	
	/**
	 * start() sets PLAYING whatever the state was before.
	 */
	public void speedResume() {
		stopSpeed();
		start();
	}
	
	public void start() {
		if (mPlayer != null) {
			mSpeedOrRewind = false;
			mStatus = STATE_PLAYING;
			mPlayer.start();
		}
	}

	/**
	 * Cancels stepping first so a queued tick cannot resume playback after the pause.
	 */
	public void pause() {
		stopSpeed();
		if (mPlayer != null && mStatus == STATE_PLAYING) {
			mPlayer.pause();
			mStatus = STATE_PAUSED;
		}
	}

	/**
	 * Always ends the step loop, but resumes playback only from PAUSED.
	 */
	public void continues() {
		mSpeedOrRewind = false;
		if (mPlayer != null && mStatus == STATE_PAUSED) {
				mPlayer.start();
				mStatus = STATE_PLAYING;
		}
	}
		
	/**
	 * A paused player is not stopped here, since isPlaying() is false then.
	 */
	public void stop() {
		mSpeedOrRewind = false;
		if (isPlaying() && mPlayer != null) {
			mPlayer.stop();
			mStatus = STATE_STOPPED;
		}
	}

	/**
	 * mPlayer is created only in the constructor, so after release most methods do nothing and the
	 * object cannot play again.
	 */
	public void release() {
		reset();
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	public void reset() {
		resetPlay();
		resetStatus();
		resetChanelType();
		resetStartPosition();
		resetUrl();
		resetSteepLevel();
		resetIsPlayImmediately();
	}
	
	/**
	 * Both getters return 0 outside playing and paused states.
	 */
	public int getPosition() {
		if (mPlayer != null
				&& (mStatus == STATE_PLAYING || mStatus == STATE_PAUSED)) {
			return mPlayer.getCurrentPosition();
		}
		return 0;
	}

	public int getDuration() {
		if (mPlayer != null
				&& (mStatus == STATE_PLAYING || mStatus == STATE_PAUSED)) {
			return mPlayer.getDuration();
		}
		return 0;
	}
	
	public boolean isSpeedOrRewind() {
		return mSpeedOrRewind;
	}
	
	/**
	 * Snapshots position and duration, clamps the position to the end, and sends the first tick
	 * with no delay.
	 */
	private void startSpeed() {
		if (mPlayer != null && mSteepHandler != null && !mSpeedOrRewind) {
			mSpeedOrRewind = true;
			mSpeedPosition = mPlayer.getCurrentPosition();
			mSpeedDuration = mPlayer.getDuration();
			if (mSpeedPosition >= mSpeedDuration) {
				mSpeedPosition = mSpeedDuration;
			}
			mSteepHandler.sendEmptyMessage(0);
		}
	}

	private void stopSpeed() {
		mSpeedOrRewind = false;
		if (mSteepHandler != null) {
			mSteepHandler.removeMessages(0);
		}
	}
	
	public void handlerSendOnPrepared() {
		if (mStatusHandler != null) {
			Message msg = Message.obtain();
			msg.what = MESSAGE_PREPARE;
			mStatusHandler.sendMessage(msg);
		}
	}

	public void handlerSendOnError(int what, int extra) {
		if (mStatusHandler != null) {
			Message msg = Message.obtain();
			msg.what = MESSAGE_ERROR;
			msg.arg1 = what;
			msg.arg2 = extra;
			mStatusHandler.sendMessage(msg);
		}
	}

	public void handlerSendOnInfo(int info, int extra) {
		if (mStatusHandler != null) {
			Message msg = Message.obtain();
			msg.what = MESSAGE_INFO;
			msg.arg1 = info;
			msg.arg2 = extra;
			mStatusHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Reads position and duration at send time; onCompletion calls this before it sets COMPLETED,
	 * so while the status is still PLAYING or PAUSED these hold the real values.
	 */
	public void handlerSendOnCompletion() {
		if (mStatusHandler != null) {
			Message msg = Message.obtain();
			msg.what = MESSAGE_COMPLETION;
			msg.arg1 = getPosition();
			msg.arg2 = getDuration();
			mStatusHandler.sendMessage(msg);
		}
	}
	
	public void handlerSendOnCompletion(int position, int duration) {
		if (mStatusHandler != null) {
			Message msg = Message.obtain();
			msg.what = MESSAGE_COMPLETION;
			msg.arg1 = position;
			msg.arg2 = duration;
			mStatusHandler.sendMessage(msg);
		}
	}

	public void handlerSendOnBufferingUpdate(int percent) {
		if (mStatusHandler != null) {
			Message msg = Message.obtain();
			msg.what = MESSAGE_BUFFERINGUP;
			msg.arg1 = percent;
			mStatusHandler.sendMessage(msg);
		}
	}

	public void handlerSendOnVideoSizeChanged(int width, int height) {
		if (mStatusHandler != null) {
			Message msg = Message.obtain();
			msg.what = MESSAGE_SIZECHANGED;
			msg.arg1 = width;
			msg.arg2 = height;
			mStatusHandler.sendMessage(msg);
		}
	}
	public void handlerSendOnFastRewindAutoPlay(){
		if (mStatusHandler != null) {
			Message msg = Message.obtain();
			msg.what = MESSAGE_FASTREWINDAUTOPLAY;
			mStatusHandler.sendMessage(msg);
		}
		
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		handlerSendOnVideoSizeChanged(width, height);
	}

	public void onSeekComplete(MediaPlayer mp) {
		Log.i(TAG, "onSeekComplete: ");
	}

	/**
	 * Does nothing when the status is PAUSED. In the seek branch only seekTo is called, yet the
	 * status is still set to PLAYING.
	 */
	public void onPrepared(MediaPlayer mp) {
		Log.i(TAG, "onPrepared: ");
		if (mStatus != STATE_PAUSED) {
			mStatus = STATE_PREPARED;
			handlerSendOnPrepared();
			if (mIsPlayImmediately && mPlayer != null) {
				if (mStartPosition != 0) {
					mStatus = STATE_PLAYING;
					mPlayer.seekTo(mStartPosition);
				} else {
					mStatus = STATE_PLAYING;
					mPlayer.start();
				}
			}
		}
	}

	/**
	 * Returning false leaves the info event marked as not handled.
	 */
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.i(TAG, "onInfo: " + what + " : " + extra);
		handlerSendOnInfo(what, extra);
		return false;
	}

	/**
	 * Returning true marks the error handled, so the MediaPlayer does not follow it with
	 * onCompletion.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.i(TAG, "onError: " + what + " : " + extra);
		handlerSendOnError(what, extra);
		return true;
	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.i(TAG, "onBufferingUpdate: " + percent);
		handlerSendOnBufferingUpdate(percent);
	}

	/**
	 * Skipped when STOPPED, for example after the forward step loop has already sent its own
	 * completion.
	 */
	public void onCompletion(MediaPlayer mp) {
		Log.i(TAG, "onCompletion: ");
		LTLog.i("MusicPlayer","onCompletion-->"+mp);
		if (mStatus != STATE_STOPPED) {
			handlerSendOnCompletion();
			mStatus = STATE_COMPLETED;
		}
	}

	/**
	 * Callbacks arrive on mStatusHandler's looper, not on the MediaPlayer's callback thread.
	 */
	public interface IOnPlayerStatusChangedListener {
		void onPrepared(int playerId);

		void onError(int playerId, int what, int extra);

		void onPlaying(int playerId);

		void onInfo(int playerId, int what, int extra);

		void onCompletion(int playerId, int position, int duration);

		void onSeekComplete(int playerId);

		void onBufferingUpdate(int playerId, int percent);

		void onVideoSizeChanged(int playerId, int width, int height);
		
		void onFastRewindAutoPlay();
	}
}
