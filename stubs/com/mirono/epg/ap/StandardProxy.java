// Stand-in for the P2P video SDK's local P2P proxy (the SDK and its native daemon are not served): no daemon is shipped, so none ever runs.
package com.mirono.epg.ap;

import android.content.Context;

import java.io.File;

public abstract class StandardProxy implements IProxy {
    public abstract String getProxyProt();

    public abstract String getProxyExitProt();

    public abstract String getProxyFileName();

    public abstract String getP2pVodFileName();

    public abstract String getP2pVodConfFileName();

    @Override
    public void startProxy(Context context) {
    }

    @Override
    public void exitProxy() {
    }

    @Override
    public boolean isProxyRunning() {
        return false;
    }

    @Override
    public void deleteProxyFiles(Context context) {
        new File(context.getFilesDir(), getProxyFileName()).delete();
        new File(context.getFilesDir(), getP2pVodFileName()).delete();
        new File(context.getFilesDir(), getP2pVodConfFileName()).delete();
    }
}
