/*
 * Sends messages to the Android log under tag WHID at info, warn or error level, only while
 * WConfigs.DEBUG is true; logBytes adds the array length and a hex dump. A private helper shows
 * toasts via the Activity in CXT.
 */
package com.draroren.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.draroren.sdk.WConfigs;

public class WLogger {
    /**
     * Must hold an Activity before showtoast runs: it is cast to Activity there, and a null value
     * makes runOnUiThread throw NullPointerException.
     */
    public static Context CXT = null;

    public static void info(String mess) {
        if (WConfigs.DEBUG) {
            if (mess == null) {
                mess = "null";
            }
            Log.i("WHID", mess);
        }

    }

    public static void warn(String mess) {
        if (WConfigs.DEBUG) {
            if (mess == null) {
                mess = "null";
            }
            Log.w("WHID", mess);
        }
    }

    public static void error(String mess) {
        if (WConfigs.DEBUG) {
            if (mess == null) {
                mess = "null";
            }
            Log.e("WHID", mess);
        }
    }

    public static void logBytes(String mess, byte[] data) {
        if (WConfigs.DEBUG) {
            if (mess == null) {
                mess = "null";
            }
            // A null array is replaced by an empty one so the line reads length=0.
            if (data == null) {
                data = new byte[0];
            }

            String logInfo = " length=" + data.length + ",content=";
            Log.i("WHID", mess + logInfo + WBytesUtil.bytesToHexString(data));
        }
    }


    private static void showtoast(String mess) {
        Activity act = (Activity) WLogger.CXT;
        act.runOnUiThread(new myRunnable(mess));
    }


    static class myRunnable implements Runnable {

        private String mes;

        public myRunnable(String text) {
            this.mes = text;
        }

        @Override
        public void run() {
            // Only messages containing one of these two fixed substrings produce a toast; others
            // are dropped.
            if (mes.contains("processRead is null") || mes.contains("写入失败,NO AC")) {
                Toast.makeText(WLogger.CXT, mes, Toast.LENGTH_LONG).show();
            }
        }

    }

}
