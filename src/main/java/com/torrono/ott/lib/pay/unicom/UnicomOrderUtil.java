/*
 * Drives a monthly-subscription channel through the Commplatform SDK. The constructor starts
 * asynchronous SDK init, and checkPermisson asks the SDK whether the user is subscribed.
 * processOrderNumber and subsPay turn the server's order response into a CyclePayment, and
 * cancelOrder ends a renewal. Permission checks, payments and cancels require mIsSdkInited, which
 * only the Init callback sets, so calls made earlier fail with 110018. Results are reported under
 * 107 for init, 100001 for permission answers, 102 for payment and 103 for cancel.
 */
package com.torrono.ott.lib.pay.unicom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.http.HttpMessage;
import com.torrono.ott.lib.pay.http.IOnResponseListener;
import com.torrono.ott.lib.pay.util.OrderCallback;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.AuthResult;
import com.sdk.commplatform.entry.CyclePayment;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.listener.CallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomOrderUtil extends OrderUtil implements IOnResponseListener {
    private static UnicomOrderUtil mInstance;
    private String mAppPkgName;
    private String mAppName;
    private String note = "";
    private String mTradeNo;

    private double mProductPrice;

    private static String mAppID;
    private static String mAppKey;
    private static String mCallbackUrl;

    /**
     * 初始化是否进行中
     */
    private boolean mIsInitingSdk;
    /**
     * 是否初始化成功
     */
    private boolean mIsSdkInited;
    /**
     * 是否正在取消订单
     * */
    private boolean mIsCancelingOrder;

    /**
     * Only the first call builds the instance and starts SDK init. Later calls store the new app
     * id, key, callback URL, callback and channel but do not run Init again.
     */
    public static UnicomOrderUtil getInstance(Context con, OrderCallback callback, String appID, String appKey, String channelID, String callbackUrl) {
        if (mInstance == null) {
            mInstance = new UnicomOrderUtil(con, callback, appID, appKey, channelID, callbackUrl);
        } else {
            mAppID = appID;
            mAppKey = appKey;
            mCallbackUrl = callbackUrl;
            mOrderCallback = callback;
            mChannelID = channelID;
        }

        return mInstance;
    }

    private UnicomOrderUtil(Context con, OrderCallback callback, String appID, String appKey, String channelID, String callbackUrl) {
        mOrderCallback = callback;
        mAppID = appID;
        mAppKey = appKey;
        mChannelID = channelID;
        mCallbackUrl = callbackUrl;

        init(con);
    }

    /**
     * 初始化支付sdk
     */
    private void init(Context con) {
        initSdk(con);
    }

    private void initSdk(Context con) {
        // The activity is taken only from an Activity context, and otherwise an activity set
        // earlier is used. With neither, init is skipped and mIsSdkInited stays false.
        if (con instanceof Activity) {
            mAct = (Activity) con;
        }

        if (!mIsInitingSdk && mAct != null) {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppId(mAppID);
            appInfo.setAppKey(mAppKey);
            appInfo.setCtx(con);
            appInfo.setVersionCheckStatus(1);
            //初始化sdk
            Commplatform.getInstance().Init(0, appInfo, new CallbackListener<Integer>() {

                @Override
                public void callback(int code, Integer result) {
                    // Init is asynchronous, and this callback is the only place mIsSdkInited
                    // becomes true. Success is reported under 107 with code 0; otherwise 110018 is
                    // reported along with the SDK's return code.
                    mIsInitingSdk = false;

                    if (code == 0) {
                        mIsSdkInited = true;

                        callbackOrderResult(107, 0, "SDK初始化成功");
                    } else {
                        mIsSdkInited = false;

                        callBackException(107, 110018, new Exception("SDK初始化失败，sdk返回码为：" + code + "  --- appId: " + mAppID + "  appKey: " + mAppKey));
                        return;
                    }
                }
            });
        }
    }

    @Override
    public void reset() {
        super.reset();

        mIsInitingSdk = false;
        mIsCancelingOrder = false;
    }

    @Override
    public void release() {
        // reset runs before the base release, so the init and cancel flags are cleared too. The
        // shared instance itself is kept.
        reset();
        super.release();
    }

    @Override
    public void checkPermisson(String params) {
        Log.i("info", "check permission params is " + params);
        // A null params string ends the call with no callback at all.
        if (params != null) {
            // These defaults survive only if the JSON cannot be parsed, and in that case
            // mProductID keeps its previous value.
            String productType = "2";
            String contentId = "";
            try {
                JSONObject json = new JSONObject(params);
                mProductID = json.optString("product_id");
                contentId = json.optString("content_id");
                if (TextUtils.isEmpty(contentId)) {
                    contentId = mProductID;
                }
                // For example, {"product_id":"p1"} gives content id p1 but an empty product type,
                // because optString returns "" for a missing key. The check below then fails with
                // 110015.
                productType = json.optString("product_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            checkPermission(mProductID, productType, contentId);
        }
    }

    private void checkPermission(String productId, String productType, String contentId) {
        // Checks run in order: empty arguments report under 100001, and an uninitialised SDK
        // reports under 101.
        if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(productId)) {
            callBackException(100001, 110015, new Exception("productId为空或productType为空"));
        } else if (!mIsSdkInited) {
            callBackException(101, 110018, new Exception("SDK初始化失败，无法鉴权"));
        } else {
            Commplatform.getInstance().authPermission(productId, productType, contentId, new CallbackListener<AuthResult>() {

                @Override
                public void callback(int code, AuthResult result) {
                    // Both branches pass the SDK code through as the result code. Only 0 marks the
                    // user as ordered, and any other code clears the flag.
                    if (code == 0) {// 用户鉴权成功
                        mIsOrdered = true;

                        callbackOrderResult(100001, code, "sdk鉴权response > \n" + ((result == null) ? "AuthResult is null" : result.toString()));
                    } else {
                        mIsOrdered = false;

                        callbackOrderResult(100001, code, "sdk鉴权response > \n" + ((result == null) ? "AuthResult is null" : result.toString()));
                    }
                }
            });
        }
    }

    @Override
    protected void processOrderNumber(String responseContent) {
        if (!TextUtils.isEmpty(responseContent)) {
            try {
                JSONObject json = new JSONObject(responseContent);
                int code = json.optInt("code");
                if (code == 0) {
                    // The server price is divided by 100 (e.g. 3000 gives 30.0). It is used only
                    // for the price check, and subsPay does not send it.
                    mProductPrice = json.optDouble("price") / 100f;
                    // The order id goes to mTradeNo, and orderConfigId replaces mProductID as the
                    // product code subsPay sends. A callbackUrl in the response overrides the
                    // configured one.
                    mTradeNo = json.optString("orderId");
                    mProductID = json.optString("orderConfigId");
                    mCallbackUrl = json.optString("callbackUrl", mCallbackUrl);
                }

                // A missing orderId or orderConfigId reads as empty and fails here with 110008.
                // Both failure paths clear the trade number, price and ordering flag before
                // returning.
                if (TextUtils.isEmpty(mTradeNo) || TextUtils.isEmpty(mProductID)) {
                    callbackOrderResult(100002, 110008, " response order id is null");
                    mTradeNo = null;
                    mProductOrderId = null;
                    mProductPrice = 0;

                    mIsOrdering = false;
                    return;
                }

                if (mProductPrice <= 0) {//计费点必须大于0
                    callbackOrderResult(100002, 110011, " order price error");
                    mTradeNo = null;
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

    /**
     * 获取订单号后发起SDK支付
     */
    private void order() {
        if (mAct != null) {
            // Proceeds only when the SDK is initialised and no order is running. Otherwise,
            // including a second order while one runs, it clears mIsOrdering and reports 102 with
            // 110018.
            if (mIsSdkInited && !mIsOrdering) {
                mIsOrdering = true;//设置开始订单
                subsPay();
            } else {
                mIsOrdering = false;//设置是否订单为false
                callBackException(102, 110018, new Exception("支付SDK初始化失败，无法支付"));
            }
        } else {
            mIsOrdering = false;
            callbackOrderResult(102, 110005, "user id is null");
        }
    }


    /**
     * 通过SDK发起连续包月订购
     * **/
    private void subsPay() {
        // Every field comes from state set earlier: trade number and product id from
        // processOrderNumber, app id from getInstance, and notify URL from the response or
        // configuration.
        CyclePayment cyclePayment = new CyclePayment();
        //订单的序列号
        cyclePayment.setTradeNo(mTradeNo);
        //业务产品编码
        cyclePayment.setProductId(mProductID);
        //订单描述
        cyclePayment.setNote(note);
        //开发商appId
        cyclePayment.setThirdAppId(mAppID);
        //开发商应用名字
        cyclePayment.setThirdAppName(mAppName);
        //开发商应用包名
        cyclePayment.setThirdAppPkgname(mAppPkgName);
        //支付异步通知地址
        cyclePayment.setNotifyURL(mCallbackUrl);

        Commplatform.getInstance().subsPay(cyclePayment, mAct,//传入Activity对象
                mCallbackListener);//回调对象
    }

    /**
     * 0 is reported as success, -18003 as a user cancel (110017), and any other code as failure
     * 110018. mIsOrdering is cleared last in every case.
     */
    private CallbackListener<PayResult> mCallbackListener = new CallbackListener<PayResult>() {

        @Override
        public void callback(int code, PayResult result) {

            String payResult = "";
            if (result != null) {
                payResult = result.toString();
            }

            if (code == 0) {
                mIsOrdered = true;

                callbackOrderResult(102, 0, "用户操作成功-->" + payResult.toString());
            } else if (code == -18003) {
                mIsOrdered = false;

                callbackOrderResult(102, 110017, "用户取消了支付，payResult -->" + payResult.toString());
            } else {
                mIsOrdered = false;

                callBackException(102, 110018, new Exception("支付失败. Error code:" + code + "，payResult -->" + payResult.toString()));
            }

            mIsOrdering = false;
        }
    };

    @Override
    public void cancelOrder(Activity act, String tradeNo) {
        // Checks run in this order, and each failure reports under 103 without starting a cancel.
        // mIsCancelingOrder blocks a second request until the SDK callback or reset clears it.
        if (act == null) {
            callBackException(103, 110021, new Exception("传入的用于取消续订的参数有误，activity为空"));
        } else if (!mIsSdkInited) {
            callBackException(103, 110018, new Exception("支付SDK初始化失败，无法支付"));
        } else if (mIsCancelingOrder) {
            callBackException(103, 110020, new Exception("正在取消订购，不可以重复操作"));
        } else if (TextUtils.isEmpty(tradeNo)) {
            callBackException(103, 110021, new Exception("用于取消续订的订单号为空"));
        } else {
            mIsCancelingOrder = true;

            Commplatform.getInstance().cancelCyclePay(tradeNo, act,//传入Activity对象
                    new CallbackListener<PayResult>() {


                        @Override
                        public void callback(int code, PayResult payResult) {

                            String msg = "";
                            if (payResult != null) {
                                msg = payResult.toString();
                            }

                            // Uses the same code mapping as the payment callback, and the cancel
                            // leaves mIsOrdered unchanged.
                            if (code == 0) {
                                callbackOrderResult(103, 0, "用户使用sdk取消续订，操作成功，payResult -->" + msg);
                            } else if (code == -18003) {
                                callbackOrderResult(103, 110017, "用于取消了该操作，payResult -->" + msg);
                            } else {
                                callBackException(103, 110018, new Exception("Error Code ---->" + code + ",  payResult -->" + msg));
                            }

                            mIsCancelingOrder = false;
                        }
                    });
        }
    }

    @Override
    public boolean isOrdered(String userId) {//判断是否完成订购
        // The user id is ignored. The answer is the mIsOrdered flag that the permission and
        // payment callbacks set.
        return mIsOrdered;
    }


    @Override
    public void onHttpResponse(int command, HttpMessage message) {
        // Response dispatch is left entirely to OrderUtil.
        super.onHttpResponse(command, message);
    }
}
