/*
 * Plays a video stream on an Android MediaPlayer and a separate audio stream on a Vitamio player,
 * and keeps the two in step. play() resets both players and prepares them asynchronously.
 * Whichever prepare callback arrives second starts both players and seeks to zero. The shared
 * flags m_bPrepared and isAudioPrepared gate the position and duration queries, and mStartPlayTime
 * marks where the current run began. Switching the channel changes the left and right volumes of a
 * player, and isNeedSync and syncBufferPlayTime check and correct drift between the two players.
 */
package com.torrono.kalaok2.widget;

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
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;

public class MusicPlayer
		implements OnCompletionListener, OnBufferingUpdateListener, OnErrorListener, OnInfoListener, OnPreparedListener,
		OnSeekCompleteListener, OnVideoSizeChangedListener {
	private static final String TAG = "MusicPlayer";

	/**
	 * Channel modes held in m_chanel. The toggle in switchChanel(Context) moves only between LEFT
	 * and STEREO; CHANEL_RIGHT is set only through the four-argument switchChanel.
	 */
	public static final int CHANEL_LEFT = 1;
	public static final int CHANEL_RIGHT = 2;
	public static final int CHANEL_STEREO = 3;

	/**
	 * Returned by getStatus only when the video player is null.
	 */
	public static final int STATUS_UNKNOW = 0xFF;
	public static final int STATUS_PLAYING = 1;
	public static final int STATUS_PAUSE = 2;
	public static final int STATUS_STOP = 3;

	protected MediaPlayer m_mPlayer = null;
	protected String m_uri = null;
	protected String mAudioUri = null;
	protected SurfaceHolder m_holder = null;

	protected int m_chanel = CHANEL_STEREO;
	/**
	 * Set to PLAYING by play() as soon as preparation is requested, before any sound; getStatus
	 * consults it only to tell a pause from a stop.
	 */
	protected int m_statusPlay = STATUS_STOP;

	/**
	 * True once the video player's onPrepared has run, and cleared by play() and stop(). Together
	 * with isAudioPrepared it decides which prepare callback starts playback.
	 */
	protected boolean m_bPrepared = false;

	protected io.vov.vitamio.MediaPlayer mAudioPlayer;
	protected boolean isAudioPrepared = false;

	/**
	 * Held for callers through setPosition and getPosition.
	 */
	private int m_position = 0;
	/**
	 * Video position in milliseconds at the last continuePlay, pause or seek;
	 * getContinuousPlayDuration subtracts it from the current position.
	 */
	private int mStartPlayTime = 0;

	public MusicPlayer(Context ctx) {
		m_mPlayer = new MediaPlayer();
		mAudioPlayer = new io.vov.vitamio.MediaPlayer(ctx);
		m_mPlayer.setOnPreparedListener(this); // 视频资源异步准备完成时，执行OnPreparedListener 的回调函数进行处理
		m_mPlayer.setOnBufferingUpdateListener(this); // 流媒体的缓存更新时，执行该方法
		m_mPlayer.setOnCompletionListener(this); // 播放位置到达媒体的末尾时，执行该方法
		m_mPlayer.setOnVideoSizeChangedListener(this); // 当播放器【 首次被准备】或 【查询新的视频检测到视频大小改变】时，执行该方法
		m_mPlayer.setOnErrorListener(this);
		m_mPlayer.setOnInfoListener(this);
		m_mPlayer.setOnSeekCompleteListener(this);
		m_statusPlay = STATUS_STOP;

		mAudioPlayer.setOnPreparedListener(audioPreparedListener);
	}

	/**
	 * Audio half of the two-way prepare handshake. If the video was already prepared this is the
	 * later callback, so it starts both players and aligns them at zero; otherwise onPrepared does
	 * it.
	 */
	io.vov.vitamio.MediaPlayer.OnPreparedListener audioPreparedListener = new io.vov.vitamio.MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(io.vov.vitamio.MediaPlayer mp) {
			isAudioPrepared = true;
			if (m_bPrepared) {
				// 音视频都准备好后先续播，再从0秒开始播放
				continuePlay();
				getSeekTo(0);
			}
		}
	};

	/**
	 * Attaches the surface now if the player exists, and keeps it so play() can attach it again
	 * for each new source.
	 */
	public void setHolder(SurfaceHolder holder) {
		if (m_mPlayer != null) {
			m_mPlayer.setDisplay(holder); // 很重要，如果没有定义下面就没有画面
		}
		m_holder = holder;
	}

	/**
	 * Both URIs must be non-empty, or it returns false without touching the players. True means
	 * both asynchronous prepares were requested, not that sound has started; playback begins from
	 * the prepare callbacks.
	 */
	public boolean play(String uri, String audioUri) {
		boolean success = false;
		if (uri == null || uri.length() == 0) {
			Log.i(TAG, "url is null");
			return success;
		}

		if (audioUri == null || audioUri.length() == 0) {
			Log.i(TAG, "url is null");
			return success;
		}

		if (m_mPlayer == null || mAudioPlayer == null) {
			Log.i(TAG, "mediaplayer is null");
			return success;
		} else {
			success = false;
			try {
				// 输入视频url
				Log.i(TAG, "video url: " + uri);
				// 重置 MediaPlayer
				m_mPlayer.reset();
				mAudioPlayer.reset();
				// Cleared so that the handshake waits for both new prepares before starting
				// anything.
				m_bPrepared = false;
				isAudioPrepared = false;

				if (m_holder != null) {
					// Before Ice Cream Sandwich the surface is set to push buffers explicitly;
					// later releases set the type automatically.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						m_holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
					}
					m_mPlayer.setDisplay(m_holder);
					m_mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					m_mPlayer.setScreenOnWhilePlaying(true);
				}
				// 设置播放源
				m_mPlayer.setDataSource(uri);
				mAudioPlayer.setDataSource(audioUri);

				// 准备播放
				m_mPlayer.prepareAsync();
				mAudioPlayer.prepareAsync();
				// The URIs are recorded only after both prepares were requested, so after a
				// failure restart() and onError still use the previous pair.
				m_uri = uri;
				mAudioUri = audioUri;
				success = true;
				m_statusPlay = STATUS_PLAYING;
				Log.v(TAG, "video url:" + uri);
				Log.i(TAG, "prepare async");
			} catch (Exception e) {
				if (null != e && null != e.getMessage()) {
					Log.i(TAG, e.getMessage());
				}
			}
		}
		return success;
	}

	public void pause() {
		if (m_mPlayer != null && mAudioPlayer != null) {
			// Pauses both if either one is running, and the video position becomes the new
			// mStartPlayTime.
			if (m_mPlayer.isPlaying() || mAudioPlayer.isPlaying()) {
				m_mPlayer.pause();
				mAudioPlayer.pause();
				m_statusPlay = STATUS_PAUSE;
				mStartPlayTime = m_mPlayer.getCurrentPosition();
			}
		}
		Log.i(TAG, "pause");
	}

	/**
	 * Pauses only the audio player; the video keeps running and m_statusPlay is unchanged.
	 */
	public void pauseAudio() {
		if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
			mAudioPlayer.pause();
		}
	}

	/**
	 * Stops whichever player is running, then resets both in every case, so a new play() is needed
	 * before continuePlay can start anything.
	 */
	public void stop() {
		if (m_mPlayer != null && mAudioPlayer != null) {
			if (m_mPlayer.isPlaying() || mAudioPlayer.isPlaying()) {
				m_mPlayer.stop();
				mAudioPlayer.stop();
			}

			m_mPlayer.reset();
			mAudioPlayer.reset();

			m_statusPlay = STATUS_STOP;
			m_bPrepared = false;
			isAudioPrepared = false;
		}
		Log.i(TAG, "stop");
	}

	/**
	 * Replays the last recorded URI pair from the start; does nothing until play() has succeeded
	 * once.
	 */
	public void restart() {
		if (m_mPlayer != null && m_uri != null && mAudioPlayer != null && mAudioUri != null) {
			play(m_uri, mAudioUri);
			Log.i(TAG, "restart");
		}
	}

	/**
	 * Starts both players without checking the prepared flags; callers here reach it only after
	 * both prepares or after a sync seek.
	 */
	public void continuePlay() {
		if (m_mPlayer != null && mAudioPlayer != null) {
			m_mPlayer.start();
			mAudioPlayer.start();
			m_statusPlay = STATUS_PLAYING;
			mStartPlayTime = m_mPlayer.getCurrentPosition();
		}
		Log.i(TAG, "continue");
	}

	public void release() {
		if (m_mPlayer != null && mAudioPlayer != null) {
			m_mPlayer.release();
			mAudioPlayer.release();
		}

		Log.i(TAG, "release");
	}

	/**
	 * Acts only while both players are playing: it records the requested channel, maps any unknown
	 * value to stereo, and reloads the given URLs through play(). The channel value here changes
	 * no volume.
	 */
	public void switchChanel(Context context, int nChanel, String videoUrl, String audioUrl) {
		if (m_mPlayer != null && m_mPlayer.isPlaying() && (mAudioPlayer != null && mAudioPlayer.isPlaying())) {
			switch (nChanel) {
			case CHANEL_LEFT:
				m_chanel = CHANEL_LEFT;
				play(videoUrl, audioUrl);
				Log.i(TAG, "switch left chanel");
				break;
			case CHANEL_RIGHT:
				m_chanel = CHANEL_RIGHT;
				play(videoUrl, audioUrl);
				Log.i(TAG, "switch right chanel");
				break;
			case CHANEL_STEREO:
				m_chanel = CHANEL_STEREO;
				play(videoUrl, audioUrl);
				Log.i(TAG, "switch stereo chanel");
				break;
			default:
				m_chanel = CHANEL_STEREO;
				play(videoUrl, audioUrl);
				Log.i(TAG, "switch stereo chanel");
				break;
			}
		}
	}

	// 切换音轨，返回是否是原唱
	public boolean switchChanel(Context context) {
		// Toggles between LEFT and STEREO. From STEREO the audio volume becomes (1, 0), which
		// silences the right side, and false is returned; from LEFT both sides go back to 1 and
		// true is returned. From CHANEL_RIGHT nothing changes and false is returned.
		boolean isSinging = true;
		switch (m_chanel) {
		case CHANEL_LEFT:
			m_chanel = CHANEL_STEREO;
			mAudioPlayer.setVolume(1, 1);
			break;
		case CHANEL_STEREO:
			m_chanel = CHANEL_LEFT;
			mAudioPlayer.setVolume(1, 0);
			isSinging = false;
			break;
		default:
			isSinging = false;
			break;
		}

		return isSinging;
	}

	/**
	 * Keeps no state, so the caller passes in the current one. true silences the right side and
	 * returns false; false restores both sides and returns true, so the result can be passed back
	 * on the next call.
	 */
	public boolean switchChannel(boolean isSingging) {

		boolean isSinging;
		if (isSingging) {
			mAudioPlayer.setVolume(1, 0);
			isSinging = false;
		} else {
			mAudioPlayer.setVolume(1, 1);
			isSinging = true;
		}
		return isSinging;

	}

	public int getChanel() {

		return m_chanel;
	}

	/**
	 * Each of these setters replaces this object's own handler on the video player, so the
	 * matching callback below stops running for it.
	 */
	public void setOnPreparedListener(OnPreparedListener listener) {
		if (m_mPlayer != null) {
			m_mPlayer.setOnPreparedListener(listener);
		}
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		if (m_mPlayer != null) {
			m_mPlayer.setOnBufferingUpdateListener(listener);
		}
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		if (m_mPlayer != null) {
			m_mPlayer.setOnCompletionListener(listener);
		}
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		if (m_mPlayer != null) {
			m_mPlayer.setOnVideoSizeChangedListener(listener);
		}
	}

	public void setOnErrorListener(OnErrorListener listener) {
		if (m_mPlayer != null) {
			m_mPlayer.setOnErrorListener(listener);
		}
	}

	public void setOnInfoListener(OnInfoListener listener) {
		if (m_mPlayer != null) {
			m_mPlayer.setOnInfoListener(listener);
		}
	}

	/**
	 * The only listener forwarded to the audio player; that player's prepared listener stays fixed
	 * to audioPreparedListener.
	 */
	public void setAudioOnInfoListener(io.vov.vitamio.MediaPlayer.OnInfoListener listener) {
		if (mAudioPlayer != null) {
			mAudioPlayer.setOnInfoListener(listener);
		}
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		if (m_mPlayer != null) {
			m_mPlayer.setOnSeekCompleteListener(listener);
		}
	}

	public boolean isPlaying() {
		// True only when both players report that they are playing.
		return m_mPlayer != null && m_mPlayer.isPlaying() && mAudioPlayer != null && mAudioPlayer.isPlaying();
	}

	/**
	 * Decided by the video player alone: PLAYING while it runs, otherwise PAUSE only after
	 * pause(), else STOP, which also covers the time between play() and the first start.
	 */
	public int getStatus() {
		if (m_mPlayer == null) {
			return STATUS_UNKNOW;
		} else {
			if (m_mPlayer.isPlaying())
				return STATUS_PLAYING;
			else {
				if (m_statusPlay == STATUS_PAUSE)
					return STATUS_PAUSE;
				else
					return STATUS_STOP;
			}
		}
	}

	public int getContinuousPlayDuration() { // 获取续播的视频的时长，毫秒
		// Example: continuePlay at a video position of 3000 ms and a current position of 8000 ms
		// give 5000; the result is 0 whenever the video is not playing.
		int duration = (m_mPlayer != null && mAudioPlayer != null && m_mPlayer.isPlaying()) ? m_mPlayer.getCurrentPosition() - mStartPlayTime : 0;
		return duration;
	}

	public int getDuration() {
		// 0 until both players are prepared, then the video's duration.
		int duration = (m_mPlayer != null && m_bPrepared && mAudioPlayer != null && isAudioPrepared) ? m_mPlayer.getDuration() : 0;
		return duration;
	}

	public int getCurrentTime() {
		int nCurTime = m_mPlayer != null && m_bPrepared && mAudioPlayer != null && isAudioPrepared ? m_mPlayer.getCurrentPosition() : 0;
		return nCurTime;
	}

	public int getSeekTo(int time) { // 播放指定位置处的内容，音频比视频超前700毫秒
		// Example: getSeekTo(5000) puts the video at 5000 ms and the audio at 5700 ms.
		m_mPlayer.seekTo(time);
		mAudioPlayer.seekTo(time + 700);
		mStartPlayTime = m_mPlayer.getCurrentPosition();
		Log.i(TAG, "seek to progress:" + time);
		return time;
	}

	public boolean isPrepared() {
		return m_bPrepared && isAudioPrepared;
	}

	public void setPosition(int nPos) {
		m_position = nPos;
	}

	public int getPosition() {
		return m_position;
	}

	public int getVideoPosition() {
		return (m_mPlayer != null && m_bPrepared) ? m_mPlayer.getCurrentPosition() : 0;
	}

	public int getAudioPosition() {
		// The audio player's position is cast to int; the result is 0 before the audio is
		// prepared.
		return (int) ((mAudioPlayer != null && isAudioPrepared) ? mAudioPlayer.getCurrentPosition() : 0);
	}

	public boolean isNeedSync() {
		// A reading of exactly 0 from either player, which includes the unprepared case, counts as
		// no drift. Example: video at 10000 ms and audio at 10900 ms differ by 900, which is over
		// the 800 ms limit, so the result is true; audio at 10500 gives 500 and false.
		if (getAudioPosition() == 0 || getVideoPosition() == 0) {
			return false;
		}
		if (!m_bPrepared || !isAudioPrepared) {
			return false;
		}
		return (Math.abs(getVideoPosition() - getAudioPosition()) > 800);
	}

	/**
	 * Moves the player that is ahead back to the other. Video at 12000 and audio at 11000 seek the
	 * video to 11000; video at 11000 and audio at 12000 seek the audio to 11700, which keeps the
	 * 700 ms lead. Both players are then started again.
	 */
	public void syncBufferPlayTime() {
		if (m_mPlayer != null && mAudioPlayer != null) {
			long vCur = m_mPlayer.getCurrentPosition();
			long aCur = mAudioPlayer.getCurrentPosition();
			if (vCur > aCur) {
				m_mPlayer.seekTo((int) aCur);
			} else {
				mAudioPlayer.seekTo(vCur + 700);
			}

			continuePlay();
		}

	}

	@Override
	public void onPrepared(MediaPlayer mp) { // 视频准备就绪
		Log.i(TAG, "onPrepared");
		m_bPrepared = true;
		mp.getVideoHeight();
		mp.getVideoWidth();

		if (isAudioPrepared) {
			continuePlay();
			getSeekTo(0);
		}
		// 打印出 MediaPlayer 的视频宽度和高度
		Log.i(TAG, "media player width:" + mp.getVideoWidth() + " height:" + mp.getVideoHeight());
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Log.i(TAG, "onSeekComplete:" + mp.getCurrentPosition());
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) { // 产生了一个错误时被调用
		Log.d(TAG, "onError what: " + what + ", extra: " + extra);

		// When the media server has died, both stored URIs are replayed. Returning false lets the
		// platform go on to call the completion listener.
		if (MediaPlayer.MEDIA_ERROR_SERVER_DIED == what) {
			play(m_uri, mAudioUri);
		}

		// extra 发生错误时的信息
		// 返回true表示消息已经被处理了
		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Log.i(TAG, "onVideoSizeChanged");
	}

	@Override
	// percent 的范围是(0 --> 100)
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.i(TAG, "onBufferingUpdate percent: " + percent);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.v(TAG, "OnInfo what: " + what + ", extra: " + extra);
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d(TAG, "onCompletion");
	}

	/**
	 * Counter for switchChannel(); it alternates between 0 and 1.
	 */
	int stream = 0;

	/**
	 * Changes the video player's own volume, not the audio player's. The first call sets (0, 1),
	 * which silences the left side, the next sets (1, 0), which silences the right, and then the
	 * cycle repeats.
	 */
	public void switchChannel() {
		switch (stream) {
		case 0:
			m_mPlayer.setVolume(0, 1);
			break;
		case 1:
			m_mPlayer.setVolume(1, 0);
		default:
			break;
		}

		stream++;
		if (stream > 1)
			stream = 0;

	}

}
