/*
 * Sends order authorization and order copy requests, each on a new thread. The public methods
 * build a JSON body, post it to the given URL, or to the matching default when that URL is empty,
 * and report success through TradeOrderCallback. A response counts as success only when its JSON
 * "code" is 0; an empty response or a missing code gives false. The callback runs on the worker
 * thread, not on the caller's thread.
 */
package app.trade.order;

import android.text.TextUtils;
import android.util.Log;

import app.config.BaseConfig;
import app.network.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单相关
 */
public class TradeOrderApi {

    /**
     * Public and mutable, so the default endpoints can be replaced; requestAuth and
     * requestCopyOrder fall back to them when given an empty URL.
     */
    public static String authUrl = BaseConfig.serverUrl("http://api.example:5000/v1/united/order/auth");
    public static String copyOrderUrl = BaseConfig.serverUrl("http://api.example:5000/v1/united/order/copy-order-status");

    /**
     * authUrl is read at call time, so a replaced value takes effect for later calls.
     */
    public static void checkAuth(String userId, String channelId, String productId, TradeOrderCallback callback) {
        requestAuth(authUrl, userId, channelId, productId, callback);
    }

    public static void copyOrder(String sourceUser, String targetUser, String channelId, String productCode, TradeOrderCallback callback) {
        requestCopyOrder(copyOrderUrl, sourceUser, targetUser, channelId, productCode, callback);
    }

    public static void requestAuth(String url, String userId, String channelId, String productId, TradeOrderCallback callback) {
        // Each call starts its own thread and returns at once; the result arrives only through
        // callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", userId);
                    jsonObject.put("channelId", channelId);
                    jsonObject.put("productId", productId);
                    String result = null;
                    if (TextUtils.isEmpty(url)) {
                        result = ((HttpClient) null).post(authUrl, null, jsonObject);
                    } else {
                        result = ((HttpClient) null).post(url, null, jsonObject);
                    }
                    boolean success = false;
                    if (!TextUtils.isEmpty(result)) {
                        jsonObject = new JSONObject(result);
                        // optInt yields -1 when code is absent or not numeric, and that counts as
                        // failure.
                        int code = jsonObject.optInt("code", -1);
                        if (code == 0) {
                            success = true;
                        }
                    }
                    if (callback != null) {
                        callback.onResult(success);
                    }
                } catch (JSONException e) {
                    // A JSONException, such as one from a non-JSON response, ends the thread
                    // without calling callback.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void requestCopyOrder(String url, String sourceUser, String targetUser, String channelId, String productCode, TradeOrderCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("sourceUser", sourceUser);
                    jsonObject.put("channelId", channelId);
                    jsonObject.put("productCode", productCode);
                    jsonObject.put("targetUser", targetUser);
                    // Both flags are always sent as true, and callers cannot change them.
                    jsonObject.put("forceCopy", true);
                    jsonObject.put("unsubscribeSource", true);
                    String result = null;
                    if (TextUtils.isEmpty(url)) {
                        result = ((HttpClient) null).post(copyOrderUrl, null, jsonObject);
                    } else {
                        result = ((HttpClient) null).post(url, null, jsonObject);
                    }
                    boolean success = false;
                    if (!TextUtils.isEmpty(result)) {
                        jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code", -1);
                        Log.i("startClone", "code:" + code);
                        if (code == 0) {
                            success = true;
                        }
                    }
                    // The callback is also called with false when the response was empty or its
                    // code was not 0.
                    if (callback != null) {
                        callback.onResult(success);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * isAuth carries the success flag for both authorization and copy requests.
     */
    public interface TradeOrderCallback {
        void onResult(boolean isAuth);
    }
}
