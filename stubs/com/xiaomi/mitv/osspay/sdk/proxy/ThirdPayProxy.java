// Stand-in for the Xiaomi TV pay SDK (a billing SDK, not rebuilt): this is no Xiaomi box, so its pay is not supported and every payment answers an error.
package com.xiaomi.mitv.osspay.sdk.proxy;

import android.content.Context;

public class ThirdPayProxy {
    private static ThirdPayProxy instance;

    public static synchronized ThirdPayProxy instance(Context context) {
        if (instance == null) {
            instance = new ThirdPayProxy();
        }
        return instance;
    }

    public boolean isSupportFeature() {
        return false;
    }

    public void setUsePreview(boolean usePreview) {
    }

    public void createOrderAndPay(long clientId, String orderId, String productName, long price, String description,
            String extra, PayCallback callback) {
        callback.onError(-1, "payment service not available");
    }
}
