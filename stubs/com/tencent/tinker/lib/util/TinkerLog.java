// Stand-in for Tencent Tinker's TinkerLog (not served): writes to the Android log.
package com.tencent.tinker.lib.util;

import android.util.Log;

public class TinkerLog {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
