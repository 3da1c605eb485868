/*
 * Serves a plugin host's cross-process requests through call(), which maps a method name to a
 * handler that reads a Bundle and answers with a Bundle or null. Handlers read and change static
 * maps in PluginRegistry: installedPlugins (plugin package to record), runningPlugins (plugin
 * package to the pooled record lent to it), pluginRecords (free pool keyed by process name),
 * orderedAliases (lent process name to plugin package) and pluginAliases (plugin activity name to
 * puppet activity name). selectPuppetActivity and selectPuppetService move a record from the pool
 * into runningPlugins and orderedAliases, and retrieveRunningProcesses moves it back.
 * callActivityOnDestroy frees a single puppet activity in between. Other handlers resolve
 * component metadata, report plugin paths, or install and uninstall plugins.
 */
package com.torrono.tv.lib.plugin.contentprovider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import pluginhost.install.PluginInstaller;
import app.core.log.Logger;
import pluginhost.registry.PluginRecord;
import pluginhost.registry.PluginRegistry;
import plugin.util.PluginPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Only call() and onCreate() do any work; the table operations below ignore their arguments and
 * return null or 0.
 */
public class PluginService extends ContentProvider {

    public static final String LOG_TAG = PluginService.class.getSimpleName();

    @Override
    public boolean onCreate() {
        // call() checks PluginRegistry.initialized before serving anything, so requests that
        // arrive before the registry reports ready wait there instead of reading empty maps.
        PluginRegistry.init(getContext());
        return false;
    }

    /**
     *  withdraw the puppet activities,but not delete the assigned process
     *  the flag of the puppet activity's state changes back to "enable" so that
     *  other plugin activities can "borrow" it for reuse
     */
    public final Bundle callActivityOnDestroy(Bundle extras) {

        // Expects a ComponentName under "component" naming the plugin activity being destroyed;
        // every path returns null, so callers only get the side effects on the registry.
        if (extras == null || !extras.containsKey("component") ) {
            return null;
        }

        // withdraw running plugin activity from process
        ComponentName componentName = extras.getParcelable("component");
        if (componentName == null || TextUtils.isEmpty(componentName.getPackageName())) {
            return null;
        }
        // The plugin activity's class name is the key selectPuppetActivity used in pluginAliases
        // when it lent a puppet to this activity.
        String activityName = componentName.getClassName();

        String pluginPackageName = componentName.getPackageName();
        // A plugin with no lent process has no record here, so nothing is re-enabled and its alias
        // entry, if any, is left in place.
        if (PluginRegistry.runningPlugins.containsKey(pluginPackageName)) {
            PluginRecord pluginRecord = PluginRegistry.runningPlugins.get(pluginPackageName);
            String puppetActivityName = PluginRegistry.pluginAliases.get(activityName);
            if (!TextUtils.isEmpty(puppetActivityName)) {
                for (ResolveInfo info : pluginRecord.activities) {
                    // The enabled flag marks a puppet as free; selectPuppetActivity clears it for
                    // non-standard launch modes, so setting it back lets another plugin activity
                    // with the same launchMode borrow this puppet.
                    if (info.activityInfo.name.equals(puppetActivityName)) {
                        // activities in a "running plugin"
                        info.activityInfo.enabled = true;
                        break;
                    }
                }
            }

            // The alias is dropped even when no puppet matched, so a second destroy of the same
            // activity name changes nothing.
            PluginRegistry.pluginAliases.remove(activityName);

        }

        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // unsupported
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // unsupported
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // unsupported
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // unsupported
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // unsupported
        return null;
    }

