// Stand-in for the channel pay SDK's payment screen (billing is not rebuilt): it takes no payment and answers "payment failed".
package com.ixvevio.pay;

import android.app.Activity;
import android.os.Bundle;

import app.order.model.OrderPageRequest;
import pay.core2.PaySdk;

public class PayWayAct extends Activity {

    /**
     * The SDK's status for a payment that failed.
     */
    public static final int STATUS_PAY_FAILED = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderPageRequest session = PaySdk.takePendingSession(getClass().getName());
        if (session != null) {
            session.requestPage(STATUS_PAY_FAILED);
        }
        finish();
    }
}
