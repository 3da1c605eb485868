package com.torrono.ott.lib.log;

/**
 * 日志入口：按级别交给 Printer 输出（受 LogConfig 总开关和调试模式控制），并交给 LogManager 缓存待上传。
 */
public class LTLog {

    public static final String TAG_COMMON = "LTLog_common";
    public static final String TAG_MEDIA = "LTLog_media";

    public static void d(String tag, String msg) {
        log(LogConfig.DEBUG, "D", tag, msg);
    }

    public static void i(String tag, String msg) {
        log(LogConfig.INFO, "I", tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LogConfig.WARN, "W", tag, msg);
    }

    public static void e(String tag, String msg) {
        log(LogConfig.ERROR, "E", tag, msg);
    }

    private static void log(int priority, String type, String tag, String msg) {
        Printer.showlog(priority, tag, msg);
        LogManager.addLog(type, tag, msg);
    }
}
