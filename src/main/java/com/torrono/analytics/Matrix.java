package com.torrono.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;

import app.util.NetUtil;
import com.torrono.kalaok2.util.AsyncLoadImage;
import com.torrono.tv.lib.log.utils.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The device and the game's package, as the statistics and the phone remote report them.
 */
public class Matrix {

	public static String getWirelseeIp() {
		return NetUtil.getLocalIp();
	}

	public static String getMacAddress() {
		return NetUtil.getMacAddress();
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getAppName(Context context) {
		return AppInfoUtil.SoftInfo.getAppName(context, context.getPackageName());
	}

	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return new PackageInfo();
		}
	}

	public static Map<String, Object> Device(Context context) {
		Map<String, Object> device = new HashMap<String, Object>();
		device.put("versionName", getPackageInfo(context).versionName);
		device.put("model", Build.MODEL);
		device.put("osVersion", Build.VERSION.RELEASE);
		device.put("mac", getMacAddress());
		device.put("ip", getWirelseeIp());
		return device;
	}

	/** The picture at url, or null when it can't be had. */
	public static Bitmap getHttpBitmap(String url) {
		return AsyncLoadImage.loadBitmap(url);
	}

	/** Closes the game and its process. */
	public static void exitApk() {
		if (LTGameAgent.context != null) {
			LTGameAgent.context.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
