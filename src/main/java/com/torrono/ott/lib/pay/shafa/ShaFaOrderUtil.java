/*
 * Checks the server's order-number response and starts a PaySdk payment from it, reporting
 * progress to the shared OrderCallback. getInstance creates the single instance, whose constructor
 * runs PaySdk.init with the key and secret. processOrderNumber checks the order id, price and
 * product name before order() builds the PayOrder. The PaySdk callback reports cancel, success and
 * failure under command 102 and clears mIsOrdering there, while the two QR-code statuses only show
 * a toast.
 */
package com.torrono.ott.lib.pay.shafa;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.torrono.ott.lib.pay.OrderUtil;
import com.torrono.ott.lib.pay.util.OrderCallback;
import pay.core.PayOrder;
import pay.core.PaySdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ShaFaOrderUtil extends OrderUtil {

    /**
     * Set only in the constructor, where PaySdk.init reads them; they stay empty until the first
     * getInstance.
     */
    private static String mAppKey = "";
    private static String mAppSecret = "";

    private static ShaFaOrderUtil mInstance;

    private String mProductName;
    private double mProductPrice;
    private int mOrderCount;

    /**
     * Returns the one shared instance. Only the first call uses productID, appKey and appSecret
     * and runs PaySdk.init; later calls replace just the callback and the channel.
     */
    public static ShaFaOrderUtil getInstance(Context con, OrderCallback callback, String productID, String channelID, String appKey, String appSecret) {

        if (mInstance == null) {
            mInstance = new ShaFaOrderUtil(con, callback, productID, channelID, appKey, appSecret);
        } else {
            mOrderCallback = callback;
            mChannelID = channelID;
        }

        return mInstance;
    }

    private ShaFaOrderUtil(Context con, OrderCallback callback, String productID, String channelID, String appKey, String appSecret) {
        mOrderCallback = callback;
        mProductID = productID;
        mChannelID = channelID;
        mAppKey = appKey;
        mAppSecret = appSecret;
        PaySdk.init(con, mAppKey, mAppSecret);
    }

    @Override
    public void reset() {
        super.reset();
        mPayStatus = null;
    }

    @Override
    public void release() {
        super.release();

        // Clearing the instance makes the next getInstance construct again, which runs PaySdk.init
        // again with the key and secret then given.
        mInstance = null;
    }

    @Override
    protected void processOrderNumber(String responseContent) {
        if (!TextUtils.isEmpty(responseContent)) {
            try {
                JSONObject json = new JSONObject(responseContent);
                // Only a code of 0 copies the fields, and optInt also gives 0 for a missing code.
                int code = json.optInt("code");
                if (code == 0) {
                    mProductName = json.optString("productName");
                    mProductOrderId = json.optString("orderId");
                    mOrderCount = json.optInt("orderCount");
                    // The price is read as an int and divided by 100, e.g. 990 gives about 9.9. A
                    // missing price reads as 0 and is rejected by the price check.
                    mProductPrice = json.optInt("price") / 100f;
                }

                // Three checks run in order: order id, then price, then product name. Each failure
                // reports under 100002 with its own code, clears the read fields and the ordering
                // flag, and returns before order().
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

                if (TextUtils.isEmpty(mProductName)) {//订购计费点不可用
                    callbackOrderResult(100002, 110023, " response product name is null");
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

    private void order() {
        if (mAct != null) {
            // With no user id yet, the order id is used as the user id.
            if (TextUtils.isEmpty(mUserId)) {
                mUserId = mProductOrderId;
            }

            mIsOrdering = true;
            PayOrder info = new PayOrder();

            JSONObject object = new JSONObject();
            try {
                // The order id travels as custom data under "name". A failure here is only
                // printed, and the payment still starts.
                object.put("name", mProductOrderId);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            info.setCustomData(object);
            info.setName(mProductName);
            // Quantity comes from the response's orderCount, which is 0 if it was missing.
            info.setQuantity(mOrderCount);
            info.setPrice(mProductPrice);
            info.setDescriptions("收款信息：沙发管家", "QQ群：123456789", "电话：021-12345678");

            PaySdk.startPayment(info, new PaySdk.PayCallback() {
                /**
                 *
                 * @param status 状态码：
                 *               -1 → 订单支付取消
                 *               1 → 订单动态二维码创建成功
                 *               2 → 订单动态二维码请求出错
                 *               11 → 订单支付成功
                 *               12 → 订单支付出错
                 * @param info 订单信息
                 */
                @Override
                public void onResult(int status, PayOrder info) {
                    switch (status) {
                        case -1:
                            mIsOrdering = false;
                            callbackOrderResult(102, 110017, "order canceled");
                            break;
                        // Statuses 1 and 2 only show a toast, leave mIsOrdering set and report
                        // nothing. Statuses not listed do nothing at all.
                        case 1:
                            Toast.makeText(mAct, "订单创建成功", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(mAct, "订单信息请求出错", Toast.LENGTH_SHORT).show();
                            break;
                        // Success sets mIsOrdered and reports result code 0 rather than the SDK's
                        // 11.
                        case 11:
                            mIsOrdering = false;
                            mIsOrdered = true;
                            callbackOrderResult(102, 0, " success ");
                            break;
                        case 12:
                            mIsOrdering = false;
                            callbackOrderResult(102, 110018, "order failed");
                            break;
                    }
                }
            });
        } else {
            // Without an activity PaySdk.startPayment is never called, and the failure is reported
            // under command 102.
            mIsOrdering = false;
            callbackOrderResult(102, 110005, "activity is null");
        }
    }

}
