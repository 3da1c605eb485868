/*
 * Runs a QR-code payment: handleCustomPay queues the request to a private HandlerThread, which
 * creates two orders (payChannelType weixin, then zhifubao) and then posts to the main thread to
 * show a QrCodeDialog with both codes. Each tab report from the dialog points orderId at that
 * tab's order and restarts a 500 ms poll on the worker thread. The poll ends with result 0 or -1
 * and dismisses the dialog; a cancel stops it and reports -2. The worker and main threads share
 * orderId, dialog and the order fields, and onRelease stops the worker thread.
 */
package app.qrcode;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import pay.core.AbstractPay;

/**
 * 扫码支付（微信、支付宝）.
 */
public class QrCodePay extends AbstractPay implements Handler.Callback {

    public Context context;

    /**
     * The worker handles both message codes, 0x1002 to create orders and 0x1001 to poll, keeping
     * network calls off the main thread.
     */
    public HandlerThread workThread;
    public Handler workHandler;
    /**
     * Used only to build and show the dialog, which needs the main thread.
     */
    public Handler mainHandler;

    public String wechatQrCode = null;
    public String alipayQrCode = null;
    /**
     * Starts empty and is set to the selected tab's order id by the tab listener; the poll and the
     * cancel result both use it.
     */
    public String orderId = "";

    public String alipayOrderId;
    public String wechatOrderId;
    public String userId = null;
    public int orderCount = 0;

    public QrCodeDialog dialog = null;

    public QrCodePay(Context context, String productId, String channelId) {
        this.context = context;
        this.productId = productId;
        this.channelId = channelId;
        // Started here, so each instance owns a live thread until onRelease quits it.
        workThread = new HandlerThread("LTPay");
        workThread.start();
        workHandler = new Handler(workThread.getLooper(), this);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Removing the pending poll first stops further status queries after cancel. Example
            // result for userId u1 and orderId o9:
            // {"userId":"u1","orderId":"o9","result":"用户取消支付"}.
            workHandler.removeMessages(0x1001);
            notifyResult(-2, "{\"userId\":\"" + userId + "\",\"orderId\":\""
                    + orderId + "\",\"result\":\"用户取消支付\"}");
        }
    };

    /**
     * Stores userId and orderCount for the order calls and queues the params to the worker;
     * returning true tells startPay to skip its default order thread.
     */
    @Override
    public boolean handleCustomPay(String userId, int orderCount, String payParams) {
        this.userId = userId;
        this.orderCount = orderCount;
        Message msg = Message.obtain();
        msg.what = 0x1002;
        msg.obj = payParams;
        workHandler.sendMessage(msg);
        return true;
    }

    @Override
    public void onOrderCreated(String orderId, String result, String userId,
                               int orderCount, String payParams) {

    }

    /**
     * Runs on workThread; returning false lets the Handler's own handleMessage run as well, which
     * for a plain Handler does nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0x1001:
                pollOrderStatus();
                break;
            case 0x1002:
                String payParams = (String) msg.obj;
                createQrOrders(payParams);
                break;
        }
        return false;
    }

    /**
     * code 0 with status paid reports 0 and failed reports -1, each dismissing the dialog and
     * ending the loop; any other status re-posts 0x1001 after 500 ms. An empty reply, a non-zero
     * or missing code (optInt default -1) or unparsable JSON schedules nothing, so polling stops
     * there.
     */
    public final void pollOrderStatus() {
        String result = queryBossOrder(orderId);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code", -1);
                if (code == 0) {
                    String status = jsonObject.optString("status", "");
                    if ("paid".equals(status)) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        notifyResult(0, "{\"userId\":\"" + userId + "\",\"orderId\":\""
                                + orderId + "\",\"result\":\"支付成功\"}");
                        return;
                    } else if ("failed".equals(status)) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        notifyResult(-1, "{\"userId\":\"" + userId + "\",\"orderId\":\""
                                + orderId + "\",\"result\":\"支付失败\"}");
                        return;
                    }
                    // 订单未完成，继续轮询
                    Message msg = Message.obtain();
                    msg.what = 0x1001;
                    workHandler.sendMessageDelayed(msg, 500);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the worker. The same orderParams object is reused, with payChannelType overwritten
     * for the second order. An empty reply or non-zero code on the first order reports -6 and no
     * dialog is shown.
     */
    public final void createQrOrders(String payParams) {
        try {
            JSONObject orderParams = new JSONObject(payParams);
            orderParams.put("payChannelType", "weixin");
            // 创建微信扫码订单
            String result = createOrder(userId, productId, channelId,
                    orderCount, orderParams.toString());
            if (TextUtils.isEmpty(result)) {
                notifyResult(-6, "创建订单失败！");
                return;
            }
            JSONObject weixinOrder = new JSONObject(result);
            int code = weixinOrder.optInt("code", -1);
            if (code == 0) {
                wechatQrCode = weixinOrder.optString("qrCode", "");
                wechatOrderId = weixinOrder.optString("orderId", "");
            } else {
                notifyResult(-6, "创建订单失败！");
                return;
            }
            // 创建阿里扫码订单
            orderParams.put("payChannelType", "zhifubao");
            result = createOrder(userId, productId, channelId, orderCount, orderParams.toString());
            if (TextUtils.isEmpty(result)) {
                notifyResult(-6, "创建订单失败！");
                return;
            }
            JSONObject alipayOrder = new JSONObject(result);
            code = alipayOrder.optInt("code", -1);
            if (code == 0) {
                alipayQrCode = alipayOrder.optString("qrCode", "");
                alipayOrderId = alipayOrder.optString("orderId", "");
            }
            // The dialog is built inside the post because views must be created and shown on the
            // main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dialog = new QrCodeDialog(context, wechatQrCode, alipayQrCode);
                    dialog.setTabListener(new QrCodeDialog.OnTabSelectListener() {
                        @Override
                        public void onTabSelected(int payType) {
                            // Tab 0 maps to wechatOrderId, any other value to alipayOrderId.
                            orderId = (payType == 0) ? wechatOrderId : alipayOrderId;
                            // Clearing queued polls before posting a new one keeps a single
                            // polling chain, aimed at the newly selected order.
                            workHandler.removeMessages(0x1001);
                            Message msg = Message.obtain();
                            msg.what = 0x1001;
                            workHandler.sendMessageDelayed(msg, 500);
                        }
                    });
                    dialog.setOnCancelListener(cancelListener);
                    dialog.show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            notifyResult(-6, "创建订单失败！");
        }
    }

    @Override
    public void onRelease() {
        // A null token clears every callback and message, including a pending poll; after the
        // thread quits, new messages are not delivered, so this instance cannot run another
        // payment.
        workHandler.removeCallbacksAndMessages(null);
        workThread.quit();
    }

}
