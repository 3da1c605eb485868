package com.torrono.tv.lib.pay.interfaces;

/**
 * A channel's payment: an order for the user, paid through the channel, the result to the callback.
 */
public interface IPay {
    void goPay(String userId, int orderCount, String payJSONStr, IPayCallback callback);

    void setExtraPayParams(String... params);

    void release();
}
