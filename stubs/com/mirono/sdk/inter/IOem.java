// Stand-in for the P2P video SDK's OEM profile (the SDK is not served): the auth and proxy a box uses.
package com.mirono.sdk.inter;

import android.content.Context;

import com.mirono.epg.ap.IAuth;
import com.mirono.epg.ap.IProxy;
import com.mirono.sdk.MironoPlay;

public interface IOem {
    void init(Context context, MironoPlay.SDKListener sdkListener, String apkVersion, String sdkVersion,
            String deviceId);

    IAuth getAuth();

    IProxy getProxy();
}
