// Stand-in for the YunOS pay client (a billing SDK, not rebuilt): every payment answers unpaid.
package com.aliyun.pay.client;

import android.content.Context;
import android.os.Bundle;

public class PayClient {
    public YunOSPayResult YunPay(Context context, String order, String sign, Bundle extras) {
        return new YunOSPayResult(false, "payment service not available");
    }
}
