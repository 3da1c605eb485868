// Stand-in for the P2P video SDK's auth client (the SDK is not served): its native auth daemon isn't shipped, so no daemon starts and no user is known.
package com.mirono.epg.ap;

import android.content.Context;

import java.io.File;

public abstract class StandardAuth implements IAuth {
    public abstract String getAuthProt();

    public abstract String getAuthConfName();

    public abstract String getAuthConfRtName();

    public abstract String getAuthFileName();

    @Override
    public void startAuth(Context context) {
    }

    @Override
    public void exitAuth() {
    }

    @Override
    public void deleteAuthFiles(Context context) {
        new File(context.getFilesDir(), getAuthFileName()).delete();
        new File(context.getFilesDir(), getAuthConfRtName()).delete();
    }

    @Override
    public User getUser() {
        return null;
    }
}
