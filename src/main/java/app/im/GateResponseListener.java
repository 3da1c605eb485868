/*
 * Turns a gate server's JSON reply into one of two abstract outcomes on the Android main thread.
 * onResult re-emits the raw string through RxJava, so accept runs on the main thread. accept calls
 * onGateReceived only for code 200, and calls onGateFailed for any other code or a parse error.
 */
package app.im;

import android.annotation.SuppressLint;

import app.core.log.Logger;
import app.im.pomelo.PomeloResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import org.json.JSONObject;

public abstract class GateResponseListener implements PomeloResultCallback, Consumer<String> {

    @SuppressLint("CheckResult")
    @Override
    public void onResult(String data) {
        Observable.just(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void accept(String s) {
        Logger.info("PomeloClient", "OnImGateListener >> accept: " + s);
        // A missing code reads as 0 and fails. Input that is not JSON lands in the catch, and the
        // failure reason then carries the exception message.
        try {
            JSONObject data = new JSONObject(s);
            int errorCode = data.optInt("code");
            String connectorHost = data.optString("host");
            int connectorPort = data.optInt("port");
            if (errorCode == 200) {
                onGateReceived(connectorHost, connectorPort);
            } else {
                onGateFailed("gate fail,errorCode is " + errorCode);
            }
        } catch (Exception e) {
            onGateFailed("gate Exception of " + e.getMessage());
        }
    }

    public abstract void onGateReceived(String connectorHost, int connectorPort);

    public abstract void onGateFailed(String reason);
}
