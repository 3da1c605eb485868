/*
 * Runs the order step for one payment channel. A server response to command 100002 (get order
 * number) arrives through onHttpResponse, and processOrderNumber parses and checks it. order()
 * then passes the product name, order id, price and a notify_url JSON to CcApi.purchase, whose
 * callback reports under command 102. One instance is shared through getInstance, and the static
 * app code and callback URL are read when the purchase is built. mIsOrdering is set when a
 * purchase starts and cleared on each failure path and in the purchase callback.
 */
package com.torrono.ott.lib.pay.obbetia;

import android.content.Context;
import android.text.TextUtils;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.http.HttpMessage;
import com.torrono.ott.lib.pay.http.IOnResponseListener;
import com.torrono.ott.lib.universal.common.util.HttpMessageUtil;
import com.torrono.ott.lib.pay.util.OrderCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import tv.huan.huanpay4.util.Log;

/**
 * Order flow for the Obbetia channel: the server's order response is checked, then handed to
 * CcApi.purchase.
 */
public class ObbetiaOrderUtil extends OrderUtil implements IOnResponseListener {
    /** An app code the host may set; when set it replaces the one given to getInstance. */
    public static String mObbetiaAppCode;

    private static String mAppCode;
    private static String mCallbackUrl;

    private String mProductName;
    private double mProductPrice;

    private static ObbetiaOrderUtil mInstance;

    /**
     * Only the first call builds the instance. Later calls keep it and overwrite the app code,
     * callback URL, callback, product and channel, and the context goes unused. mOrderCallback,
     * mProductID and mChannelID are assigned from this static method, so OrderUtil declares them
     * static.
     */
    public static ObbetiaOrderUtil getInstance(Context con, OrderCallback callback, String appCode, String productID, String channelID, String callbackUrl) {

        if (mInstance == null) {
            mInstance = new ObbetiaOrderUtil(con, callback, appCode, productID, channelID, callbackUrl);
        } else {
            mAppCode = appCode;
            mCallbackUrl = callbackUrl;
            mOrderCallback = callback;
            mProductID = productID;
            mChannelID = channelID;
        }

        return mInstance;
    }

    private ObbetiaOrderUtil(Context con, OrderCallback callback, String appCode, String productID, String channelID, String callbackUrl) {
        mOrderCallback = callback;
        mAppCode = appCode;
        mProductID = productID;
        mChannelID = channelID;
        mCallbackUrl = callbackUrl;
        init(con);
    }

    private void init(Context con) {
    }

    @Override
    public void release() {
        super.release();

        // Clearing the shared reference makes the next getInstance build a new object. The static
        // app code and callback URL keep their values until then.
        mInstance = null;
    }

    @Override
    protected void processOrderNumber(String responseContent) {
        // A non-null mObbetiaAppCode overrides the app code given to getInstance, and this is
        // checked on every order response.
        if (mObbetiaAppCode != null) {
            mAppCode = mObbetiaAppCode;
        }

        Log.i("info", "mAppCode-->" + mAppCode);

        if (!TextUtils.isEmpty(responseContent)) {
            try {
                JSONObject json = new JSONObject(responseContent);
                // optInt yields 0 when "code" is missing, so a response without it is treated like
                // code 0 and its fields are copied.
                int code = json.optInt("code");
                if (code == 0) {
                    mProductName = json.optString("productName");
                    // The server's price is divided by 100, e.g. 1990 becomes 19.9, and that value
                    // is what order() sends as the amount.
                    mProductPrice = json.optDouble("price") / 100f;
                    mProductOrderId = json.optString("orderId");
                }

                // Both rejections below clear the stored name, order id, price and ordering flag,
                // then return before order() is reached.
                if (TextUtils.isEmpty(mProductOrderId)) {
                    callbackOrderResult(100002, 110008, " response order id is null");
                    mProductName = null;
                    mProductOrderId = null;
                    mProductPrice = 0;

                    mIsOrdering = false;
                    return;
                }

                if (mProductPrice <= 0) {//计费点必须大于0
                    callbackOrderResult(100002, 110011, " order price error");
                    mProductName = null;
                    mProductOrderId = null;
                    mProductPrice = 0;

                    mIsOrdering = false;
                    return;
                }

                order();
            } catch (JSONException e) {
                mIsOrdering = false;
                callBackException(100002, 110013, e);
                return;
            }
        } else {
            mIsOrdering = false;
            callbackOrderResult(100002, 110009, " response content is null ");
        }
    }

