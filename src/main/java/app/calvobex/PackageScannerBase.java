package app.calvobex;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.io.File;
import java.util.Collections;

import pluginhost.registry.PluginRecord;
import pluginhost.registry.PluginRegistry;

/**
 * Reads a plugin apk's package and components into the plugin registry: parseApkFile first,
 * which sets the parser state the load methods read.
 */
public abstract class PackageScannerBase {

    protected Context context;
    protected int flags;
    protected Class packageParserClass;
    protected Object packageParser;
    protected Class packageUserStateClass;
    protected Object packageUserState;
    protected Class packageClass;
    protected Object packageObject;
    protected String packageName;
    protected Class activityClass;
    protected Class serviceClass;
    protected Class providerClass;
    protected Class permissionClass;

    public abstract void parseApkFile(File apkFile, int flags);

    public abstract void loadPermissions();

    public abstract void loadProviders();

    public abstract void loadReceivers();

    public abstract void loadServices();

    public abstract void loadActivities();

    public abstract void loadPackageInfo();

    /**
     * Parses the apk and files its components under its package name; answers that name, or null
     * when the apk can't be parsed.
     */
    public String scan(File apkFile, int flags) {
        this.flags = flags;
        parseApkFile(apkFile, flags);
        if (packageObject == null || packageName == null) {
            return scanArchive(apkFile);
        }
        loadPermissions();
        loadProviders();
        loadReceivers();
        loadServices();
        loadActivities();
        loadPackageInfo();
        return packageName;
    }

    /**
     * Stand-in for the platform's package parser of older Android, which the load methods read by
     * reflection and newer platforms (and Robolectric's) lack: the package manager's archive reader
     * files the same components. Answers the package name, or null when the apk can't be read.
     */
    private String scanArchive(File apkFile) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS);
        if (info == null || info.packageName == null) {
            return null;
        }
        PluginRecord record = new PluginRecord();
        record.packageInfo = info;
        for (ActivityInfo activity : info.activities == null ? new ActivityInfo[0] : info.activities) {
            ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.activityInfo = activity;
            record.activities.add(resolveInfo);
        }
        for (ActivityInfo receiver : info.receivers == null ? new ActivityInfo[0] : info.receivers) {
            ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.activityInfo = receiver;
            record.receivers.add(resolveInfo);
        }
        for (ServiceInfo service : info.services == null ? new ServiceInfo[0] : info.services) {
            ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.serviceInfo = service;
            record.services.add(resolveInfo);
        }
        Collections.addAll(record.providers, info.providers == null ? new ProviderInfo[0] : info.providers);
        PluginRegistry.installedPlugins.put(info.packageName, record);
        return info.packageName;
    }
}
