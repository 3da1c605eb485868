// Stand-in for the Coocaa TV pay API (a billing SDK, not rebuilt): every purchase answers failed.
package com.coocaa.ccapi;

import android.content.Context;

public class CcApi {
    /** The API's status for a purchase that did not go through. */
    public static final int STATUS_FAILED = 1;

    public interface PurchaseCallBack {
        void pBack(int resultStatus, String tradeId, String userLevel, String resultMsg, double balance, String purchaseWay);
    }

    public CcApi(Context context) {
    }

    public void purchase(OrderData order, PurchaseCallBack callback) {
        callback.pBack(STATUS_FAILED, order.getTradeId(), "", "payment service not available", 0, "");
    }
}
