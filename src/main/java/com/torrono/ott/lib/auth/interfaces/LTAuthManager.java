/*
 * Posts JSON requests to authorize a user's product order and to copy order status from one user
 * to another, each on a new background thread. Both methods build a JSON body, send it through
 * HttpUtil.doPost to a fixed URL, and report success to the optional callback when the response's
 * code field equals 0. The callback runs on that worker thread, not the caller's.
 */
package com.torrono.ott.lib.auth.interfaces;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.auth.interfaces.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LTAuthManager {
    public static String URL_AUTH_LORREREN = "http://trade.ott-vendor.example:5000/v1/united/order/auth";

    public static String URL_CLONE_LORREREN = "http://trade.ott-vendor.example:5000/v1/united/order/copy-order-status";

    public interface IAuthResultCallback{
        void onAuthResult(boolean isSuc);
    }

    /**
     * Body keys are userId, channelId and productId. For example, {"code":0} gives true, while
     * {"code":5} or a body with no code gives false because optInt defaults to -1. An empty
     * response also gives false, and the callback is still called.
     */
    public static void startAuth(final String user,final String channelCode,final String productCode,final IAuthResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    param.put("userId", (Object) user);
                    param.put("channelId", (Object) channelCode);
                    param.put("productId", (Object) productCode);
                    String result = HttpUtil.doPost(URL_AUTH_LORREREN, null, param);
                    boolean isSuc = false;
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        isSuc = json.optInt("code",-1)==0;
                    }
                    if (callback != null) {
                        callback.onAuthResult(isSuc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void startClone(final String sourceUser,final String targetUser,final String channelCode,final String productCode,final IAuthResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    param.put("sourceUser", (Object) sourceUser);
                    param.put("channelId", (Object) channelCode);
                    param.put("productCode", (Object) productCode);
                    param.put("targetUser", (Object) targetUser);
                    // The clone request always asks for a forced copy and for the source user's
                    // subscription to be cancelled; the product key here is productCode, unlike
                    // productId in startAuth.
                    param.put("forceCopy", true);
                    param.put("unsubscribeSource", true);
                    String result = HttpUtil.doPost(URL_CLONE_LORREREN, null, param);
                    boolean isSuc = false;
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        int code = json.optInt("code",-1);
                        Log.i("startClone","code:"+code);
                        isSuc = code==0;
                    }
                    if (callback != null)
                        callback.onAuthResult(isSuc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
