/*
 * Drives a two-channel QR-code payment. A create-order request moves work onto a private
 * HandlerThread. On that thread the inherited createOrder is called for a WeChat order and then an
 * Alipay order, and the two QR codes go to a QRCodeDialog built on the main thread. The dialog
 * reports which channel is showing; each report selects that channel's order id and restarts a
 * status poll on the worker thread, repeated every 500 ms until the order is paid or failed.
 * Results reach the caller through callbackPayResult: 0 paid, -1 failed, -2 cancelled.
 */
package com.torrono.tv.lib.pay.lorreren;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.torrono.tv.lib.pay.interfaces.AbstractPay;

import org.json.JSONException;
import org.json.JSONObject;

public class LorrerenPay extends AbstractPay implements Handler.Callback {
    /**
     * Same values QRCodeDialog passes to its channel listener; the listener below treats 0 as
     * WeChat and any other value as Alipay.
     */
    public static final int CHANNEL_PAY_WECHAT_PAY = 0;
    public static final int CHANNEL_PAY_ALI_PAY = 1;
    /**
     * Values of the status field in a query reply; only paid and failed end polling, and any other
     * string keeps it going.
     */
    public static final String STATUS_ORDER_NEW = "new";
    public static final String STATUS_ORDER_FAILED = "failed";
    public static final String STATUS_ORDER_PAID = "paid";

    /**
     * Message codes for mOrderHandler; the query code is also the key removeMessages uses to drop
     * a pending poll.
     */
    private static final int WHAT_QUERY_ORDER_STATUS = 0x1001;
    private static final int WHAT_CREATE_ORDER = 0x1002;

    private String mWechatPayQRCode = null;
    private String mAliPayQRCode = null;
    /**
     * Order id being polled, empty until the dialog's first channel report; it is written on the
     * main thread by that report and read by queryPayResult on the worker thread.
     */
    private String mCurPayOrderId = "";
    private String mWechatPayOrderId;
    private String mAliPayOrderId;
    private QRCodeDialog mQRCodeDialog = null;
    private HandlerThread mHandlerThread;
    /**
     * mHandler posts to the main looper, where the dialog is built; mOrderHandler runs
     * handleMessage on the HandlerThread, so order creation and queries stay off the main thread.
     */
    private Handler mHandler;
    private Handler mOrderHandler;
    private Context mContext;
    private String mUserId = null;
    private int mOrderCount = 0;

    public LorrerenPay(Context context, String productId, String channelCode) {
        mContext = context;
        mProductId = productId;
        mChannelCode = channelCode;

        // The thread is started before its looper is read, because getLooper returns null for a
        // thread that has not been started.
        mHandlerThread = new HandlerThread("LTPay");
        mHandlerThread.start();
        mOrderHandler = new Handler(mHandlerThread.getLooper(), this);
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected boolean beforeCreateOrder(String userId, int count, String extra) {
        // User and count are stored for the worker-thread call, while extra travels in the
        // message. Returns true at once, before any order exists, so the outcome arrives later
        // through callbackPayResult.
        mUserId = userId;
        mOrderCount = count;

        Message message = Message.obtain();
        message.what = WHAT_CREATE_ORDER;
        message.obj = extra;
        mOrderHandler.sendMessage(message);
        return true;
    }

    @Override
    protected void afterCreateOrder(String userId, String productId, String orderId, int status, String message) {

    }

    @Override
    protected void releaseSDK() {
        // quit ends the looper without running queued messages, so a pending create or poll is
        // dropped and mOrderHandler delivers nothing afterwards.
        mHandlerThread.quit();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CREATE_ORDER:
                showPayDialog((String) msg.obj);
                break;

            case WHAT_QUERY_ORDER_STATUS:
                queryPayResult();
                break;
        }

        // Returning false also lets Handler's own handleMessage run, which does nothing for the
        // plain Handler used here.
        return false;
    }

