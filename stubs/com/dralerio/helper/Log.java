// Stand-in for the plugin framework helper library's Log (com.dralerio.helper, not served): writes to android.util.Log.
package com.dralerio.helper;

/**
 * 日志工具：输出到 android.util.Log；p 打印异常堆栈。
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void p(String tag, Throwable e) {
        android.util.Log.e(tag, String.valueOf(e), e);
    }
}
