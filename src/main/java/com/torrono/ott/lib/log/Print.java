package com.torrono.ott.lib.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class Print {

    /**
     * priority DEBUG and INFO log only in debug mode, WARN and ERROR whenever the master switch is
     * on; other values log nothing. An empty tag or msg goes to stdout instead.
     */
    public static void showlog(int priority, String tag, String msg) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            msg = "xm " + msg;
            if (!LogConfig.getBuilder().getMasterSwitch()) {
                return;
            }
            switch (priority) {
                case LogConfig.DEBUG:
                    if (LogConfig.getBuilder().getLogDebugMode()) {
                        Log.d(tag, msg);
                    }
                    return;
                case LogConfig.INFO:
                    if (LogConfig.getBuilder().getLogDebugMode()) {
                        Log.i(tag, msg);
                    }
                    return;
                case LogConfig.WARN:
                    Log.w(tag, msg);
                    return;
                case LogConfig.ERROR:
                    Log.e(tag, msg);
                    return;
            }
        } else {
            System.out.println(" >>> LTLog tag or messge is null");
            return;
        }
    }

    /**
     * Returns the full stack trace as text, decoded with the platform default charset.
     */
    public static String exceptionToString(Exception e) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        e.printStackTrace(new PrintStream(baos));
        return baos.toString();
    }
}
