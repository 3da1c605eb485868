// Stand-in for the "commplatform" pay/account SDK (a billing SDK, not served): the resources of the SDK's package; with no package, the host's own.
package com.sdk.commplatform.framework.util;

import android.content.Context;
import android.content.res.Resources;

public class SdkResources {
    private final Resources resources;

    private SdkResources(Resources resources) {
        this.resources = resources;
    }

    public static SdkResources getResources(Context context, String apkPath) {
        return new SdkResources(context.getResources());
    }

    public Resources getResources() {
        return resources;
    }
}
