/*
 * Lets a WebView page start a payment and check WeChat login through @JavascriptInterface methods.
 * goPay builds a PayManager on first use and hands it the goods code together with Config.USER_ID.
 * The payment result comes back through the callback, which runs Epg.onPayResult in the page on
 * the UI thread.
 */
package com.torrono.ott.blkg.biz.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.account.AccountHelper;
import com.torrono.ott.blkg.biz.mine.activity.WeChatLoginActivity;
import com.torrono.ott.blkg.utils.PayManager;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.executor.JSExecutor;

public class PayInteractor {
    private Context mContext;

    private WebView mWebView;

    private PayManager mPayManager;

    public PayInteractor(Context context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    private PayManager.Callback callback = new PayManager.Callback() {
        @Override
        public void onPayCallback(final int resultCode, final String result) {
            Log.d("info", "PayManager.Callback: " + resultCode + "   " + result);
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both values are wrapped in single quotes, so the page receives the result
                    // code as a string.
                    JSExecutor.execute(mWebView, "Epg.onPayResult('" + resultCode + "', '" + result + "');");
                }
            });
        }
    };

    @JavascriptInterface
    public void goPay(String goodsCode){
        Log.i("PayInteractor",goodsCode);
        // The manager is created once and reused, so later payments keep the product and channel
        // codes read on the first call.
        if (mPayManager == null) {
            mPayManager = new PayManager(mContext, BaseConfig.PRODUCT_CODE, BaseConfig.CHANNEL_CODE,callback);
        }
        startPay(goodsCode);
    }

    public PayManager getmPayManager(){ return mPayManager;}

    /**
     * Needs mPayManager to exist, so it is reached only through goPay.
     */
    private void startPay(String goodsCode) {
        Log.d("PayInteractor","startPay:"+goodsCode+",CHANNEL_CODE:"+BaseConfig.CHANNEL_CODE);
        mPayManager.goPay(Config.USER_ID, 0, goodsCode);
    }

    @JavascriptInterface
    public boolean checkLoginInfo(){
        Log.i("PayInteractor","checkLoginInfo");
        // Returns true when no union id is stored, that is, when the user is not logged in to
        // WeChat.
        return TextUtils.isEmpty(AccountHelper.getInstance(mContext).getUnionId());
    }

    @JavascriptInterface
    public void goLoginWx(){
        Log.i("PayInteractor","goLoginWx");
        WeChatLoginActivity.start(mContext);
    }

}
