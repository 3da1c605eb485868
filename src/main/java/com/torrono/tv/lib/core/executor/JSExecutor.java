/*
 * Runs a script in a WebView by loading it as a javascript: URL; a null view or empty script loads
 * nothing and returns false.
 */
package com.torrono.tv.lib.core.executor;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 在 WebView 中执行 JS，缺少 "javascript:" 前缀时自动补上
 */
public class JSExecutor {

    public static boolean execute(WebView webView, String js) {
        if (webView == null || TextUtils.isEmpty(js)) {
            return false;
        }
        if (!js.startsWith("javascript:")) {
            js = "javascript:" + js;
        }
        webView.loadUrl(js);
        return true;
    }

}
