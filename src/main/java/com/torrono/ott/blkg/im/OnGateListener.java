/*
 * Receives the gate reply and hops it to the Android main thread with RxJava. It then parses code,
 * host and port and calls one of two subclass callbacks, success or failure.
 */
package com.torrono.ott.blkg.im;

import android.util.Log;

import com.torrono.ott.lib.im.IMDataHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import org.json.JSONObject;

public abstract class OnGateListener implements IMDataHandler, Consumer<String> {

    public final String TAG = "PomeloClient";


    @Override
    public void onData(String data) {
        // Each reply becomes a one-item stream observed on the main thread, so the subclass
        // callbacks run there no matter which thread delivered the data.
        Observable.just(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void accept(String data) {
        Log.d(TAG, "OnGateListener >> accept: " + data);
        try{
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            String host = jsonObject.optString("host");
            int port = jsonObject.optInt("port");

            if(code == 200) {
                onGateSuccess(host, port);
            } else {
                onGateFail("gate fail,errorCode is " + code );
            }
        } catch (Exception e) {
            onGateFail("gate Exception of " + e.getMessage());
        }


    }

    protected abstract void onGateSuccess(String host, int port);

    protected abstract void onGateFail(String errorMsg);
}
