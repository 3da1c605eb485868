/*
 * Bridges a WebView page to native authorization and WeChat login. Page script calls the
 * @JavascriptInterface methods, and authorization results travel back by running Epg.onAuthSuccess
 * or Epg.onAuthError in the page. The AuthManager is created on the first startAuth and reused
 * until release drops it. Order type and user id are read from and written to Config, so a value
 * set here is the same one the rest of the app reads.
 */
package com.torrono.ott.blkg.biz.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.account.AccountHelper;
import com.torrono.ott.blkg.biz.mine.activity.WeChatLoginActivity;
import com.torrono.ott.blkg.utils.AuthManager;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.executor.JSExecutor;

import org.json.JSONObject;

public class AuthInteractor {

    private static final String TAG = "webview";

    private Context mContext;
    private WebView mWebView;
    private AuthManager mAuthManager;

    /**
     * Both results are posted to the UI thread before the script runs in the WebView.
     * JSONObject.quote turns each value into a quoted, escaped JavaScript string literal. The cast
     * requires mContext to be an Activity.
     */
    private AuthManager.IResultCallback mAuthCallback = new AuthManager.IResultCallback() {
        @Override
        public void onAuthSuccess(String userId, String orderType, String extras) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSExecutor.execute(mWebView, "Epg.onAuthSuccess(" + JSONObject.quote(userId) + ", " + JSONObject.quote(orderType) + ", " + JSONObject.quote(extras) + ");");
                }
            });
        }

        @Override
        public void onAuthError(final String msg) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSExecutor.execute(mWebView, "Epg.onAuthError(" + JSONObject.quote(msg) + ");");
                }
            });
        }
    };

    public AuthInteractor(Context context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /**
     * 开始鉴权，结果回调给页面
     */
    @JavascriptInterface
    public void startAuth() {
        // Repeated calls reuse one manager. After release, the next call builds a new one.
        if (mAuthManager == null) {
            mAuthManager = new AuthManager(mContext, mAuthCallback);
        }
        mAuthManager.startAuth(BaseConfig.CHANNEL_CODE);
    }

    @JavascriptInterface
    public void setOrderType(String orderType) {
        Config.ORDER_TYPE = orderType;
    }

    @JavascriptInterface
    public boolean isWeChatLogin() {
        // True when a WeChat union id is stored for the account.
        return !TextUtils.isEmpty(AccountHelper.getInstance(mContext).getUnionId());
    }

    /**
     * 去微信登录
     */
    @JavascriptInterface
    public void goWeChatLogin() {
        // The login screen opens on the UI thread only from an Activity context. With any other
        // context the call does nothing.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WeChatLoginActivity.start(mContext);
                }
            });
        }
    }

    /**
     * 去微信登录，传入type
     */
    @JavascriptInterface
    public void goWeChatLogin(final int type) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This overload passes the Activity itself, the page's type and 512 on to
                    // WeChatLoginActivity.start.
                    WeChatLoginActivity.start((Activity) mContext, type, 512);
                }
            });
        }
    }

    @JavascriptInterface
    public String getOrderType() {
        return Config.ORDER_TYPE;
    }

    @JavascriptInterface
    public String getUserID() {
        return Config.USER_ID;
    }

    public void release() {
        // Releasing and then nulling lets a later startAuth begin with a fresh manager. A second
        // call to release does nothing.
        if (mAuthManager != null) {
            mAuthManager.release();
            mAuthManager = null;
        }
    }
}
