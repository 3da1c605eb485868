/*
 * Plays a single audio stream on an Android MediaPlayer after looking up its URL from a media
 * code. playMedia posts a play-URL request, and onMessage parses the reply and passes its AAC URL
 * to play. play resets the player and prepares it asynchronously, and onPrepared starts it.
 * Request failures are routed into onError, which reloads only when the media server has died. The
 * constructor registers no listeners, so the MediaPlayer callbacks here run only if a caller
 * passes this object to the setters.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;

import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.HttpRequest;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.comm.https.request.RequestPlayurl;
import com.torrono.kalaok2.comm.https.response.ResponsePlayurl;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class MusicPlayer2 implements OnHttpResponseListener, OnCompletionListener, OnBufferingUpdateListener, OnErrorListener
                , OnInfoListener, OnPreparedListener
{
	private static final String TAG = "MusicPlayer2";
	
	public static final int PLAY_STOP = 0;
	public static final int PLAY_GOING = 1;
	public static final int PLAY_PAUSE = 2;
	
	/**
	 * The last requested code, kept even if the request could not be posted.
	 */
	String mMediaCode;
	private MediaPlayer mMediaPlayer;
	private Context ctx;
	
	/**
	 * PLAY_STOP, PLAY_GOING or PLAY_PAUSE as last set by this class's own methods; it starts as
	 * PLAY_STOP (0).
	 */
	private int mStatus;
	String mMediaUrl;

	public MusicPlayer2(Context content)
	{
		ctx = content;
		mMediaPlayer = new MediaPlayer();
	}

	// 异步请求资源url
	public boolean playMedia(String media_code)
	{
		// Returns true when the request was posted, not when playback starts; the reply arrives
		// later in onMessage or onException.
		boolean bSuc = false;
		if (media_code == null || media_code.length() == 0)
			return bSuc;

		mMediaCode = media_code;
        RequestPlayurl req = new RequestPlayurl();
        req.m_s_code = media_code;
        ((KLOkApplication) ctx.getApplicationContext()).getModel();
        req.m_costProperty = HomeModel.mCostProperty;

		if (((KLOkApplication) ctx.getApplicationContext()).getHttpRequest().post(
				OttKalaokProtocol.CMD_MP_PLAYURL, this, req, null) == HttpRequest.HTTP_OK)
		{
			bSuc = true;
		}

		return bSuc;
	}

	public String getMediaCode()
	{
		return mMediaCode;
	}

	// 播放指定url的媒体
	public boolean play(String uri)
	{
		// An empty URI or a missing player returns false. Resetting first lets play run from any
		// player state, and mStatus becomes PLAY_GOING before the prepare finishes.
		boolean success = false;

		if (uri == null || uri.length() == 0)
		{
			Log.i(TAG, "url is null");
			return success;
		}

		if (mMediaPlayer == null)
		{
			Log.i(TAG, "mediaplayer is null");
			return success;
		}
		 else
		{
			success = false;
			try 
			{
				// 输入视频url
				Log.i(TAG, "video url: " + uri);
				// 重置 MediaPlayer
				mMediaPlayer.reset();
	
				mMediaPlayer.setDataSource(uri);
				mMediaPlayer.prepareAsync();
	
				// Stored only after prepareAsync was requested, so restart() and onError reuse the
				// last URL that got that far.
				mMediaUrl = uri;

				success = true;
				mStatus = PLAY_GOING;
				Log.v(TAG, "video url:" + uri);
				Log.i(TAG, "prepare async");
			} 
			catch (Exception e)
			{
				if (null != e && null != e.getMessage())
				{
					Log.i(TAG, e.getMessage());
				}
			}
		}
		return success;
	}
	
	// 暂停
	public void pause()
	{
		if (mMediaPlayer != null)
		{
			if (mMediaPlayer.isPlaying())
			{
				mMediaPlayer.pause();

				mStatus = PLAY_PAUSE;
			}
		}
	}

	// 播放停止
	public void stop()
	{
		if (mMediaPlayer != null)
		{
			// Stops without a reset; play() resets before it loads again.
			mMediaPlayer.stop();

			mStatus = PLAY_STOP;
		}
			
	}

	public void release()
	{
		if (mMediaPlayer != null)
		{
			mMediaPlayer.release();
		}

	}

	/**
	 * Reloads mMediaUrl from the start; if no URL is stored yet, play() returns false.
	 */
	public void restart()
	{
		if (mMediaPlayer != null)
		{
			play(mMediaUrl);
		}
	}

    //续播
	public void continuePlay()
	{
		if (mMediaPlayer != null)
		{
			mMediaPlayer.start();

			mStatus = PLAY_GOING;
		}
	}

	public void setOnPreparedListener(OnPreparedListener listener)
	{
		if (mMediaPlayer != null)
		{
			mMediaPlayer.setOnPreparedListener(listener);
		}
	}
	
	public void setOnCompletionListener(OnCompletionListener listener)
	{
		if (mMediaPlayer != null)
		{
			mMediaPlayer.setOnCompletionListener(listener);
		}
	}
	
	public void setOnInfoListener(OnInfoListener listener)
	{
		if (mMediaPlayer != null)
		{
			mMediaPlayer.setOnInfoListener(listener);
		}
	}
	
	public void setOnErrorListener(OnErrorListener listener)
	{
		if (mMediaPlayer != null)
		{
			mMediaPlayer.setOnErrorListener(listener);
		}
	}
	
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener)
	{
		if (mMediaPlayer != null)
		{
			mMediaPlayer.setOnBufferingUpdateListener(listener);
		}
	}
	
	public int getStatus()
	{
		return mStatus;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{   
    	// Starts as soon as preparation finishes; mStatus is not changed because play() already
    	// set PLAY_GOING.
    	mp.start();
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		// Only MEDIA_ERROR_SERVER_DIED reloads the stream. The what = 1 errors from
		// onMessage and onException just return false.
		if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED)
		{
			play(mMediaUrl);
		}
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{

	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		
	}

	@Override
	public void onMessage(int what, int code, String content, Header[] headers,
			Object tag) {
		// A non-200 status and a nonzero m_i_code in the parsed body both end in onError with
		// MEDIA_ERROR_UNKNOWN.
		if(code != HttpStatus.SC_OK)
		{
			this.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 1);
		}
		else
		{
			ResponsePlayurl rsp = new ResponsePlayurl();
			rsp.fromString(content);
			if (rsp != null && rsp.m_i_code == 0)
			{
				play(rsp.mAAC_Url);
			}
			else
				this.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 1);
		}
		
	}

	@Override
	public void onException(int what, Exception e, Object tag) {
		this.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 1);
		
	}
	
}
