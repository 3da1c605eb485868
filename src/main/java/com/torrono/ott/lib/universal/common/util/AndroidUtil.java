package com.torrono.ott.lib.universal.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

import com.torrono.ott.lib.base.common.util.AppUtil;

import java.io.File;
import java.net.NetworkInterface;

/** The box's screen, version, addresses, storage and key-value files, for the web host's scripts. */
public class AndroidUtil {

	/** The screen width in pixels; realSize counts the whole display, else the app's window. */
	public static int getScreenWidth(Context context, boolean realSize) {
		return metrics(context, realSize).widthPixels;
	}

	public static int getScreenHeight(Context context, boolean realSize) {
		return metrics(context, realSize).heightPixels;
	}

	private static DisplayMetrics metrics(Context context, boolean realSize) {
		DisplayMetrics dm = new DisplayMetrics();
		android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (realSize) {
			wm.getDefaultDisplay().getRealMetrics(dm);
		} else {
			wm.getDefaultDisplay().getMetrics(dm);
		}
		return dm;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? null : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getWifiMacAddr(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
	}

	/** The MAC address of eth0, as aa:bb:cc:dd:ee:ff; null without a wired interface. */
	public static String getEthernetMacAddr() {
		try {
			NetworkInterface eth = NetworkInterface.getByName("eth0");
			byte[] mac = eth == null ? null : eth.getHardwareAddress();
			if (mac == null) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : mac) {
				sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** The app's folder on external storage (with a trailing slash), or its internal files folder. */
	public static String getExternalDirPath(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath() + "/";
	}

	public static String getRelocatedPlayUrl(String url, String filePath) {
		return AppUtil.getRelocatedPlayUrl(url, filePath);
	}

	public static String readPreference(Context context, String fileName, String key, String defValue) {
		return prefs(context, fileName).getString(key, defValue);
	}

	public static void writePreference(Context context, String fileName, String key, String value) {
		prefs(context, fileName).edit().putString(key, value).apply();
	}

	public static void removePreference(Context context, String fileName, String key) {
		prefs(context, fileName).edit().remove(key).apply();
	}

	private static SharedPreferences prefs(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}
}
