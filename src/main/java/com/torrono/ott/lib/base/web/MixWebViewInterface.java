/*
 * Abstracts a web view behind one API for loading pages, navigation, running scripts and exposing
 * Java objects, with OriginalWebView as the WebView-backed implementation. Subclasses supply the
 * view and the abstract calls; initSettings gives a default that only sets remote debugging from
 * the app's debuggable flag.
 */
package com.torrono.ott.lib.base.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.ValueCallback;

import java.util.Map;

@SuppressWarnings("unused")
public abstract class MixWebViewInterface {

    public abstract void setView(View view);

    public abstract View getView();

    public abstract void loadUrl(String url);

    public abstract void loadUrl(String url, Map<String, String> mWebHeaders);

    public abstract void reload();

    public abstract void goBack();

    public abstract void goForward();

    public abstract boolean canGoBack();

    public abstract boolean canGoForward();

    public abstract void startAnimation(Animation animation);

    public abstract void setCacheMode(int webSettings);

    public abstract void stopLoading();

    public abstract String getUrl();

    public abstract void setRemoteDebug(boolean isRemoteDebug);

    /**
     * 初始化设置
     *
     * @param context 上下文环境
     */
    public void initSettings(Context context) {
        // A null context counts as not debuggable, so remote debugging is switched off;
        // FLAG_DEBUGGABLE mirrors android:debuggable in the manifest.
        boolean debuggable = context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        setRemoteDebug(debuggable);
    }

    /**
     * 执行js(Webview)
     *
     * @see android.webkit.WebView#loadUrl(String)
     */
    public abstract void executeJavascript(String script);

    /**
     * 执行js（带回调）
     */
    public abstract void executeJavascript(String script, ValueCallback<String> valueCallback);

    /**
     * 将本地java对象映射到js
     *
     * @param object 暴露给HTML5调用的java对象
     * @param name   标识Java对象的名称
     */
    public abstract void addJavascriptInterface(Object object, String name);

    /**
     * 设置js监听
     */
    public abstract void setWebViewClient(MixWebViewClient client);
	
}
