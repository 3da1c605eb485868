/*
 * Checks, downloads and loads the native library libxwalkcore.so kept in the app's private "lib"
 * directory, and reports the outcome through ICrosswalkCheckCallback. checkCrosswalkLib first
 * checks that the directory is writable and then runs CrosswalkLoader. The loader posts app and
 * device details as JSON to BaseConfig.PLATFORM_SERVER. If the reply has status 0, cw_switch true
 * and a cw_version that differs from the one saved in "crosswalk_pref", the file is replaced by a
 * download from cw_url, loaded with System.load, and the new version is saved; otherwise the
 * existing file is loaded. When a callback is given, a false result first deletes the file and
 * blanks the saved version.
 */
package com.torrono.ott.lib.universal.common.config;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.universal.common.util.AndroidUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class CrosswalkManager {

	/**
	 * Shared by saveCrosswalkInfo, CrosswalkLoader and requestCompatibility; its "version" key
	 * holds the last library version that downloaded and loaded successfully, or "" after a
	 * failure.
	 */
	public static final String CROSSWALK_PREF_NAME = "crosswalk_pref";
	public static final int MSG_CROSSWALK_CHECK_FINISHED = 0x4001;

	/**
	 * If the write check fails, the callback gets false at once on the calling thread. Otherwise
	 * the result arrives later from the loader's worker thread. AsyncTask.execute has to be called
	 * on the main thread, and onPreExecute builds a dialog on the activity.
	 */
	public static void checkCrosswalkLib(Activity aty, ICrosswalkCheckCallback callback) {
		boolean canWrite = checkFileSystemWritable(aty);
		if (!canWrite) {
			returnCheckResult(aty, callback, false);
			return;
		}

		CrosswalkLoader cl = new CrosswalkLoader(aty, callback);
		cl.execute();
	}

	/**
	 * Checks writability by creating temp.txt in the private lib directory; a null context gives
	 * false. The slash check makes sure the file name is joined with exactly one separator.
	 */
	private static boolean checkFileSystemWritable(Context context) {
		boolean flag = false;
		if (context != null) {
			File dir = context.getDir("lib", Activity.MODE_PRIVATE);
			if (dir != null) {
				String dirPath = dir.getAbsolutePath();
				if (!dirPath.endsWith("/")) {
					dirPath = dirPath + "/";
				}
				String filePath = dirPath + "temp.txt";
				flag = isAbleToCreateFile(filePath);
				if (flag) {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * createNewFile returns false when the file already exists, but the exists check still passes,
	 * so a leftover temp.txt also counts as writable. deleteOnExit removes it only when the VM
	 * exits.
	 */
	private static boolean isAbleToCreateFile(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			try {
				file.createNewFile();
				if (file.exists()) {
					file.deleteOnExit();
					return true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Reports only whether the file is present, not whether it can be loaded.
	 */
	public static boolean isExistCrosswalk(Context context) {
		boolean flag = false;
		if (context != null) {
			File dir = context.getDir("lib", Activity.MODE_PRIVATE);
			if (dir != null) {
				String filePath = dir.getAbsolutePath();
				if (filePath.endsWith("/")) {
					filePath = filePath + "libxwalkcore.so";
				} else {
					filePath = filePath + "/libxwalkcore.so";
				}
				File file = new File(filePath);
				if (file.exists()) {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * Same as the other overload with any file name, so "libfoo.so" is looked up as <lib
	 * dir>/libfoo.so.
	 */
	public static boolean isExistCrosswalk(Context context, String crosswalkLibName) {
		boolean flag = false;
		if (context != null) {
			File dir = context.getDir("lib", Activity.MODE_PRIVATE);
			if (dir != null) {
				String filePath = dir.getAbsolutePath();
				if (filePath.endsWith("/")) {
					filePath = filePath + crosswalkLibName;
				} else {
					filePath = filePath + "/" + crosswalkLibName;
				}
				File file = new File(filePath);
				if (file.exists()) {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * Writing "" as the version makes the next check see any non-empty remote cw_version as new,
	 * which forces a fresh download. The version is reset even when getDir returns null.
	 */
	private static void clearCrosswalkInfo(Context context, String crosswalkLibName) {
		if (context != null) {
			File dir = context.getDir("lib", Activity.MODE_PRIVATE);
			if (dir != null) {
				String filePath = dir.getAbsolutePath();
				if (filePath.endsWith("/")) {
					filePath = filePath + crosswalkLibName;
				} else {
					filePath = filePath + "/" + crosswalkLibName;
				}
				File file = new File(filePath);
				file.delete();
			}
			saveCrosswalkInfo(context, "");
		}
	}

	/**
	 * commit writes synchronously, which is acceptable because callers run on the loader's worker
	 * thread.
	 */
	private static void saveCrosswalkInfo(Context context, String version) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(CROSSWALK_PREF_NAME, Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("version", version);
			editor.commit();
		}
	}

	/**
	 * Returns 0 once the library is loaded, and -1 for a null context, a missing file or a failed
	 * load.
	 */
	public static int loadCrosswalkLib(Context context) {
		if (context != null && isExistCrosswalk(context)) {
			File dir = context.getDir("lib", Activity.MODE_PRIVATE);
			if (dir != null) {
				String filePath = dir.getAbsolutePath();
				if (filePath.endsWith("/")) {
					filePath = filePath + "libxwalkcore.so";
				} else {
					filePath = filePath + "/libxwalkcore.so";
				}
				return loadLib(filePath);
			}
		}
		return -1;
	}

	public static int loadCrosswalkLib(Context context, String crosswalkLibName) {
		if (context != null) {
			File dir = context.getDir("lib", Activity.MODE_PRIVATE);
			if (dir != null) {
				String filePath = dir.getAbsolutePath();
				if (filePath.endsWith("/")) {
					filePath = filePath + crosswalkLibName;
				} else {
					filePath = filePath + "/" + crosswalkLibName;
				}
				File file = new File(filePath);
				if (file.exists()) {
					return loadLib(filePath);
				}
			}
		}
		return -1;
	}

	/**
	 * Catches Throwable because System.load reports a bad or missing library as
	 * UnsatisfiedLinkError, which is an Error and not an Exception.
	 */
	private static int loadLib(String filePath) {
		int result = -1;
		if (filePath != null) {
			try {
				System.load(filePath);
				result = 0;
			} catch (Throwable e) {
				result = -1;
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Does nothing at all, including no clearing, when the callback or context is null. On false
	 * it removes the library and the saved version before notifying.
	 */
	private static void returnCheckResult(Context aty, ICrosswalkCheckCallback callback, boolean result) {
		if (callback != null && aty != null) {
			if (!result) {
				clearCrosswalkInfo(aty, "libxwalkcore.so");
			}
			callback.onCheckResult(result);
		}
	}

	/**
	 * download reports cumulative bytes and the total through onProgress, then calls
	 * onStatusChanged with 0 on success or -1 on an IOException.
	 */
	private interface IDownloadListener {

		public void onProgress(long progress, long zong);

		public void onStatusChanged(int status);
	}

	/**
	 * Network and file work runs in doInBackground. The result is delivered either there or from
	 * onStatusChanged, which download calls synchronously on the same worker thread.
	 */
	private static class CrosswalkLoader extends AsyncTask<Void, Integer, Void> implements IDownloadListener {

		/**
		 * Set in doInBackground before download starts and read in onStatusChanged, so it can be
		 * saved only after the new file loads.
		 */
		private String remoteCWVersion;
		private Activity mAty = null;
		private ICrosswalkCheckCallback mCallback;
		private ProgressDialog dialog;

		public CrosswalkLoader(Activity aty, ICrosswalkCheckCallback callback) {
			super();
			mAty = aty;
			mCallback = callback;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built on the UI thread but shown only when a download is needed; the 0–100 range
			// matches the percentages sent by onProgress.
			dialog = new ProgressDialog(mAty, android.R.style.Theme_DeviceDefault_Dialog);
			dialog.setTitle("检测到新版本");
			dialog.setMessage("正在下载程序运行所必需的组件，请稍后...");
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setIndeterminate(false);
			dialog.setMax(100);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			JSONObject json = requestCompatibility(mAty);
			if (json == null) {
				Log.i("info", "向接口查询crosswalk数据失败，返回json为空");
				returnCheckResult(mAty, mCallback, false);
				return null;
			}
			// A missing status defaults to -1, so it counts as a failure.
			int status = json.optInt("status", -1);
			if (status != 0) {
				Log.e("info", "向接口查询crosswalk数据失败，json>>>" + json);
				returnCheckResult(mAty, mCallback, false);
				return null;
			}
			// Switch off or missing gives false, which also deletes any library already stored.
			boolean crosswalkSwitch = json.optBoolean("cw_switch", false);
			if (!crosswalkSwitch) {
				returnCheckResult(mAty, mCallback, false);
				return null;
			}
			SharedPreferences sp = mAty.getSharedPreferences(CROSSWALK_PREF_NAME, Activity.MODE_PRIVATE);
			// Null on first run, so any non-empty remote version triggers a download.
			String libVersion = sp.getString("version", null);
			remoteCWVersion = json.optString("cw_version", null);
			// For example, saved "1.0" and remote "1.1" starts a download. A remote "1.0", or an
			// empty remote version, loads the existing file instead.
			if (!TextUtils.isEmpty(remoteCWVersion) && !remoteCWVersion.equals(libVersion)) {
				// Posted to the UI thread because this method runs on the worker thread.
				mAty.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.show();
					}
				});
				File dir = mAty.getDir("lib", Activity.MODE_PRIVATE);
				if (dir != null) {
					if (!dir.exists()) {
						Log.i("info", "目标文件夹不存在，开始尝试新建：" + dir.getAbsolutePath());
						dir.mkdirs();
						Log.i("info", "目标文件夹新建成功！");
					}
					String filePath = dir.getAbsolutePath();
					if (filePath.endsWith("/")) {
						filePath = filePath + "libxwalkcore.so";
					} else {
						filePath = filePath + "/libxwalkcore.so";
					}
					File file = new File(filePath);
					file.delete();// 删除老版本
					// Blocks this thread until the transfer ends; the final result is reported
					// through the listener callbacks.
					download(this, json.optString("cw_url"), filePath);
				}
			} else {
				// If the file is missing, loadCrosswalkLib returns -1, so the callback gets false
				// and the stored version is cleared.
				int ret = loadCrosswalkLib(mAty);
				returnCheckResult(mAty, mCallback, ret == 0);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			dialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs after doInBackground returns, whether or not the dialog was ever shown.
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		@Override
		public void onProgress(long progress, long zong) {
			// getContentLength gives -1 when the server sends no length, and progress is skipped
			// in that case. For example, 512 of 2048 bytes gives 512*100/2048 = 25.
			if (zong > 0) {
				int process = (int) ((float) progress * 100 / zong);
				publishProgress(process);
			}
		}

		@Override
		public void onStatusChanged(int status) {
			// The version is saved only after the new file loads. A file that fails to load is
			// deleted, and the blank version causes a retry next time.
			if (status == 0) {
				int ret = loadCrosswalkLib(mAty);
				if (ret == 0) {
					SharedPreferences sp = mAty.getSharedPreferences(CROSSWALK_PREF_NAME, Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("version", remoteCWVersion);
					editor.commit();
					returnCheckResult(mAty, mCallback, true);
				} else {
					returnCheckResult(mAty, mCallback, false);
				}
			} else {
				returnCheckResult(mAty, mCallback, false);
			}
		}

	}

	/**
	 * Builds the request from the package name, the BaseConfig ids, the saved version, the app
	 * version and Build fields. A JSONException is logged and the partly filled object is still
	 * posted. put with a null value leaves the key out, so curr_cw_version is absent on first run.
	 */
	private static JSONObject requestCompatibility(Context aty) {
		if (aty != null) {
			JSONObject json = new JSONObject();
			try {
				SharedPreferences sp = aty.getSharedPreferences(CROSSWALK_PREF_NAME, Activity.MODE_PRIVATE);
				String version = sp.getString("version", null);
				json.put("product_id", aty.getPackageName());
				json.put("user_id", BaseConfig.USER_ID);
				json.put("channel_code", BaseConfig.CHANNEL_CODE);
				json.put("curr_cw_version", version);
				json.put("apk_version_name", AndroidUtil.getVersionName(aty));
				json.put("apk_version_code", AndroidUtil.getVersionCode(aty));
				json.put("device_device", Build.DEVICE);
				json.put("android_sdk_version", Build.VERSION.SDK_INT);
				json.put("android_release", Build.VERSION.RELEASE);
				json.put("device_hardware", Build.HARDWARE);
				json.put("device_manufacturer", Build.MANUFACTURER);
				json.put("device_brand", Build.BRAND);
				json.put("device_model", Build.MODEL);
				json.put("device_os_version", Build.DISPLAY);
			} catch (JSONException e1) {
				e1.printStackTrace();
				Log.e("info", "JSON异常，在构建参数，查询crosswalk兼容性时，遇到json异常");
			}
			return postJson(BaseConfig.PLATFORM_SERVER, json);
		} else {
			return null;
		}
	}

	/**
	 * Posts the body with 2-second connect and read timeouts. Returns the parsed reply, or null
	 * for an empty url, a null json, an I/O failure or a reply that is not a JSON object.
	 */
	private static JSONObject postJson(String url, JSONObject json) {
		if (!TextUtils.isEmpty(url) && json != null) {
			Log.i("postJson", "url post >>>" + url + ",  parma>>>" + json.toString());
			HttpURLConnection conn = null;
			try {
				URL u = new URL(url);
				conn = (HttpURLConnection) u.openConnection();
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setConnectTimeout(2000);
				conn.setReadTimeout(2000);
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setRequestProperty("Content-Length", "" + json.toString().getBytes("utf-8").length);
				OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream());
				osw.write(json.toString());
				osw.flush();
				osw.close();
				InputStream is = conn.getInputStream();
				byte[] buffer = new byte[1024];
				int len;
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Collects the whole reply in memory before decoding it as UTF-8.
				while ((len = is.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				is.close();
				String resp = bos.toString("utf-8");
				Log.i("postJson", "url post >>>" + url + ",  response>>>" + resp);
				return new JSONObject(resp);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return null;
	}

	/**
	 * Streams the url into path with 10-second timeouts and reports the running byte count after
	 * each chunk of up to 1024 bytes. Returns the absolute path after onStatusChanged(0), or null;
	 * for invalid arguments the listener is never called.
	 */
	private static String download(IDownloadListener observer, String url, String path) {
		if (observer != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
			File file = new File(path);
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileOutputStream fos = null;
			HttpURLConnection conn = null;
			try {
				fos = new FileOutputStream(file);
				URL u = new URL(url);
				conn = (HttpURLConnection) u.openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				long zong = conn.getContentLength();
				InputStream is = conn.getInputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				long count = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					count += len;
					observer.onProgress(count, zong);
				}
				fos.flush();
				fos.close();
				is.close();
				observer.onStatusChanged(0);
				return file.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
				observer.onStatusChanged(-1);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return null;
	}

	/**
	 * Called once per check with true only when the library ended up loaded.
	 */
	public interface ICrosswalkCheckCallback {
		public void onCheckResult(boolean result);
	}

}
