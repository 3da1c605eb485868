/*
 * Collects static helpers for a web-page activity: checking connectivity by running a shell ping
 * or by asking ConnectivityManager, reading a header map and a start URL from an Intent's extras,
 * and checking for app updates. getWebEPGUrl takes the page address from the KEY_WEB_URL extra, or
 * else from the configured EPG home server, and then appends query parameters. The update check
 * comes in two forms. One sends an HTTP request on a worker thread and reports back through
 * numbered Handler messages. The other turns an already fetched JSON reply into a Bundle.
 */
package com.torrono.kalaok2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.base.common.util.SimpleHttpUtil;
import com.torrono.ott.lib.base.config.BaseConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivityHelper {

	/**
	 * Runs the system ping command once with a short deadline and returns true only when the
	 * process exits with status 0. Any other status, an IOException or an interruption yields
	 * false. The command's output is read only so that it can be logged.
	 */
	public static boolean ping() {
		Log.i("info", "start-->" + getCurrentTime());
		String result = null;
		boolean bool = false;
		Process p = null;
		try {
			String ip = "www.baidu.com";// ping 的地址，可以换成任何一种可靠的外网
			p = Runtime.getRuntime().exec("ping -c 1 -w 100 " + ip);// ping网址1次
			// 读取ping的内容，可以不加
			InputStream input = p.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			StringBuffer stringBuffer = new StringBuffer();
			int status = p.waitFor();
			String content = "";
			while ((content = in.readLine()) != null) {
				stringBuffer.append(content);
			}
			Log.d("------ping-----", "result content : " + stringBuffer.toString());
			status = p.waitFor();
			if (status == 0) {
				result = "success";
				Log.i("info", "start-->" + getCurrentTime());
				return true;
			} else {
				result = "failed";
			}
		} catch (IOException e) {
			result = "IOException";
		} catch (InterruptedException e) {
			result = "InterruptedException";
		} finally {
			// Because finally runs before a return completes, the process streams are closed and
			// the process destroyed on every path, including the early return on success.
			if (p != null) {
				try {
					p.getInputStream().close();
				} catch (IOException e) {
				}
				try {
					p.getErrorStream().close();
				} catch (IOException e) {
				}
				try {
					p.getOutputStream().close();
				} catch (IOException e) {
				}
				p.destroy();
			}
			Log.d("----result---", "result = " + result);
		}
		Log.i("info", "start-->" + getCurrentTime());
		return bool;
	}

	/**
	 * Returns true as soon as any network known to ConnectivityManager is in the CONNECTED state.
	 * A missing service or a null network list gives false.
	 */
	public static boolean isNetworkAvailable(Activity context) {
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * These extra keys are shared with the code that builds the Intent; getWebEPGUrl reads
	 * KEY_WEB_URL.
	 */
	public static final String KEY_WEB_HEADER = "key_web_header";
	public static final String KEY_WEB_URL = "key_web_url";
	public static final String KEY_IS_FINISH = "key_is_finish";

	private static String getCurrentTime() {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
		return df.format(new Date());
	}

	/**
	 * Returns the extra stored under webHeaderKey when it is a Map. A null intent, an empty key,
	 * missing extras or a value of another type all give null.
	 */
	public static HashMap<String, String> getWebHeaderFromIntent(Intent intent, String webHeaderKey) {
		if (intent == null || TextUtils.isEmpty(webHeaderKey)) {
			return null;
		}
		Bundle bundle = intent.getExtras();
		Object webHeaderObj;
		if (bundle != null && (webHeaderObj = bundle.get(webHeaderKey)) != null && (webHeaderObj instanceof Map<?, ?>)) {
			return ((HashMap<String, String>) webHeaderObj);
		} else {
			return null;
		}
	}

	/**
	 * Returns null only for an empty userId; otherwise the result always ends with the user and
	 * type parameters. For example, with no KEY_WEB_URL extra, a channel other than obbetia and
	 * userId "u1", the result is the EPG home server followed by
	 * "&user_id=u1&source=ott&epgType=h5".
	 */
	public static String getWebEPGUrl(Intent intent, String userId) {
		if (TextUtils.isEmpty(userId)) {
			return null;
		}

		String url = null;
		Bundle bundle = intent != null ? intent.getExtras() : null;
		if (intent != null && bundle != null) {
			url = bundle.getString(KEY_WEB_URL);
		}
		if (TextUtils.isEmpty(url)) {
			url = BaseConfig.EPG_HOME_SERVER;
		}

		// obbetia 渠道把所有 extras 拼接到 url 参数上
		if ("obbetia".equals(BaseConfig.CHANNEL_CODE) && bundle != null) {
			Iterator<String> iKey = bundle.keySet().iterator();
			if (iKey != null) {
				while (iKey.hasNext()) {
					String key = iKey.next();
					// getString gives null for extras that are not strings, so the emptiness check
					// below skips those entries.
					String value = bundle.getString(key);
					if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
						url += ("&" + key + "=" + value);
					}
				}
			}
		}

		if (!TextUtils.isEmpty(url)) {
			url += ("&user_id=" + userId + "&source=ott");
		}

		url += "&epgType=h5";

		return url;
	}

	/**
	 * 调用apk升级接口
	 */
	public static void checkApkUpdate(final String checkApkUrl, final String channelCode, final String apkCode,
			final Handler handler) {
		// Without a handler there is nowhere to report, so nothing is sent and no thread is
		// started.
		if (handler == null) {
			return;
		}
		if (TextUtils.isEmpty(checkApkUrl) || TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(apkCode)) {
			// Code 5 is sent at once on the calling thread; all other codes come from the worker
			// thread.
			Message msg = new Message();
			msg.what = 5;// 参数不正确
			msg.obj = "参数不正确";
			handler.sendMessage(msg);
		} else {
			// The request runs on a new thread so the caller is not blocked, and each result
			// reaches the handler through sendMessage. The codes are 0 for an update found, 1 for
			// an empty reply, 2 for a missing flag field and 3 for a flag that is not positive.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					Map<String, Object> map = SimpleHttpUtil.postJson(checkApkUrl, Map.class, "channelCode",
							channelCode, "code", apkCode);
					if (map == null) {
						msg.what = 1;
						msg.obj = "获取Apk版本更新信息返回结果为空";
						handler.sendMessage(msg);
					} else {
						Object flag = map.get("flag");
						if (flag == null) {
							msg.what = 2;
							msg.obj = "获取Apk版本更新信息返回结果异常";
							handler.sendMessage(msg);
						} else {
							Integer tempFlag = (Integer) flag;
							if (tempFlag.intValue() > 0) {
								String versionDescription = (String) map.get("newVersionDescription");
								String newVersionCode = (String) map.get("newVersionCode");
								String versionUrl = (String) map.get("newVersionApkUrl");
								msg.what = 0;
								// Receivers read this array by position: description, version
								// code, download URL, then the flag as text.
								msg.obj = new String[] { versionDescription, newVersionCode, versionUrl, flag + "" };
								handler.sendMessage(msg);
							} else {
								msg.what = 3;
								msg.obj = "数据库没有找到版本对应的信息";
								handler.sendMessage(msg);
							}
						}
					}
				}
			}).start();
		}
	}

	/**
	 * 解析Apk升级接口返回的数据
	 */
	public static Bundle checkApkUpdate(String ottCheckApkJson) {
		// Returns null for empty input, malformed JSON, a missing apk_update object or a flag that
		// is not positive. The default of -10086 means a missing flag counts as not positive.
		Bundle apkUpdateDataBundle = null;
		if (TextUtils.isEmpty(ottCheckApkJson)) {
			return apkUpdateDataBundle;
		}

		try {
			JSONObject object = new JSONObject(ottCheckApkJson);
			JSONObject apkUpdateJson = object.optJSONObject("apk_update");
			if (apkUpdateJson != null && apkUpdateJson.optInt("flag", -10086) > 0) {
				apkUpdateDataBundle = new Bundle();
				apkUpdateDataBundle.putString("version_desc", apkUpdateJson.optString("version_desc"));
				apkUpdateDataBundle.putString("version_name", apkUpdateJson.optString("version_name"));
				apkUpdateDataBundle.putString("download_url", apkUpdateJson.optString("download_url"));
				// optBoolean gives false when the field is absent, so an update is treated as not
				// cancelable by default.
				apkUpdateDataBundle.putBoolean("update_cancelable", apkUpdateJson.optBoolean("update_cancelable"));
				// This is set unconditionally, so every Bundle this method returns carries is_ott
				// as true.
				apkUpdateDataBundle.putBoolean("is_ott", true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return apkUpdateDataBundle;
	}

}
