package pluginhost.registry;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import plugin.util.PluginPaths;
import pluginhost.install.PluginInstaller;

/**
 * The plugin host's state, kept in the host process and answered through its provider
 * (PluginService at authority): the installed plugins, and the host's puppet components, one
 * record a puppet process, free or lent to a running plugin.
 */
public class PluginRegistry {

    public static String authority = "content://com.torrono.packagename";

    public static volatile boolean initialized = false;

    /** The plugins' native libraries are in place. */
    public static volatile boolean nativeLibsReady = false;

    /** Installed plugins by package name. */
    public static final Map<String, PluginRecord> installedPlugins = new HashMap<>();

    /** Free puppet processes by process name. */
    public static final Map<String, PluginRecord> pluginRecords = new LinkedHashMap<>();

    /** Puppet processes lent to a plugin, by the plugin's package name. */
    public static final Map<String, PluginRecord> runningPlugins = new HashMap<>();

    /** A plugin activity's name to the puppet activity standing in for it. */
    public static final Map<String, String> pluginAliases = new HashMap<>();

    /** A lent process's name to the plugin's package name, in the order they were lent. */
    public static final Map<String, String> orderedAliases = new LinkedHashMap<>();

    /** Reads the host's puppet components and the plugins installed before, once. */
    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        try {
            PackageInfo host = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS);
            if (host.activities != null) {
                for (ActivityInfo info : host.activities) {
                    if (isPuppet(context, info)) {
                        ResolveInfo resolveInfo = new ResolveInfo();
                        resolveInfo.activityInfo = info;
                        puppetRecord(info).activities.add(resolveInfo);
                    }
                }
            }
            if (host.services != null) {
                for (ServiceInfo info : host.services) {
                    if (isPuppet(context, info)) {
                        ResolveInfo resolveInfo = new ResolveInfo();
                        resolveInfo.serviceInfo = info;
                        puppetRecord(info).services.add(resolveInfo);
                    }
                }
            }
            if (host.providers != null) {
                for (ProviderInfo info : host.providers) {
                    if (isPuppet(context, info)) {
                        puppetRecord(info).providers.add(info);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        File[] plugins = new File(PluginPaths.getPluginRootDir(context)).listFiles();
        if (plugins != null) {
            for (File plugin : plugins) {
                PluginInstaller.installPlugin(context, plugin.getName(), false);
            }
        }
        initialized = true;
    }

    /** A component of the host that runs in a process of its own (":P00" ...) for a plugin to borrow. */
    private static boolean isPuppet(Context context, ComponentInfo info) {
        return info.processName != null && info.processName.startsWith(context.getPackageName() + ":");
    }

    private static PluginRecord puppetRecord(ComponentInfo info) {
        PluginRecord record = pluginRecords.get(info.processName);
        if (record == null) {
            record = new PluginRecord();
            pluginRecords.put(info.processName, record);
        }
        return record;
    }
}
