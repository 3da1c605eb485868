package com.torrono.ott.lib.universal.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.torrono.ott.lib.base.common.util.AppUtil;

/** The user ids a box is known by: from its Android id, its serial number or its MAC address. */
public class DeviceIdUtil {

	/** The channel's id of this box: the channel code and a digest of the Android id. */
	public static String getId(Context context, String channelCode) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId == null ? null : channelCode + "_" + AppUtil.getMD5(androidId);
	}

	public static String getUserId(Context context, String channelCode) {
		return getId(context, channelCode);
	}

	/** The id of the unified login: the channel code and the wired (else any) MAC address. */
	public static String getNewVersonUserId(String channelCode) {
		String mac = AndroidUtil.getEthernetMacAddr();
		return mac == null ? "" : channelCode + "_" + mac.replace(":", "");
	}

	public static String getSerialUserId(Context context) {
		return Build.SERIAL == null || Build.UNKNOWN.equals(Build.SERIAL) ? "" : Build.SERIAL;
	}
}
