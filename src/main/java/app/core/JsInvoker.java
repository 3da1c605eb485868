package app.core;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 在 WebView 里执行一段 JS（须在主线程调用）。
 */
public class JsInvoker {

    /**
     * 没有 WebView 或脚本为空时不执行，返回 false
     */
    public static boolean invoke(WebView webView, String script) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return false;
        }
        webView.evaluateJavascript(script, null);
        return true;
    }
}
