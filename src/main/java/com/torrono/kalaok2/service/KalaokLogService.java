/*
 * Runs a background service that, once a start broadcast arrives, reports usage duration for the
 * current user and channel to the server, then repeats the report every five minutes on a Handler.
 * onStartCommand registers a private receiver for the start and end actions. The first start
 * action creates the Handler and begins the report loop. The end action clears the Handler and
 * stops the service, and destroying the service unregisters the receiver and then ends the whole
 * process.
 */
package com.torrono.kalaok2.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.request.RequestUpdateDuration;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.util.CommonTools;

public class KalaokLogService extends Service {

	private static final String TAG = "KalaokLogService";
	private InnerReceiver mInnerReceiver;
	/**
	 * Set by the receiver on the start and end actions; the report loop checks the value it was
	 * given when it began, not this field.
	 */
	private boolean isOnline = false;
	/**
	 * Created on the first start action and also acts as a guard, so repeated start broadcasts
	 * don't launch a second loop; cleared on the end action.
	 */
	private Handler mHandler;
	/**
	 * Count of reports sent so far, used only in the log line; starts at 0.
	 */
	private int time = 0;
	private int prevTime = 0;

	/**
	 * Sends one report at once, then schedules itself again after 5 * 60 * 1000 = 300000 ms, so
	 * reports go out at 0, 5, 10 minutes and so on.
	 */
	private void doReport(final boolean online) {
		this.report();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (online) {
					synchronized (this) {
						doReport(online);
					}
				}
			}
		}, 5 * 60 * 1000);
	}

	private void report() {
		RequestUpdateDuration request = new RequestUpdateDuration();
		request.userId = HomeModel.getUserId(this);
		// The channel code is the text of the config.txt asset, the same value AhOrderUtils
		// compares to decide whether billing applies.
		request.channelCode = CommonTools.loadAssetText(getResources(), "config.txt");
		((KLOkApplication) getApplication()).post(OttKalaokProtocol.CMD_UPDATE_DURATION, request);
		Log.i(TAG, "正在执行第" + time + "次上报");
		time++;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "------服务启动---onStartCommand--------");

		prevTime = (int) System.currentTimeMillis();

		// onStartCommand runs on every start request, but the receiver is registered only once per
		// service instance.
		if (mInnerReceiver == null) {
			mInnerReceiver = new InnerReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.action.report.start");
			filter.addAction("com.action.report.end");
			registerReceiver(mInnerReceiver, filter);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in onStartCommand before the process is ended.
		unregisterReceiver(mInnerReceiver);
		Log.i(TAG, "-----服务停止----------");
		this.releaseRAM();
	}

	/**
	 * Kills the current process outright, so everything else running in it ends with the service.
	 */
	private void releaseRAM() {
		Process.killProcess(Process.myPid());
		System.exit(0);
	}

	private class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.action.report.start".equals(intent.getAction())) {
				isOnline = true;
				if (mHandler == null) {
					mHandler = new Handler();
					KalaokLogService.this.doReport(isOnline);
				}
			} else if ("com.action.report.end".equals(intent.getAction())) {
				isOnline = false;
				mHandler = null;
				stopSelf();
			}
		}

	}
}
