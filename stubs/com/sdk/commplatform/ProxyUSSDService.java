// Stand-in for the "commplatform" pay/account SDK (a billing SDK, not served): one of the SDK's host services, holding the SDK package's class loader and resources; it serves no binding.
package com.sdk.commplatform;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;

public class ProxyUSSDService extends Service {
    public static ClassLoader mClassLoader;
    public static Resources mResource;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
