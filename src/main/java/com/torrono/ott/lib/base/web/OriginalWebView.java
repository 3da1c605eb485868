/*
 * Implements MixWebViewInterface on top of an Android WebView that is created from a context,
 * passed in, or set later through setView. initSettings configures JavaScript, storage, caching
 * and focus, then leaves the remote-debug choice to the base class. setWebViewClient forwards
 * WebView and WebChromeClient events to a MixWebViewClient. Most calls go straight to mWebView and
 * need it to be set; loadUrl, executeJavascript and getUrl check for null first.
 */
package com.torrono.ott.lib.base.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

@SuppressWarnings("unused")
public class OriginalWebView extends MixWebViewInterface {

    private WebView mWebView;

    /**
     * Leaves mWebView null until setView is called.
     */
    public OriginalWebView() {
    }

    public OriginalWebView(Context context) {
        mWebView = new WebView(context);
    }

    public OriginalWebView(WebView webView) {
        mWebView = webView;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
    public void initSettings(Context context) {
        // Without a view there is nothing to configure; past this point context must be non-null
        // because its cache directory is read.
        if (mWebView == null) return;

        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(false);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(true);
        // Limit of 8 MiB: 1024 * 1024 * 8 = 8,388,608 bytes.
        setting.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();

        setting.setAppCachePath(appCachePath);
        // Before API 19 the database path is set explicitly under the app's data directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setting.setDatabasePath("/data/data/" + context.getPackageName() + "/databases/");
        }
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // 使用软件渲染层
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        /**
         * 保持webView焦点，使键盘可以直接输入，无需点击
         */
        mWebView.setFocusable(true);
        mWebView.requestFocus();
        // Runs last so remote debugging follows the app's debuggable flag after the settings
        // above.
        super.initSettings(context);
    }

    /**
     * WebView类原生接口，加载网页地址
     */
    @Override
    public void loadUrl(String url) {

        Log.i("info", "start load url is " + url);
        Log.i("info", "start load url time is " + System.currentTimeMillis());

        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * WebView类原生接口，加载网页地址
     */
    @Override
    public void loadUrl(String url, Map<String, String> mWebHeaders) {
        if (mWebView != null) {
            mWebView.loadUrl(url, mWebHeaders);
        }
    }

    /**
     * 执行js(Webview)
     */
    @Override
    public void executeJavascript(String script, ValueCallback<String> valueCallback) {
    }

    /**
     * 将本地java对象映射到js
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    /**
     * 执行js(Webview)
     */
    @Override
    public void executeJavascript(String script) {
        if (mWebView != null && script != null) {
            // Adds the javascript: scheme so loadUrl runs the script in the current page instead
            // of navigating; for example "f()" becomes "javascript:f()".
            if (!script.startsWith("javascript:")) script = "javascript:" + script;

            mWebView.loadUrl(script);
        }
    }

    public void setView(View view) {
        // The cast throws ClassCastException for any view that is not a WebView.
        mWebView = (WebView) view;
    }

    public WebView getView() {
        return mWebView;
    }

    public void reload() {
        mWebView.reload();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void goForward() {
        mWebView.goForward();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public boolean canGoForward() {
        return mWebView.canGoForward();
    }

    public void startAnimation(Animation animation) {
        mWebView.startAnimation(animation);
    }

    public void setCacheMode(int webSettings) {
        mWebView.getSettings().setCacheMode(webSettings);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setRemoteDebug(boolean isRemoteDebug) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // WebView.setWebContentsDebuggingEnabled is static, so this applies to every WebView
            // in the process; older versions skip it.
            WebView.setWebContentsDebuggingEnabled(isRemoteDebug);
        }
    }

    @Override
    public void setWebViewClient(final MixWebViewClient client) {
        // Each callback wraps the calling WebView in a new OriginalWebView, so the client gets a
        // fresh wrapper object per event rather than this instance.
        mWebView.setWebViewClient(
                new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return client.shouldOverrideUrlLoading(new OriginalWebView(view), url);
                    }

					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        client.onReceivedError(new OriginalWebView(view), errorCode, description, failingUrl);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						client.onPageFinished(new OriginalWebView(view), url);
					}

					@Override
					public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
						return client.shouldOverrideKeyEvent(new OriginalWebView(view), event);
					}
                });

        // Progress comes from WebChromeClient rather than WebViewClient, so a second client is
        // installed here; both replace any clients set before.
        mWebView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        client.onProgressChanged(new OriginalWebView(view), newProgress);
                    }
                });
    }

    public void stopLoading() {
        mWebView.stopLoading();
    }

    public String getUrl() {
        return mWebView == null ? null : mWebView.getUrl();
    }
}
