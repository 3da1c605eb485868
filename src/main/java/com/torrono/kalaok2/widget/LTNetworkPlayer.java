/*
 * A VideoPlayer that starts playback from a media code. playMedia posts a play-URL request and
 * returns true only when the post call returns HttpRequest.HTTP_OK. Playback itself begins later,
 * in onMessage, and only for an HTTP 200 reply whose result code is 0; it then plays the returned
 * URL. A different status, a non-zero code or a request exception goes to the parent's onError
 * with what and extra both 1.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;

import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.HttpRequest;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.comm.https.request.RequestPlayurl;
import com.torrono.kalaok2.comm.https.response.ResponsePlayurl;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class LTNetworkPlayer extends VideoPlayer implements OnHttpResponseListener {
	
	private static final String TAG = "LTNetworkPlayer";
	
	String m_media_code;
	String m_media_url;
	
	public LTNetworkPlayer(Context ctx) {
		
		super(ctx);
	}	
	
	public boolean playMedia(Context context, String media_code) {
		
		boolean ret = false;
		
		// Invalid input returns false without sending a request or changing the stored code.
		if (context == null || media_code == null || media_code.length() == 0 ) {
			return false;
		}
		
		m_media_code = media_code;
		
		RequestPlayurl req = new RequestPlayurl();
		req.m_s_code = media_code;
		
		// set for cost
		KLOkApplication app = ((KLOkApplication)context.getApplicationContext());
		// The value returned by getModel is unused. The cost property sent with the request is the
		// static HomeModel field.
		app.getModel();
		req.m_costProperty = HomeModel.mCostProperty;
		
		ret = (app.getHttpRequest().post(OttKalaokProtocol.CMD_MP_PLAYURL, this, req, null) == HttpRequest.HTTP_OK);
		
		return ret;
	}
	
	public String getMediaCode() {
		
		return m_media_code;
	}
	
	@Override
	public void onMessage(int what, int code, String content, Header[] headers, Object tag) {
		
		if (code == HttpStatus.SC_OK) {
			
			ResponsePlayurl rsp = new ResponsePlayurl();
			rsp.fromString(content);
		
			if (rsp != null && rsp.m_i_code == 0) {
				play(rsp.m_s_playurl);
			}
			else {
				super.onError(mMediaPlayer, 1, 1);
			}
		}
		else {
			super.onError(mMediaPlayer, 1, 1);
		}
	}
	
	@Override
	public void onException(int what, Exception e, Object tag) {
		
		super.onError(mMediaPlayer, 1, 1);
	}
}
