/*
 * Plays a song by first asking the server for its play URL and then streaming that URL in this
 * VideoView. playSong keeps the song and posts a play-url request with this view as the response
 * listener. When the reply arrives, onMessage parses it and, on success, hands the URL to playUri,
 * which starts playback on the UI thread. getSong and clearSong expose and reset the song kept by
 * playSong.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.HttpRequest;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.comm.https.request.RequestPlayurl;
import com.torrono.kalaok2.comm.https.response.ResponsePlayurl;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.SimpleSong;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class NetworkVideoView extends VideoView implements OnHttpResponseListener {
	/**
	 * Set by playSong before the request is sent and cleared only by clearSong, so it names the
	 * last requested song even if that request or its playback failed.
	 */
	SimpleSong m_song=null;
	public NetworkVideoView(Context context) {
		super(context);
	}

	public NetworkVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs , defStyle);
	}

	public SimpleSong getSong()
	{
		return m_song;
	}
	
	public void clearSong()
	{
		m_song = null;
	}
	
	public boolean playSong(Context ctx, SimpleSong song)
	{
		// Stays false for a null song or a null or empty code, and no request is sent. Otherwise
		// it is true only when post reports HTTP_OK, which means the request went out; playback
		// itself starts later in onMessage.
		boolean rs = false;
		if( song == null || song.getCode() == null || song.getCode().length() == 0 )
		{
			return rs;
		}
		// Stored before posting, so getSong returns this song while the URL is still pending.
		this.m_song = song;
		
		RequestPlayurl req=new RequestPlayurl();
		req.m_s_code = song.getCode();
		((KLOkApplication)getContext().getApplicationContext()).getModel();
		req.m_costProperty = HomeModel.mCostProperty;
		System.out.println("media code ---> "+song.getCode()+" "+song.getSource());
		
		// CMD_MP_PLAYURL fetches the play url for the song code
		rs = ((KLOkApplication)ctx.getApplicationContext())
			.getHttpRequest()
			.post(OttKalaokProtocol.CMD_MP_PLAYURL, this, req, null) == HttpRequest.HTTP_OK;
		
		return rs;
	}

	/**
	 * post queues the two calls on this view's message queue, so setVideoURI and start run on the
	 * UI thread whichever thread calls playUri.
	 */
	protected void playUri(String url) {
		System.out.println("media url ---> "+url);
		final Uri uri = Uri.parse(url);
        post(new Runnable(){
        	public void run() {
        		setVideoURI(uri);
            	start();        		
        	}
        });
	}
	
	@Override
	public void onMessage(int what, int code, String content, Header[] headers, Object tag) {
		// Only an HTTP 200 reply is parsed; any other status is logged with its body and nothing
		// plays.
		if( code == HttpStatus.SC_OK)
		{
			ResponsePlayurl rsp = new ResponsePlayurl();
			rsp.fromString(content);
			// A result code of 0 means the reply carries a playable URL; any other code is logged
			// with the server's text.
			if( rsp != null && rsp.m_i_code == 0 )
			{
				playUri(rsp.m_s_playurl);
			}
			else
			{
				AppLog.err(getContext(), "result: "+rsp.m_i_code+" , text:"+rsp.m_s_text);
			}
		}
		else
		{
			AppLog.err(getContext(), code+":"+content);			
		}
	}

	@Override
	public void onException(int what, Exception e, Object tag) {
		// A transport failure is only logged; m_song keeps the requested song.
		AppLog.err(getContext(), "exception : "+e.getMessage());		
	}
	
}
