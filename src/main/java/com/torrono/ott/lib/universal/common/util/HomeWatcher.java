package com.torrono.ott.lib.universal.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells its listener when the remote's home key closes the system dialogs (a press, or a long press). */
public class HomeWatcher {
	public interface IOnHomeKeyListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	private final Context mContext;
	private IOnHomeKeyListener mListener;
	private boolean mWatching;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			if (mListener == null || reason == null) {
				return;
			}
			if ("homekey".equals(reason)) {
				mListener.onHomePressed();
			} else if ("recentapps".equals(reason)) {
				mListener.onHomeLongPressed();
			}
		}
	};

	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(IOnHomeKeyListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		if (!mWatching) {
			mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			mWatching = true;
		}
	}

	public void stopWatch() {
		if (mWatching) {
			mContext.unregisterReceiver(mReceiver);
			mWatching = false;
		}
	}
}
