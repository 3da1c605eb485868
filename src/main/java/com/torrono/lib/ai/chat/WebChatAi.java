/*
 * Exposes an IChatAi client to page JavaScript in a WebView and relays its replies back to the
 * page. The page calls initAliyunAi or initBaiduAi to choose a client; setMultiTurn, request and
 * stop do nothing until one exists. Replies reach a shared callback, which builds a call to the
 * page's ChatAi.onError, onFlowMessage or onResponse and runs it as a javascript: URL on the UI
 * thread.
 */
package com.torrono.lib.ai.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torrono.lib.ai.net.AiNetConfig;

public class WebChatAi {

    public Activity mActivity;
    public WebView mWebView;
    public IChatAi mChatAi;

    /**
     * Shared by every client this bridge creates; each text is escaped before it is placed inside
     * a quoted JS argument.
     */
    public IChatAiCallback mCallback = new IChatAiCallback() {

        @Override
        public void onError(Throwable log) {
            Log.i(AiNetConfig.LOG_TAG, "onError");
            // A null error message passes through escapeJs as null, and string concatenation turns
            // it into the text null.
            String jsUrl = "ChatAi.onError('" + escapeJs(log.getMessage()) + "')";
            executeJsOnMainThread(mActivity, mWebView, jsUrl);
        }

        @Override
        public void onFlowMessage(String message, boolean isEnd) {
            Log.i(AiNetConfig.LOG_TAG, "onFlowMessage : " + message + " , " + isEnd);
            // For example, the message hi with isEnd false gives ChatAi.onFlowMessage('hi',false);
            // isEnd is spliced in unquoted as a JS boolean.
            String jsUrl = "ChatAi.onFlowMessage('" + escapeJs(message) + "'," + isEnd + ")";
            executeJsOnMainThread(mActivity, mWebView, jsUrl);
        }

        @Override
        public void onResponse(String message) {
            Log.i(AiNetConfig.LOG_TAG, "onResponse : " + message);
            String jsUrl = "ChatAi.onResponse('" + escapeJs(message) + "')";
            executeJsOnMainThread(mActivity, mWebView, jsUrl);
        }
    };

    public WebChatAi(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    // Escapes text for use inside a single-quoted JS string literal; null stays null.
    private static String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added later are not doubled again; for
        // example, it's becomes it\'s. Line and paragraph separators are escaped because some JS
        // engines end a line on them inside strings.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private void executeJs(WebView webView, String jsUrl) {
        if (webView == null || TextUtils.isEmpty(jsUrl)) {
            return;
        }

        // Adding the scheme lets callers pass bare script, which loadUrl then runs in the page.
        if (!jsUrl.startsWith("javascript:")) {
            jsUrl = "javascript:" + jsUrl;
        }
        webView.loadUrl(jsUrl);
    }

    private void executeJsOnMainThread(final Activity activity, final WebView webView, final String jsUrl) {
        if (activity == null) {
            return;
        }

        // WebView methods must run on the UI thread; a null activity drops the call silently.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                executeJs(webView, jsUrl);
            }
        });
    }

    @JavascriptInterface
    public void initAliyunAi() {
        // Re-initialising releases the previous client before replacing it.
        release();
        mChatAi = new AliyunChatAi();
        mChatAi.setCallback(mCallback);
    }

    @JavascriptInterface
    public void initBaiduAi() {
        release();
        mChatAi = new BaiduChatAi();
        mChatAi.setCallback(mCallback);
    }

    @JavascriptInterface
    public void release() {
        if (mChatAi != null) {
            mChatAi.release();
            mChatAi = null;
        }
    }

    @JavascriptInterface
    public void request(String userId, boolean isFlow, String message) {
        if (mChatAi != null) {
            mChatAi.request(userId, isFlow, message);
        }
    }

    @JavascriptInterface
    public void setMultiTurn(boolean isOpen) {
        if (mChatAi != null) {
            mChatAi.setMultiTurn(isOpen);
        }
    }

    @JavascriptInterface
    public void stop() {
        if (mChatAi != null) {
            mChatAi.stop();
        }
    }

}
