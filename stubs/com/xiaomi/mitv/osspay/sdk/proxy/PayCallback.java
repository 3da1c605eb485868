// Stand-in for the Xiaomi TV pay SDK's callback (a billing SDK, not rebuilt).
package com.xiaomi.mitv.osspay.sdk.proxy;

import com.xiaomi.mitv.osspay.sdk.data.PayOrder;

public interface PayCallback {
    void onSuccess(PayOrder order);

    void onError(int code, String message);
}
