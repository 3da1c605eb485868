// Stand-in for the Huan TV pay SDK's log (the pay SDK is not served).
package tv.huan.sdk.pay2.jar;

public class Log {
    private static final String TAG = "HuanPay";

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void print(String msg) {
        android.util.Log.i(TAG, msg);
    }
}
