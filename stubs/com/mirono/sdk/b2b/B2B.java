// Stand-in for the P2P video SDK's business OEM profile (the SDK is not served): the configured auth and the B2B proxy.
package com.mirono.sdk.b2b;

import com.mirono.epg.ap.IAuth;
import com.mirono.epg.ap.IProxy;
import com.mirono.sdk.inter.BaseOem;
import com.mirono.sdk.standard.ConfigAuth;

public class B2B extends BaseOem {
    @Override
    public IAuth getAuth() {
        return new ConfigAuth();
    }

    @Override
    public IProxy getProxy() {
        return new B2BProxy();
    }
}
