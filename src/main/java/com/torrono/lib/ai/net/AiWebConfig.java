/*
 * Bridges a WebView page to AiNetManager: page script calls the exposed init, and the result is
 * sent back by running AiConfig.onInit in the same WebView on the Activity's UI thread. The
 * callback runs on whatever thread does the token request, hence the hop through runOnUiThread.
 */
package com.torrono.lib.ai.net;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class AiWebConfig {

    public Activity mActivity;
    public WebView mWebView;

    public AiWebConfig(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    public AiNetManager.InitCallback mInitCallback = new AiNetManager.InitCallback() {
        @Override
        public void onInit(boolean isSuccess, String msg) {
            Log.i(AiNetConfig.LOG_TAG, "onInit : " + isSuccess + " , " + msg);
            // With isSuccess true and msg "success", the script is
            // AiConfig.onInit(true,'success').
            String js = "AiConfig.onInit(" + isSuccess + ",'" + msg + "')";
            executeJsOnMainThread(mActivity, mWebView, js);
        }
    };

    /**
     * 在 webview 中执行javascript脚本
     *
     * @param activity webview对应的 activity
     * @param webView  webview
     * @param js       脚本
     */
    private void executeJsOnMainThread(Activity activity, final WebView webView, final String js) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                executeJs(webView, js);
            }
        });
    }

    /**
     * 在 webview 中执行javascript脚本。该方法必须在主线程中调用。
     *
     * @param webView webview
     * @param js      脚本
     */
    private void executeJs(WebView webView, String js) {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(js)) {
            return;
        }
        // loadUrl runs a javascript: URL as script, so the prefix is added when absent and left as
        // is when present.
        if (!js.startsWith("javascript:")) {
            js = "javascript:" + js;
        }
        webView.loadUrl(js);
    }

    /**
     * Page script reaches this on a WebView background thread, not the UI thread;
     * AiNetManager.init runs there and blocks it through the token request.
     */
    @JavascriptInterface
    public void init(String appCode, String baseUrl, String baseWs) {
        AiNetManager.getInstance().init(appCode, baseUrl, baseWs, mInitCallback);
    }

}