    /**
     * Creates a WeChat order, then an Alipay order, then shows the dialog. Reports -6 when either
     * reply is empty or the WeChat code is not 0. A JSONException, including one from a non-JSON
     * extra, is logged and also reports -6.
     */
    private void showPayDialog(String extra) {
        try {
            // The same params object is reused for both orders; only payChannelType is overwritten
            // between them.
            JSONObject payParams = new JSONObject(extra);
            payParams.put("payChannelType", "weixin");
            // Runs synchronously on the worker thread; the Alipay order is requested only after
            // this reply carries code 0.
            String weixinOrder = createOrder(mUserId, mProductId, mChannelCode, mOrderCount, payParams.toString());
            if (TextUtils.isEmpty(weixinOrder)) {
                callbackPayResult(-6, "创建订单失败！");
            } else {
                JSONObject weixinJsonObject = new JSONObject(weixinOrder);
                // A reply without a numeric code counts as -1, so it fails like any other non-zero
                // code.
                int weixinCode = weixinJsonObject.optInt("code", -1);
                if (weixinCode == 0) {
                    mWechatPayQRCode = weixinJsonObject.optString("qrCode", "");
                    mWechatPayOrderId = weixinJsonObject.optString("orderId", "");
                    payParams.put("payChannelType", "zhifubao");
                    String zhifubaoOrder = createOrder(mUserId, mProductId, mChannelCode, mOrderCount, payParams.toString());
                    if (TextUtils.isEmpty(zhifubaoOrder)) {
                        callbackPayResult(-6, "创建订单失败！");
                    } else {
                        JSONObject zhifubaoJsonObject = new JSONObject(zhifubaoOrder);
                        int zhifubaoCode = zhifubaoJsonObject.optInt("code", -1);
                        // A non-zero Alipay code is not reported: both Alipay fields keep their
                        // earlier values and the dialog still opens.
                        if (zhifubaoCode == 0) {
                            mAliPayQRCode = zhifubaoJsonObject.optString("qrCode", "");
                            mAliPayOrderId = zhifubaoJsonObject.optString("orderId", "");
                        }

                        // The dialog must be created on the main thread; its channel callback runs
                        // there too and hands each poll back to mOrderHandler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mQRCodeDialog = new QRCodeDialog(mContext, mWechatPayQRCode, mAliPayQRCode);
                                mQRCodeDialog.setOnPayChannelChangedListener(new QRCodeDialog.OnPayChannelChangedListener() {
                                    @Override
                                    public void onPayChanelChanged(int channelId) {
                                        if (channelId == 0) {
                                            mCurPayOrderId = mWechatPayOrderId;
                                        } else {
                                            mCurPayOrderId = mAliPayOrderId;
                                        }
                                        // Removing first keeps a single poll chain alive.
                                        // Switching from WeChat to Alipay drops the pending WeChat
                                        // query, and the next query, for the new id, runs 500 ms
                                        // later.
                                        mOrderHandler.removeMessages(WHAT_QUERY_ORDER_STATUS);
                                        Message message = Message.obtain();
                                        message.what = WHAT_QUERY_ORDER_STATUS;
                                        mOrderHandler.sendMessageDelayed(message, 500);
                                    }
                                });
                                mQRCodeDialog.setOnCancelListener(mOnCancelListener);
                                mQRCodeDialog.show();
                            }
                        });
                    }
                } else {
                    callbackPayResult(-6, "创建订单失败！");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callbackPayResult(-6, "创建订单失败！");
        }
    }

    private void queryPayResult() {
        // An empty reply, a non-zero code or a JSONException schedules no further query, so
        // polling stops until the dialog reports a channel again.
        String payStatus = queryOrderStatus(mCurPayOrderId);
        if (!TextUtils.isEmpty(payStatus)) {
            try {
                JSONObject jsonObject = new JSONObject(payStatus);
                int code = jsonObject.optInt("code", -1);
                if (code == 0) {
                    String status = jsonObject.optString("status", "");

                    // Paid and failed end the chain: nothing is rescheduled, the dialog closes,
                    // and the result JSON carries the user and the polled order id.
                    if (STATUS_ORDER_PAID.equals(status)) {
                        if (mQRCodeDialog != null) {
                            mQRCodeDialog.dismiss();
                        }
                        callbackPayResult(0, "{\"userId\":\"" + mUserId + "\",\"orderId\":\"" + mCurPayOrderId + "\",\"result\":\"支付成功\"}");
                    } else if (STATUS_ORDER_FAILED.equals(status)) {
                        if (mQRCodeDialog != null) {
                            mQRCodeDialog.dismiss();
                        }
                        callbackPayResult(-1, "{\"userId\":\"" + mUserId + "\",\"orderId\":\"" + mCurPayOrderId + "\",\"result\":\"支付失败\"}");
                    } else {
                        // 订单尚未完成，稍后继续查询
                        Message message = Message.obtain();
                        message.what = WHAT_QUERY_ORDER_STATUS;
                        mOrderHandler.sendMessageDelayed(message, 500);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Runs when the dialog is cancelled, for example by the back key; dropping the pending
            // query stops further status checks for this order.
            mOrderHandler.removeMessages(WHAT_QUERY_ORDER_STATUS);
            callbackPayResult(-2, "{\"userId\":\"" + mUserId + "\",\"orderId\":\"" + mCurPayOrderId + "\",\"result\":\"用户取消支付\"}");
        }
    };
}
