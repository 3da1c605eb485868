// Stand-in for the "commplatform" pay/account SDK (a billing SDK, not served): the class loader of the SDK's package, over Android's DexClassLoader.
package com.sdk.commplatform.framework.util;

import android.content.Context;

import dalvik.system.DexClassLoader;

public class SdkClassLoader {
    public static ClassLoader getClassLoader(Context context, String apkPath) {
        return new DexClassLoader(String.valueOf(apkPath), context.getDir("dex", 0).getAbsolutePath(), null,
                context.getClassLoader());
    }
}
