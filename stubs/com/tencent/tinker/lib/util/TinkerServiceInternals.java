// Stand-in for Tencent Tinker's TinkerServiceInternals (not served). This stand-in runs no patch
// process, so there is none to end.
package com.tencent.tinker.lib.util;

import android.content.Context;

public class TinkerServiceInternals {

    public static void killTinkerPatchServiceProcess(Context context) {
    }
}
