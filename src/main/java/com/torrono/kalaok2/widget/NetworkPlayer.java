/*
 * Adds media-code lookup to MusicPlayer. playMedia posts a play-URL request for the code, and the
 * reply's MP4 and AAC URLs go to MusicPlayer.play, whose prepare handshake then starts both
 * streams. HTTP failures, bad reply codes and request exceptions all call the base onError with
 * MEDIA_ERROR_UNKNOWN, which only logs, because it reloads only when the server has died.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.media.MediaPlayer;

import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.HttpRequest;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.comm.https.request.RequestPlayurl;
import com.torrono.kalaok2.comm.https.response.ResponsePlayurl;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class NetworkPlayer extends MusicPlayer implements OnHttpResponseListener
{
	String m_media_code;
	String m_media_url;

	public NetworkPlayer(Context ctx)
	{
		super(ctx);
	}

	// 异步请求资源url
	public boolean playMedia(Context ctx, String media_code)
	{
		// A null context or an empty code returns false; true means the request was posted, not
		// that anything is playing.
		boolean bSuc = false;
		if (ctx == null || media_code == null || media_code.length() == 0)
			return bSuc;

		m_media_code = media_code;

		// 请求播放歌曲信息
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
		return m_media_code;
	}

	// 网络请求响应回调
	@Override
	public void onMessage(int what, int code, String content, Header[] headers, Object tag)
	{
		if(code != HttpStatus.SC_OK)
		{
			super.onError(m_mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 1);
		}
		else
		{
			ResponsePlayurl rsp = new ResponsePlayurl();
			rsp.fromString(content);
			if (rsp != null && rsp.m_i_code == 0)
			{
				// The video URL goes to the Android player and the AAC URL to the Vitamio audio
				// player; both must be non-empty or play returns false.
				play(rsp.mMP4_Url, rsp.mAAC_Url);
			}
			else
				super.onError(m_mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 1);
		}
	}

	@Override
	public void onException(int what, Exception e, Object tag)
	{
		super.onError(m_mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 1);
	}
}
