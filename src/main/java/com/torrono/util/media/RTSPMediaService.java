/*
 * Android service that owns one MediaServer for its lifetime. Creating it registers the service as
 * setup listener and starts the native server; destroying it stops the server. onBind returns
 * null, so clients start it rather than bind to it.
 */
package com.torrono.util.media;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class RTSPMediaService extends Service implements MediaServer.OnSetupListener {

	private MediaServer mServer= null;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("xhw", "rtsp_media_service onCreate");
		if (mServer == null) {
			mServer = new MediaServer();
			// Registered before start, so a setup callback made once the server runs reaches
			// OnSetup.
			mServer.setOnSetupListener(this);
			int prot = mServer.start();
			Log.d("xhw", "rtsp prot:" + prot);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("xhw", "rtsp_media_service onDestroy");
		if (mServer != null) {
			mServer.stop();
			mServer = null;
		}
	}

	@Override
	public void OnSetup(String prefix) {
		// Publishes the prefix through the static field, so code without a service reference can
		// read it.
		MediaServer.m_prefix = prefix;
		Log.d("xhw", "OnSetup callback:" + prefix);
	}
}
