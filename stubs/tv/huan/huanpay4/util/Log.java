// Stand-in for the Huan pay SDK's log (a billing SDK, not rebuilt).
package tv.huan.huanpay4.util;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
