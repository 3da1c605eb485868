// Stand-in for Tencent Tinker's TinkerInstaller (not served). This stand-in loads and applies no patches, so
// install only takes note of the program's listeners, result service and patch processor.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.util.TinkerLog;

public class TinkerInstaller {

    // Parameters in the order the program passes them.
    public static void install(ApplicationLike applicationLike, DefaultPatchListener patchListener,
                               DefaultPatchReporter patchReporter, DefaultLoadReporter loadReporter,
                               Class<? extends DefaultTinkerResultService> resultServiceClass, UpgradePatch upgradePatch) {
        TinkerLog.w("Tinker.TinkerInstaller", "installed for " + applicationLike.getApplication().getPackageName()
                + ", results go to " + resultServiceClass.getName() + "; no patch is loaded by this stand-in");
    }

    /**
     * A patch file to apply: this stand-in applies none, so the app goes on unpatched.
     */
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        TinkerLog.w("Tinker.TinkerInstaller", "patch " + patchLocation + " not applied by this stand-in");
    }
}
