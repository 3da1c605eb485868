/*
 * Runs the Dangbei-specific half of the shared ordering flow. AbstractPay creates the order on the
 * backend, then hands the response here, where the product name, price, order id and configuration
 * id are read out and checked. They are then forwarded as intent extras to DBPayActivity, which
 * drives the SDK and reports back through the static callback. Returning false from
 * beforeCreateOrder is what lets the backend order be created at all.
 */
package com.torrono.tv.lib.pay.dangbei;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.tv.lib.pay.interfaces.AbstractPay;
import com.torrono.tv.lib.pay.interfaces.IPayCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当贝支付
 */
public class DangBeiPay extends AbstractPay {
    private final String TAG = "DangBeiPay";
    private String mProductPID;
    private float mProductPrice;
    private String mDesc;
    private String mProductName;
    /**
     * Static, so the latest order id is shared by all instances.
     */
    protected static String mOrderId;

    /**
     * "1" marks payment by contract; an empty string marks an ordinary payment.
     */
    private String mIsContract = "";
    private final Context mContext;
    public DangBeiPay(Context context, String productId, String channelCode) {
        mContext = context;
        this.mProductId = productId;
        this.mChannelCode = channelCode;
    }

    @Override
    protected boolean beforeCreateOrder(String userId, final int orderCount, final String payJSONStr) {
        return false;
    }

    /**
     * 解析下单结果，成功后发起当贝支付
     */
    @Override
    protected void afterCreateOrder(String orderId, String responseContent, String userId, int orderCount, String payJSONStr) {
        // This runs on the worker thread started in goPay, so the callbacks and the activity
        // launch below happen off the caller's thread.
        if(!TextUtils.isEmpty(responseContent)){
            Log.i(TAG, "responseContent-->" + responseContent);
            try {
                JSONObject jsonObject = new JSONObject(responseContent);
                // getInt and getString throw on a missing key, which lands in the catch and
                // reports a create-order failure.
                int resultCode = jsonObject.getInt("code");
                if(resultCode == 0){
                    mProductName = jsonObject.getString("productName");
                    // The backend price is divided by 100 to give the yuan value sent as Pprice,
                    // so 1990 becomes 19.9.
                    mProductPrice = jsonObject.getInt("price") / 100f;
                    mOrderId = jsonObject.getString("orderId");
                    mProductPID = jsonObject.getString("orderConfigId");
                    mDesc = jsonObject.getString("productName");
                }
                // 这两个产品按签约方式支付
                if ("20190711001".equals(mProductPID) || "20190822002".equals(mProductPID)) {
                    mIsContract = "1";

                } else {

                    mIsContract = "";

                }
                // An empty order id clears all parsed fields so a stale order is not relaunched,
                // then reports failure with the raw response.
                if(TextUtils.isEmpty(mOrderId)){
                    mProductName = null;
                    mOrderId = null;
                    mProductPrice = 0;
                    mProductPID = null;
                    mIsContract = "";
                    callbackPayResult(IPayCallback.CODE_RESULT_ERROR_CREATE_ORDER_FAIL, "orderId为空：" + responseContent);
                }else if (mProductPrice <= 0){
                    callbackPayResult(IPayCallback.CODE_RESULT_ERROR_CREATE_ORDER_FAIL, "订单金额小于0");
                }else{
                    order();
                }
            } catch (JSONException e) {
                callbackPayResult(IPayCallback.CODE_RESULT_ERROR_CREATE_ORDER_FAIL, e.toString());
            }
        }else{
            callbackPayResult(IPayCallback.CODE_RESULT_ERROR_CREATE_ORDER_FAIL, "响应内容为空");
        }
    }

    @Override
    protected void releaseSDK() {
        // Clears the static callback that is shared by all AbstractPay subclasses and read by
        // DBPayActivity.
        mPayCallback = null;
    }

    /**
     * D贝下单支付
     */
    private void order(){
        if(mContext != null){
            Intent intent = new Intent();
            intent.setClass(mContext, DBPayActivity.class);
            intent.putExtra("PID", mProductPID)//产品ID
                    .putExtra("Pname", mProductName)//产品名称
                    .putExtra("Pprice", ""+mProductPrice)//产品价格，单位为元
                    .putExtra("Pchannel", "DB_znds_pay")
                    .putExtra("Pdesc", mDesc)//产品描述
                    .putExtra("order", mOrderId)//订单号
                    .putExtra("isContract",mIsContract)
                    .putExtra("extra","")//透传字段
            ;
            Log.i("DbPayTrace","DB_znds_pay");
            mContext.startActivity(intent);
        }else{
            // Without a context no activity can start, so the failure is reported straight away.
            callbackPayResult(IPayCallback.CODE_RESULT_PAY_FAIL, "Activity为空");
        }
    }
}
