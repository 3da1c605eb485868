package com.torrono.ott.lib.universal.common.download;

import com.torrono.ott.lib.pay.http.IOnProgressChangeListener;
import com.torrono.ott.lib.universal.common.http.IOnDownLoadStatusChangeListener;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Downloads files to a local path, one thread a remote URL, reporting progress and then a status
 * (on the download thread).
 */
public class DownloadController {
	public static final int STATUS_DONE = 0;
	public static final int STATUS_STOPPED = 1;
	public static final int STATUS_CANCELED = 2;
	public static final int STATUS_ERROR = 255;

	private static DownloadController mInstance;
	private final HashMap<String, Task> mTasks = new HashMap<String, Task>();

	public static synchronized DownloadController getInstance() {
		if (mInstance == null) {
			mInstance = new DownloadController();
		}
		return mInstance;
	}

	/** Starts (or, from rangeFrom, resumes) a download; a URL already downloading is left alone. */
	public void startDownload(String remoteUrl, String savePath, long rangeFrom, long rangeTo, int downloadType,
			Object tag, IOnProgressChangeListener progressListener, IOnDownLoadStatusChangeListener statusListener) {
		synchronized (mTasks) {
			if (remoteUrl == null || savePath == null || mTasks.containsKey(remoteUrl)) {
				return;
			}
			Task task = new Task(remoteUrl, savePath, rangeFrom, progressListener, statusListener);
			mTasks.put(remoteUrl, task);
			task.start();
		}
	}

	/** Stops a download and keeps what it saved. */
	public void stopDownload(String remoteUrl) {
		end(remoteUrl, STATUS_STOPPED);
	}

	/** Stops a download and deletes what it saved. */
	public void cancelDownload(String remoteUrl) {
		end(remoteUrl, STATUS_CANCELED);
	}

	public void stopAllDownload() {
		for (String url : urls()) {
			stopDownload(url);
		}
	}

	public void cancelAllDownload() {
		for (String url : urls()) {
			cancelDownload(url);
		}
	}

	private String[] urls() {
		synchronized (mTasks) {
			return mTasks.keySet().toArray(new String[0]);
		}
	}

	private void end(String remoteUrl, int status) {
		Task task;
		synchronized (mTasks) {
			task = mTasks.get(remoteUrl);
		}
		if (task != null) {
			task.mEndStatus = status;
			task.interrupt();
		}
	}

	private class Task extends Thread {
		private final String mUrl;
		private final String mSavePath;
		private final long mRangeFrom;
		private final IOnProgressChangeListener mProgressListener;
		private final IOnDownLoadStatusChangeListener mStatusListener;
		private volatile int mEndStatus = -1;

		Task(String url, String savePath, long rangeFrom, IOnProgressChangeListener progressListener,
				IOnDownLoadStatusChangeListener statusListener) {
			mUrl = url;
			mSavePath = savePath;
			mRangeFrom = rangeFrom;
			mProgressListener = progressListener;
			mStatusListener = statusListener;
		}

		@Override
		public void run() {
			int status = STATUS_DONE;
			File file = new File(mSavePath);
			try {
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				if (mRangeFrom > 0) {
					conn.setRequestProperty("Range", "bytes=" + mRangeFrom + "-");
				}
				if (conn.getResponseCode() >= 400) {
					throw new java.io.IOException("HTTP " + conn.getResponseCode());
				}
				long position = mRangeFrom > 0 && conn.getResponseCode() == 206 ? mRangeFrom : 0;
				long length = conn.getContentLength();
				long total = length < 0 ? -1 : position + length;
				InputStream in = conn.getInputStream();
				RandomAccessFile out;
				try {
					out = new RandomAccessFile(file, "rw");
				} catch (java.io.IOException e) {
					in.close();
					conn.disconnect();
					throw e;
				}
				try {
					out.setLength(position);
					out.seek(position);
					byte[] buffer = new byte[8192];
					for (int n; mEndStatus < 0 && (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						position += n;
						if (mProgressListener != null) {
							mProgressListener.onProgressChange(position, total);
						}
					}
				} finally {
					out.close();
					in.close();
					conn.disconnect();
				}
				if (mEndStatus >= 0) {
					status = mEndStatus;
				}
			} catch (Exception e) {
				status = mEndStatus >= 0 ? mEndStatus : STATUS_ERROR;
			}
			if (status == STATUS_CANCELED || status == STATUS_ERROR) {
				file.delete();
			}
			synchronized (mTasks) {
				mTasks.remove(mUrl);
			}
			if (mStatusListener != null) {
				mStatusListener.onDownloadStatusChange(mUrl, status);
			}
		}
	}
}
