// Stand-in for Xiaomi TV's third-party payment SDK (a billing service, not rebuilt): every payment
// answers unpaid.
package com.xiaomi.mitv.payment.thirdsdk;

import android.content.Context;

public class MiTVPaymentThirdManager {
    public interface CallBackListener {
        void HandleResult(String msg);
    }

    public MiTVPaymentThirdManager(Context context) {
    }

    public void CreateOrderAndPay(String orderId, String productName, long amount, String accessToken, String macKey,
                                  long clientId, String originalId, String extra, CallBackListener listener) {
        listener.HandleResult("{\"result\":{\"code\":1,\"msg\":\"unpaid\"}}");
    }
}
