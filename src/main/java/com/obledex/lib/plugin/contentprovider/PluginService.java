/*
 * Acts as a cross-process dispatcher: other processes reach it through ContentResolver.call with a
 * method name and a Bundle, and call() waits until PluginRegistry is initialized, then routes to
 * one private handler that reads or changes the static PluginRegistry maps and returns a result
 * Bundle or null. The maps work together as follows: installedPlugins maps a plugin package to its
 * parsed PluginRecord, pluginRecords holds stub-process records that are still free, keyed by
 * process name, runningPlugins maps a plugin package to the record assigned to it, orderedAliases
 * maps an assigned process name to its plugin package, and pluginAliases maps a plugin activity
 * class to the stub activity standing in for it. The selectPuppet handlers move a record from
 * pluginRecords into runningPlugins and orderedAliases, and retrieveProcess or
 * retrieveRunningProcess move it back and re-enable its stubs. The standard provider data methods
 * do nothing, so call() is the only working entry point.
 */
package com.obledex.lib.plugin.contentprovider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obledex.lib.plugin.PluginProcessManager;
import com.obledex.lib.plugin.ProcessWatcher;
import pluginhost.install.PluginInstaller;
import app.core.log.Logger;
import pluginhost.registry.PluginRecord;
import pluginhost.registry.PluginRegistry;
import plugin.util.HostVersions;
import plugin.util.PluginPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

//继承ContentProvider而不实现数据库操作，天然的IPC
public class PluginService extends ContentProvider {

    /**
     * provider 尚未准备完毕时的累计重试次数，达到 10 次后直接返回。
     */
    int retryCount = 0;

    /**
     * Blocks while PluginRegistry.initialized is false by sleeping and calling itself again.
     * retryCount is only ever incremented, so the ten retries are one budget shared by every call
     * on this provider instance. Once that budget is spent, any call made before initialization
     * returns null at once. A method name matching no branch also returns null.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!PluginRegistry.initialized) {
            if (retryCount < 10) {
                retryCount++;
            } else {
                Logger.debug("pls", "provider is not prepared yet,just return to avoid ANR.");
                return null;
            }
            Logger.debug("pls", "provider is not yet prepared!");
            // Each wait is 500 ms, so a single call that arrives with the whole budget unspent can
            // block for up to 10 × 500 = 5000 ms before it gives up and returns null.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Recursion depth is bounded by the same retry budget, so this cannot recurse more
            // than ten times across the instance's lifetime.
            return call(method, arg, extras); //等待后递归重试
        }

        // Handlers that find nothing return null, and callActivityOnDestroy's result is discarded,
        // so that method always answers null. "retrieveRunningProcesses" releases by process name
        // and "retrieve" releases by package name.
        Bundle result = null;
        if ("resolveActivityInfo".equals(method)) {
            result = resolveActivityInfo(extras);
        } else if ("checkIfPluginActivity".equals(method)) {
            result = checkIfPluginActivity(extras);
        } else if ("checkIfPluginService".equals(method)) {
            result = checkIfPluginService(extras);
        } else if ("selectPuppetActivity".equals(method)) {
            result = selectPuppetActivity(extras);
        } else if ("queryIntentActivities".equals(method)) {
            result = queryIntentActivities(extras);
        } else if ("callActivityOnDestroy".equals(method)) {
            callActivityOnDestroy(extras);
        } else if ("selectPuppetService".equals(method)) {
            result = selectPuppetService(extras);
        } else if ("resolveServiceInfo".equals(method)) {
            result = resolveServiceInfo(extras);
        } else if ("resolveProviderInfo".equals(method)) {
            result = resolveProviderInfo(extras);
        } else if ("selectPuppetProviderAuthority".equals(method)) {
            result = selectPuppetProviderAuthority(extras);
        } else if ("resolveApplicationInfo".equals(method)) {
            result = resolveApplicationInfo(extras);
        } else if ("resolvePackageInfo".equals(method)) {
            result = resolvePackageInfo(extras);
        } else if ("getReceiverList".equals(method)) {
            result = getReceiverList(extras);
        } else if ("installPlugin".equals(method)) {
            result = installPlugin(extras);
        } else if ("uninstallPlugin".equals(method)) {
            result = uninstallPlugin(extras);
        } else if ("checkIfPluginInstalled".equals(method)) {
            result = checkIfPluginInstalled(extras);
        } else if ("getPluginApkPath".equals(method)) {
            result = getPluginApkPath(extras);
        } else if ("getPluginDir".equals(method)) {
            result = getPluginDir(extras);
        } else if ("getRunningProcesses".equals(method)) {
            result = getRunningProcesses(extras);
        } else if ("retrieveRunningProcesses".equals(method)) {
            result = retrieveRunningProcess(extras);
        } else if ("retrieve".equals(method)) {
            result = retrieveProcess(extras);
        } else if ("terminateHostProcess".equals(method)) {
            result = terminateHostProcess(extras);
        } else if ("selectKeepAliveService".equals(method)) {
            result = selectKeepAliveService(extras);
        } else if ("getHostVersionCode".equals(method)) {
            result = getHostVersionCode(extras);
        } else if ("getPluginProcessName".equals(method)) {
            result = getPluginProcessName(extras);
        } else if ("getPluginPackageName".equals(method)) {
            result = getPluginPackageName(extras);
        } else if ("restartPlugin".equals(method)) {
            result = restartPlugin(extras);
        } else if ("getNativeLibsDownloadStatus".equals(method)) {
            result = getNativeLibsDownloadStatus(extras);
        }
        return result;
    }

    /**
     * Picks the host stub service for a plugin service. If the plugin's package already holds a
     * record in runningPlugins, the first service of that record is returned, so every service of
     * one running plugin maps to the same stub. Otherwise the first free entry that pluginRecords'
     * iterator yields is claimed. Unlike selectPuppetActivity, this path adds nothing to
     * orderedAliases.
     */
    private Bundle selectPuppetService(Bundle extra) {
        Bundle result = null;
        if (extra != null && extra.containsKey("serviceInfo")) {
            ServiceInfo serviceInfo = extra.getParcelable("serviceInfo");
            String packageName = serviceInfo.packageName;
            if (PluginRegistry.runningPlugins.containsKey(packageName)) {
                PluginRecord components = PluginRegistry.runningPlugins.get(packageName);
                if (components != null) {
                    List<ResolveInfo> resolveInfos = components.services;
                    result = new Bundle();
                    result.putParcelable("component", new ComponentName(resolveInfos.get(0).serviceInfo.packageName, resolveInfos.get(0).serviceInfo.name));
                    Logger.debug("pls", "select puppet service from running process:" + resolveInfos.get(0).serviceInfo.name);
                    return result;
                }
            }
            // Claiming a free record moves it out of pluginRecords and into runningPlugins, keyed
            // by the stub service's own packageName, so the record cannot be handed out twice.
            if (PluginRegistry.pluginRecords.size() > 0) {
                Map.Entry<String, PluginRecord> processEntry = PluginRegistry.pluginRecords.entrySet().iterator().next();
                String key = processEntry.getKey();
                PluginRecord components = processEntry.getValue();
                ResolveInfo stubInfo = components.services.get(0);
                PluginRegistry.runningPlugins.put(stubInfo.serviceInfo.packageName, components);
                PluginRegistry.pluginRecords.remove(key);
                result = new Bundle();
                result.putParcelable("component", new ComponentName(stubInfo.serviceInfo.packageName, stubInfo.serviceInfo.name));
                Logger.debug("pls", "select puppet service from static process:" + stubInfo.serviceInfo.name);
                return result;
            }

            // Reached only when the package has no running record and pluginRecords is empty; the
            // result is then still null.
            Logger.debug("pls", "running out of process!");
        }
        return result;
    }

