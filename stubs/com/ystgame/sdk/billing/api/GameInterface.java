// Stand-in for the YST game billing SDK (a billing SDK, not rebuilt): the app starts, but no user is authorised and every monthly payment fails.
package com.ystgame.sdk.billing.api;

import android.app.Activity;

public class GameInterface {
    /** The SDK's code for success, and for a request it refuses. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_REFUSED = -1;

    public interface IAppUidCallback {
        void onResult(int resultCode, String transactionIds);
    }

    public interface IAuthCallback {
        void onResult(int resultCode, String authResult);
    }

    public interface IMonthPayback {
        void onResult(int resultCode, String payResult);
    }

    public static void initializeApp(Activity activity, int appId, String appName, String company, String phone,
            IAppUidCallback callback) {
        callback.onResult(RESULT_OK, "");
    }

    public static void monthAuth(Activity activity, IAuthCallback callback) {
        callback.onResult(RESULT_REFUSED, "not authorised");
    }

    public static void doMonthBilling(Activity activity, String billingIndex, IMonthPayback callback) {
        callback.onResult(RESULT_REFUSED, "payment service not available");
    }

    public static void exit() {
    }
}
