/*
 * Runs a purchase through the Xiaomi TV pay SDK, or hands it to LtPayOrderUtil on boxes without
 * that feature. orderProduct checks its inputs, marks an order in progress and asks for an order
 * number through getOrderNum. onHttpResponse routes each reply by command code, and a 100002 reply
 * reaches processOrderNumber. That method parses the product name, order id and price, then calls
 * order(), which calls ThirdPayProxy.createOrderAndPay. The SDK result comes back through
 * mPayCallBack. The mIsOrdering flag, held in OrderUtil, is set when an order starts and cleared
 * by each failure path the pay callback or the parser reports.
 */
package com.torrono.ott.lib.pay.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.http.HttpMessage;
import com.torrono.ott.lib.pay.http.IOnResponseListener;
import com.torrono.ott.lib.pay.ltpay.LtPayOrderUtil;
import com.torrono.ott.lib.universal.common.util.HttpMessageUtil;
import com.torrono.ott.lib.pay.util.OrderCallback;
import com.xiaomi.mitv.osspay.sdk.data.PayOrder;
import com.xiaomi.mitv.osspay.sdk.proxy.PayCallback;
import com.xiaomi.mitv.osspay.sdk.proxy.ThirdPayProxy;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class XmOrderUtil extends OrderUtil implements IOnResponseListener{

    /**
     * Holds the one instance that getInstance hands out. release clears it, so the next
     * getInstance builds a new object and gets a new ThirdPayProxy from the Context it is given.
     */
    private static XmOrderUtil mInstance = null;

    private ThirdPayProxy mThirdPay;

    /**
     * It is static so that getInstance can update it even when it reuses the existing instance.
     * order() passes it as the first argument to createOrderAndPay.
     */
    private static long mClientId;

    private String mProductName;//商品名称
    private double mProductPrice;//价格

    /**
     * Both outcomes clear mIsOrdering so that a new order can start, and only success sets
     * mIsOrdered. Both report with code 102: success with error code 0, failure with the SDK's own
     * code and message.
     */
    private PayCallback mPayCallBack = new PayCallback() {
        @Override
        public void onSuccess(PayOrder payOrder) {
            mIsOrdering = false;
            mIsOrdered = true;
            callbackOrderResult(102, 0, " success ");
        }

        @Override
        public void onError(int errorcode, String errmsg) {
            mIsOrdering = false;
            callbackOrderResult(102, errorcode, errmsg);
        }

    };

    public static final int REQUESTCODE_TOKEN = 10001;
    public static final int REQUESTCODE_CODE = 10002;

    /**
     * Reached only through getInstance.
     */
    private XmOrderUtil(Context con, OrderCallback callback, long clientId, String productID, String channelID) {
        mOrderCallback = callback;
        mClientId = clientId;
        mProductID = productID;
        mChannelID = channelID;

        init(con);
    }

    private void init(Context con) {
        mThirdPay = ThirdPayProxy.instance(con);

        // Preview mode is switched off only on devices that report the Xiaomi pay feature.
        if(mThirdPay.isSupportFeature()){
            mThirdPay.setUsePreview(false);
        }
    }

    public static XmOrderUtil getInstance(Context con, OrderCallback callback, long clientId, String productID, String channelID) {
        if (mInstance == null) {
            mInstance = new XmOrderUtil(con,callback,clientId, productID, channelID);
        } else {
            mClientId = clientId;
            mOrderCallback = callback;
            mProductID = productID;
            mChannelID = channelID;
        }

        return mInstance;
    }

    @Override
    public void release() {
        super.release();
        mInstance = null;
    }

    @Override
    public void orderProduct(Activity act, String userId, String productId, int payTimes) {
        boolean isMiBox = mThirdPay.isSupportFeature();
        // The Xiaomi path needs the feature and also a model other than "MiBOX_iCNTV". Any other
        // device goes to LtPay with the same arguments. On the Xiaomi path the inputs are checked
        // in a fixed order: activity, then user id, then product id. Only the first failure is
        // reported, under 100002 with its own code, and mIsOrdering is left as it was.
        if(isMiBox&&(!"MiBOX_iCNTV".equals(Build.MODEL))){
            if (act == null) {
                callbackOrderResult(100002, 110003, "context is null !");
            }
            else if(TextUtils.isEmpty(userId)){
                callbackOrderResult(100002, 110005, "user id is null !");
            }
            else if (TextUtils.isEmpty(productId)) {
                callbackOrderResult(100002, 110004, "order params is null !");
            } else {
                // A count of zero or less becomes 1, so -3 turns into 1.
                if(payTimes<=0)payTimes=1;
                // order() checks this activity later, after the order-number reply arrives.
                mAct = act;
                mIsOrdering = true;
                mUserId = userId;

                getOrderNum(userId, productId,payTimes);
            }
        }
        else {
            //不支持小米支付的机顶盒使用LtPay支付
            LtPayOrderUtil alipayOrderUtil = LtPayOrderUtil.getInstance(act, mOrderCallback, mProductID, mChannelID);
            alipayOrderUtil.orderProduct(act,userId,productId,payTimes);
        }

    }


    @Override
    protected void processOrderNumber(String responseContent) {

        if (!TextUtils.isEmpty(responseContent)) {
            try {
                JSONObject json = new JSONObject(responseContent);
                // optInt returns 0 when "code" is absent, so a reply without a code is treated as
                // success and its fields are read.
                int errorCode = json.optInt("code");
                if (errorCode == 0) {
                    this.mProductName = json.optString("productName");
                    this.mProductOrderId = json.optString("orderId");
                    // optLong drops any fraction, so a price of 0.5 becomes 0 and is rejected
                    // below with 110011.
                    this.mProductPrice = json.optLong("price");
                }
                // A missing order id is reported as 110008 and a price of zero or less as 110011.
                // Both paths clear the name, id and price and set mIsOrdering to false, so the
                // next attempt starts from empty fields.
                if (TextUtils.isEmpty(this.mProductOrderId)) {
                    this.callbackOrderResult(100002, 110008, " response order id is null");

                    this.mProductName = null;
                    this.mProductOrderId = null;
                    this.mProductPrice = 0;
                    mIsOrdering = false;
                } else if (mProductPrice <= 0) {
                    this.callbackOrderResult(100002, 110011, " order price error");

                    this.mProductName = null;
                    this.mProductOrderId = null;
                    this.mProductPrice = 0;
                    mIsOrdering = false;
                } else {
                    order();
                }


            } catch (JSONException e) {
                // Malformed JSON is reported through callBackException with code 110013.
                mIsOrdering = false;
                this.callBackException(100002, 110013, e);
            }
        } else {
            // A null or empty body is reported as 110009.
            mIsOrdering = false;
            this.callbackOrderResult(100002, 110009, " response content is null ");
        }
    }

    private void order() {
        if (mAct != null) {
            mIsOrdering = true;

            boolean isMiBox = mThirdPay.isSupportFeature();
            // Repeats the device check from orderProduct before calling the SDK. If the feature is
            // not there, 110018 is reported under code 102.
            if(isMiBox&&(!"MiBOX_iCNTV".equals(Build.MODEL))){
                // The price is cast to long, and the SDK result arrives in mPayCallBack.
                mThirdPay.createOrderAndPay(mClientId, mProductOrderId, mProductName, (long)mProductPrice, mProductName, "", mPayCallBack);
            }
            else {
                this.callbackOrderResult(102, 110018, "old sdk is unable");
            }
        } else {
            // A null activity here is reported as 110005 under code 102.
            mIsOrdering = false;
            this.callbackOrderResult(102, 110005, "activity is null");
        }
    }

    @Override
    public void onHttpResponse(int command, HttpMessage message) {
        // Routes replies by command: 100001 goes to the permission check, which clears mIsChecking
        // first; 100002 to the order number; 100003 to the order status; 100004 to 100006 to
        // processCustomResponse with the command. An IOException while reading the body is
        // reported with code 110014 under the same command. For 100002 and 100004 to 100006 it
        // also clears mIsOrdering. Any other command is ignored.
        if (command == 100001) {
            mIsChecking = false;
            try {
                String json = HttpMessageUtil.getString(message);
                processCheckPermisson(json);
            } catch (IOException e) {

                this.callBackException(command, 110014, e);
            }

        } else if (command == 100002) {

            try {
                String json = HttpMessageUtil.getString(message);
                processOrderNumber(json);


            } catch (IOException e) {
                mIsOrdering = false;
                this.callBackException(command, 110014, e);
            }
        } else if (command == 100003) {
            try {
                String json = HttpMessageUtil.getString(message);
                processGetOrderStatus(json);
            } catch (IOException e) {

                e.printStackTrace();
                this.callBackException(command, 110014, e);
            }
        } else if (command == 100005) {
            try {
                String json = HttpMessageUtil.getString(message);
                processCustomResponse(command,json);
            } catch (IOException e) {
                mIsOrdering = false;
                this.callBackException(command, 110014, e);
            }
        } else if (command == 100006) {
            try {
                String json = HttpMessageUtil.getString(message);
                processCustomResponse(command,json);
            } catch (IOException e) {
                mIsOrdering = false;
                this.callBackException(command, 110014, e);
            }
        } else if (command == 100004) {
            try {
                String json = HttpMessageUtil.getString(message);
                processCustomResponse(command,json);
            } catch (IOException e) {
                mIsOrdering = false;
                this.callBackException(command, 110014, e);
            }
        }
    }
}
