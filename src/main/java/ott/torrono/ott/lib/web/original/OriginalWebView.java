/*
 * Implements IWebView on top of Android's WebView, which is created in the constructor and held as
 * the only state. Each method first checks that the view exists, so after a null context every
 * call does nothing or returns null. JavaScript stays off until initSettings runs, and
 * executeJavascript depends on it. setWebViewClient adapts Android's WebViewClient and
 * WebChromeClient callbacks to one IWebViewClient, handing it this wrapper instead of the raw
 * WebView.
 */
package ott.torrono.ott.lib.web.original;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrono.ott.lib.log.LTLog;

import java.util.Map;

import ott.torrono.ott.lib.web.interfaces.IWebView;
import ott.torrono.ott.lib.web.interfaces.IWebViewClient;

public class OriginalWebView implements IWebView {

    private WebView mWebView;

    /**
     * With a null context no view is created, and getWebView then returns null.
     */
    public OriginalWebView(Context con) {
        if (con != null) {
            mWebView = new WebView(con);
        }
    }

    @Override
    public View getWebView() {
        return mWebView;
    }

    @Override
    public void initSettings(Context con) {
        if (mWebView != null && mWebView.getSettings() != null) {
            WebSettings setting = mWebView.getSettings();
            setting.setJavaScriptEnabled(true);
            setting.setSupportZoom(true);
            setting.setBuiltInZoomControls(false);
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);
            setting.setDomStorageEnabled(true);
            setting.setDatabaseEnabled(true);
            setting.setAllowFileAccess(true);
            setting.setAppCacheEnabled(true);
            // Caps the application cache at 8388608 bytes, which is 8 * 1024 * 1024, or 8 MiB.
            setting.setAppCacheMaxSize(8388608L);
            // Mixed-content mode exists only from API 21; compatibility mode lets some insecure
            // subresources load on an HTTPS page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The context is used here without a null check, so initSettings needs a non-null one.
            setting.setAppCachePath(con.getApplicationContext().getCacheDir().getAbsolutePath());
            // An explicit database path is set only below API 19.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                setting.setDatabasePath("/data/data/" + con.getPackageName() + "/databases/");
            }
            setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
            mWebView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mWebView.setFocusable(true); //能否获取焦点
            // Focusability is enabled first, because requestFocus does nothing on a view that
            // cannot take focus.
            mWebView.requestFocus();
        }
    }

    @Override
    public void loadUrl(String url) {
        // Null or empty URLs are dropped silently; only this overload logs the URL, the header
        // overload does not.
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            LTLog.i("OriginalWebView", "url-->" + url);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> mWebHeaders) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url, mWebHeaders);
        }
    }

    @Override
    public String getUrl() {
        return mWebView != null ? mWebView.getUrl() : null;
    }

    @Override
    public void executeJavascript(String js) {
        if (mWebView != null && !TextUtils.isEmpty(js)) {
            // Script runs by loading a javascript: URL, and the prefix is added only when it is
            // missing: "alert(1)" becomes "javascript:alert(1)", while "javascript:alert(1)" is
            // passed unchanged.
            if (!js.startsWith("javascript:")) {
                js = "javascript:" + js;
            }
            mWebView.loadUrl(js);
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // A null object or an empty name is ignored, and nothing is exposed to page script.
        if (mWebView != null && object != null && !TextUtils.isEmpty(name)) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    @Override
    public void setWebViewClient(final IWebViewClient client) {
        // With a null client nothing is installed, and any clients set earlier stay in place.
        if (client == null || mWebView == null) return;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(OriginalWebView.this, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(OriginalWebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(OriginalWebView.this, url);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return client.shouldOverrideKeyEvent(OriginalWebView.this, event);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL error the load is cancelled, so a page with a certificate problem
                // does not load; the mixed-content mode set here affects only later loads.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                handler.cancel();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (client != null) {
                    client.onLoadResource(OriginalWebView.this, url);
                }
            }
        });

        // Progress comes from the chrome client rather than the view client, so this method
        // replaces both on the wrapped view.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                client.onProgressChanged(OriginalWebView.this, newProgress);
            }
        });
    }

    @Override
    public void stopLoading() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }
}
