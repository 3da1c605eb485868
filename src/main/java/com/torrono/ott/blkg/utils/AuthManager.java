/*
 * Runs a user authorization through LTAuthManager for one caller and reports the account type back
 * through IResultCallback. The constructor registers an error callback through Injection and
 * starts a HandlerThread named Auth whose handler routes messages to handleMessage. startAuth
 * records the channel code and authorizes Config.USER_ID right away on the calling thread, and any
 * message handled on the thread does the same. For the mobile_jiangsu channel the success extra is
 * a JSON object of the cmtokenId, city and productCode fields; other channels get an empty string.
 * release drops the callback and stops the thread.
 */
package com.torrono.ott.blkg.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.lib.auth.interfaces.AbstractAuthCallback;
import com.torrono.ott.lib.auth.interfaces.IAuthCallback;
import com.torrono.ott.lib.auth.interfaces.LTAuthManager;
import com.torrono.ott.lib.injection.api.Injection;
import com.torrono.tv.lib.core.config.BaseConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthManager implements Handler.Callback {
    public interface IResultCallback {
        void onAuthSuccess(String userId, String accountType, String extra);

        void onAuthError(String error);
    }

    private static volatile AuthManager instance;
    private static final int WHAT_CHANNEL_DEFAULT = 0x1001;
    private static final int WHAT_CHANNEL_JIANGSU_MOBILE = 0x1002;

    private Context mContext;
    private String mChannelCode;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private IResultCallback mCallback;

    private String mCmtokenId;
    private String mCity;
    private String mProductCode;

    /**
     * The constructor is public, so creating an instance directly bypasses the singleton and
     * starts another HandlerThread each time.
     */
    public AuthManager(Context context, IResultCallback callback) {
        // mAuthCallback is a field initializer, so it is already set when the constructor body
        // hands it to Injection here.
        Injection.injectAuth(this, context, mAuthCallback);
        mHandlerThread = new HandlerThread("Auth");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), this);
        // Keeping only the application context lets the singleton outlive the activity that
        // created it.
        mContext = context.getApplicationContext();
        this.mCallback = callback;
    }

    public static AuthManager getInstance(Context context, IResultCallback callback) {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    // Only the first caller's context and callback are used; later getInstance
                    // calls return the existing instance and ignore their arguments.
                    instance = new AuthManager(context, callback);
                }
            }
        }
        return instance;
    }

    public void startAuth(final String channelCode) {
        // A null or empty channel code makes this a no-op.
        if (!TextUtils.isEmpty(channelCode) && mContext != null) {
            mChannelCode = channelCode;
            doLorrerenAuth(Config.USER_ID);
        }
    }

    public void release() {
        this.mCallback = null;
        // After release, mHandler is null and the thread has quit. Later startAuth calls still
        // authorize, but the result is dropped because mCallback is null.
        if (mHandlerThread != null) mHandlerThread.quit();
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        this.mHandlerThread = null;
        this.mHandler = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        doLorrerenAuth(Config.USER_ID);
        return true;
    }


    private void doLorrerenAuth(final String userId) {
        LTAuthManager.startAuth(userId, BaseConfig.CHANNEL_CODE, BaseConfig.PRODUCT_CODE, new LTAuthManager.IAuthResultCallback() {
            @Override
            public void onAuthResult(boolean isMonth) {
                // An isMonth value of true maps to "month", and false maps to "free".
                final String accountType = isMonth ? "month" : "free";
                if (mCallback != null) {
                    if ("mobile_jiangsu".equals(mChannelCode)) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("cmtokenId", mCmtokenId);
                            result.put("city", mCity);
                            result.put("productCode", mProductCode);
                            mCallback.onAuthSuccess(userId, accountType, result.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }

                    } else {
                        mCallback.onAuthSuccess(userId, accountType, "");
                    }
                }
            }
        });
    }

    private IAuthCallback mAuthCallback = new AbstractAuthCallback() {

        @Override
        public void onAuthError(String error) {
            // The super call runs first, and the error is then forwarded only while a result
            // callback is set.
            super.onAuthError(error);
            if (mCallback != null) {
                mCallback.onAuthError(error);
            }
        }
    };
}
