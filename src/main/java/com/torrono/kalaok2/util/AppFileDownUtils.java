/*
 * Downloads one file over HTTP on its own thread into the app's private files directory and
 * reports progress to a caller-supplied Handler. run first sends MSG_DOWNING with no progress
 * value. downloadFile then streams the body in 1 KB chunks and sends MSG_DOWNING with arg1 set to
 * the percentage each time that percentage changes. Afterwards run sends MSG_FINISH with the file
 * name in obj, or MSG_FAILURE.
 */
package com.torrono.kalaok2.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppFileDownUtils extends Thread{

	public static final int MSG_FLAG_0 = 0;
	public static final int MSG_FLAG_1 = 1;
	public static final int MSG_FLAG_2 = 2;
	public static final int MSG_UNDOWN = 10;
	public static final int MSG_DOWNING = 11;
	public static final int MSG_FINISH = 12;
	public static final int MSG_FAILURE = 13;
	private Context mContext;
	private String mDownloadUrl;
	private String mFileName;
	private Handler mHandler;
	/**
	 * Holds the last message built; each send uses a fresh Message, because a Message already sent
	 * can't be sent again.
	 */
	private Message msg;

	public AppFileDownUtils(Context mContext, Handler handler, String downloadUrl, String fileName) {
		this.mContext = mContext;
		this.mHandler = handler;
		this.mDownloadUrl = downloadUrl;
		this.mFileName = fileName;
		msg = new Message();
	}

	public void run() {
		try {

			Message downingMsg = new Message();
			downingMsg.what = MSG_DOWNING;
			mHandler.sendMessage(downingMsg);

			// 文件保存路径
			File saveFilePath = mContext.getFileStreamPath(mFileName);
			boolean downSuc = downloadFile(mDownloadUrl, saveFilePath);

			if (downSuc) {
				msg = new Message();
				msg.what = MSG_FINISH;
				msg.obj = mFileName;
				mHandler.sendMessage(msg);
			} else {
				msg = new Message();
				msg.what = MSG_FAILURE;
				mHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			msg.what = MSG_FAILURE;
		}
	}

	/**
	 * Returns true only when a 200 response has been copied in full; any other status writes
	 * nothing and returns false.
	 */
	public boolean downloadFile(String downloadUrl, File saveFilePath) {

		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			int downFileSize = 0;
			URL url = new URL(downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			if (null == conn) {
				return false;
			}
			// 设置超时间为10秒
			conn.setReadTimeout(10 * 1000);
			// 设置请求方式
			conn.setRequestMethod("GET");
			// 设置输入可用
			conn.setDoInput(true);
			// 初始化连接
			conn.connect();

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

				// getContentLength gives -1 when the length is unknown, which keeps the reported
				// progress at 0 for the whole download.
				int fileSize = conn.getContentLength();

				is = conn.getInputStream();
				// 输出流
				fos =  mContext.openFileOutput(mFileName, Context.MODE_WORLD_READABLE);
				byte[] buffer = new byte[1024];
				int i = -1, tempProgress = -1;

				while ((i = is.read(buffer)) != -1) {
					downFileSize += i;
					// Example: with fileSize 2048 and 1024 bytes read, progress is 50; multiplying
					// by 100.0 in double keeps downFileSize * 100 from overflowing int on large
					// files.
					int progress = fileSize > 0 ? (int) ((downFileSize * 100.0) / fileSize) : 0;

					fos.write(buffer, 0, i);

					// Sends one message per distinct percentage rather than one per chunk, so a
					// download with a known length sends at most about 101.
					if (tempProgress != progress) {
						msg = new Message();
						msg.what = MSG_DOWNING;
						msg.arg1 = progress;
						mHandler.sendMessage(msg);

						tempProgress = progress;
					}
				}

				fos.flush();
				fos.close();
				is.close();

				return true;
			}

		} catch (Exception e) {
			e.getMessage();
			Log.e("AppFileDownUtils", "download failed", e);
			// The partly written file is removed only if the failure came after the output stream
			// was opened; saveFilePath names the same file openFileOutput writes.
			if (fos != null) {
				saveFilePath.delete();
			}
		} finally {
			try {
				if (fos != null) fos.close();
			} catch (Exception e) {
			}
			try {
				if (is != null) is.close();
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return false;
	}

	protected int handleMessage(int tempProgress, int progress) {
		if (tempProgress == progress || (tempProgress - progress) < 1) {
			if (progress == 100) {
				tempProgress = progress;
			} else {
				return tempProgress;
			}
		}

		tempProgress = progress;
		msg = new Message();
		msg.what = MSG_DOWNING;
		msg.arg1 = progress;
		mHandler.sendMessage(msg);
		
		return tempProgress;
	}
}
