/*
 * Wraps a single MediaPlayer for streaming a URL, tracking a simple play, pause or stop status.
 * Callers start playback with play(), which prepares asynchronously, and can later pause,
 * continue, stop or replay the last URL. The class implements the player callbacks itself, but the
 * constructor does not register them; they take effect only when passed to the setOn...Listener
 * methods.
 */
package com.torrono.letv.singing.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class MusicPlayer implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener {
	
	private static final String TAG = "MusicPlayer2";

	private MediaPlayer mMediaPlayer;
	private Context ctx;
	/**
	 * Last URL accepted by play(), reused by restart() and by the server-died recovery in onError.
	 */
	String mMediaUrl;
	public static final int PLAY_GOING = 1;
	public static final int PLAY_PAUSE = 2;
	public static final int PLAY_STOP = 0;
	/**
	 * Holds one of PLAY_GOING, PLAY_PAUSE or PLAY_STOP; starts at 0, which is PLAY_STOP.
	 */
	private int mStatus;

	public MusicPlayer(Context content) {
		this.ctx = content;
		mMediaPlayer = new MediaPlayer();
	}

	/**
	 * Returns true once asynchronous preparation has been requested, not once sound is playing.
	 * Actual start happens in an OnPrepared callback.
	 */
	public boolean play(String url) {
		boolean flag = false;
		if (url == null || url.length() == 0) {
			Log.i(TAG, "url is null");
			return flag;
		}
		if (mMediaPlayer == null) {
			Log.i(TAG, "mediaplayer is null");
			return flag;
		}
		
		try {
			Log.i(TAG, "video url: " + url);
			// Resetting first lets a new data source be set whatever state the previous URL left
			// the player in.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(url);
			mMediaPlayer.prepareAsync();
			this.mMediaUrl = url;
			flag = true;
			// Status reads PLAY_GOING while preparation is still pending.
			this.mStatus = PLAY_GOING;
			Log.v(TAG, "video url:" + url);
			Log.i(TAG, "prepare async");
		} catch (Exception e) {
			if (e != null && e.getMessage() != null) {
				Log.i(TAG, e.getMessage());
			}
		}
		return flag;
	}

	public void pause() {
		// Pausing only happens while actually playing, so status stays unchanged if called during
		// preparation.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			this.mStatus = PLAY_PAUSE;
		}
	}

	public void stop() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			this.mStatus = PLAY_STOP;
		}
	}

	public void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
	}

	/**
	 * Replays the stored URL from scratch; if no URL was ever played, play() rejects the null and
	 * returns false.
	 */
	public void restart() {
		if (mMediaPlayer != null) {
			play(mMediaUrl);
		}
	}

	public void setDataSource(String vedioUrl) {
		if (mMediaPlayer == null) {
			return;
		}
		try {
			mMediaPlayer.setDataSource(vedioUrl);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void continuePlay() {
		if (mMediaPlayer == null) {
			return;
		}
		mMediaPlayer.start();
		this.mStatus = PLAY_GOING;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		if (mMediaPlayer == null) {
			return;
		}
		mMediaPlayer.setOnPreparedListener(listener);
	}

	public void setOnCompletionListener(
			MediaPlayer.OnCompletionListener listener) {
		if (mMediaPlayer == null) {
			return;
		}
		mMediaPlayer.setOnCompletionListener(listener);
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		if (mMediaPlayer == null) {
			return;
		}
		mMediaPlayer.setOnInfoListener(listener);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		if (mMediaPlayer == null) {
			return;
		}
		mMediaPlayer.setOnErrorListener(listener);
	}

	public void setOnBufferingUpdateListener(
			MediaPlayer.OnBufferingUpdateListener listener) {
		if (mMediaPlayer == null) {
			return;
		}
		mMediaPlayer.setOnBufferingUpdateListener(listener);
	}

	public int getStatus() {
		return mStatus;
	}

	public void onCompletion(MediaPlayer mp) {

	}

	public void onBufferingUpdate(MediaPlayer mp, int bufferPercent) {

	}

	/**
	 * When the media server dies, the same URL is reloaded. Returning false lets MediaPlayer treat
	 * the error as unhandled, so a registered completion listener is still called.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			play(mMediaUrl);
		}
		return false;
	}

	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	/**
	 * Starts playback as soon as asynchronous preparation finishes.
	 */
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}
}
