/*
 * Static accessors over android.os.Build fields, plus getInfo. getInfo joins SDK level, model,
 * release, hardware, manufacturer, brand and serial into one logged string. Other classes here use
 * the manufacturer, model, brand and hardware values to pick native libraries and player types.
 */
package com.torrono.util.tools;

import android.util.Log;

public class OSInfo {

	public static int getAndroidVersion() {
        return android.os.Build.VERSION.SDK_INT;
	}

	public static String getModel() {
        return android.os.Build.MODEL;
	}
	
	public static String getRelase() {
        return android.os.Build.VERSION.RELEASE;
	}
	
	public static String getHardware() {
		return android.os.Build.HARDWARE;
	}

	public static String getManufacture() {
		return android.os.Build.MANUFACTURER;
	}

	public static String getBrand() {
		return android.os.Build.BRAND;
	}

	public static String getSerial() {
		return android.os.Build.SERIAL;
	}
	
    public static String getInfo() {

        // Only the first separator contains CRLF, so the SDK level sits on its own line and the
        // remaining fields follow on the next, separated by ", ".
        String info= new StringBuilder()
        .append(OSInfo.getAndroidVersion())
        .append(",\r\n ")
        .append(OSInfo.getModel())
        .append(", ")
        .append(OSInfo.getRelase())
        .append(", ")
        .append(OSInfo.getHardware())
        .append(", ")
        .append(OSInfo.getManufacture())
        .append(", ")
        .append(OSInfo.getBrand())
        .append(", ")
        .append(OSInfo.getSerial())
        .toString();
        Log.i("xhw", info);
        return info;
    }
}