    /**
     * Dispatches on an exact, case-sensitive method name; each handler gets only extras, and an
     * unknown name falls through to null.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {

        // Until the registry is initialized, the request sleeps 200 ms and calls itself again with
        // the same arguments, so it blocks until initialized turns true; an interrupt is only
        // printed and the retry still happens.
        if (!PluginRegistry.initialized) {
            Logger.info(LOG_TAG, "provider is not yet prepared!");
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return call(method, arg, extras);
        }

        if ("resolveActivityInfo".equals(method)) {
            return resolveActivityInfo(extras);
        } else if ("checkIfPluginActivity".equals(method)) {
            return checkIfPluginActivity(extras);
        } else if ("checkIfPluginService".equals(method)) {
            return checkIfPluginService(extras);
        } else if ("selectPuppetActivity".equals(method)) {
            return selectPuppetActivity(extras);
        } else if ("queryIntentActivities".equals(method)) {
            return queryIntentActivities(extras);
        } else if ("callActivityOnDestroy".equals(method)) {
            return callActivityOnDestroy(extras);
        } else if ("selectPuppetService".equals(method)) {
            return selectPuppetService(extras);
        } else if ("resolveServiceInfo".equals(method)) {
            return resolveServiceInfo(extras);
        } else if ("resolveProviderInfo".equals(method)) {
            return resolveProviderInfo(extras);
        } else if ("resolveApplicationInfo".equals(method)) {
            return resolveApplicationInfo(extras);
        } else if ("resolvePackageInfo".equals(method)) {
            return resolvePackageInfo(extras);
        } else if ("getReceiverList".equals(method)) {
            return getReceiverList(extras);
        } else if ("installPlugin".equals(method)) {
            return installPlugin(extras);
        } else if ("uninstallPlugin".equals(method)) {
            return uninstallPlugin(extras);
        } else if ("checkIfPluginInstalled".equals(method)) {
            return checkIfPluginInstalled(extras);
        } else if ("getPluginApkPath".equals(method)) {
            return getPluginApkPath(extras);
        } else if ("getPluginDir".equals(method)) {
            return getPluginDir(extras);
        } else if ("getRunningProcesses".equals(method)) {
            return getRunningProcesses(extras);
        } else if ("retrieveRunningProcesses".equals(method)) {
            return retrieveRunningProcesses(extras);
        } else if ("terminateHostProcess".equals(method)) {
            return terminateHostProcess(extras);
        } else if ("selectKeepAliveService".equals(method)) {
            return selectKeepAliveService(extras);
        }

        return null;
    }

    public final Bundle checkIfPluginActivity(Bundle extras) {

        // Returns the plugin's ActivityInfo under "activityInfo" when the intent names an activity
        // declared by an installed plugin, otherwise null.
        if (extras == null || !extras.containsKey("intent")) {
            return null;
        }

        Intent intent = extras.getParcelable("intent");
        // Only explicit intents can match; an intent without a component returns null here.
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            return null;
        }

        if (!PluginRegistry.installedPlugins.containsKey(componentName.getPackageName())) {
            return null;
        }

        PluginRecord pluginRecord = PluginRegistry.installedPlugins.get(componentName.getPackageName());
        // Covers a key that is present but mapped to null in installedPlugins.
        if (pluginRecord == null) {
            return null;
        }

        for (ResolveInfo info : pluginRecord.activities) {
            ActivityInfo activityInfo = info.activityInfo;
            // Both package and class must match; for example, component ("p.q", "p.q.Main")
            // matches only the activity whose packageName is "p.q" and name is "p.q.Main".
            if (activityInfo.packageName.equals(componentName.getPackageName())) {
                if (activityInfo.name.equals(componentName.getClassName())) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("activityInfo", activityInfo);
                    return bundle;
                }
            }
        }

        // not plugin activity
        return null;
    }

    public final Bundle checkIfPluginService(Bundle extras) {

        // Same lookup as checkIfPluginActivity, but over the record's services; a match is
        // returned under "serviceInfo".
        if (extras == null || !extras.containsKey("intent")) {
            return null;
        }

        Intent intent = extras.getParcelable("intent");
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            return null;
        }

        if (!PluginRegistry.installedPlugins.containsKey(componentName.getPackageName())) {
            return null;
        }

        PluginRecord pluginRecord = PluginRegistry.installedPlugins.get(componentName.getPackageName());
        if (pluginRecord == null) {
            return null;
        }

        for (ResolveInfo info : pluginRecord.services) {
            ServiceInfo serviceInfo = info.serviceInfo;
            if (serviceInfo.packageName.equals(componentName.getPackageName())) {
                if (serviceInfo.name.equals(componentName.getClassName())) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("serviceInfo", serviceInfo);
                    return bundle;
                }
            }
        }

        // not plugin service
        return null;
    }

    /**
     * Treats a plugin as installed when the plugin root directory holds an entry named exactly
     * after the package, without consulting the registry; extras must not be null.
     */
    public final Bundle checkIfPluginInstalled(Bundle extras) {

        Bundle bundle = new Bundle();
        String pluginPackageName = extras.getString("pluginPackageName", "");
        String rootDir = PluginPaths.getPluginRootDir(getContext());
        File dir = new File(rootDir);
        // A missing root, or a plain file at that path, reports false.
        if (dir.isDirectory()) {
            String[] entries = dir.list();
            for (String name : entries) {
                if (name.equals(pluginPackageName)) {
                    bundle.putBoolean("result", true);
                    return bundle;
                }
            }
        }

        bundle.putBoolean("result", false);
        return bundle;
    }

