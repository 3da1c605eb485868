package com.torrono.ott.lib.base.common.util;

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

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicClassLoader implements IOnResponseListener, IOnProgressChangeListener, IOnDownLoadStatusChangeListener {

	public static DynamicClassLoader mInstance;
	public static final int DYNAMIC_API_COMMAND = 20150918;
	/**
	 * 下载中
	 */
	public static final int DOWNLOAD_DOING = 1;
	/**
	 * 下载完毕
	 */
	public static final int DOWNLOAD_DONE = 2;
	/**
	 * 下载失败
	 */
	public static final int DOWNLOAD_FAIL = 3;

	private IDynamicClassLoaderCallback mCallback;
	/**
	 * 下载jar的地址
	 */
	private String mDownloadUrl;
	/**
	 * 下载jar的版本号
	 */
	private String mDownloadVersionCode;
	/**
	 * 检测jar更新的接口地址
	 */
	private String mApiUrl;
	/**
	 * dynamic.jar保存的目录
	 */
	private String mDynamicSaveDirPath;

	private DynamicClassLoader(String dynamicSaveDirPath) {
		mDynamicSaveDirPath = dynamicSaveDirPath;
	}

	public static synchronized DynamicClassLoader getInstance(String dynamicSaveDirPath) {
		if(mInstance == null) {
			mInstance = new DynamicClassLoader(dynamicSaveDirPath);
		}
		return mInstance;
	}
	
	public String getDynamicJarVersion() {
		return getMaxVersionCode();
	}
	
	public String getDynamicJarFilePath() {
		return getMaxVersionFilePath();
	}

	public String getDynamicDownloadUrl() {
		return mDownloadUrl;
	}
	
	public void checkDynamicJar(String requestUrl, String requestContent, IDynamicClassLoaderCallback callback) {
		if(requestUrl != null) {
			mApiUrl = requestUrl;
			mCallback = callback;
			HttpController httpController = HttpController.getInstance();
			httpController.httpSimplePost(DYNAMIC_API_COMMAND, mApiUrl, requestContent, this);
		} else {
			if(callback != null) {
				callback.onDynamicException(new Exception("request url is null"));	
			}
		}
	}
	
	private String getMaxVersionCode() {
		String versionCode = null;
		if(mDynamicSaveDirPath != null) {
			ArrayList<File> list = getFileList(mDynamicSaveDirPath);	
			File maxFile = getMaxVersionFile(list);
			if(maxFile != null) {
				String fileName = maxFile.getName();
				String[] splitsArr = fileName.substring(0, fileName.lastIndexOf(".")).split("_");
				if(splitsArr.length == 3) {
					versionCode = splitsArr[2];
				}
			}
		}
		return versionCode;
	}
	
	private String getMaxVersionFilePath() {
		String filePath = null;
		if(mDynamicSaveDirPath != null) {
			ArrayList<File> list = getFileList(mDynamicSaveDirPath);	
			File maxFile = getMaxVersionFile(list);
			if(maxFile != null) {
				filePath = maxFile.getAbsolutePath();
			}
		}
		return filePath;
	}

	private ArrayList<File> getFileList(String dirPath) {
		ArrayList<File> list = null;
		if(dirPath != null) {
			File[] files = null;
			File dynamicFile = new File(dirPath);
			if(dynamicFile.exists() == true) {
				files = dynamicFile.listFiles();
				if(files != null) {
					list = new ArrayList<File>();
					for(File file : files) {
						if(file.getName().startsWith("OTT_DYNAMIC") == true) {
							list.add(file);
						}
					}
				}
			}
		}
		return list;
	}

	private File getMaxVersionFile(ArrayList<File> fileArrayList) {
		File maxFile = null;
		if(fileArrayList != null) {
			if(fileArrayList.size() > 1) {
				int fromIndex = 0;
				String maxVersionCode = "20150919";
				for(int i = 0; i < fileArrayList.size(); i++) {
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
					String fileName = fileArrayList.get(i).getName();
					String splitsArr[] = fileName.substring(0, fileName.lastIndexOf(".")).split("_");
					long currentMills = 0;
					long maxMills = 0;
					if(splitsArr.length == 3) {
						String currentVersionCode = splitsArr[2];
						try {
							currentMills = format.parse(currentVersionCode).getTime();
							maxMills = format.parse(maxVersionCode).getTime();
							if(currentMills > maxMills) {
								maxVersionCode = currentVersionCode;
								fromIndex = i;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
				maxFile = fileArrayList.get(fromIndex);
			} else if(fileArrayList.size() == 1) {
				maxFile = fileArrayList.get(0);
			}
		}
		return maxFile;
	}

	/**
	 * 动态更新加载
	 */
	private void updateDynamicJar() {
		if(mDownloadUrl != null) {
			int lastIndex = mDownloadUrl.lastIndexOf('/');
			if(lastIndex != -1) {
				String apkFileName = mDownloadUrl.substring(lastIndex + 1);
				DownloadController downloadController = DownloadController.getInstance();
				downloadController.startDownload(mDownloadUrl, mDynamicSaveDirPath + "OTT_DYNAMIC" + "_" + mDownloadVersionCode + ".jar", 0, 0, 0, null, this, this);
			} else {
				if(mCallback != null) {
					mCallback.onDynamicDownloadStatusChanged(DOWNLOAD_FAIL);
				}
			}
		} else {
			if(mCallback != null) {
				mCallback.onDynamicDownloadStatusChanged(DOWNLOAD_FAIL);
			}
		}
	}

	/**
	 * 取消升级
	 */
	public void cancelUpdate() {
		DownloadController downloadController = DownloadController.getInstance();
		downloadController.cancelDownload(mDownloadUrl);
	}

	/**
	 * 解析dynamicApi接口返回的数据
	 * @param responseContent
	 * @return
	 */
	public int processDynamicResponse(String responseContent) {
		int code = -255;
		if(responseContent != null) {
			try {
				JSONObject jSONObject = new JSONObject(responseContent);
				code = jSONObject.optInt("code");
				mDownloadUrl = jSONObject.optString("url");
				mDownloadVersionCode = jSONObject.optString("versionCode");
			} catch (JSONException e) {
				code = -255;
				e.printStackTrace();
			}
		}
		return code;
	}

	@Override
	public void onHttpResponse(int command, HttpMessage httpMessage) {
		if(command == DYNAMIC_API_COMMAND) {
			try {
				String responseContent = HttpMessageUtil.getString(httpMessage);
				if(responseContent != null) {
					int status = processDynamicResponse(responseContent);
					if(status == 0 && !TextUtils.isEmpty(mDownloadUrl)) {
						if(mCallback != null) {
							mCallback.onDynamicResponse(true, responseContent);
						}
						// 下载动态jar文件
						updateDynamicJar();
					} else{
						if(mCallback != null) {
							mCallback.onDynamicResponse(false, responseContent);
						}
					}
				} else {
					if(mCallback != null) {
						mCallback.onDynamicResponse(false, responseContent);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				if(mCallback != null) {
					mCallback.onDynamicException(e);
				}
			}
		}
	}
	
	@Override
	public void onDownloadStatusChange(String downloadUrl, int status) {
		if(mCallback != null) {
			if(status == 0) {
				mCallback.onDynamicDownloadStatusChanged(DOWNLOAD_DONE);
			} else {
				mCallback.onDynamicDownloadStatusChanged(DOWNLOAD_FAIL);
			}
		}
		// 删除下载失败后的半成品文件
		if(status != 0 && mDownloadUrl != null) {
			int lastIndex = mDownloadUrl.lastIndexOf('/');
			if(lastIndex != -1) {
				File jarFile = new File(mDynamicSaveDirPath + "OTT_DYNAMIC" + "_" + mDownloadVersionCode + ".jar");
				jarFile.delete();
			}
		}
	}
	
	@Override
	public void onProgressChange(long currentPosition, long maxLength) {
		if(mCallback != null) {
			mCallback.onDynamicDownloadProgressChanged(currentPosition, maxLength);	
		}
	}
	
	public interface IDynamicClassLoaderCallback {
		public void onDynamicResponse(boolean hasNewJar, String responseString);
		public void onDynamicException(Exception exception);
		public void onDynamicDownloadStatusChanged(int downloadStatus);
		public void onDynamicDownloadProgressChanged(long currentPostion, long maxLength);
	}
	
}
