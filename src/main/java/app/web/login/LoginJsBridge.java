/*
 * Exposes login, account and order-type operations to the page in a WebView and sends auth results
 * back to it as script calls. The page calls startAuth, which lazily builds one AuthManager bound
 * to authCallback and then reuses it. authCallback turns each success or error into a call on the
 * page's AuthCallback object. Login screens are started through runOnUiThread because
 * JavascriptInterface methods run off the main thread. releaseAuth detaches the manager so that a
 * later startAuth creates a fresh one.
 */
package app.web.login;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AccountHelper;
import app.config.AppConfig;
import app.core.log.Logger;
import app.prefs.PrefsUtil;
import app.startup.AppStartManager;
import app.web.bridge.JsBridgeBase;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.biz.mine.AccountSelectorActivity;
import com.torrono.kalaok2.biz.mine.wechat.WeChatLoginActivity;
import com.torrono.kalaok2.biz.preference.activity.PreferenceDialogActivity;

public class LoginJsBridge extends JsBridgeBase {

    public AuthManager authManager;
    public AuthManager.AuthCallback authCallback = new AuthManager.AuthCallback() {
        @Override
        public void onAuthSuccess(final String userId, final String orderType, final String extras) {
            Log.d(tag, "onAuthSuccess() called with: userId = [" + userId + "], orderType = [" + orderType + "], extras = [" + extras + "]");
            // Each value is escaped because it is embedded between single quotes in the generated
            // script.
            runScript("AuthCallback.onAuthSuccess('" + escapeJs(userId) + "', '" + escapeJs(orderType) + "', '" + escapeJs(extras) + "');");
        }

        @Override
        public void onAuthError(final String error) {
            runScript("AuthCallback.onAuthError('" + escapeJs(error) + "');");
        }
    };

    public LoginJsBridge(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @JavascriptInterface
    public String getOrderType() {
        Logger.logInfo(tag, "getOrderType() called");
        return UserConfig.getOrderType();
    }

    @JavascriptInterface
    public void goWeChatLogin() {
        activity.runOnUiThread(() -> {
            if (BaseConfig.isTaitanVersionNew()){
                AccountSelectorActivity.start(activity,0);
            }else {
                WeChatLoginActivity.start(activity,0);
            }
        });
    }

    /**
     * For two specific channels the route depends on login state: a logged-out user gets the web
     * page from the "wechat_login_url" config, and a logged-in user gets the login activity with
     * fromType 0. Every other channel passes fromType through unchanged.
     */
    @JavascriptInterface
    public void goWeChatLogin(int fromType) {
        activity.runOnUiThread(() -> {
            if (BaseConfig.isTaitanVersionNew()){
                AccountSelectorActivity.start(activity,fromType);
            }else {
                if("alibaba".equals(BaseConfig.channel)){
                    if(!AccountHelper.getInstance(activity).isLoggedIn()){
                        String url = AppConfig.getConfigValue("wechat_login_url");
                        WebViewActivity.start(activity, url);
                    }else {
                        WeChatLoginActivity.start(activity, 0);
                    }
                }else if("juhaoyong".equals(BaseConfig.channel)){
                    if(!AccountHelper.getInstance(activity).isLoggedIn()){
                        String url = AppConfig.getConfigValue("wechat_login_url");
                        WebViewActivity.start(activity, url);
                    }else {
                        WeChatLoginActivity.start(activity, 0);
                    }
                }else {
                    WeChatLoginActivity.start(activity, fromType);
                }
            }

        });
    }
    @JavascriptInterface
    public boolean isWeChatLogin() {
        return AccountHelper.getInstance(activity).isLoggedIn();
    }
    @JavascriptInterface
    public void logoutWeChat() {
        Log.d(tag, "logoutWeChat() called");
        AccountHelper.getInstance(activity).clearAccount();
        AppStartManager.getInstance().fetchUserIdAndAuth(true);
    }

    @JavascriptInterface
    public void notifyUpdateVipStatus() {
        Logger.logInfo(tag, "notifyUpdateVipStatus() called");
    }

    @JavascriptInterface
    public void setOrderType(String orderType) {
        Logger.logInfo(tag, "setOrderType() called with: orderType = [" + orderType + "]");
        UserConfig.setOrderType(orderType);

        // The preference dialog opens only when the new type is non-default, the "user_like"
        // switch is on and the saved preference flag is still false.
        if (UserConfig.isNonDefaultOrderType()
                && AppConfig.isConfigOn("user_like")
                && !PrefsUtil.getBoolean("sp_blkg", "save_preference_more_than_one", false)) {
            PreferenceDialogActivity.start(activity);
        }
    }

    @JavascriptInterface
    public void startAuth() {
        Logger.logInfo(tag, "startAuth() called");
        if (authManager == null) authManager = new AuthManager(activity, authCallback);
        authManager.startAuth(BaseConfig.channel);
    }

    /**
     * Clears the manager's callback before dropping it, so a pending auth result can no longer
     * reach the page.
     */
    public void releaseAuth() {
        if (authManager != null) {
            authManager.release();
            authManager = null;
        }
    }

    /**
     * Backslashes are doubled first so that the escapes added afterwards are not escaped again.
     * For example, it's becomes it\'s and a line break becomes \n. Null is returned unchanged.
     */
    private static String escapeJs(String value) {
        if (value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
