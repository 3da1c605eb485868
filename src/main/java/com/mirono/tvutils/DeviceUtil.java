/*
 * Reports the running Android API level from Build.VERSION.SDK_INT; callers compare it against
 * Build.VERSION_CODES.
 */
package com.mirono.tvutils;

import android.os.Build;

public class DeviceUtil {


	public static int getSDKVersionNumber() {

		int sdkVersion = 0;

		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK_INT);
		} catch (NumberFormatException e) {
		}

		return sdkVersion;

	}

}
