// Stand-in for the HID device SDK (bracelet, weigher; a device's SDK, not served): its log.
package com.lorreren.hid.utils;

import android.util.Log;

public class HIDLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
