/*
 * Checks a server for a newer dynamic jar, downloads it into a save directory, and finds the
 * newest jar already there. checkDynamicJar posts a request; onHttpResponse parses the reply
 * through processDynamicResponse into the URL and version fields, tells the callback, and on code
 * 0 with a URL starts updateDynamicJar. Download progress and status return through
 * onProgressChange and onDownloadStatusChange to the same callback. Local lookup lists files with
 * the OTT_DYNAMIC prefix and picks the latest yyMMdd version.
 */
package com.torrono.ott.lib.universal.common.util;

import android.text.TextUtils;

import com.torrono.ott.lib.universal.common.download.DownloadController;
import com.torrono.ott.lib.pay.http.HttpController;
import com.torrono.ott.lib.pay.http.HttpMessage;
import com.torrono.ott.lib.universal.common.http.IOnDownLoadStatusChangeListener;
import com.torrono.ott.lib.pay.http.IOnProgressChangeListener;
import com.torrono.ott.lib.pay.http.IOnResponseListener;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicClassLoader implements IOnDownLoadStatusChangeListener,IOnProgressChangeListener,IOnResponseListener {

	// apply for a url,in order to get the newest version information of dynamic jar
	private String mApiUrl;
	
	/**
	 * Command id sent with the request and matched in onHttpResponse to pick out this reply.
	 */
	public static final int DYNAMIC_API_COMMAND=20150918;
	private String mDynamicSaveDirPath;
	/**
	 * Single shared instance; getInstance creates it on the first call, so the directory passed on
	 * later calls is ignored.
	 */
	public static DynamicClassLoader mInstance;
	private IDynamicClassLoaderCallback mCallback;
	
	private String mDownloadUrl;
	private String mDownloadVersionCode;
	
	public static final int DOWNLOAD_DOING=1;
	public static final int DOWNLOAD_DONE=2;
	public static final int DOWNLOAD_FAIL=3;

	public interface  IDynamicClassLoaderCallback {
		// hasNewJar=true means you should begin to download new jar ,else use the current jar
		public void onDynamicResponse(boolean hasNewJar,String content);	
		public void onDynamicException(Exception e);
		// such as : downloadStatus = DOWNLOAD_FAIL,DOWNLOAD_DOING or DOWNLOAD_DONE
		public void onDynamicDownloadStatusChanged(int downloadStatus);

		public void onDynamicDownloadProgressChanged(long position, long total);

	}

	private DynamicClassLoader(String dynamicsavedir) {
		mDynamicSaveDirPath = dynamicsavedir;
	}

	public static synchronized DynamicClassLoader getInstance(String dynamicSaveDir) {
		if (mInstance == null) {
			mInstance = new DynamicClassLoader(dynamicSaveDir);
		}
		return mInstance;
	}

	public String getDynamicJarVersion() {
		return getMaxVersionCode();
	}

	// get the absolutepath of current newest dynamic version	
	public String getDynamicJarFilePath() {
		return getMaxVersionFilePath();
	}
	
	// get download url of new or current dynamic jar
	public String getDynamicDownloadUrl(){
		return mDownloadUrl;
	}

	/**
	 * Stores url and callback on the shared instance, so a second check before the first reply
	 * replaces the callback for both; a null url reports an exception at once instead of sending.
	 */
	public void checkDynamicJar(String url,String parms,IDynamicClassLoaderCallback callback){
		if(url!=null){
			mApiUrl = url;
			mCallback = callback;
			HttpController httpController = HttpController.getInstance();
			httpController.httpSimplePost(DYNAMIC_API_COMMAND,mApiUrl,parms,this);
		}else{
			if(callback!=null){
				callback.onDynamicException(new Exception("request url is null"));
			}
		}
	}

	// the newest version format like:OTT_DYNAMIC_yymmdd.jar

	// get max version of current version folder
	// return max version like yymmdd
	private String getMaxVersionCode() {
		String pathname = mDynamicSaveDirPath;
		String versionCode = null;
		if (pathname != null) {
			ArrayList<File> list = this.getFileList(pathname);
			File file = getMaxVersionFile(list);
			if (file != null) {
				String fileName = file.getName();
				// Strips the extension and takes the third '_' segment, so OTT_DYNAMIC_v.jar
				// yields v; any other segment count gives null, and a matching name with no dot
				// makes substring throw.
				int end = fileName.lastIndexOf(".");
				fileName = fileName.substring(0, end);
				String[] arr = fileName.split("_");
				if (arr.length == 3) {
					versionCode = arr[2];
				}
			}
		}
		return versionCode;
	}

	// get max version jar'path  of current version folder
	// return jar  absolutepath
	private String getMaxVersionFilePath() {
		String pathname = mDynamicSaveDirPath;
		String filePath = null;
		if (pathname != null) {
			ArrayList<File> list = this.getFileList(pathname);
			File file = getMaxVersionFile(list);
			if (file != null) {
				filePath = file.getAbsolutePath();
			}
		}
		return filePath;
	}
 
	// get current version jar list
	private ArrayList<File> getFileList(String pathname) {
		ArrayList<File> list = null;
		if (pathname != null) {
			File file = new File(pathname);
			// Gives null when the path is missing or not a listable directory, and an empty list
			// when no name has the prefix.
			if (file.exists()) {
				File[] fileArr = file.listFiles();
				if (fileArr != null) {
					list = new ArrayList<File>();
					for (File f : fileArr) {
						if (f.getName().startsWith("OTT_DYNAMIC")) {
							list.add(f);
						}
					}
				}
			}
		}
		return list;
	}

 
	// get max version of current jar list
	private File getMaxVersionFile(ArrayList<File> list) {
		File file = null;
		if (list != null) {
			// The search starts from a fixed floor and index 0: a file replaces the current best
			// only when its version parses to a strictly later day, so if none does, the first
			// listed file is returned, and listFiles guarantees no order.
			String maxVersion = "150919";
			int maxPos = 0;
			if (list.size() > 1) {
				Date date1 = null;
				Date date2 = null;
				for (int i = 0; i < list.size(); i++) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
					File fileTemp = list.get(i);
					String fileName = fileTemp.getName();
					int end = fileName.lastIndexOf(".");
					fileName = fileName.substring(0, end);
					String[] arr = fileName.split("_");
					if (arr.length == 3) {
						try {
							String versionStr = arr[2];
							date1 = sdf.parse(maxVersion);
							date2 = sdf.parse(versionStr);
							long time1 = date1.getTime();
							long time2 = date2.getTime();
							if (time2 > time1) {
								maxPos = i;
								maxVersion = versionStr;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
				file = list.get(maxPos);
			} else if (list.size() == 1) {
				file = list.get(0);
			}
		}
		return file;
	}

	// begin to download the newest dynamic jar
	private void updateDynamicJar() {
		if(mDownloadUrl!=null){
			// A missing URL or one with no '/' reports DOWNLOAD_FAIL without starting a download.
			int start = mDownloadUrl.lastIndexOf('/');
			if(start!=-1){
				String downloadName=mDownloadUrl.substring(start+1);
				DownloadController downloadController = DownloadController
						.getInstance();
				// The target path appends the file name straight to the directory string, so the
				// directory must end with a separator.
				downloadController.startDownload(mDownloadUrl,mDynamicSaveDirPath+"OTT_DYNAMIC_"+mDownloadVersionCode+".jar",
						0L, 0L, 0, null, this, this);
			}else{
				if (mCallback != null) {
					mCallback.onDynamicDownloadStatusChanged(DOWNLOAD_FAIL);
				}
			}
		}else{
			if (mCallback != null) {
				mCallback.onDynamicDownloadStatusChanged(DOWNLOAD_FAIL);
			}
		}
	}

	// cancel download dynamic jar task
	public void cancelUpdate(){
		DownloadController downloadController = DownloadController
				.getInstance();
		downloadController.cancelDownload(mDownloadUrl);
	}

    public int  processDynamicResponse(String jsonString){
    	int code=-255;
    	if(jsonString!=null){
    		try {
				JSONObject jsonObject = new JSONObject(jsonString);
				// optInt gives 0 for a missing code and optString an empty string for a missing
				// url, so a reply without a code counts as success and onHttpResponse relies on
				// its empty-URL check; on a parse failure the fields keep their previous values
				// and -255 is returned, as for null.
				code = jsonObject.optInt("code");
				mDownloadUrl = jsonObject.optString("url");
				mDownloadVersionCode = jsonObject.optString("versionCode");
			} catch (JSONException e) {
				code=-255;
				e.printStackTrace();
			}
    	}
    	return code;
	}

	@Override
	public void onHttpResponse(int command, HttpMessage message) {
		if (command==DYNAMIC_API_COMMAND) {	
				String content;
				try {
					content = HttpMessageUtil.getString(message);
					if(content!=null){
						int code = processDynamicResponse(content);
						// The callback hears hasNewJar=true before the download starts, so status
						// and progress calls follow this one.
						if (code == 0 && !TextUtils.isEmpty(mDownloadUrl)) {
							// response success, begin to download the newest jar
							if (mCallback != null) {
								mCallback.onDynamicResponse(true, content);
							}
							this.updateDynamicJar();
						}else{
							if (mCallback != null) {
								mCallback.onDynamicResponse(false, content);
							}
						}
					}else{
						if(mCallback!=null){
							mCallback.onDynamicResponse(false,content);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					if(mCallback!=null){
						mCallback.onDynamicException(e);
					}
				}							
		}
	}

	// download status changed
	@Override
	public void onDownloadStatusChange(String remoteurl, int status) {
		if (mCallback != null) {
			// Status 0 maps to DOWNLOAD_DONE and any other value to DOWNLOAD_FAIL.
			if (status == 0) {			
				mCallback.onDynamicDownloadStatusChanged(DOWNLOAD_DONE);
			} else {
				mCallback.onDynamicDownloadStatusChanged(DOWNLOAD_FAIL);
			}
		}
		if(status != 0){
			if(mDownloadUrl!=null){
				int start = mDownloadUrl.lastIndexOf('/');
				if(start!=-1){
					// On failure the jar at the path built from the current URL and version fields
					// is deleted, so a reply parsed after the download began changes which file is
					// removed.
					File file = new File(mDynamicSaveDirPath+"OTT_DYNAMIC_"+mDownloadVersionCode+".jar");
					file.delete();
				}
			}
		}
	}

	@Override
	public void onProgressChange(long position, long total) {
		if (mCallback != null) {
			mCallback.onDynamicDownloadProgressChanged(position, total);
		}
	}
}
