// Stand-in for the "commplatform" pay/account SDK (a billing SDK, not served): where the SDK's loadable package would be kept. No such package ships, so the path names a file that isn't there.
package com.sdk.commplatform.framework.util;

import android.content.Context;

import java.io.File;

public class SdkUtils {
    private static String sdkLoadPath;

    public static void init(Context context, String fileName) throws Exception {
        sdkLoadPath = new File(context.getDir("sdk", 0), fileName + ".apk").getAbsolutePath();
    }

    public static String getSdkLoadPath() {
        return sdkLoadPath;
    }
}
