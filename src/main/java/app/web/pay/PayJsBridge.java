/*
 * Lets the web page start a payment and receive its result. goPay lazily creates one PayManager
 * wired to payCallback. On code 0, payCallback posts an "order_success" event, and it always calls
 * the page's PayCallback.onPayResult.
 */
package app.web.pay;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.core.log.Logger;
import d.c.b.lifecycle.LifecycleEventTag;
import app.web.bridge.JsBridgeBase;

public class PayJsBridge extends JsBridgeBase {

    public PayManager payManager;

    public PayJsBridge(Activity activity, WebView webView) {
        super(activity, webView);
    }

    /**
     * Needs payManager to exist, which goPay ensures before calling it; it passes 0 as the from
     * argument.
     */
    public final void startPay(String nextStartParam) {
        payManager.pay(UserConfig.getUserId(), 0, nextStartParam);
    }

    @JavascriptInterface
    public void goPay(String nextStartParam) {
        // For the listed channel codes, the data-ready flag is set before paying.
        if ("domybox".equals(BaseConfig.channel) || "lenovo".equals(BaseConfig.channel)
                || "bestv_yitiji".equals(BaseConfig.channel) || "alibaba".equals(BaseConfig.channel)
                || "letv".equals(BaseConfig.channel)||"juhaoyong".equals(BaseConfig.channel)) {
            UserConfig.dataReady = true;
        }
        Logger.logWarn(tag, "goPay: " + nextStartParam);
        if (payManager == null)
            payManager = new PayManager(activity, BaseConfig.appName, BaseConfig.channel, payCallback);
        startPay(nextStartParam);
    }

    public PayManager.PayCallback payCallback = new PayManager.PayCallback() {

        @Override
        public void onPayResult(int code, String tip) {
            if (code == 0) {
                LiveEventBus.get().with("order_success").post(new LifecycleEventTag());
            }
            Logger.logInfo(tag, "PayManager.Callback: " + code + "   " + tip);
            // The tip goes inside single quotes, so ASCII apostrophes, commas and periods become
            // full-width marks; "Paid, ok." becomes "Paid， ok。".
            runScript("PayCallback.onPayResult('" + code + "', '" + tip.replace("'", "‘")
                    .replace(",", "，").replace(".", "。") + "');");
        }
    };

    public void release() {
        if (payManager != null) {
            payManager.release();
        }
    }
}
