/*
 * Downloads an update APK through the shared DownloadController and reports its progress and
 * result to the caller's Handler. The instance registers itself as both the progress and the
 * status listener. Each report is a message whose what is one of the KEY_DOWNLOAD constants and
 * whose obj is the save path. installAppFile opens the saved file with the system package
 * installer and then ends the app's own process.
 */
package com.torrono.ott.lib.base.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.torrono.ott.lib.universal.common.download.DownloadController;
import com.torrono.ott.lib.universal.common.http.IOnDownLoadStatusChangeListener;
import com.torrono.ott.lib.pay.http.IOnProgressChangeListener;

import java.io.File;

public class AndroidUpdateUtil implements IOnProgressChangeListener, IOnDownLoadStatusChangeListener {

	public static final int KEY_DOWNLOAD_DOING = 1;
	/**
	 * The three message codes are 1, 2 and 3.
	 */
	public static final int KEY_DOWNLOAD_DONE = KEY_DOWNLOAD_DOING + 1;
	public static final int KEY_DOWNLOAD_FAIL = KEY_DOWNLOAD_DOING + 2;

	private String mAppUrl;
	private String mSaveFile;

	private Handler mMessageHandler;

	public AndroidUpdateUtil(Handler messageHandler, String appUrl, String saveFile) {
		mMessageHandler = messageHandler;
		mAppUrl = appUrl;
		mSaveFile = saveFile;
	}

	public void startAppDownload() {
		DownloadController downController = DownloadController.getInstance();
		// Passes this object twice, so onProgressChange and onDownloadStatusChange both receive
		// this download's events.
		downController.startDownload(mAppUrl, mSaveFile, 0, 0, 2, null, this, this);
	}

	public void cancleAppDownload() {
		DownloadController downController = DownloadController.getInstance();
		downController.cancelDownload(mAppUrl);
	}
	
	public void installAppFile(Context context) {
		File file = new File(mSaveFile);
		// Passing false as the ownerOnly argument makes the file executable and readable for all
		// users, not only the owner.
		file.setExecutable(true, false);
		file.setReadable(true, false);
		file.setWritable(true);
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			context.startActivity(intent);
			// Kills the current process right after starting the installer, so no caller code
			// after installAppFile runs when the file exists.
			Process.killProcess(Process.myPid());
		}
	}
	
	public String getAppSaveFile() {
		return mSaveFile;
	}
	
	@Override
	public void onDownloadStatusChange(String url, int status) {
		if (null != mMessageHandler) {
			Message msg = Message.obtain();
			if(null != msg) {
				msg = new Message();
			}
			// Status 0 is reported as done. Any other value is reported as a failure.
			if (0 == status) {
				msg.what = KEY_DOWNLOAD_DONE;
			} else {
				msg.what = KEY_DOWNLOAD_FAIL;
			}
			msg.obj = mSaveFile;
			mMessageHandler.sendMessage(msg);
		}
	}

	@Override
	public void onProgressChange(long current, long total) {
		// The total > 0 check avoids a division by zero when the size is unknown.
		if (null != mMessageHandler && total > 0) {
			Message msg = Message.obtain();
			if(null != msg) {
				msg = new Message();
			}
			// Percentage of bytes received, e.g. current 512 of total 2048 gives 25.
			int progress = (int) (current * 100 / total);
			msg.what = KEY_DOWNLOAD_DOING;
			// arg1 carries a fixed maximum of 100, and arg2 carries the current percentage.
			msg.arg1 = 100;
			msg.arg2 = progress;
			msg.obj = mSaveFile;
			mMessageHandler.sendMessage(msg);
		}
	}
}
