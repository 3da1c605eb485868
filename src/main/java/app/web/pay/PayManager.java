/*
 * Routes a payment request either to a QR-code payer or to a channel-specific payer and relays the
 * result through PayCallback. pay() first throttles repeat calls. It then enriches the JSON start
 * parameter with API addresses and picks the route from its payType field. Each payer is created
 * on first use and reused afterwards, and both report back through payListener.
 */
package app.web.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.channel.ChannelFactory;
import app.config.BaseConfig;
import app.core.log.Logger;
import app.qrcode.QrCodePay;
import pay.core.PayProcessor;
import pay.core.PayResultListener;

public class PayManager {
    public final String mLogTag = PayManager.class.getSimpleName();
    public Context context;
    public String productCode;
    public String channelCode;
    /**
     * Time of the last accepted request in milliseconds; starting at 0 lets the first call
     * through.
     */
    public long lastPayTime = 0;
    public PayCallback callback;

    public PayProcessor channelPay;
    public QrCodePay lorrerenPay;

    public PayManager(Context context, String productCode, String channelCode, PayCallback callback) {
        this.context = context;
        this.productCode = productCode;
        this.channelCode = channelCode;
        this.callback = callback;
    }

    public void pay(String userId, int from, String nextStartParam, String... extraParams) {
        long currentTime = System.currentTimeMillis();
        // ignore repeated requests within one second
        if ((currentTime - lastPayTime) < 1000) {
            return;
        }
        // Updated only for accepted calls: with the last accepted call at 10000 ms, a call at
        // 10500 is dropped and one at 11000 proceeds.
        lastPayTime = currentTime;

        String payType = "channelPay";
        // A parameter that is not a JSON object skips enrichment, so the original string is sent
        // and payType stays "channelPay".
        try {
            JSONObject extra = new JSONObject(nextStartParam);
            String item = extra.optString("payType");
            if (!TextUtils.isEmpty(item)) {
                payType = item;
            }
            // These four keys overwrite any same-named keys the page sent.
            extra.put("urlApi", BaseConfig.apiBaseUrl);
            extra.put("appCode", BaseConfig.appKey);
            extra.put("urlBossAddApi", BaseConfig.orderAddUrl);
            extra.put("urlBossStatusApi", BaseConfig.orderGetUrl);
            nextStartParam = extra.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.logInfo(mLogTag, "payType: " + payType);
        // Only "lorrerenPay", ignoring surrounding spaces, takes the QR-code path; any other value
        // goes to the channel payer.
        if ("lorrerenPay".equals(payType.trim())) {
            Logger.logInfo(mLogTag, "lorrerenPay start ");
            if (lorrerenPay == null)
                lorrerenPay = new QrCodePay(context, productCode, this.channelCode);
            lorrerenPay.setExtraParams(extraParams);
            lorrerenPay.startPay(userId, from, nextStartParam, payListener);
        } else {
            if (channelPay == null) {
                Log.w(mLogTag, "创建渠道支付对象:" + this.channelCode);
                channelPay = ChannelFactory.createPay(context, productCode, this.channelCode);
            }
            Logger.logInfo(mLogTag, "mProductCode " + productCode + "  mChannelCode " + channelCode);
            Logger.logError(mLogTag, "channelPay start, mChannelPay instance is " + channelPay);
            channelPay.setExtraParams(extraParams);
            channelPay.startPay(userId, from, nextStartParam, payListener);
        }
    }


    /**
     * Forwards the result only while callback is non-null.
     */
    public PayResultListener payListener = new PayResultListener() {

        @Override
        public void onPayResult(int code, String tip) {
            if (callback != null) {
                callback.onPayResult(code, tip);
            }
        }
    };

    public void release() {
        // The channel payer is not released for one specific channel code; the QR payer is
        // released whenever it exists.
        if (channelPay != null && !"jiangsuyueme".equals(channelCode)) {
            channelPay.release();
        }
        if (lorrerenPay != null) {
            lorrerenPay.release();
        }
    }

    public interface PayCallback {
        void onPayResult(int code, String tip);
    }
}
