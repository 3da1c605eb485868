/*
 * Base for WebView bridges: holds the activity and WebView and logs under the runtime subclass's
 * simple name. executeScript runs a script directly, runScript posts it to the UI thread, and each
 * logs and returns when the reference it needs is null.
 */
package app.web.bridge;

import android.app.Activity;
import android.webkit.WebView;

import app.core.log.Logger;
import app.core.JsInvoker;

public class JsBridgeBase {
    /**
     * getClass() returns the subclass, so a CacheJsBridge logs as "CacheJsBridge".
     */
    public final String tag = getClass().getSimpleName();

    public final Activity activity;
    public final WebView webView;

    public JsBridgeBase(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public final boolean executeScript(String script) {
        if (webView == null) {
            Logger.e(tag, "execute: mWebView is null");
            return false;
        }

        return JsInvoker.invoke(webView, script);
    }

    // Runs the script on the UI thread
    public final void runScript(String script) {
        runOnUiThread(() -> executeScript(script));
    }

    public final void runOnUiThread(Runnable runnable) {
        if (activity == null) {
            Logger.e(tag, "runOnUiThread: mActivity is null ");
            return;
        }
        activity.runOnUiThread(runnable);

    }
}
