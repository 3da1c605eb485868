/*
 * Sends messages to Android logcat when the shared Builder's master switch allows it. WARN and
 * ERROR always print, while INFO and DEBUG print only in debug mode. println writes diagnostics to
 * standard output in debug mode.
 */
package com.torrono.tv.lib.log;

import android.text.TextUtils;
import android.util.Log;


import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * logcat输出的控制.
 */
public class Printer {

    /**
     * 显示log.
     * @param level
     * @param tag
     * @param msg
     */
    public static void showlog(int level, String tag, String msg) {
        // tag和msg都不能为空.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            System.out.println(" >>> LTLog tag or messge is null");
        } else {
            // The prefix is added before the switch check, so every message that reaches logcat
            // starts with "xm ".
            msg = "xm " + msg;
            if (LogConfig.getBuilder() == null || LogConfig.getBuilder().getMasterSwitch() == null || !LogConfig.getBuilder().getMasterSwitch()) {
                //总开关关闭时不打印.
                return;
            }
            // VERBOSE (1) and any other value without a case fall to default and print nothing.
            switch (level) {
                case LogConfig.INFO:
                    if (LogConfig.getBuilder().getLogDebugMode()) {
                        Log.i(tag, msg);
                    }
                    break;
                case LogConfig.WARN:
                    Log.w(tag, msg);
                    break;
                case LogConfig.ERROR:
                    Log.e(tag, msg);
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
    }

    /**
     * Returns the full stack trace text, captured through an in-memory stream.
     */
    public static String exceptionToString(Exception e) {
        String result = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(baos);
        e.printStackTrace(printStream);
        result = baos.toString();
        return result;
    }

    /**
     * 调试模式下输出到控制台.
     * @param msg
     */
    public static void println(String msg) {
        // Call only after LogConfig.init, since the builder and its debug flag are dereferenced
        // with no null check.
        if (LogConfig.getBuilder().getLogDebugMode()) {
            System.out.println("lorreren [moudle.log] >>> " + msg);
        }
    }

}