    /**
     * Releases PluginProcessManager before ending this process. killProcess on our own pid
     * normally does not return, and System.exit only runs if it does, so callers should not expect
     * a reply Bundle.
     */
    private Bundle terminateHostProcess(Bundle extras) {
        PluginProcessManager.getInstance().release();
        Logger.debug("pls", "terminating host process...");
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        return null;
    }

    /**
     * A missing "pluginPackageName" becomes "" and is passed to the installer unchanged. The reply
     * is always null, whatever the uninstall outcome.
     */
    private Bundle uninstallPlugin(Bundle extras) {
        String packageName = extras.getString("pluginPackageName", "");
        PluginInstaller.uninstallPlugin(getContext(), packageName);
        return null;
    }

    /**
     * 插件activity的回收
     */
    private Bundle callActivityOnDestroy(Bundle extras) {
        if (extras != null && extras.containsKey("component")) {
            ComponentName component = extras.getParcelable("component");
            if (component != null && !TextUtils.isEmpty(component.getPackageName())) {
                String packageName = component.getPackageName();
                if (PluginRegistry.runningPlugins.containsKey(packageName)) {
                    PluginRecord components = PluginRegistry.runningPlugins.get(packageName);
                    String assignedStubActName = PluginRegistry.pluginAliases.get(component.getClassName());

                    if (!TextUtils.isEmpty(assignedStubActName)) {
                        if ("com.obledex.lib.plugin.stub.StubActivity$P00$StartUp".equals(assignedStubActName)) {
                            // 启动的时候用的启动页,使用完之后无需enable
                            return null;
                        }
                        // Stub names are unique within a record's activity list, so the loop stops
                        // at the first match.
                        for (ResolveInfo resolveInfo : components.activities) {
                            if (resolveInfo.activityInfo.name.equals(assignedStubActName)) {
                                //no need to find any more.
                                resolveInfo.activityInfo.enabled = true;
                                break;
                            }
                        }
                    }
                    //do this whatever
                    PluginRegistry.pluginAliases.remove(component.getClassName());
                }
            }
        }

        return null;
    }

