/*
 * Holds the SDK's global state: the application context and key pair set by init, and a single
 * pending payment session. startPayment replaces any pending session and opens the payment
 * activity, whose presenter then claims the session through takePendingSession. init or
 * initFromManifest must run before startPayment, because startPayment uses appContext to launch
 * the activity.
 */
package pay.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.ixvevio.pay.PayWayAct;

import app.order.model.OrderPageRequest;
import app.order.model.PayListener;

public class PaySdk {

    public interface PayCallback extends PayListener {
        void onResult(int resultCode, PayOrder order);
    }

    /**
     * At most one session waits here between startPayment and the presenter's takePendingSession.
     */
    public static OrderPageRequest pendingSession;
    public static Context appContext;
    public static String appKey;
    public static String appSecret;

    public static synchronized void startPayment(PayOrder order, final PayCallback callback) {
        // A still pending payment is cancelled before the new one starts
        if (pendingSession != null) {
            pendingSession.requestPage(-1);
            pendingSession = null;
        }
        pendingSession = new OrderPageRequest(order, callback);
        Intent intent = new Intent(appContext, PayWayAct.class);
        // The activity is started from the application context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static OrderPageRequest takePendingSession(String hostId){
        // hostId is not used; the session is handed over and the slot cleared, so a second call
        // returns null.
        OrderPageRequest session = pendingSession;
        pendingSession = null;
        return session;
    }

    public static void initFromManifest(Context context) {
        String sdkKey = null;
        String sdkSecret = null;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.applicationInfo.metaData;
            if(metaData != null){
                Object key = metaData.get("pay.shafa.key");
                Object secret = metaData.get("pay.shafa.secret");
                // Both entries must be present; if either is missing, both values stay null and
                // init then throws.
                if(key != null && secret != null){
                    sdkKey = key.toString();
                    sdkSecret = secret.toString();
                }
            }
        } catch (Exception e) {
            // A lookup failure is only printed, and init still runs with whatever values were
            // read, usually null.
            e.printStackTrace();
        }
        init(context, sdkKey, sdkSecret);
    }

    public static void init(Context context, String sdkKey, String sdkSecret) {
        if(sdkKey == null || sdkSecret == null){
            throw new RuntimeException("app key / app secret should not be null");
        }
        Log.d("TVPayment", "init sdk_version:20230820");
        // Keeping the application context rather than the given one avoids holding on to an
        // Activity.
        appContext = context.getApplicationContext();
        appKey = sdkKey;
        appSecret = sdkSecret;
    }
}
