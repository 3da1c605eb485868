// Stand-in for Vitamio's log helper (the Vitamio SDK is not served).
package io.vov.vitamio.utils;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
