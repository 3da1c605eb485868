/*
 * Asks the EPG server for a Shandong-region authorization using the token, server and user id held
 * in Config, and maps the network callback onto OnAuthCallBack.
 */
package com.torrono.ott.blkg.utils;

import com.torrono.ott.blkg.Config;
import com.torrono.tv.lib.core.net.EpgNetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.response.area.ShanDongAuthRespone;

public class AuthUtils {

    private static void authOfShanDong(final OnAuthCallBack onAuthCallBack) {
        EpgNetHelper.getInstance().authOfShanDong(Config.EPG_USER_TOKEN, Config.EPG_SERVER, Config.USER_ID, new NetCallback<ShanDongAuthRespone>() {
            @Override
            public void onSuccess(ShanDongAuthRespone response) {

                // A null response is reported as a failure rather than passed on, so onAuthSuccess
                // always receives the server's boolean.
                if (response == null) {
                    if (onAuthCallBack != null) {
                        onAuthCallBack.onAuthFail("result is null");
                    }
                    return;
                }
                if (onAuthCallBack != null) {
                    onAuthCallBack.onAuthSuccess(response.isResult());
                }
            }

            @Override
            public void onError(String message) {
                if (onAuthCallBack != null) {
                    onAuthCallBack.onAuthFail(message);
                }
            }
        });
    }

    /**
     * onAuthSuccess means the request completed, and its argument holds whether authorization
     * passed.
     */
    public static interface OnAuthCallBack {
        void onAuthFail(String message);

        void onAuthSuccess(boolean success);
    }
}
