// Stand-in for the LeTV pay SDK (a billing SDK, not rebuilt): every payment answers failed.
package com.letv.tvos.paysdk;

import android.content.Context;

import com.letv.tvos.paysdk.appmodule.pay.model.LetvOrder;

public class LetvPay {
    /** The SDK's status for a payment that did not go through. */
    public static final int STATUS_FAILED = 4000;

    public static void pay(Context context, LetvOrder order, LetvOnPayListener listener) {
        listener.onPayFailed(order, STATUS_FAILED);
    }
}
