/*
 * Wraps one IPay payment implementation, built in the constructor from an app key and an events
 * id, and passes its results on to the caller's Callback. goPay hands the private mPayCallback to
 * the implementation, which forwards code and message unchanged.
 */
package com.torrono.ott.blkg.utils;

import android.content.Context;

import com.torrono.tv.lib.pay.dangbei.DangBeiPay;
import com.torrono.tv.lib.pay.interfaces.IPay;
import com.torrono.tv.lib.pay.interfaces.IPayCallback;

public class PayManager {
    public IPay mPay;
    private Context mContext;
    private Callback mCallback;

    public PayManager(Context context, String appKey, String eventsId, Callback callback) {
        mPay = new DangBeiPay(context,appKey,eventsId);
        mContext = context;
        mCallback = callback;
    }

    public void goPay(String orderCode, int price, String productName) {
        mPay.goPay(orderCode,price,productName,mPayCallback);
    }

    public void release() {
        mPay.release();
    }

    public void setExtraPayParams(String... args) {
        mPay.setExtraPayParams(args);
    }

    /**
     * As a field initializer this runs before the constructor body, so it exists by the time goPay
     * passes it on; with a null Callback results are dropped.
     */
    private IPayCallback mPayCallback = new IPayCallback() {
        @Override
        public void onPayResult(int code, String msg) {
            if (mCallback != null) {
                mCallback.onPayCallback(code, msg);
            }
        }
    };

    public interface Callback{
        void onPayCallback(int code, String msg);
    }
}
