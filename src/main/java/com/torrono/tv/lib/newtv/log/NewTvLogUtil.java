/*
 * Shared log helper exposed as a single instance; its upload methods return -1 in every case
 * shown.
 */
package com.torrono.tv.lib.newtv.log;

import android.content.Context;

public class NewTvLogUtil {
    public static NewTvLogUtil INSTANCE = new NewTvLogUtil();
    public boolean mInitSuccess = false;

    public static NewTvLogUtil getInstance() {
        return INSTANCE;
    }

    public void initLogSDK(Context context, String macAddress) {

    }

    public int logUpload(int priority, String value) {
        return -1;
    }

    public int setLogFieldByKey(String key, String msg) {
        return -1;
    }

}
