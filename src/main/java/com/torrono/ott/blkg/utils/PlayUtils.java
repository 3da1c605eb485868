/*
 * Requests a play URL through a network helper and returns the DisposableObserver so the caller
 * can cancel the request. The ShanDong variant asks the EPG helper using the token and server that
 * InitUserInfoUtils copies into Config, and hands its response to the same callback type.
 */
package com.torrono.ott.blkg.utils;

import com.torrono.ott.blkg.Config;
import com.torrono.tv.lib.core.channel.ChannelCode;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.EpgNetHelper;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.GetEncryptPlayUrlRequest;
import com.torrono.tv.lib.core.net.response.GetEncryptPlayUrlResponse;
import com.torrono.tv.lib.core.net.response.area.ShanDongPlayUrlResponse;

import io.reactivex.observers.DisposableObserver;

public class PlayUtils implements ChannelCode {

    public static DisposableObserver requestEncryptPlayUrl(GetEncryptPlayUrlRequest request, NetCallback<GetEncryptPlayUrlResponse> callback) {
        request.getPlayurl();
        // Only a default branch exists, so every channel code goes to NetHelper.
        switch (BaseConfig.CHANNEL_CODE) {
            default:
                return NetHelper.getInstance().requestEncryptPlayUrl(request, callback);
        }
    }

    /*------------------------------山东渠道 start------------------------------*/
    private static DisposableObserver<ShanDongPlayUrlResponse> requestEncryptPlayUrlOfShanDong(NetCallback<GetEncryptPlayUrlResponse> callback, String playCode) {
        return EpgNetHelper.getInstance().getPlayUrlOfShanDong(Config.EPG_USER_TOKEN, Config.EPG_SERVER, playCode, new NetCallback<ShanDongPlayUrlResponse>() {
            @Override
            public void onSuccess(ShanDongPlayUrlResponse response) {
                if (callback != null) {
                    // ShanDongPlayUrlResponse is passed where GetEncryptPlayUrlResponse is
                    // expected, so it must be a subtype; errors forward the message unchanged.
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }
    /*------------------------------山东渠道 end------------------------------*/
}
