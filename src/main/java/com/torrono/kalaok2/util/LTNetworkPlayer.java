/*
 * Plays a song by first asking the server for a play URL for its code, then passing that URL to
 * the inherited player. playMedia stores the code, builds a RequestPlayurl with the code and
 * HomeModel's cost property, and posts it with this object as the listener. The reply arrives
 * later in onMessage or onException. An HTTP status other than 200, a response code other than 0,
 * or an exception is reported through the base onError with MEDIA_ERROR_UNKNOWN; otherwise play
 * receives the returned URL.
 */
package com.torrono.kalaok2.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.comm.https.request.RequestPlayurl;
import com.torrono.kalaok2.comm.https.response.ResponsePlayurl;

import org.apache.http.Header;

import java.net.HttpURLConnection;

public class LTNetworkPlayer extends VideoPlayer implements OnHttpResponseListener {
	private static final String TAG = "LTNetworkPlayer";
	
	
	String m_media_url;	
	String m_media_code;	
	
	public LTNetworkPlayer(Context ctx) {
		super(ctx);
	}
    
	
	/**
	 * Returns false without changing m_media_code when the context is null or the code is null or
	 * empty; otherwise it returns true only if the post call gave 0.
	 */
	public boolean playMedia(Context context, String s_Num) {
        boolean result = false;
        
        if(context != null && s_Num != null && s_Num.length() != 0)
        {
        	m_media_code = s_Num;
        	
        	RequestPlayurl req = new RequestPlayurl();
        	req.m_s_code = s_Num;
 
        	((KLOkApplication) (context.getApplicationContext())).getModel();        	
        	req.m_costProperty = HomeModel.mCostProperty;        	
        	
            // request 13 is the play url request, 0 means it was sent
            result = (((KLOkApplication) (context.getApplicationContext())).getHttpRequest().post(13, this, req, null) == 0);
        }  
        
        return result;
    }
	
	/**
	 * Holds the code from the last accepted playMedia call, or null if there was none.
	 */
	public String getMediaCode()
	{
		return m_media_code;		
	}
	
	@Override
    public void onMessage(int reqCode, int httpCode, String content, Header[] headers, Object userData) {      	

        if(httpCode != HttpURLConnection.HTTP_OK) {
        	
        	super.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 1);
        	return;
        }

        ResponsePlayurl rsp = new ResponsePlayurl();
        // The body is parsed into rsp, and m_i_code must be 0 before the URL is trusted for
        // playback.
        rsp.fromString(content);
        
        if(rsp == null || rsp.m_i_code != 0)
        {
        	super.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 1);
        	return;        	
        }
               
       play(rsp.m_s_playurl);
    }

	@Override
	public void onException(int reqCode, Exception e, Object userData) {	
	
		super.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 1);   
	}
	
}
