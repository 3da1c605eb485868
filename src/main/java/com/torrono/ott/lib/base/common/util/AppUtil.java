/*
 * Static helpers for the app: package version lookup, choosing a user id per channel, MD5 hex
 * digests, pointing a play URL at a local copy, and reading a system property through reflection.
 * mergeUser posts the legacy user ids, together with a newly generated one, to a remote merge
 * endpoint. On success it stores the new id and a done flag in default SharedPreferences, so the
 * merge runs only until it succeeds once. fetchOldUserIds fills the static oldUserId fields that
 * mergeUser reads, so it has to run first within the same call.
 */
package com.torrono.ott.lib.base.common.util;

import com.torrono.ott.lib.universal.common.util.DeviceIdUtil;

import android.annotation.SuppressLint;
import android.app.DevInfoManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.universal.common.tool.HttpHelper;
import com.torrono.ott.lib.base.config.BaseConfig;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: App的工具类.
 */
public class AppUtil {

    /**
     * Shared static state, filled by fetchOldUserIds and then deduplicated in place by mergeUser.
     */
    private static String oldUserId1;
    private static String oldUserId2;
    private static String oldUserId3;
    private static final String URL_MERGE_USER = "http://trade.vendor.example:5000/v1/united/order/merge-order-status";
    
	/**
	 * Returns null when the package cannot be found; the two version getters turn that into "" or
	 * 0.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}

	public static String getApkVersionName(Context context) {
		PackageInfo pi = getPackageInfo(context);
		return pi != null ? pi.versionName : "";
	}

	public static int getApkVersionCode(Context context) {
		PackageInfo pi = getPackageInfo(context);
		return pi != null ? pi.versionCode : 0;
	}

	public static boolean isEmpty(String str) {
		// Also treats the placeholder strings "null", "ERROR" and "unknow" as empty, in any letter
		// case.
		return str == null || "".equals(str) || "null".equalsIgnoreCase(str) || "ERROR".equalsIgnoreCase(str) || "unknow".equalsIgnoreCase(str);
	}

	/**
	 * 获取安徽用户中心的User_id
	 */
	public static String getAhSTBUserID(Context context) {
		String result = null;
		// Reads from a platform service named "devinfo_data"; returns null when that service is
		// not available.
		DevInfoManager mDevInfoManager = (DevInfoManager) context.getSystemService("devinfo_data");
		if (mDevInfoManager != null) {
			result = mDevInfoManager.getValue("STB.UserID");
		}
		return result;
	}

	public static String getUserIdFromChannel(Context context, String channelCode) {
	    String userId = null;
	    // Only the "anhui_mohe" channel yields an id here; every other channel gets null.
	    if ("anhui_mohe".equals(channelCode)) {
	        userId = getAhSTBUserID(context);
	    }
	    return userId;
	}

	@SuppressLint("DefaultLocale")
	public static String getUserId(Context context, String key, String channelCode) {
		String id = null;
		if ("domybox".equalsIgnoreCase(channelCode)) {
			// Uses the fixed key "key_user_id", the same key mergeUser writes after a successful
			// merge, not the key argument.
			id = getNewUserId(context, "key_user_id", channelCode);
		} else {
			id = DeviceIdUtil.getId(context, channelCode);
		}
		return id;
	}
	
