package pluginhost.install;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.calvobex.ReflectPackageScanner;
import com.torrono.ott.lib.universal.common.util.FileUtil;
import plugin.util.PluginPaths;
import pluginhost.registry.PluginRegistry;

/**
 * Installs a plugin apk into its folder under the host's plugin folder and files its components in
 * the registry. Each call answers 1 when the plugin is installed (as the host's callers read it:
 * app.plugin.PluginProvider, WebJsBridge.installPlugin), -1 when it is not.
 */
public class PluginInstaller {

    /**
     * Registers the apk already at the plugin's place; a plugin registered before is read again
     * only when reinstall is set.
     */
    public static int installPlugin(Context context, String packageName, boolean reinstall) {
        if (!reinstall && PluginRegistry.installedPlugins.containsKey(packageName)) {
            return 1;
        }
        File apk = new File(PluginPaths.getBaseApkPath(context, packageName));
        if (!apk.isFile()) {
            return -1;
        }
        PluginRegistry.installedPlugins.remove(packageName);
        String scanned;
        try {
            scanned = ReflectPackageScanner.create(context).scan(apk, 0);
        } catch (RuntimeException e) {
            scanned = null;
        }
        if (!packageName.equals(scanned)) {
            if (scanned != null) {
                PluginRegistry.installedPlugins.remove(scanned);
            }
            return -1;
        }
        new File(PluginPaths.getDataDir(context, packageName)).mkdirs();
        new File(PluginPaths.getLibDir(context, packageName)).mkdirs();
        new File(PluginPaths.getDalvikCacheDir(context, packageName)).mkdirs();
        return 1;
    }

    /** Copies the apk at filePath to the plugin's place and registers it. */
    public static int installPluginFromFile(Context context, String filePath, String packageName, boolean reinstall) {
        boolean wasInstalled = PluginRegistry.installedPlugins.containsKey(packageName);
        File apk = new File(PluginPaths.getBaseApkPath(context, packageName));
        apk.getParentFile().mkdirs();
        File copy = new File(apk.getPath() + ".tmp");
        try (InputStream in = new FileInputStream(filePath); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            copy.delete();
            if (!wasInstalled) {
                uninstallPlugin(context, packageName);
            }
            return -1;
        }
        File backup = new File(apk.getPath() + ".bak");
        if (wasInstalled && apk.exists() && !apk.renameTo(backup)) {
            copy.delete();
            return -1;
        }
        int result = copy.renameTo(apk) ? installPlugin(context, packageName, true) : -1;
        if (result != 1) {
            if (wasInstalled && backup.renameTo(apk)) {
                installPlugin(context, packageName, true);
            } else {
                uninstallPlugin(context, packageName);
            }
        }
        copy.delete();
        backup.delete();
        return result;
    }

    /** Forgets the plugin and deletes its folder. */
    public static void uninstallPlugin(Context context, String packageName) {
        PluginRegistry.installedPlugins.remove(packageName);
        FileUtil.deleteAll(new File(PluginPaths.getPluginRootDir(context), packageName));
    }
}