    /**
     * Returns the computed base APK path whether or not a file exists there; extras must not be
     * null.
     */
    public final Bundle getPluginApkPath(Bundle extras) {
        Bundle bundle = new Bundle();
        String pluginPackageName = extras.getString("pluginPackageName", "");
        String pluginApkPath = PluginPaths.getBaseApkPath(getContext(), pluginPackageName);
        bundle.putString("pluginApkPath", pluginApkPath);
        return bundle;
    }

    /**
     * The answer depends only on the context; extras are not read.
     */
    public final Bundle getPluginDir(Bundle extras) {
        Bundle bundle = new Bundle();
        String pluginDir = PluginPaths.getPluginRootDir(getContext());
        bundle.putString("pluginDir", pluginDir);
        return bundle;
    }

    public final Bundle getReceiverList(Bundle extras) {

        // Returns the plugin's receivers under "receiverList", or null for an unknown package.
        if (extras == null || !extras.containsKey("packageName")) {
            return null;
        }

        String packageName = extras.getString("packageName");
        if (!PluginRegistry.installedPlugins.containsKey(packageName)) {
            return null;
        }

        PluginRecord pluginRecord = PluginRegistry.installedPlugins.get(packageName);
        // The cast needs the record's receivers to be an ArrayList at runtime, because
        // putParcelableArrayList only accepts that type.
        ArrayList<ResolveInfo> receiverList = (ArrayList<ResolveInfo>) pluginRecord.receivers;
        // A null or empty receiver list yields null rather than an empty bundle, so callers cannot
        // tell it apart from an unknown package.
        if (receiverList != null && receiverList.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("receiverList", receiverList);
            return bundle;
        }

        return null;
    }

    public final Bundle getRunningProcesses(Bundle extras) {
        // Keys of orderedAliases are the process names currently lent to plugins; with none lent
        // the result is null, not an empty list.
        if (PluginRegistry.orderedAliases.size() > 0) {
            Bundle bundle = new Bundle();
            ArrayList<String> processNames = new ArrayList<>(PluginRegistry.orderedAliases.keySet());
            bundle.putStringArrayList("runningProcesses", processNames);
            return bundle;
        }
        return null;
    }

