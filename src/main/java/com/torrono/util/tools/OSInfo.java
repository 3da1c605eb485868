package com.torrono.util.tools;

import android.util.Log;

public class OSInfo {

	/**
	 * SDK_INT is the numeric API level, not the release string.
	 */
	public static int getAndroidVersion() {
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
		return SDK_INT;
	}

	public static String getModel() {
        String MODEL = android.os.Build.MODEL;
		return MODEL;
	}
	
	/**
	 * The user-visible version string, unlike the numeric level from getAndroidVersion.
	 */
	public static String getRelase() {
        String RELEASE = android.os.Build.VERSION.RELEASE;
		return RELEASE;
	}
	
	public static String getHardware() {
		String HARDWARE = android.os.Build.HARDWARE;
		return HARDWARE;
	}

	public static String getManufacture() {
		String MANUFACTURER = android.os.Build.MANUFACTURER;
		return MANUFACTURER;
	}

	public static String getBrand() {
		String BRAND = android.os.Build.BRAND;
		return BRAND;
	}

	public static String getSerial() {
		String SERIAL = android.os.Build.SERIAL;
		return SERIAL;
	}
	
    public static String getInfo() {

        // Fields are joined by ", " except a CRLF after the API level; the result is logged and
        // returned.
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
