/*
 * Decides the next step of the IM handshake each time the socket connects. After a 100 ms delay on
 * the main thread, accept enters the connector when ImHelper.gateHost already holds an address
 * from a gate reply, and queries the gate otherwise. Disconnects and failures are only logged and
 * start nothing.
 */
package app.im;

import android.text.TextUtils;

import app.core.log.Logger;
import app.im.pomelo.PomeloStateListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ImConnectListener implements PomeloStateListener, Consumer<Long> {

    @Override
    public void accept(Long aLong) {
        Logger.info("PomeloClient", "OnImConnectListener>> accept: ");
        if (!TextUtils.isEmpty(ImHelper.gateHost)) {
            ImHelper.enterConnector();
        } else {
            ImHelper.queryGate();
        }
    }

    @Override
    public void onConnected() {
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void onDisconnected() {
        Logger.debug("PomeloClient", "OnImConnectListener>> onDisconnected");
    }

    @Override
    public void onFailed(int code, String msg) {
        Logger.debug("PomeloClient", "OnImConnectListener>> onConnectError:" + msg);
    }
}
