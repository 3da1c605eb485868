package plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** The host program's version, which plugins check theirs against. */
public class HostVersions {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
