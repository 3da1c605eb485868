package com.torrono.tv.lib.log;

/**
 * Tagged log messages of the log library, shown through {@link Printer} at their level.
 */
public class LTLog {
    public static final String TAG_COMMON = "LTLog_common";

    public static void w(String tag, String msg) {
        Printer.showlog(LogConfig.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        Printer.showlog(LogConfig.ERROR, tag, msg);
    }
}