    public final Bundle installPlugin(Bundle extras) {

        // With an empty filePath the plugin is installed from its base APK already under the
        // plugin directory; otherwise it is installed from the given file.
        String filePath = extras.getString("filePath", "");
        String pluginPackageName = extras.getString("pluginPackageName", "");

        int result ;
        if (TextUtils.isEmpty(filePath)) {
            String pluginApkPath =
                PluginPaths.getBaseApkPath(getContext(), pluginPackageName);
            // When no APK exists at the expected path, -1 is reported without calling the
            // installer; every other code comes from PluginInstaller and is passed back unchanged
            // under "result".
            if (new File(pluginApkPath).exists()) {
                result = PluginInstaller.installPlugin(getContext(), pluginPackageName, false);
            } else {
                result = -1;
            }
        } else {
            result = PluginInstaller.installPluginFromFile(getContext(), filePath, pluginPackageName,
                    false);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        return bundle;
    }

    public final Bundle queryIntentActivities(Bundle extras) {

        if (extras == null || !extras.containsKey("intent")) {
            return null;
        }

        Intent intent = extras.getParcelable("intent");
        // Intents aimed at the host package are left to the platform and get null here.
        if (isOwnPackage(intent.getPackage())) {
            return null;
        }

        // The intent's package selects which plugin's activities are searched, so an implicit
        // intent must still name its plugin package.
        PluginRecord record = PluginRegistry.installedPlugins.get(intent.getPackage());
        if (record == null) {
            return null;
        }

        ResolveInfo target = null;
        List<ResolveInfo> resolveInfoList = new ArrayList<>(0);

        for (ResolveInfo resolveInfo : record.activities) {

            ComponentName component = intent.getComponent();
            // An explicit component match returns at once with a one-element list, ahead of any
            // filter test.
            if (component != null) {
                if (resolveInfo.activityInfo.packageName.equals(component.getPackageName())
                        && resolveInfo.activityInfo.name.equals(component.getClassName())) {

                    resolveInfoList.add(resolveInfo);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("resolveInfoList", (ArrayList<? extends Parcelable>) resolveInfoList);
                    return bundle;
                }
            }

            // Activities without an IntentFilter can only be reached by explicit component.
            if (resolveInfo.filter == null) {
                continue;
            }

            // An implicit match needs the filter to have the intent's action and at least one of
            // the intent's categories; an intent with no categories never matches this way. For
            // example, action VIEW with category DEFAULT selects the first activity whose filter
            // lists VIEW and DEFAULT.
            if (resolveInfo.filter.hasAction(intent.getAction()) && intent.getCategories() != null) {
                for (String category : intent.getCategories()) {
                    if (resolveInfo.filter.hasCategory(category)) {
                        target = resolveInfo;
                        break;
                    }
                }
            }

            // The first matching activity wins; its ResolveInfo fields are filled in on the object
            // held by the registry record, so they persist for later queries.
            if (target != null) {
                target.isDefault = true;
                target.resolvePackageName = target.activityInfo.packageName;
                target.icon = target.activityInfo.icon;
                target.labelRes = target.activityInfo.labelRes;
                // match stores the score IntentFilter.match gives this intent against the chosen
                // filter.
                target.match = target.filter.match(getContext().getContentResolver(), intent, true, "");
                break;
            }
        }

        // Neither an explicit nor an implicit match gives null rather than an empty list.
        if (target == null) {
            return null;
        }

        resolveInfoList.add(target);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("resolveInfoList", (ArrayList<? extends Parcelable>) resolveInfoList);
        return bundle;
    }

    public final Bundle resolveActivityInfo(Bundle extras) {

        if (extras == null) {
            return null;
        }

        // The ComponentName under "component" must be non-null; its package must be an installed
        // plugin.
        if (!extras.containsKey("component")) {
            return null;
        }

        Bundle bundle;
        ComponentName componentName = extras.getParcelable("component");

        if (!PluginRegistry.installedPlugins.containsKey(componentName.getPackageName())) {
            return null;
        }

        PluginRecord pluginRecord = PluginRegistry.installedPlugins.get(componentName.getPackageName());
        // Each ActivityInfo visited, up to and including the match, has its shared ApplicationInfo
        // paths pointed at the plugin's own APK, data and native library directories before being
        // returned.
        for (ResolveInfo info : pluginRecord.activities) {
            ActivityInfo activityInfo = info.activityInfo;
            activityInfo.applicationInfo.sourceDir = PluginPaths.getBaseApkPath(getContext(), componentName.getPackageName());
            activityInfo.applicationInfo.publicSourceDir = PluginPaths.getBaseApkPath(getContext(), componentName.getPackageName());
            activityInfo.applicationInfo.dataDir = PluginPaths.getDataDir(getContext(), componentName.getPackageName());
            activityInfo.applicationInfo.nativeLibraryDir = PluginPaths.getLibDir(getContext(), componentName.getPackageName());
            // Only the class name is compared here, since the record was already chosen by
            // package.
            if (activityInfo.name.equals(componentName.getClassName())) {

                bundle = new Bundle();
                bundle.putParcelable("activityInfo", activityInfo);
                return bundle;
            }
        }

        return null;
    }

    public final Bundle resolveApplicationInfo(Bundle extras) {

        // Returns the plugin's ApplicationInfo under "applicationInfo" after rewriting its paths
        // the same way resolveActivityInfo does; the record's packageInfo must be non-null.
        if (extras == null || !extras.containsKey("packageName")) {
            return null;
        }

        String packageName = extras.getString("packageName");

        if (!PluginRegistry.installedPlugins.containsKey(packageName)) {
            return null;
        }

        PluginRecord pluginRecord = PluginRegistry.installedPlugins.get(packageName);
        ApplicationInfo applicationInfo = pluginRecord.packageInfo.applicationInfo;
        if (applicationInfo != null) {
            applicationInfo.sourceDir = PluginPaths.getBaseApkPath(getContext(), packageName);
            applicationInfo.publicSourceDir = PluginPaths.getBaseApkPath(getContext(), packageName);
            applicationInfo.dataDir = PluginPaths.getDataDir(getContext(), packageName);
            applicationInfo.nativeLibraryDir = PluginPaths.getLibDir(getContext(), packageName);

            Bundle bundle = new Bundle();
            bundle.putParcelable("applicationInfo", applicationInfo);
            return bundle;
        }

        return null;
    }

    public final Bundle resolvePackageInfo(Bundle extras) {

        // Returns the stored PackageInfo under "packageInfo" as it is, without the path rewriting
        // done for applicationInfo.
        if (extras == null || !extras.containsKey("packageName")) {
            return null;
        }

        String packageName = extras.getString("packageName");

        if (!PluginRegistry.installedPlugins.containsKey(packageName)) {
            return null;
        }

        PluginRecord pluginRecord = PluginRegistry.installedPlugins.get(packageName);
        PackageInfo packageInfo = pluginRecord.packageInfo;
        if (packageInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("packageInfo", packageInfo);
            return bundle;
        }

        return null;
    }

    public final Bundle resolveProviderInfo(Bundle extras) {

        // Searches every installed plugin, in map iteration order, for a provider whose authority
        // string equals the given one as a whole; the first match is returned under
        // "providerInfo".
        if (extras == null || !extras.containsKey("authorities")) {
            return null;
        }

        String authorities = extras.getString("authorities");

        for (Map.Entry<String, PluginRecord> entry : PluginRegistry.installedPlugins.entrySet()) {
            PluginRecord pluginRecord = entry.getValue();
            if (pluginRecord.providers.size() > 0) {
                for (ProviderInfo info : pluginRecord.providers) {
                    if (info.authority.equals(authorities)) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("providerInfo", info);
                        return bundle;
                    }
                }
            }
        }

        return null;
    }

