/*
 * Reads facts about the running app from the Android context that AppContext supplies: its process
 * name, package name and version name. Each method queries the platform afresh on every call and
 * keeps no state.
 */
package device.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core.AppContext;

/**
 * App相关信息
 */
public class AppInfo {

    /**
     * Scans the running app processes for the entry whose pid matches this process and returns its
     * name. If no entry matches, the result is "".
     */
    public static String getProcessName() {
        String processName = "";
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == pid) {
                processName = procInfo.processName;
                break;
            }
        }
        return processName;
    }

    public static String getPackageName2() {
        return AppContext.getContext().getPackageName();
    }

    /**
     * Returns null in three cases: the package manager is missing, no package info comes back, or
     * the platform throws NameNotFoundException.
     */
    public static String getVersionName() {
        final PackageManager packageManager = AppContext.getContext().getPackageManager();
        if (packageManager != null) {
            try {
                final PackageInfo packageInfo = packageManager.getPackageInfo(AppContext.getContext().getPackageName(), 0);
                if (packageInfo != null) {
                    return packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
