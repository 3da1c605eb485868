/*
 * Defines the result codes delivered through onPayResult: success is 0, failures and missing
 * inputs are negative, and order creation success is 6.
 */
package com.torrono.tv.lib.pay.interfaces;

/**
 * 支付结果回调接口
 */
public interface IPayCallback {
    int CODE_RESULT_PAY_SUCCESS = 0; /** 支付成功 */
    int CODE_RESULT_PAY_FAIL = -1; /** 支付失败 */
    int CODE_RESULT_PAY_CANCEL = -2; /** 支付取消 */
    int CODE_RESULT_ERROR_NO_USER_ID = -3; /** 没有传入用户id */
    int CODE_RESULT_ERROR_NO_PRODUCT_ID = -4;/** 没有传入产品id */
    int CODE_RESULT_ERROR_NO_CHANNEL_ID = -5;/** 没有传入渠道id */
    int CODE_RESULT_ERROR_CREATE_ORDER_FAIL = -6;/** 创建订单失败 */
    int CODE_RESULT_ERROR_NO_PAY_PARAM = -7;/** 没有传入支付参数 */
    int CODE_RESULT_ERROR_CREATE_ORDER_SUCCESS = 6; /** 创建订单成功 */

    /**
     * Receives one of the codes above together with a short text description.
     */
    void onPayResult(int resultCode, String resultDesc);

}
