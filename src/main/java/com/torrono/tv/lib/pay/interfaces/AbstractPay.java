/*
 * Provides the shared order flow for third-party payments. goPay stores the caller's callback in a
 * static field and checks that the user id, product id, channel code and pay parameters are
 * non-empty. It then asks the subclass, through beforeCreateOrder, whether to skip backend order
 * creation. If that step is not skipped, a new thread posts the order, and a response with code 0
 * goes to afterCreateOrder while other outcomes become CODE_RESULT_ERROR_CREATE_ORDER_FAIL.
 * Subclasses report through callbackPayResult, and release hands cleanup to releaseSDK.
 */
package com.torrono.tv.lib.pay.interfaces;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.tv.lib.pay.interfaces.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方支付抽象类
 */
public abstract class AbstractPay implements IPay {
    /**
     * 产品ID
     */
    public static final String PRODUCT_ID_BLKG = "blkg";
    public static final String PRODUCT_ID_CSKXJZJ = "cskxjzj";
    public static final String PRODUCT_ID_GGLY = "ggly" ;
    public static final String PRODUCT_ID_MLFJ = "mlfj" ;
    public static final String PRODUCT_ID_MXLY = "mxly" ;
    public static final String PRODUCT_ID_MXXY = "mxxy" ;
    public static final String PRODUCT_ID_NLDMX = "nldmx" ;
    public static final String PRODUCT_ID_TKDZ = "tkdz" ;
    public static final String PRODUCT_ID_XFJST = "xfjst" ;
    public static final String PRODUCT_ID_YSJ = "ysj" ;

    /**
     * Set by subclass constructors; goPay requires it to be non-empty before creating an order.
     */
    protected String mProductId;
    protected String mChannelCode;
    private static final String URL_ORDER_ADD = "http://trade.paysvc.example:5000/v1/united/order/add";
    private static final String URL_ORDER_STATUS = "http://trade.paysvc.example:5000/v1/united/order/get";

    /**
     * 支付结果回调接口
     */
    public static IPayCallback mPayCallback;

    @Override
    public void goPay(final String userId, final int orderCount, final String payJSONStr, IPayCallback callback) {
        mPayCallback = callback;

        Log.i("AbstractPay", "goPay userId ："+userId+" : payJSONStr : "+payJSONStr);

        // The checks run in this order and only the first missing value is reported, so an empty
        // userId and productId give only CODE_RESULT_ERROR_NO_USER_ID.
        if (TextUtils.isEmpty(userId)) {
            callbackPayResult(IPayCallback.CODE_RESULT_ERROR_NO_USER_ID, "用户id为空");
        } else if (TextUtils.isEmpty(mProductId)) {
            callbackPayResult(IPayCallback.CODE_RESULT_ERROR_NO_PRODUCT_ID, "产品id为空");
        } else if (TextUtils.isEmpty(mChannelCode)) {
            callbackPayResult(IPayCallback.CODE_RESULT_ERROR_NO_CHANNEL_ID, "渠道id为空");
        } else if (TextUtils.isEmpty(payJSONStr)) {
            callbackPayResult(IPayCallback.CODE_RESULT_ERROR_NO_PAY_PARAM, "支付参数为空");
        } else if (!beforeCreateOrder(userId, orderCount, payJSONStr)) {
            // The network call runs on a new thread, so afterCreateOrder and these callbacks run
            // on that thread, not the caller's.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = createOrder(userId, mProductId, mChannelCode, orderCount, payJSONStr);
                    Log.i("AbstractPay", "boss下单："+result);

                    if (TextUtils.isEmpty(result)) {
                        callbackPayResult(IPayCallback.CODE_RESULT_ERROR_CREATE_ORDER_FAIL, "创建订单失败");
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing code defaults to -1, which counts as a failure.
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {
                                // A missing orderId is passed on as an empty string for the
                                // subclass to check.
                                String orderId = jsonObject.optString("orderId", "");
                                afterCreateOrder(orderId, result, userId, orderCount, payJSONStr);
                            } else {
                                callbackPayResult(IPayCallback.CODE_RESULT_ERROR_CREATE_ORDER_FAIL, "创建订单失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callbackPayResult(IPayCallback.CODE_RESULT_ERROR_CREATE_ORDER_FAIL, "创建订单失败");
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void setExtraPayParams(String[] params) {
    }

    @Override
    public void release() {
        releaseSDK();
    }

    /**
     * 创建订单前执行
     */
    protected abstract boolean beforeCreateOrder(String userId, final int orderCount, final String payJSONStr);

    /**
     * 创建订单成功后执行
     */
    protected abstract void afterCreateOrder(String orderId, String result, String userId, int orderCount, String payJSONStr);

    /**
     * 释放第三方支付sdk
     */
    protected abstract void releaseSDK();

    /**
     * 创建订单
     **/
    protected String createOrder(String userId, String productId, String channelCode, int orderCount, String payJSONStr) {
        try {
            // Non-positive counts are raised to 1, so 0 or -3 are sent as 1.
            if (orderCount <= 0) {
                orderCount = 1;
            }
            // payJSONStr must be a JSON object; otherwise the catch below leads to "" being
            // returned, which goPay reports as a create-order failure.
            JSONObject jsonObject = new JSONObject(payJSONStr);
            // These put calls overwrite any same-named keys already present in the pay parameters.
            jsonObject.put("productId", productId);
            jsonObject.put("orderCount", orderCount);
            jsonObject.put("channelId", channelCode);
            jsonObject.put("userId", userId);

            // Only the konka and letv channels get a payChannelType, equal to the channel code.
            if("konka".equals(channelCode)){
                jsonObject.put("payChannelType","konka");
            }
            if("letv".equals(channelCode)){
                jsonObject.put("payChannelType","letv");
            }

            return HttpUtil.doPost(URL_ORDER_ADD, null, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * 查询订单状态
     */
    protected String queryOrderStatus(String orderId) {
        try {
            JSONObject post = new JSONObject();
            // Only the order id is sent; the reply string is returned unparsed, or "" if building
            // the body fails.
            post.put("orderId", orderId);

            return HttpUtil.doPost(URL_ORDER_STATUS, null, post);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 回调支付结果
     */
    protected void callbackPayResult(int resultCode, String resultDesc) {
        // With no callback stored, for example after releaseSDK cleared it, results are dropped
        // silently.
        if (mPayCallback != null) {
            mPayCallback.onPayResult(resultCode, resultDesc);
        }
    }
}