    public final Bundle resolveServiceInfo(Bundle extras) {

        // Returns the plugin service matching the component under "serviceInfo"; unlike
        // checkIfPluginService, only the class name is compared.
        if (extras == null || !extras.containsKey("component")) {
            return null;
        }

        Bundle bundle;
        ComponentName componentName = extras.getParcelable("component");

        if (!PluginRegistry.installedPlugins.containsKey(componentName.getPackageName())) {
            return null;
        }

        PluginRecord pluginRecord = PluginRegistry.installedPlugins.get(componentName.getPackageName());
        for (ResolveInfo info : pluginRecord.services) {
            if (info.serviceInfo.name.equals(componentName.getClassName())) {
                bundle = new Bundle();
                bundle.putParcelable("serviceInfo", info.serviceInfo);
                return bundle;
            }
        }

        return null;
    }

    public final Bundle retrieveRunningProcesses(Bundle extras) {

        // Returns a lent process to the pool: clears aliases of its puppet activities, re-enables
        // them and puts the record back under the process name; always returns null.
        if (extras == null || !extras.containsKey("processName")) {
            return null;
        }

        String processName = extras.getString("processName");

        // orderedAliases maps the lent process back to the plugin package that
        // selectPuppetActivity or selectPuppetService recorded.
        String pluginPackageName = PluginRegistry.orderedAliases.get(processName);

        if (PluginRegistry.runningPlugins.containsKey(pluginPackageName)) {
            PluginRecord pluginRecord = PluginRegistry.runningPlugins.get(pluginPackageName);
            for (ResolveInfo info : pluginRecord.activities) {
                // Removing through the iterator lets aliases be deleted while the map is being
                // walked; every alias whose puppet is this activity is dropped, whichever plugin
                // activity borrowed it.
                for (Iterator<Map.Entry<String, String>> iterator = PluginRegistry.pluginAliases.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, String> entry = iterator.next();
                    if (entry.getValue().equals(info.activityInfo.name)) {
                        iterator.remove();
                    }
                }

                // default enabled
                info.activityInfo.enabled = true;
            }

            // put the record back into the free pool
            PluginRegistry.pluginRecords.put(processName, pluginRecord);
        }

        // give up the key
        PluginRegistry.orderedAliases.remove(processName);
        // Both bookkeeping entries are removed even when no running record was found, so a
        // repeated call only logs.
        PluginRegistry.runningPlugins.remove(pluginPackageName);
        Logger.debug(LOG_TAG, "retrieve process:" + processName);

        return null;
    }

