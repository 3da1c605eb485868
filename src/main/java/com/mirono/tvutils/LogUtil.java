/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.mirono.tvutils;

import android.util.Log;

public class LogUtil {
	private static String TAG = "MironoEpg2.0";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
