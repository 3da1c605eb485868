/*
 * A process-wide singleton over the system ConnectivityManager that reports whether an active
 * network is available and what type it is. It reads the active network again on each call.
 */
package com.torrono.kalaok2.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatus {
	
	private static NetStatus mInstance;
	private ConnectivityManager manager;
	private NetworkInfo mNetworkInfo;
	
	/**
	 * The first caller's context creates the instance, and later contexts are ignored.
	 */
	public static NetStatus getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetStatus(context);
		}
		return mInstance;
	}
	
	private NetStatus(Context context) {
		manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		mNetworkInfo = manager.getActiveNetworkInfo();

	}

	public boolean isNetOn() {
		mNetworkInfo = manager.getActiveNetworkInfo();
		return mNetworkInfo != null && mNetworkInfo.isAvailable();
	}

	public int getConnectedType() {
		mNetworkInfo = manager.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
			return mNetworkInfo.getType();
		}
		// Returns -1 when no active network is available.
		return -1;
	}
}
