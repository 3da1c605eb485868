/*
 * Writes log text to Android's Log or to standard output, gated by the Builder's master switch and
 * debug mode read through LogConfig, and turns exceptions into stack trace text.
 */
package com.torrono.ott.lib.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class Printer {
    public static void showlog(int priority, String tag, String msg) {
        // An empty tag or message is reported on standard output instead of being logged.
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {

            msg = "xm "+ msg;

            // With the master switch on, ERROR and WARN always go to Log, while INFO and DEBUG go
            // only in debug mode. VERBOSE or any other value is dropped, and the Builder's
            // logLevel is not consulted.
            if (LogConfig.getBuilder().getMasterSwitch()) {
                switch (priority) {
                    case LogConfig.ERROR:
                        Log.e(tag, msg);
                        break;
                    case LogConfig.INFO:
                        if (LogConfig.getBuilder().getLogDebugMode()) {
                            Log.i(tag, msg);
                        }
                        break;
                    case LogConfig.WARN:
                        Log.w(tag, msg);
                        break;
                    case LogConfig.DEBUG:
                        if (LogConfig.getBuilder().getLogDebugMode()) {
                            Log.d(tag, msg);
                        }
                        break;
                    default:
                        break;
                }
            }

        } else {
            System.out.println(" >>> LTLog tag or messge is null");
        }
    }


    public static String exceptionToString(Exception e) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        e.printStackTrace(ps);
        return baos.toString();
    }

    public static void println(String message) {
        if (LogConfig.getBuilder().getLogDebugMode()) {
            // Only debug mode controls this output; the master switch is ignored.
            System.out.println("lorreren [moudle.log] >>> " + message);
        }
    }

}
