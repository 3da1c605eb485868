/*
 * Bridges a WebView page to the speech recognizers. Page script calls the @JavascriptInterface
 * methods, which forward to the AliyunNetRecognizer singleton (init, startInput, endInput, stop,
 * release, isRunning) or to the AliyunHttpRecognizer singleton (initHttp, startHttpRecognize).
 * Results flow back through mRecognizerCallback, which turns each event into a call on a page-side
 * RecognizerCallback object and posts it to the UI thread for the WebView to evaluate.
 */
package com.torrono.lib.ai.audio.recognize;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torrono.lib.ai.net.AiNetConfig;

/**
 * 网络识别引擎
 */
public class AliyunWebRecognizer {

    public Activity mActivity;
    public WebView mWebView;
    /**
     * Reads mActivity and mWebView each time an event fires, so reassigning those public fields
     * redirects later events. String payloads are escaped and wrapped in single quotes to form a
     * JS string literal.
     */
    public IRecognizerCallback mRecognizerCallback = new IRecognizerCallback() {

        @Override
        public void onStartRecognize(String type) {
            Log.i(AiNetConfig.LOG_TAG, "onStartRecognize : " + type);
            String js = "RecognizerCallback.onStartRecognize('" + escapeJsString(type) + "')";
            executeJsOnMainThread(mActivity, mWebView, js);
        }

        @Override
        public void onResponse(String json) {
            Log.i(AiNetConfig.LOG_TAG, "onResponse : " + json);
            String js = "RecognizerCallback.onResponse('" + escapeJsString(json) + "')";
            executeJsOnMainThread(mActivity, mWebView, js);
        }

        @Override
        public void onError(String json) {
            Log.i(AiNetConfig.LOG_TAG, "onError : " + json);
            String js = "RecognizerCallback.onError('" + escapeJsString(json) + "')";
            executeJsOnMainThread(mActivity, mWebView, js);
        }

        @Override
        public void onStartRecord() {
            Log.i(AiNetConfig.LOG_TAG, "onStartRecord");
            String js = "RecognizerCallback.onStartRecord()";
            executeJsOnMainThread(mActivity, mWebView, js);
        }

        @Override
        public void onEndRecord() {
            Log.i(AiNetConfig.LOG_TAG, "onEndRecord");
            String js = "RecognizerCallback.onEndRecord()";
            executeJsOnMainThread(mActivity, mWebView, js);
        }
    };

    public AliyunWebRecognizer(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /*** 描述：转义字符串，使其可安全放入JS单引号字符串中 ***/
    private static String escapeJsString(String value) {
        // A null value is returned as is, and concatenating it into the script gives the JS
        // literal 'null'.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again. For example, it's becomes it\'s, and a real newline becomes the
        // two characters \n.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /*** 描述：在WebView中执行JS代码 ***/
    private void executeJs(WebView webView, String js) {
        if (webView != null && !TextUtils.isEmpty(js)) {
            // The javascript: prefix makes loadUrl evaluate the code in the current page instead
            // of navigating to it.
            if (!js.startsWith("javascript:")) {
                js = "javascript:" + js;
            }

            webView.loadUrl(js);
        }
    }

    /*** 描述: 在主线程中执行方法 ***/
    private void executeJsOnMainThread(Activity activity, final WebView webView, final String js) {
        // With no activity the script is dropped, because WebView calls have to run on the UI
        // thread and this is the only route to it here.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    executeJs(webView, js);
                }
            });
        }
    }

    @JavascriptInterface
    public void endInput() {
        Log.i(AiNetConfig.LOG_TAG, "endInput");
        AliyunNetRecognizer.getInstance().endInput();
    }

    @JavascriptInterface
    public void init(String token) {
        Log.i(AiNetConfig.LOG_TAG, "init");
        // Page script calls these methods off the UI thread. init hands the token, a sample rate
        // of 16000 and the shared callback to the streaming recognizer.
        AliyunNetRecognizer.getInstance().init(token, 16000, mRecognizerCallback);
    }

    @JavascriptInterface
    public void initHttp(String token) {
        Log.i(AiNetConfig.LOG_TAG, "initHttp");
        AliyunHttpRecognizer.getInstance().init(token, mRecognizerCallback);
    }

    @JavascriptInterface
    public boolean isRunning() {
        return AliyunNetRecognizer.getInstance().isRunning();
    }

    @JavascriptInterface
    public void release() {
        Log.i(AiNetConfig.LOG_TAG, "release");
        AliyunNetRecognizer.getInstance().release();
    }

    @JavascriptInterface
    public void startHttpRecognize(String data) {
        Log.i(AiNetConfig.LOG_TAG, "startHttpRecognize ：" + data);
        AliyunHttpRecognizer.getInstance().startRecognize(data);
    }

    @JavascriptInterface
    public void startHttpRecognize(byte[] data) {
        Log.i(AiNetConfig.LOG_TAG, "startHttpRecognize");
        AliyunHttpRecognizer.getInstance().startRecognize(data);
    }

    @JavascriptInterface
    public void startInput() {
        Log.i(AiNetConfig.LOG_TAG, "startInput");
        AliyunNetRecognizer.getInstance().startInput();
    }

    @JavascriptInterface
    public void stop() {
        Log.i(AiNetConfig.LOG_TAG, "stop");
        AliyunNetRecognizer.getInstance().stop();
    }
}
