/*
 * Keeps process-wide static state for Tinker hot patching: the ApplicationLike, an installed flag
 * and one crash handler. While installed is false, install registers the patch, upgrade and result
 * listeners, the TinkerResultService class and an UpgradePatch with TinkerInstaller, then sets the
 * flag; later calls only log a warning. setPatchEnabled reads the stored ApplicationLike, so
 * setApplicationLike must run first.
 */
package app.tinker;

import com.torrono.androidframework.tinker.service.TinkerResultService;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import app.diagnostic.CrashHandler;
import app.tinker.listener.PatchListener;
import app.tinker.listener.ResultListener;
import app.tinker.listener.UpgradeListener;

public class TinkerManager {

    public static boolean installed = false;
    public static ApplicationLike applicationLike = null;
    public static CrashHandler crashHandler = null;

    public static ApplicationLike getApplicationLike() {
        return applicationLike;
    }

    public static void setApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    /**
     * Dereferences applicationLike, so calling this before setApplicationLike throws
     * NullPointerException.
     */
    public static void setPatchEnabled(boolean enabled) {
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enabled);
    }

    public static void installCrashHandler() {
        // The null check makes repeated calls keep the first handler instead of registering a new
        // one.
        if (crashHandler == null) {
            crashHandler = new CrashHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    public static void install(ApplicationLike appLike) {
        if (installed) {
            TinkerLog.w("Tinker.TinkerManager", "install tinker, but has installed, ignore");
            return;
        }

        TinkerInstaller.install(appLike,
                new PatchListener(appLike.getApplication()),
                new UpgradeListener(appLike.getApplication()),
                new ResultListener(appLike.getApplication()),
                TinkerResultService.class,
                new UpgradePatch());

        // Set only after TinkerInstaller.install returns, so if that call throws, a later install
        // attempt is not ignored.
        installed = true;
    }

}