    /**
     * Picks the first lent process in orderedAliases iteration order and returns a host-package
     * component for a service class built from a fixed prefix, '$' and the process-name suffix;
     * with no lent process the result is null.
     */
    public final Bundle selectKeepAliveService(Bundle extras) {
        String runningProcessName;
        for (Iterator<Map.Entry<String, String>> iterator = PluginRegistry.orderedAliases.entrySet().iterator(); iterator.hasNext(); ) {

            Map.Entry<String, String> entry = iterator.next();
            runningProcessName = entry.getKey();
            // Keeps the text after the first ':'; for "host.app:p1" the suffix is "p1", and a name
            // without ':' is used whole because indexOf returns -1.
            runningProcessName = runningProcessName.substring(runningProcessName.indexOf(":") + 1);

            String serviceName = "com.torrono.tv.lib.plugin.stub.KeepAliveService$" + runningProcessName;

            ComponentName componentName = new ComponentName(getContext().getPackageName(), serviceName);
            Bundle bundle = new Bundle();
            bundle.putParcelable("componentName", componentName);

            return bundle;
        }

        return null;
    }

    /**
     * Synchronized with selectPuppetService so two requests cannot take the same pool entry. First
     * reuses a puppet in the process already lent to the plugin's package, then falls back to
     * borrowing a free process; returns the puppet under "component", or null.
     */
    public final synchronized Bundle selectPuppetActivity(Bundle extras) {

        if (extras == null || !extras.containsKey("activityInfo")) {
            return null;
        }

        Bundle bundle;
        ActivityInfo requestInfo = extras.getParcelable("activityInfo");

        // puppet activity with same launchMode is already running
        PluginRecord reusableRecord = PluginRegistry.runningPlugins.get(requestInfo.packageName);
        if (reusableRecord != null) {
            for (ResolveInfo info : reusableRecord.activities) {
                // A reusable puppet must share the requested launchMode and still be enabled.
                if (requestInfo.launchMode == info.activityInfo.launchMode && info.activityInfo.enabled) {
                    // Non-standard launch modes mark the puppet as taken so one plugin activity
                    // holds it; LAUNCH_MULTIPLE puppets stay enabled and are shared by any number
                    // of plugin activities.
                    if (requestInfo.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
                        info.activityInfo.enabled = false;
                    }
                    // Records plugin activity name to puppet name, which callActivityOnDestroy and
                    // retrieveRunningProcesses later undo.
                    PluginRegistry.pluginAliases.put(requestInfo.name, info.activityInfo.name);
                    bundle = new Bundle();
                    bundle.putParcelable("component", new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                    Logger.info(LOG_TAG, "running：" + info.activityInfo.name);
                    return bundle;
                }
            }
        }

        // run out of running plugins .so, select a new plugin for the plugin activity reuse
        if (PluginRegistry.pluginRecords.size() > 0) {
            Iterator<Map.Entry<String, PluginRecord>> iterator = PluginRegistry.pluginRecords.entrySet().iterator();
            // Only the first pool entry in iteration order is tried; if none of its puppets has
            // the requested launchMode, the method logs and returns null.
            Map.Entry<String, PluginRecord> freeEntry = iterator.next();

            String processName = freeEntry.getKey();
            PluginRecord pluginRecord = freeEntry.getValue();
            for (ResolveInfo info : pluginRecord.activities) {
                // The enabled flag is not checked here because records in the free pool have had
                // their puppets re-enabled by retrieveRunningProcesses.
                if (requestInfo.launchMode == info.activityInfo.launchMode) {
                    if (requestInfo.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
                        info.activityInfo.enabled = false;
                    }
                    PluginRegistry.pluginAliases.put(requestInfo.name, info.activityInfo.name);
                    // The record moves from the pool to runningPlugins under the plugin package,
                    // and orderedAliases remembers which process was lent, so
                    // retrieveRunningProcesses can reverse all three steps.
                    PluginRegistry.runningPlugins.put(requestInfo.packageName, pluginRecord);
                    PluginRegistry.pluginRecords.remove(processName);
                    PluginRegistry.orderedAliases.put(processName, requestInfo.packageName);

                    bundle = new Bundle();
                    bundle.putParcelable("component", new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                    Logger.info(LOG_TAG, "static：" + info.activityInfo.name);
                    return bundle;
                }
            }
        }

        Logger.info(LOG_TAG, "running out of process!!!");

        return null;
    }

    /**
     * Returns a puppet service component under "component": the process already lent to the plugin
     * is reused, otherwise the first free process is borrowed; null when the pool is empty.
     */
    public final synchronized Bundle selectPuppetService(Bundle extras) {

        if (extras == null || !extras.containsKey("serviceInfo")) {
            return null;
        }

        ServiceInfo requestInfo = extras.getParcelable("serviceInfo");

        Bundle bundle;
        String freeProcessName;

        // the plugin already has a running puppet process
        String runningProcessName = requestInfo.packageName;
        if (PluginRegistry.runningPlugins.containsKey(runningProcessName)) {
            PluginRecord runningPlugin = PluginRegistry.runningPlugins.get(runningProcessName);
            if (runningPlugin != null) {
                List<ResolveInfo> servicesList = runningPlugin.services;
                bundle = new Bundle();
                // Every service of a plugin with a lent process maps to the first service of that
                // record, so the record's services list must be non-empty.
                bundle.putParcelable("component", new ComponentName(servicesList.get(0).serviceInfo.packageName, servicesList.get(0).serviceInfo.name));
                return bundle;
            }
        }

        // run out of running plugins .so, select a new plugin for the plugin service reuse
        if (PluginRegistry.pluginRecords.size() > 0) {
            Iterator<Map.Entry<String, PluginRecord>> iterator = PluginRegistry.pluginRecords.entrySet().iterator();
            Map.Entry<String, PluginRecord> freeEntry = iterator.next();

            freeProcessName = freeEntry.getKey();
            PluginRecord pluginRecord = freeEntry.getValue();
            ResolveInfo serviceInfoResolveInfo = pluginRecord.services.get(0);

            // Same bookkeeping as selectPuppetActivity, so a process first borrowed for a service
            // is also found later for the plugin's activities.
            PluginRegistry.runningPlugins.put(requestInfo.packageName, pluginRecord);
            PluginRegistry.pluginRecords.remove(freeProcessName);
            PluginRegistry.orderedAliases.put(freeProcessName, requestInfo.packageName);

            bundle = new Bundle();
            bundle.putParcelable("component", new ComponentName(serviceInfoResolveInfo.serviceInfo.packageName,
                    serviceInfoResolveInfo.serviceInfo.name));
            return bundle;
        }

        Logger.info(LOG_TAG, "running out of process!");

        return null;
    }

    public final Bundle terminateHostProcess(Bundle extras) {

        // Kills the process hosting this provider, then exits the VM; the return below is reached
        // only if both calls come back.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

        return null;
    }

    public final Bundle uninstallPlugin(Bundle extras) {

        // Always returns null, so callers get no outcome; extras must not be null.
        String pluginPackageName = extras.getString("pluginPackageName", "");
        PluginInstaller.uninstallPlugin(getContext(), pluginPackageName);

        return null;
    }

    public final boolean isOwnPackage(String pkgName) {
        // Calling equals on the host package name means a null argument gives false instead of
        // throwing.
        return getContext().getPackageName().equals(pkgName);
    }

}
