// Stand-in for the P2P video SDK's proxy manager (the SDK is not served): hands each call on to the proxy it was given.
package com.mirono.epg.ap;

import android.content.Context;

public class ProxyManager {
    private static final ProxyManager INSTANCE = new ProxyManager();
    private IProxy proxy;
    private Context context;

    public static ProxyManager GetInstance() {
        return INSTANCE;
    }

    public void init(IProxy proxy, Context context) {
        this.proxy = proxy;
        this.context = context;
    }

    public void startProxy() {
        proxy.startProxy(context);
    }

    public void exitProxy() {
        proxy.exitProxy();
    }

    public boolean isProxyRunning() {
        return proxy.isProxyRunning();
    }

    public void deleteProxyFiles() {
        proxy.deleteProxyFiles(context);
    }
}
