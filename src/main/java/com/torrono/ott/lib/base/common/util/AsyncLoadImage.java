/*
 * Loads bitmaps by URL from three tiers and delivers each one through Callback with the caller's
 * param object. The tiers are a weak-reference memory cache, a file already saved in mDirPath, and
 * finally a download through DownloadController. A pending download is recorded in mHashHistory as
 * URL to param, so the status callback can hand the right param back when it finishes. release
 * stops all pending downloads and recycles every cached bitmap that is still alive.
 */
package com.torrono.ott.lib.base.common.util;

import com.torrono.ott.lib.universal.common.util.BitmapUtil;
import com.torrono.ott.lib.universal.common.util.FileUtil;

import android.graphics.Bitmap;

import com.torrono.ott.lib.universal.common.download.DownloadController;
import com.torrono.ott.lib.universal.common.http.IOnDownLoadStatusChangeListener;
import com.torrono.ott.lib.pay.http.IOnProgressChangeListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public class AsyncLoadImage implements IOnProgressChangeListener, IOnDownLoadStatusChangeListener {

	public interface Callback {
		/**
		 * The param is whatever object the caller passed to loadBitmap, handed back unchanged.
		 */
		void onload(Bitmap bmp, Object param);

		void onError(Object param);
	}
	
	/**
	 * Weak references let cached bitmaps be collected, so an entry can exist but yield null.
	 */
	private HashMap<String, WeakReference<Bitmap>> mHashImages = new HashMap<String, WeakReference<Bitmap>>();
	/**
	 * Pending downloads keyed by URL. Entries are removed only when a success or failure status
	 * arrives.
	 */
	private HashMap<String, Object> mHashHistory = new HashMap<String, Object>();
	private String mDirPath;
	private Callback mCallback;

	public AsyncLoadImage() {
		
	}

	public AsyncLoadImage(String dirPath) {
		mDirPath = dirPath;
	}
	
	public AsyncLoadImage(String dirPath, Callback callback) {
		mDirPath = dirPath;
		mCallback = callback;
	}
	
	public void setDirPath(String dirPath) {
		mDirPath = dirPath;
	}
	
	public void setCallback(Callback callback) {
		mCallback = callback;
	}
	
	
	public void loadBitmap(String url, Object param) {
		// Null, empty and "null" URLs are ignored without any callback.
		if(null != url && !"".equals(url) && !"null".equalsIgnoreCase(url)) {
			Bitmap map = null;
			WeakReference<Bitmap> refrence = null;
			synchronized (mHashImages) {
				refrence = mHashImages.get(url);
			}
			
			if(null != refrence) {
				map = refrence.get();
			}
			
			// A collected or recycled bitmap counts as a miss, so the code falls through to the
			// file or download path.
			if(null != map && !map.isRecycled()) {
				if (null != mCallback) {
					mCallback.onload(map, param);
				}
			} else {
				String filePath = FileUtil.getLocalFileNameFromUrl(url, mDirPath);
				if(FileUtil.isExistFile(url, mDirPath)) { //文件存在，直接加载
					map = BitmapUtil.getLocalBitmapFromUrl(url, mDirPath);
					// saveRefrenceBitmap skips a null bitmap, but the callback below still
					// receives whatever was returned.
					saveRefrenceBitmap(url, map);
					if (null != mCallback) {
						mCallback.onload(map, param);
					}
				} else { //文件不存在，先下载
					DownloadController downController = DownloadController.getInstance();
					// The param is recorded before the download starts, so onDownloadStatusChange
					// can find it when that URL completes.
					putHistory(url, param);
					downController.startDownload(url, filePath, 0, 0, 1, param, this, this);
				}
			}
		}
	}
	
	public void cancelOneLoad(String url) {
		DownloadController downController = DownloadController.getInstance();
		// Does not remove the URL from mHashHistory.
		downController.stopDownload(url);
	}
	
	public void cancelLoad() {
		if (null != mHashHistory) {
			DownloadController downController = DownloadController.getInstance();
			synchronized (mHashHistory) {
				// Stops every pending URL but leaves the entries in mHashHistory.
				Iterator<String> it = mHashHistory.keySet().iterator();
				while (it.hasNext())  {
					downController.stopDownload(it.next());
				}
			}
		}
	}
	
	//做Bitmap回收处理
	public void release() {
		if(null != mHashImages) {
			// Pending downloads are stopped before the cached bitmaps are recycled.
			cancelLoad();
			
			synchronized (mHashImages) {
				Iterator<WeakReference<Bitmap>> it = mHashImages.values().iterator();
				while(it.hasNext()) {
					WeakReference<Bitmap> refrence = it.next();
					if(null != refrence) {
						Bitmap map = refrence.get();
						if(null != map && !map.isRecycled()) {
							// A recycled bitmap must not be drawn again by anyone still holding
							// it; loadBitmap treats it as a miss.
							map.recycle();
						}
					}
				}
				
				mHashImages.clear();
			}
		}
	}
	
	// ------------------------------ 下载图片的回调 ------------------------------
	private void putHistory(String url, Object param) {
		synchronized (mHashHistory) {
			if (null == mHashHistory) {
				mHashHistory = new HashMap<String, Object>();
			}
			mHashHistory.put(url, param);
		}
	}
	
	private Object removeHistory(String url) {
		Object param = null;
		synchronized (mHashHistory) {
			if (null != mHashHistory) {
				param = mHashHistory.remove(url);
			}
		}
		return param;
	}
	
	/**
	 * 下载状态变化的回调
	 * @param finishName 下载的地址
	 */
	@Override
	public void onDownloadStatusChange(String finishName, int status) {
		// Status 0 means success and 255 means failure. Any other status is ignored and keeps the
		// history entry.
		if (null != finishName && null != mHashHistory && null != mCallback && 0 == status) {
			Object param = removeHistory(finishName);
			Bitmap map = BitmapUtil.getLocalBitmapFromUrl(finishName, mDirPath);
			if (null != map) {
				saveRefrenceBitmap(finishName, map);
				mCallback.onload(map, param);
			}
		} else if (null != finishName && null != mHashHistory && null != mCallback && 255 == status) {
			Object param = removeHistory(finishName);
			mCallback.onError(param);
			// Deletes the local file for that URL after reporting the error.
			FileUtil.deleteFile(FileUtil.getLocalFileNameFromUrl(finishName, mDirPath));
		}
	}

	@Override
	public void onProgressChange(long current, long total) {
		
	}
	
	
	// ---------------- 引用功能 --------------------
	
	private void saveRefrenceBitmap(String url, Bitmap b) {
		// A null URL or a null bitmap is not cached.
		if(null == url || null == b) {
			return ;
		}
		
		synchronized (mHashImages) {
			mHashImages.put(url, new WeakReference<Bitmap>(b));
		}
	}

}
