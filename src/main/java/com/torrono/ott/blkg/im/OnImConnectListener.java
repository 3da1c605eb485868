/*
 * Once connected, waits 100 ms and then, on the main thread, starts either the connector or the
 * gate request through ImHelper. Disconnects and connect errors are only logged.
 */
package com.torrono.ott.blkg.im;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.im.IMConnectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class OnImConnectListener implements IMConnectListener, Consumer<Long> {

    public final String TAG = "PomeloClient";

    @Override
    public void onConnected() {
        // The timer emits once after the delay, so accept runs once for each onConnected call.
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void accept(Long aLong) {
        Log.d(TAG, "OnImConnectListener>> accept: ");

        // Goes to connector when ImHelper.shuntServerIp is non-empty, and to gate when it is empty
        // or null.
        if (!TextUtils.isEmpty(ImHelper.shuntServerIp)) {
            ImHelper.connector();
        } else {
            ImHelper.gate();
        }
    }


    @Override
    public void onDisconnected() {
        Log.v(TAG, "OnImConnectListener>> onDisconnected");
    }

    @Override
    public void onConnectError(int code, String error) {
        Log.v(TAG, "OnImConnectListener>> onConnectError:" + error);
    }
}
