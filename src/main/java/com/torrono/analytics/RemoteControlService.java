package com.torrono.analytics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.torrono.lrcsparkour.broadcast.BrocastPacketThread;

/**
 * Lets phones serve as the games' remote: announces the TV on the local network and listens for
 * their keys (BrocastPacketThread and its MinaServer) from the games' application's start on.
 */
public class RemoteControlService extends Service {
	private BrocastPacketThread brocastPacketThread;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (brocastPacketThread == null) {
			try {
				brocastPacketThread = new BrocastPacketThread(this);
				brocastPacketThread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (brocastPacketThread != null) {
			brocastPacketThread.cancel();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
