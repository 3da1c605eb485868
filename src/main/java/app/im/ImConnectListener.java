package app.im;

import android.text.TextUtils;

import app.core.Logger;
import app.im.pomelo.PomeloStateListener;

import e.a.a0.b.a_2;
import e.a.e0.g_2;
import e.a.m;

import java.util.concurrent.TimeUnit;

/**
 * On every connect, waits 100 ms, then enters the connector if a gate reply has set gateHost, or
 * queries the gate otherwise.
 */
public class ImConnectListener implements PomeloStateListener, g_2<Long> {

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
        m.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(a_2.a())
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
