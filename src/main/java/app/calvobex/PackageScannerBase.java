package app.calvobex;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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
     * files the same components, and the platform's package parser of this version their intent filters, folded into
     * one as the load methods fold them. Answers the package name, or null when the apk can't be read.
     */
    private String scanArchive(File apkFile) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS);
        if (info == null || info.packageName == null) {
            return null;
        }
        PluginRecord record = new PluginRecord();
        record.packageInfo = info;
        Map<String, IntentFilter> filters = new HashMap<>();
        try {
            for (PackageParser.Activity activity : new PackageParser().parsePackage(apkFile, 0).activities) {
                for (IntentFilter filter : activity.intents) {
                    IntentFilter folded = filters.putIfAbsent(activity.className, filter);
                    for (Iterator<String> actions = filter.actionsIterator(); folded != null && actions != null && actions.hasNext(); ) {
                        folded.addAction(actions.next());
                    }
                    for (Iterator<String> categories = filter.categoriesIterator(); folded != null && categories != null && categories.hasNext(); ) {
                        folded.addCategory(categories.next());
                    }
                }
            }
        } catch (PackageParser.PackageParserException e) {
            e.printStackTrace();
        }
        for (ActivityInfo activity : info.activities == null ? new ActivityInfo[0] : info.activities) {
            ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.activityInfo = activity;
            resolveInfo.filter = filters.get(activity.name);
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