    /**
     * Answers whether an explicit intent targets a known plugin activity, and returns its
     * ActivityInfo under "activityInfo". Implicit intents, those with a null component, and
     * unknown packages or classes all give null. Both packageName and class name must match
     * exactly.
     */
    private Bundle checkIfPluginActivity(Bundle extras) {
        Bundle result = null;
        if (extras != null && extras.containsKey("intent")) {
            Intent intent = extras.getParcelable("intent");
            ComponentName component = intent.getComponent();
            Logger.debug("pls", "checkIfPluginActivity, component:" + component);

            // Logs every key of installedPlugins before the null-component check, so this runs
            // even for intents that are then rejected.
            Set<String> keys = PluginRegistry.installedPlugins.keySet();

            for (String key : keys) {
                Logger.debug("pls", "plugin process:" + key);
            }

            if (component == null) {
                return null;
            }

            if (PluginRegistry.installedPlugins.containsKey(component.getPackageName())) {
                PluginRecord components = PluginRegistry.installedPlugins.get(component.getPackageName());
                if (components == null) {
                    return null;
                }
                List<ResolveInfo> resolveInfos = components.activities;

                for (ResolveInfo resolveInfo : resolveInfos) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (activityInfo.packageName.equals(component.getPackageName())
                            && activityInfo.name.equals(component.getClassName())) {
                        result = new Bundle();
                        result.putParcelable("activityInfo", activityInfo);
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * check if the given plugin package was already installed.
     */
    private Bundle checkIfPluginInstalled(Bundle extras) {
        Bundle bundle = new Bundle();
        String pluginPackageName = extras.getString("pluginPackageName", "");
        String pluginDirPath = PluginPaths.getPluginRootDir(getContext());
        File installedPlugins = new File(pluginDirPath);
        if (installedPlugins.isDirectory()) {
            String[] installedPlugin = installedPlugins.list();
            for (String plugin : installedPlugin) {
                if (plugin.equals(pluginPackageName)) {
                    bundle.putBoolean("result", true);
                    return bundle;
                }
            }
        }
        bundle.putBoolean("result", false);
        return bundle;
    }

    /**
     * Works like checkIfPluginActivity but looks in the record's services and returns
     * "serviceInfo". Any mismatch gives null.
     */
    private Bundle checkIfPluginService(Bundle extras) {
        Bundle result = null;
        if (extras != null && extras.containsKey("intent")) {
            Intent intent = extras.getParcelable("intent");
            ComponentName component = intent.getComponent();
            if (component == null) {
                return null;
            }
            if (PluginRegistry.installedPlugins.containsKey(component.getPackageName())) {
                PluginRecord components = PluginRegistry.installedPlugins.get(component.getPackageName());
                if (components == null) {
                    return null;
                }
                List<ResolveInfo> resolveInfos = components.services;

                for (ResolveInfo resolveInfo : resolveInfos) {
                    ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                    if (serviceInfo.packageName.equals(component.getPackageName())
                            && serviceInfo.name.equals(component.getClassName())) {
                        result = new Bundle();
                        result.putParcelable("serviceInfo", serviceInfo);
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Always returns a Bundle; "versionCode" comes from HostVersions for this provider's context.
     */
    private Bundle getHostVersionCode(Bundle extras) {
        Bundle result = new Bundle();
        result.putInt("versionCode", HostVersions.getVersionCode(getContext()));
        return result;
    }

    /**
     * Reports PluginRegistry.nativeLibsReady under "status". The reply is a Bundle even when the
     * libs are not ready, so callers read the boolean rather than testing for null.
     */
    private Bundle getNativeLibsDownloadStatus(Bundle extras) {
        Bundle result = new Bundle();
        Logger.info("wtf", "native libs prepared:" + PluginRegistry.nativeLibsReady);
        result.putBoolean("status", PluginRegistry.nativeLibsReady);
        return result;
    }

    /**
     * The path is derived from the package name by PluginPaths whether or not the file exists; an
     * absent key derives it from "".
     */
    private Bundle getPluginApkPath(Bundle extras) {
        String pluginPackageName = extras.getString("pluginPackageName", "");
        String apkPath = PluginPaths.getBaseApkPath(getContext(), pluginPackageName);
        Bundle result = new Bundle();
        result.putString("pluginApkPath", apkPath);
        return result;
    }

    /**
     * Despite the local variable's name, this returns the plugin root directory, the same one
     * checkIfPluginInstalled lists.
     */
    private Bundle getPluginDir(Bundle extras) {
        String apkPath = PluginPaths.getPluginRootDir(getContext());
        Bundle result = new Bundle();
        result.putString("pluginDir", apkPath);
        return result;
    }

    /**
     * Maps a process name directly to its assigned plugin package through orderedAliases. An
     * unassigned process or an empty package value gives null.
     */
    private Bundle getPluginPackageName(Bundle extras) {
        Bundle result = null;
        if (extras != null && extras.containsKey("processName") &&
                PluginRegistry.orderedAliases.containsKey(extras.getString("processName"))) {
            String packageName = PluginRegistry.orderedAliases.get(extras.getString("processName"));
            if (!TextUtils.isEmpty(packageName)) {
                result = new Bundle();
                result.putString("packageName", packageName);
            }
        }
        return result;
    }

    /**
     * Retrieve the process name according to the given package name.
     */
    private Bundle getPluginProcessName(Bundle extras) {
        Bundle result = null;
        if (extras != null && extras.containsKey("packageName")) {
            Set<Map.Entry<String, String>> entries = PluginRegistry.orderedAliases.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (entry.getValue().equals(extras.getString("packageName"))) {
                    result = new Bundle();
                    result.putString("processName", entry.getKey());
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * The cast requires the record's receivers to actually be an ArrayList, because
     * putParcelableArrayList accepts only that type. An unknown package, a null list or an empty
     * list all give null rather than an empty list.
     */
    private Bundle getReceiverList(Bundle extras) {
        Bundle result = null;
        if (extras != null && extras.containsKey("packageName")) {
            String packageName = extras.getString("packageName");
            if (!PluginRegistry.installedPlugins.containsKey(packageName)) {
                return null;
            }
            ArrayList<android.content.pm.ResolveInfo> list = (ArrayList) (PluginRegistry.installedPlugins.get(packageName).receivers);
            if (list != null && list.size() > 0) {
                result = new Bundle();
                result.putParcelableArrayList("receiverList", list);
            }
        }
        return result;
    }

    /**
     * Lists the process names currently assigned to plugins, copied into a new ArrayList. When
     * none are assigned it returns null, not an empty list.
     */
    private Bundle getRunningProcesses(Bundle extras) {
        if (PluginRegistry.orderedAliases.size() > 0) {
            Bundle result = new Bundle();
            ArrayList<String> processList = new ArrayList<>();
            Set<String> processes = PluginRegistry.orderedAliases.keySet();
            processList.addAll(processes);
            result.putStringArrayList("runningProcesses", processList);
            return result;
        }
        return null;
    }

    /**
     * 安装插件
     */
    private Bundle installPlugin(Bundle extras) {
        String filePath = extras.getString("filePath", "");
        String pluginPackageName = extras.getString("pluginPackageName", "");
        int result;
        if (TextUtils.isEmpty(filePath)) { //已经下载好了,直接安装即可
            String localApk = PluginPaths.getBaseApkPath(getContext(),pluginPackageName);
            File file = new File(localApk);
            if (file.exists()) {
                result = PluginInstaller.installPlugin(getContext(), pluginPackageName, false);
            } else {
                result = -1;
            }
        } else {
            result = PluginInstaller.installPluginFromFile(getContext(), filePath, pluginPackageName, false);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        return bundle;
    }

    /**
     * Compares against this provider's package. A null packageName is not equal to it, so callers
     * treat such intents as plugin intents.
     */
    private boolean isHostPackage(String packageName) {
        return getContext().getPackageName().equals(packageName);
    }

    /**
     * Resolves an intent against one plugin's activities and returns at most one ResolveInfo, in a
     * single-element list under "resolveInfoList". Host-package intents and unknown packages give
     * null. Activities are visited in list order, and the first one that either matches the
     * explicit component or passes the action-and-category test wins.
     */
    private Bundle queryIntentActivities(Bundle extras) {
        Bundle result = null;
        if (extras != null && extras.containsKey("intent")) {
            Intent intent = extras.getParcelable("intent");
            //非宿主包名时，在插件的activity中解析
            if (!isHostPackage(intent.getPackage())) {
                PluginRecord components = PluginRegistry.installedPlugins.get(intent.getPackage());
                if (components == null) {
                    return null;
                }
                List<ResolveInfo> resolveInfos = components.activities;
                // The label lets the category match leave both the category loop and the activity
                // loop at once. A plain break there would only leave the inner loop.
                out:
                for (ResolveInfo resolveInfo : resolveInfos) {
                    ComponentName component = intent.getComponent();
                    if (component != null && resolveInfo.activityInfo.packageName.equals(component.getPackageName()) && resolveInfo.activityInfo.name.equals(component.getClassName())) {
                        ArrayList<ResolveInfo> matchedResolveInfos = new ArrayList<>(0);
                        matchedResolveInfos.add(resolveInfo);
                        result = new Bundle();
                        result.putParcelableArrayList("resolveInfoList", matchedResolveInfos);
                        break;
                    }

                    IntentFilter filter = resolveInfo.filter;
                    if (filter == null) {
                        continue;
                    }
                    // An intent with no categories never matches through filters. A filter matches
                    // when it has the action and at least one of the intent's categories, not all
                    // of them.
                    if (filter.hasAction(intent.getAction()) && intent.getCategories() != null) {
                        Set<String> hostCategories = intent.getCategories();
                        for (String hostCategory : hostCategories) {
                            if (resolveInfo.filter.hasCategory(hostCategory)) {
                                // These fields are written onto the registry's own ResolveInfo, so
                                // the change persists for later queries. match stores
                                // IntentFilter.match with resolve set to true and an empty log
                                // tag.
                                resolveInfo.isDefault = true;
                                resolveInfo.resolvePackageName = resolveInfo.activityInfo.packageName;
                                resolveInfo.icon = resolveInfo.activityInfo.icon;
                                resolveInfo.labelRes = resolveInfo.activityInfo.labelRes;
                                resolveInfo.match = resolveInfo.filter.match(getContext().getContentResolver(), intent, true, "");
                                ArrayList<ResolveInfo> matchedResolveInfos = new ArrayList<>(0);
                                matchedResolveInfos.add(resolveInfo);
                                result = new Bundle();
                                result.putParcelableArrayList("resolveInfoList", matchedResolveInfos);
                                break out;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 在插件的activity中查找给定组件，并把插件的apk、数据和native库路径写入其applicationInfo。
     */
    private Bundle resolveActivityInfo(Bundle properties) {
        Bundle result = null;
        if (properties == null) {
            return null;
        }
        if (!properties.containsKey("component")) {
            return null;
        }
        ComponentName componentName = properties.getParcelable("component");
        if (PluginRegistry.installedPlugins.containsKey(componentName.getPackageName())) {
            PluginRecord components = PluginRegistry.installedPlugins.get(componentName.getPackageName());
            List<ResolveInfo> resolveInfos = components.activities;
            for (ResolveInfo resolveInfo : resolveInfos) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // sourceDir and publicSourceDir both get the same base APK path, so resources and
                // code resolve from one file.
                activityInfo.applicationInfo.sourceDir = PluginPaths.getBaseApkPath(getContext(), componentName.getPackageName());
                activityInfo.applicationInfo.publicSourceDir = PluginPaths.getBaseApkPath(getContext(), componentName.getPackageName());
                activityInfo.applicationInfo.dataDir = PluginPaths.getDataDir(getContext(), componentName.getPackageName());
                activityInfo.applicationInfo.nativeLibraryDir = PluginPaths.getLibDir(getContext(), componentName.getPackageName());

                if (activityInfo.name.equals(componentName.getClassName())) {
                    result = new Bundle();
                    result.putParcelable("activityInfo", activityInfo);
                    return result;
                }
            }
        }
        return null;
    }


    /**
     * Returns the plugin's applicationInfo with its sourceDir, publicSourceDir, dataDir and
     * nativeLibraryDir set from PluginPaths. These fields are assigned on the object held in the
     * registry's packageInfo, so later readers of that record see the rewritten paths too.
     */
    private Bundle resolveApplicationInfo(Bundle extras) {
        if (extras != null && extras.containsKey("packageName")) {
            String packageName = extras.getString("packageName");
            if (!PluginRegistry.installedPlugins.containsKey(packageName)) {
                return null;
            }
            PackageInfo info = PluginRegistry.installedPlugins.get(packageName).packageInfo;
            ApplicationInfo applicationInfo = info.applicationInfo;
            if (applicationInfo != null) {
                applicationInfo.sourceDir = PluginPaths.getBaseApkPath(getContext(), packageName);
                applicationInfo.publicSourceDir = PluginPaths.getBaseApkPath(getContext(), packageName);
                applicationInfo.dataDir = PluginPaths.getDataDir(getContext(), packageName);
                applicationInfo.nativeLibraryDir = PluginPaths.getLibDir(getContext(), packageName);
                Bundle bundle = new Bundle();
                bundle.putParcelable("applicationInfo", applicationInfo);
                return bundle;
            }
        }
        return null;
    }

    /**
     * Returns the stored PackageInfo unmodified. Unlike resolveApplicationInfo, no paths are
     * rewritten here, and a null packageInfo gives null.
     */
    private Bundle resolvePackageInfo(Bundle extras) {
        Bundle result = null;
        if (extras != null && extras.containsKey("packageName")) {
            String packageName = extras.getString("packageName");
            if (!PluginRegistry.installedPlugins.containsKey(packageName)) {
                return null;
            }
            PackageInfo packageInfo = PluginRegistry.installedPlugins.get(packageName).packageInfo;
            if (packageInfo != null) {
                result = new Bundle();
                result.putParcelable("packageInfo", packageInfo);
            }
        }
        return result;
    }

    /**
     * Scans every installed plugin's providers and returns the first ProviderInfo whose authority
     * string equals the request exactly. An authority value holding several names is therefore
     * matched only by the whole string.
     */
    private Bundle resolveProviderInfo(Bundle extras) {
        if (extras != null && extras.containsKey("authorities")) {
            Set<Map.Entry<String, PluginRecord>> processEntrySet = PluginRegistry.installedPlugins.entrySet();
            String authorities = extras.getString("authorities");

            for (Map.Entry<String, PluginRecord> processEntry : processEntrySet) {
                PluginRecord components = processEntry.getValue();
                List<ProviderInfo> providers = components.providers;
                if (providers.size() > 0) {
                    for (ProviderInfo providerInfo : providers) {
                        if (providerInfo.authority.equals(authorities)) {
                            Bundle result = new Bundle();
                            result.putParcelable("providerInfo", providerInfo);
                            return result;
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * Only the class name is compared, inside the record chosen by the component's package; a
     * missing match gives null.
     */
    private Bundle resolveServiceInfo(Bundle extras) {
        Bundle result = null;
        if (extras != null && extras.containsKey("component")) {
            ComponentName componentName = extras.getParcelable("component");

            if (PluginRegistry.installedPlugins.containsKey(componentName.getPackageName())) {
                PluginRecord components = PluginRegistry.installedPlugins.get(componentName.getPackageName());
                List<ResolveInfo> resolveInfos = components.services;
                for (ResolveInfo resolveInfo : resolveInfos) {
                    if (resolveInfo.serviceInfo.name.equals(componentName.getClassName())) {
                        result = new Bundle();
                        result.putParcelable("serviceInfo", resolveInfo.serviceInfo);
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Restarts a plugin in three ordered steps: stop the ProcessWatcher service, release the
     * plugin's stub process through retrieveProcess, then start the package's launch intent.
     * Releasing first returns the stub record to pluginRecords, so the new launch is assigned
     * through selectPuppetActivity again. A missing PackageManager or launch intent is logged, and
     * the method stops after the release.
     */
    private Bundle restartPlugin(Bundle extras) {
        if (extras != null && extras.containsKey("packageName")) {
            Intent intent = new Intent(getContext(), ProcessWatcher.class);
            getContext().stopService(intent);
            retrieveProcess(extras);
            String packageName = extras.getString("packageName");
            PackageManager packageManager = getContext().getPackageManager();
            if (packageManager == null) {
                Logger.debug("pls", "restart plugin error, null package manager");
                return null;
            }
            Intent restartIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (restartIntent == null) {
                Logger.debug("pls", "restart plugin error, null launch intent");
                return null;
            }
            getContext().startActivity(restartIntent);
            Logger.debug("pls", "restart plugin for package:" + packageName);
        }

        return null;
    }

    /**
     * Releases the stub process held by a plugin package. The process name comes from a reverse
     * scan of orderedAliases. When the package is running, every pluginAliases entry pointing at
     * one of its stubs is dropped, every stub is re-enabled, and the record is returned to
     * pluginRecords under that process name. Both mappings are removed either way.
     */
    private Bundle retrieveProcess(Bundle extras) {
        if (extras != null && extras.containsKey("packageName")) {
            String packageName = extras.getString("packageName");
            String processName = null;
            Set<Map.Entry<String, String>> entries = PluginRegistry.orderedAliases.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (entry.getValue().equals(packageName)) {
                    processName = entry.getKey();
                    break;
                }
            }
            // A package with no assigned process, or an empty name, leaves all maps untouched.
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(processName)) {
                return null;
            }
            if (PluginRegistry.runningPlugins.containsKey(packageName)) {
                PluginRecord components = PluginRegistry.runningPlugins.get(packageName);
                List<ResolveInfo> activities = components.activities;
                for (ResolveInfo activity : activities) {
                    Set<Map.Entry<String, String>> cacheEntries = PluginRegistry.pluginAliases.entrySet();
                    // Removal goes through the iterator because changing pluginAliases directly
                    // while iterating its entry set is not allowed by the Java collections.
                    for (Iterator<Map.Entry<String, String>> iterator = cacheEntries.iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, String> activityEntry = iterator.next();
                        if (activityEntry.getValue().equals(activity.activityInfo.name)) {
                            iterator.remove();
                        }
                    }
                    // This also re-enables the P00 startup stub that callActivityOnDestroy leaves
                    // disabled, so a released record always goes back with every stub enabled.
                    activity.activityInfo.enabled = true;
                }
                PluginRegistry.pluginRecords.put(processName, components);
            }
            PluginRegistry.orderedAliases.remove(processName);
            PluginRegistry.runningPlugins.remove(packageName);
            Logger.debug("pls", "retrieve process:" + processName);
        }
        return null;
    }

    /**
     * Does the same release as retrieveProcess, but is keyed by process name and reads the package
     * from orderedAliases. The orderedAliases and runningPlugins removals run even when the
     * package is not found running.
     */
    private Bundle retrieveRunningProcess(Bundle extras) {
        if (extras != null && extras.containsKey("processName")) {
            String processName = extras.getString("processName");
            String packageName = PluginRegistry.orderedAliases.get(processName);
            if (PluginRegistry.runningPlugins.containsKey(packageName)) {
                PluginRecord components = PluginRegistry.runningPlugins.get(packageName);
                List<ResolveInfo> activities = components.activities;
                for (ResolveInfo activity : activities) {
                    Set<Map.Entry<String, String>> entries = PluginRegistry.pluginAliases.entrySet();
                    for (Iterator<Map.Entry<String, String>> iterator = entries.iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, String> activityEntry = iterator.next();
                        if (activityEntry.getValue().equals(activity.activityInfo.name)) {
                            iterator.remove();
                        }
                    }
                    activity.activityInfo.enabled = true;
                }
                PluginRegistry.pluginRecords.put(processName, components);
            }
            PluginRegistry.orderedAliases.remove(processName);
            PluginRegistry.runningPlugins.remove(packageName);
            Logger.debug("pls", "retrieve process:" + processName);
        }
        return null;
    }

    /**
     * Only the first orderedAliases entry is used; the loop returns on its first pass. The
     * keep-alive class is the host's KeepAliveService inner class named by the text after the
     * first ':'. For example, "com.host:P03" gives "...KeepAliveService$P03", and a name without
     * ':' uses the whole name because indexOf gives -1 and the substring starts at 0. With no
     * assigned process it returns null.
     */
    private Bundle selectKeepAliveService(Bundle extras) {
        Bundle result = null;
        Set<Map.Entry<String, String>> processes = PluginRegistry.orderedAliases.entrySet();
        for (Map.Entry<String, String> processEntry : processes) {
            String keepAliveService = "com.obledex.lib.plugin.stub.KeepAliveService$" + processEntry.getKey().substring(processEntry.getKey().indexOf(":") + 1);
            ComponentName componentName = new ComponentName(getContext().getPackageName(), keepAliveService);
            result = new Bundle();
            result.putParcelable("componentName", componentName);
            return result;
        }
        return result;
    }

    /**
     * 显式调用主机的PuppetActivity，即P:xx，并代理启动给原启动组件
     */
    private synchronized Bundle selectPuppetActivity(Bundle extras) {
        Bundle result = null;
        if (extras != null && extras.containsKey("activityInfo")) {
            ActivityInfo activityInfo = extras.getParcelable("activityInfo");
            Logger.debug("pls","starting up："+activityInfo.packageName+"/"+activityInfo.name);
            Logger.debug("pls","static size："+ PluginRegistry.pluginRecords.size());
            Logger.debug("pls","running size："+ PluginRegistry.runningPlugins.size());
            //优先挂载启动页
            Logger.debug("pls","try assigning startup puppet activity");
            // Step one applies only while no plugin holds a record: the first launch goes to the
            // P00 record's StartUp stub whatever the activity's launch mode.
            if (!(PluginRegistry.runningPlugins!=null && PluginRegistry.runningPlugins.size()>0)){
                // The startup record is found by the host package plus ":P00"; for a host
                // "com.host" the key is "com.host:P00".
                String processName = getContext().getPackageName() + ":P00";
                PluginRecord components = PluginRegistry.pluginRecords.get(processName);
                if (components != null){
                    List<ResolveInfo> activities = components.activities;
                    for (ResolveInfo activity : activities) {
                        if ("com.obledex.lib.plugin.stub.StubActivity$P00$StartUp".equals(activity.activityInfo.name)) {
                            // The startup stub is disabled, aliased, and its record moved from
                            // free to running under the plugin package, with the process mapped to
                            // that package, all before the reply is built.
                            activity.activityInfo.enabled = false;
                            PluginRegistry.pluginAliases.put(activityInfo.name, activity.activityInfo.name);
                            PluginRegistry.runningPlugins.put(activityInfo.packageName, components);
                            PluginRegistry.pluginRecords.remove(processName);
                            PluginRegistry.orderedAliases.put(processName, activityInfo.packageName);
                            result = new Bundle();
                            result.putParcelable("component", new ComponentName(activity.activityInfo.packageName, activity.activityInfo.name));
                            Logger.debug("pls", "select startup puppet activity：" + activity.activityInfo.name);
                            return result;//拦截成功
                        }
                    }
                }
            }


            //从缓存中拿替死组件
            Logger.debug("pls","try assigning puppet activity from cache");
            // Step two reuses an existing alias, but only for singleTask and singleInstance
            // activities, so relaunching one keeps the same stub. The stub class comes from
            // pluginAliases, and the package is taken from the record's first activity, which is
            // the stub package.
            PluginRecord components = PluginRegistry.runningPlugins.get(activityInfo.packageName);
            if (components != null && PluginRegistry.pluginAliases.containsKey(activityInfo.name)
                    && (ActivityInfo.LAUNCH_SINGLE_TASK == activityInfo.launchMode || ActivityInfo.LAUNCH_SINGLE_INSTANCE == activityInfo.launchMode)) {
                result = new Bundle();
                //尝试缓存中的
                result.putParcelable("component", new ComponentName(components.activities.get(0).activityInfo.packageName, PluginRegistry.pluginAliases.get(activityInfo.name)));
                Logger.debug("pls", "select puppet activity from cache, running：" + PluginRegistry.pluginAliases.get(activityInfo.name));
                return result;//拦截成功
            }

            //从已有进程中获取
            Logger.debug("pls","try assigning puppet activity from running process");
            // Step three looks in the plugin's own running record for an enabled stub with the
            // same launch mode.
            if (components != null) {
                List<ResolveInfo> activities = components.activities;
                for (ResolveInfo activity : activities) {
                    //寻找相同运行模式且可用的坑位（非standard模式的坑位匹配后屏蔽）
                    if (activityInfo.launchMode == activity.activityInfo.launchMode && activity.activityInfo.enabled) {
                        // LAUNCH_MULTIPLE is the standard mode. Standard stubs stay enabled and
                        // can be shared by many plugin activities, while other modes disable the
                        // stub, so each such stub stands in for one plugin activity at a time
                        // until it is re-enabled.
                        if (activityInfo.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {//特殊的模式直接盖掉
                            activity.activityInfo.enabled = false;//屏蔽匹配到的替死坑位
                        }
                        PluginRegistry.pluginAliases.put(activityInfo.name, activity.activityInfo.name);
                        result = new Bundle();
                        result.putParcelable("component", new ComponentName(activity.activityInfo.packageName, activity.activityInfo.name));
                        Logger.debug("pls", "running：" + activity.activityInfo.name);
                        return result;
                    }
                }
            }

            //从静态进程中获取
            Logger.debug("pls","try assigning puppet activity from static process");
            // Step four claims the first free record from pluginRecords and takes the first stub
            // whose launch mode matches; enabled is not checked here. If that record has no stub
            // of the needed mode, no other free record is tried and the call falls through to
            // null.
            if (PluginRegistry.pluginRecords.size() > 0) {
                Map.Entry<String, PluginRecord> processEntry = PluginRegistry.pluginRecords.entrySet().iterator().next();
                String staticProcess = processEntry.getKey();
                components = processEntry.getValue();
                List<ResolveInfo> activities = components.activities;
                for (ResolveInfo activity : activities) {
                    if (activityInfo.launchMode == activity.activityInfo.launchMode) {
                        if (activityInfo.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {//特殊的模式直接盖掉
                            activity.activityInfo.enabled = false;//屏蔽匹配到的替死坑位
                        }
                        PluginRegistry.pluginAliases.put(activityInfo.name, activity.activityInfo.name);
                        // The claimed record is moved from free to running and its process mapped
                        // to the plugin package, the same bookkeeping retrieveProcess later
                        // undoes.
                        PluginRegistry.runningPlugins.put(activityInfo.packageName, components);
                        PluginRegistry.pluginRecords.remove(staticProcess);
                        PluginRegistry.orderedAliases.put(staticProcess, activityInfo.packageName);
                        result = new Bundle();
                        result.putParcelable("component", new ComponentName(activity.activityInfo.packageName, activity.activityInfo.name));
                        Logger.debug("pls", "static：" + activity.activityInfo.name);
                        return result;
                    }
                }
            }

            Logger.debug("pls","running out of process!!!");
        }

        return result;
    }

    /**
     * Returns the authority of the first provider in the first running record, or failing that in
     * the first free record. Nothing is moved between maps, so repeated calls can return the same
     * authority. Records with no providers give null.
     */
    private Bundle selectPuppetProviderAuthority(Bundle extras) {
        //获取运行中的
        if (PluginRegistry.runningPlugins.size() > 0) {
            PluginRecord components = PluginRegistry.runningPlugins.entrySet().iterator().next().getValue();
            if (components != null && components.providers.size() > 0) {
                ProviderInfo info = components.providers.get(0);
                if (info != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("authority", info.authority);
                    return bundle;
                }
            }
        }
        if (PluginRegistry.pluginRecords.size() > 0) {
            PluginRecord components = PluginRegistry.pluginRecords.entrySet().iterator().next().getValue();
            if (components != null && components.providers.size() > 0) {
                ProviderInfo info = components.providers.get(0);
                if (info != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("authority", info.authority);
                    return bundle;
                }
            }
        }
        return null;
    }


    /**
     * No setup happens here; all state lives in PluginRegistry, and call() waits for
     * PluginRegistry.initialized instead.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    /**
     * The data methods are never used: query, getType and insert return null, and delete and
     * update report 0 rows.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
