// Stand-in for an operator's sign-in client (a sign-in SDK, not rebuilt): no one is ever signed in, so it hands out no ticket.
package com.telritec.sdp.hn.client;

import android.content.Context;

public class HNSdpClient {
    private static HNSdpClient instance;

    public static synchronized HNSdpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HNSdpClient();
        }
        return instance;
    }

    public boolean getLoginStatu() {
        return false;
    }

    /** The sign-in ticket; null while not signed in. */
    public String getPgt() {
        return null;
    }

    /** Asks the operator's platform to sign in again; it refuses, so nothing changes. */
    public void reLogin() {
    }
}