	/**
	 * 计算MD5摘要
	 * 
	 * @param str
	 *            明文字符串
	 * @return 小写十六进制的摘要字符串
	 */
	public static String getMD5(String str) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			byte[] buff = str.getBytes("UTF-8");
			md.update(buff);
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] digest = md.digest();

		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Masks each byte to 0..255 and pads single hex digits, e.g. byte 0x0A becomes "0a",
			// so the result is always two characters per byte.
			int val = (digest[i]) & 0x000000FF;
			if (Integer.toHexString(val).length() == 1) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		
		return hexValue.toString();
	}
	
	public static String getRelocatedPlayUrl(String url, String filePath) {
		String playUrl = url;
		if (null != url && null != filePath) {
			File dir = new File(filePath);
			if (dir.exists()) {
				int index = url.lastIndexOf('/');
				if (-1 != index) {
					// The name after the last slash is matched case-insensitively against the
					// directory, e.g. URL ".../Clip.MP4" with dir "/sdcard/v" holding "clip.mp4"
					// gives "/sdcard/v/clip.mp4". With no match the original URL is returned.
					final String fileName = url.substring(index + 1);
					FilenameFilter filter = new FilenameFilter() {
						@Override
						public boolean accept(File dir, String filename) {
							if (null != filename && filename.equalsIgnoreCase(fileName)) {
								return true;
							}
							return false;
						}
					};
					String[] list = dir.list(filter);
					if (null != list && list.length > 0) {
						// Adds a separator only when filePath lacks one, to avoid a doubled slash.
						if (filePath.endsWith("/")) {
							playUrl = filePath + list[0];
						} else {
							playUrl = filePath + "/" + list[0];
						}
					}
				}
			}
		}
		return playUrl;
	}

	/**
	 * 获取系统属性
	 * 
	 * @param propName
	 *            属性名称
	 * @return 返回属性的值
	 */
	public static String getSystemProperties(String propName) {
		String value = null;
		try {
			// Any reflection failure is caught, and the method then returns null.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Object mInstance = c.newInstance();
			Method get = c.getDeclaredMethod("get", new Class[] { String.class });
			get.setAccessible(true);
			value = (String) get.invoke(mInstance, new Object[] { propName });
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}
	
	/**
	 * 获取统一登录认证后的用户id
	 */
	public static String getNewUserId(Context context, String key, String channelCode) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String xUserId = sp.getString(key, "");
		// The first call generates and saves an id. Later calls return the saved one, unless the
		// generated id was empty, in which case it is generated again next time.
		if (TextUtils.isEmpty(xUserId)) {
			xUserId = DeviceIdUtil.getNewVersonUserId(channelCode);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, xUserId);
			editor.commit();
		}
		return xUserId;
	}
	
	public static void mergeUser(Context context) {
		fetchOldUserIds(context);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		boolean mergeFlag = sp.getBoolean("flag_merge_user_id", false);
		// Runs only while the flag is false, and only when at least one old id is non-empty and a
		// new id can be produced.
		if(!mergeFlag) { // 还没合并过id
			String newUserId = DeviceIdUtil.getNewVersonUserId(BaseConfig.CHANNEL_CODE);
			if (!(TextUtils.isEmpty(oldUserId1) && TextUtils.isEmpty(oldUserId2) && TextUtils.isEmpty(oldUserId3))) { // 老用户
				if (TextUtils.isEmpty(newUserId)) {
					Log.e("AppUtil", "渠道无法生成用户ID或无法获取设备MAC地址！");
				} else {
					// Clears later ids that duplicate earlier ones, ignoring letter case, e.g.
					// "A","a","B" becomes "A","","B". The array still carries three entries.
					if(oldUserId2.equalsIgnoreCase(oldUserId1)) {
						oldUserId2 = "";
					}
					if(oldUserId3.equalsIgnoreCase(oldUserId2) || oldUserId3.equalsIgnoreCase(oldUserId1)) {
						oldUserId3 = "";
					}
					JSONObject jsonParams = new JSONObject();
					JSONArray jsonArray = new JSONArray();
					jsonArray.put(oldUserId1);
					jsonArray.put(oldUserId2);
					jsonArray.put(oldUserId3);
					try {
						jsonParams.put("oldUserList", jsonArray);
						jsonParams.put("newUser", newUserId);
						jsonParams.put("channelId", BaseConfig.CHANNEL_CODE);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					String result = HttpHelper.sendPostJSON(URL_MERGE_USER, jsonParams.toString());
					try {
						// A non-JSON reply throws JSONException, which is caught. The flag then
						// stays false and the merge is retried on the next call.
						JSONObject content = new JSONObject(result);
						int status = content.optInt("code");
						// Only code 0 counts as success. The new id is stored as key_user_id,
						// which getNewUserId reads for "domybox", and the flag stops any further
						// merges.
						if (0 == status) {
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("key_user_id", newUserId);
							editor.putBoolean("flag_merge_user_id", true);
							editor.commit();
						}
						Log.i("AppUtil", "text-->" + content.optString("text"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	private static void fetchOldUserIds(Context context) {
		//第一个
		SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
		// The three legacy sources are the stored "lt_user_id", the serial-based id and the
		// channel device id.
		oldUserId1 = SP.getString("lt_user_id", "");
		//第二个
		oldUserId2 = DeviceIdUtil.getSerialUserId(context);
		//第三个
		oldUserId3 = DeviceIdUtil.getUserId(context, BaseConfig.CHANNEL_CODE);
	}
}
