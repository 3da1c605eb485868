package plugin.util;

import android.content.Context;

import java.io.File;

/**
 * Where an installed plugin lives: one folder a package under the host's plugin folder, holding
 * its apk, its data, its native libraries and its optimized dex.
 */
public class PluginPaths {

    public static String getPluginRootDir(Context context) {
        return context.getDir("plugins", Context.MODE_PRIVATE).getPath();
    }

    private static String getPluginDir(Context context, String packageName, String child) {
        return new File(new File(getPluginRootDir(context), packageName), child).getPath();
    }

    public static String getBaseApkPath(Context context, String packageName) {
        return new File(getPluginDir(context, packageName, "apk"), "base.apk").getPath();
    }

    public static String getDataDir(Context context, String packageName) {
        return getPluginDir(context, packageName, "data");
    }

    public static String getLibDir(Context context, String packageName) {
        return getPluginDir(context, packageName, "lib");
    }

    public static String getDalvikCacheDir(Context context, String packageName) {
        return getPluginDir(context, packageName, "dalvik-cache");
    }
}