    /* 定购信息回调 */
    private CcApi.PurchaseCallBack mObbetiaPurchaseCallback = new CcApi.PurchaseCallBack() {
        @Override
        public void pBack(int resultstatus, String tradeid, String uslever,
                          String resultmsg, double balance, String purchWay) {
            // The flag is cleared first, whatever the status.
            mIsOrdering = false;

            // The SDK status is passed on unchanged as the result code, and only 0 marks the user
            // as ordered.
            if (resultstatus == 0) {
                mIsOrdered = true;
            }

            callbackOrderResult(102, resultstatus, resultmsg);
        }
    };

    /**
     * Needs the activity held by OrderUtil, and a new CcApi is created on it for each purchase.
     */
    private void order() {
        if (mAct != null) {
            mIsOrdering = true;

            JSONObject urlJson = new JSONObject();

            try {
                // The callback URL goes to the SDK inside a small JSON object, sent as a string in
                // the special-type field.
                urlJson.put("notify_url", mCallbackUrl);//此参数定义请查看官方文档
                CcApi api = new CcApi(mAct);

                OrderData order = new OrderData();

                order.setappcode(mAppCode);
                order.setProductName(mProductName);
                order.setProductType("虚拟");
                order.setSpecialType(urlJson.toString());
                order.setTradeId(mProductOrderId);
                order.setamount(mProductPrice);
                api.purchase(order, mObbetiaPurchaseCallback);
            } catch (JSONException e) {
                mIsOrdering = false;

                callBackException(102, 110013, e);
            }


        } else {
            mIsOrdering = false;
            callbackOrderResult(102, 110005, "Activity is null");
        }
    }

    @Override
    public void onHttpResponse(int command, HttpMessage message) {
        // Each known command reads the body as a string and hands it to its handler, and a read
        // failure is reported with 110014 under the same command. Commands not listed here are
        // ignored.
        if (command == 100001) {//鉴权
            // The check flag is cleared before the body is read, so it is cleared even when
            // reading fails.
            mIsChecking = false;
            try {
                String content = HttpMessageUtil.getString(message);
                processCheckPermisson(content);
            } catch (IOException e) {
                callBackException(command, 110014, e);
            }
        } else if (command == 100002) {//获取订单号
            try {
                String content = HttpMessageUtil.getString(message);
                processOrderNumber(content);
            } catch (IOException e) {
                // On a successful read, processOrderNumber decides the ordering flag, so only the
                // read failure has to clear it here.
                mIsOrdering = false;
                callBackException(command, 110014, e);
            }
        } else if (command == 100003) {//获取订购状态
            try {
                String content = HttpMessageUtil.getString(message);
                processGetOrderStatus(content);
            } catch (IOException e) {
                e.printStackTrace();
                callBackException(command, 110014, e);
            }
        } else if (command == 100005) {
            try {
                String content = HttpMessageUtil.getString(message);
                processCustomResponse(command, content);
            } catch (IOException e) {
                callBackException(command, 110014, e);
            }
        } else if (command == 100006) {
            try {
                String content = HttpMessageUtil.getString(message);
                processCustomResponse(command, content);
            } catch (IOException e) {
                callBackException(command, 110014, e);
            }
        } else if (command == 100004) {
            try {
                String content = HttpMessageUtil.getString(message);
                processCustomResponse(command, content);
            } catch (IOException e) {
                callBackException(command, 110014, e);
            }
        }
    }
}
