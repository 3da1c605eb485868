package com.torrono.ott.lib.auth.interfaces;

import android.text.TextUtils;
import android.util.Log;

import com.google.a.a.a.a.a.a_2;
import com.torrono.ott.lib.auth.interfaces.util.HttpUtil;

import org.b.b_2;
import org.b.c_2;

public class LTAuthManager {
    public static String URL_AUTH_LORREREN = "http://trade.ott-vendor.example:5000/v1/united/order/auth";

    public static String URL_CLONE_LORREREN = "http://trade.ott-vendor.example:5000/v1/united/order/copy-order-status";

    public interface IAuthResultCallback{
        void onAuthResult(boolean isSuc);
    }

    public static void startAuth(final String user,final String channelCode,final String productCode,final IAuthResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    c_2 param = new c_2();
                    param.a("userId", (Object) user);
                    param.a("channelId", (Object) channelCode);
                    param.a("productId", (Object) productCode);
                    String result = HttpUtil.doPost(URL_AUTH_LORREREN, null, param);
                    boolean isSuc = false;
                    if (!TextUtils.isEmpty(result)) {
                        c_2 json = new c_2(result);
                        isSuc = json.a("code",-1)==0;
                    }
                    if (callback != null) {
                        callback.onAuthResult(isSuc);
                    }
                } catch (b_2 e) {
                    a_2.a(e);
                }
            }
        }).start();
    }

    public static void startClone(final String sourceUser,final String targetUser,final String channelCode,final String productCode,final IAuthResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    c_2 param = new c_2();
                    param.a("sourceUser", (Object) sourceUser);
                    param.a("channelId", (Object) channelCode);
                    param.a("productCode", (Object) productCode);
                    param.a("targetUser", (Object) targetUser);
                    param.b("forceCopy", true);
                    param.b("unsubscribeSource", true);
                    String result = HttpUtil.doPost(URL_CLONE_LORREREN, null, param);
                    boolean isSuc = false;
                    if (!TextUtils.isEmpty(result)) {
                        c_2 json = new c_2(result);
                        int code = json.a("code",-1);
                        Log.i("startClone","code:"+code);
                        isSuc = code==0;
                    }
                    if (callback != null)
                        callback.onAuthResult(isSuc);
                } catch (b_2 e) {
                    a_2.a(e);
                }
            }
        }).start();
    }
}
