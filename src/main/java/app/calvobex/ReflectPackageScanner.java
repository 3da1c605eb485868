package app.calvobex;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import pluginhost.registry.PluginRecord;
import pluginhost.registry.PluginRegistry;
import plugin.util.ReflectUtils;

/**
 * Parses a plugin APK through the hidden PackageParser by reflection. The generated component
 * infos are filed in PluginRegistry.installedPlugins under the parsed package name.
 */
public class ReflectPackageScanner extends PackageScannerBase {


    public ReflectPackageScanner(Context context) {
        this.context = context;
    }

    public static ReflectPackageScanner create(Context context) {
        return new ReflectPackageScanner(context);
    }

    /**
     * Read metadata and components from android.content.pm.PackageParser.Package
     */
    @Override
    public void parseApkFile(File apkFile, int flags) {
        String apkPath = apkFile.getPath();
        // parseApkFile must run before any load* method, because it sets the parser, the parsed
        // package, packageName and the component classes that those methods read.
        packageParserClass = ReflectUtils.findClass("android.content.pm.PackageParser");
        packageParser = ReflectUtils.newInstance(packageParserClass, new Class[]{String.class}, new Object[]{apkFile.getPath()});
        packageUserStateClass = ReflectUtils.findClass("android.content.pm.PackageUserState");
        // Built with the no-argument constructor. This one default user state is passed to every
        // generate*Info call below.
        packageUserState = ReflectUtils.newInstance(packageUserStateClass, null, null);

        // parsePackage requires display metrics, so defaults are supplied and no device metrics
        // are read.
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setToDefaults();
        packageClass = ReflectUtils.findClass("android.content.pm.PackageParser$Package");
        // This relies on the four-argument parsePackage(File, String, DisplayMetrics, int) being
        // present on the running platform. The flags argument goes straight to the parser.
        packageObject = ReflectUtils.invokeMethod(
                packageParserClass,
                "parsePackage", packageParser,
                new Class[]{File.class, String.class, DisplayMetrics.class, int.class},
                new Object[]{apkFile, apkFile.getPath(), metrics, flags
                });

        // Every record written by the load* methods is keyed by this name.
        packageName = (String) ReflectUtils.getFieldValue(packageClass, "packageName", packageObject);

        activityClass = ReflectUtils.findClass("android.content.pm.PackageParser$Activity");
        serviceClass = ReflectUtils.findClass("android.content.pm.PackageParser$Service");
        providerClass = ReflectUtils.findClass("android.content.pm.PackageParser$Provider");
        permissionClass = ReflectUtils.findClass("android.content.pm.PackageParser$Permission");

    }

    @Override
    public void loadPermissions() {
        // If the field is null, the registry is left untouched.
        List<Object> receivers = (List<Object>) ReflectUtils.getFieldValue(packageClass, "permissions", packageObject);
        if (receivers == null) return;
        for (Object receiver : receivers) {
            // The 0 flags value requests no optional PermissionInfo fields.
            PermissionInfo permissionInfo = (PermissionInfo) ReflectUtils.invokeMethod(
                    packageParserClass, "generatePermissionInfo", packageParser,
                    new Class[]{permissionClass, int.class},
                    new Object[]{receiver, 0});
            // The record is fetched or created here. Calling a load* method again for the same
            // package appends to the same lists, so its entries appear twice.
            PluginRecord pluginRecord = PluginRegistry.installedPlugins.get(packageName);
            if (pluginRecord == null) {
                pluginRecord = new PluginRecord();
                PluginRegistry.installedPlugins.put(packageName, pluginRecord);
            }
            pluginRecord.permissions.add(permissionInfo);


        }

    }

    @Override
    public void loadProviders() {
        List<Object> providers = (List<Object>) ReflectUtils.getFieldValue(packageClass, "providers", packageObject);
        if (providers == null) return;
        for (Object provider : providers) {
            // The int after the component is its flags (0). This overload also needs the
            // PackageUserState created in parseApkFile.
            ProviderInfo providerInfo = (ProviderInfo) ReflectUtils.invokeMethod(
                    packageParserClass, "generateProviderInfo", packageParser,
                    new Class[]{providerClass, int.class, packageUserStateClass, int.class},
                    new Object[]{provider, 0, packageUserState, flags});
            PluginRecord pluginRecord = PluginRegistry.installedPlugins.get(packageName);
            if (pluginRecord == null) {
                pluginRecord = new PluginRecord();
                PluginRegistry.installedPlugins.put(packageName, pluginRecord);
            }
            pluginRecord.providers.add(providerInfo);

        }

    }

    @Override
    public void loadReceivers() {
        List<Object> receivers = (List<Object>) ReflectUtils.getFieldValue(packageClass, "receivers", packageObject);
        if (receivers == null) return;
        for (Object receiver : receivers) {
            ActivityInfo activityInfo = (ActivityInfo) ReflectUtils.invokeMethod(
                    packageParserClass, "generateActivityInfo", packageParser,
                    new Class[]{activityClass, int.class, packageUserStateClass, int.class},
                    new Object[]{receiver, 0, packageUserState, flags});
            // The info is wrapped in a ResolveInfo so that one filter can be stored alongside the
            // component.
            ResolveInfo receiverInfo = new ResolveInfo();
            receiverInfo.activityInfo = activityInfo;

            List<IntentFilter> intentFilters = (List<IntentFilter>) ReflectUtils.getFieldValue(activityClass, "intents", receiver);
            // All filters are folded into one. The first filter is used as is and modified in
            // place. Later filters add only their actions and categories, so their data schemes,
            // types and authorities are dropped.
            for (IntentFilter intentFilter : intentFilters) {
                if (receiverInfo.filter == null) {
                    receiverInfo.filter = intentFilter;
                } else {
                    Iterator<String> actions = intentFilter.actionsIterator();
                    if (actions != null) {
                        while (actions.hasNext()) {
                            receiverInfo.filter.addAction(actions.next());
                        }
                    }

                    Iterator<String> categories = intentFilter.categoriesIterator();
                    if (categories != null) {
                        while (categories.hasNext()) {
                            receiverInfo.filter.addCategory(categories.next());
                        }
                    }
                }
            }

            PluginRecord pluginRecord = PluginRegistry.installedPlugins.get(packageName);
            if (pluginRecord == null) {
                pluginRecord = new PluginRecord();
                PluginRegistry.installedPlugins.put(packageName, pluginRecord);
            }
            pluginRecord.receivers.add(receiverInfo);

        }

    }

    @Override
    public void loadServices() {
        List<Object> services = (List<Object>) ReflectUtils.getFieldValue(packageClass, "services", packageObject);
        if (services == null) return;
        for (Object service : services) {
            ServiceInfo serviceInfo = (ServiceInfo) ReflectUtils.invokeMethod(
                    packageParserClass, "generateServiceInfo", packageParser,
                    new Class[]{serviceClass, int.class, packageUserStateClass, int.class},
                    new Object[]{service, 0, packageUserState, flags});
            // Same wrapping as in loadReceivers, this time for a ServiceInfo.
            ResolveInfo serviceResolveInfo = new ResolveInfo();
            serviceResolveInfo.serviceInfo = serviceInfo;

            List<IntentFilter> intentFilters = (List<IntentFilter>) ReflectUtils.getFieldValue(serviceClass, "intents", service);
            // Same folding as in loadReceivers: the first filter absorbs the actions and
            // categories of the rest.
            for (IntentFilter intentFilter : intentFilters) {
                if (serviceResolveInfo.filter == null) {
                    serviceResolveInfo.filter = intentFilter;
                } else {
                    Iterator<String> actions = intentFilter.actionsIterator();
                    if (actions != null) {
                        while (actions.hasNext()) {
                            serviceResolveInfo.filter.addAction(actions.next());
                        }
                    }

                    Iterator<String> categories = intentFilter.categoriesIterator();
                    if (categories != null) {
                        while (categories.hasNext()) {
                            serviceResolveInfo.filter.addCategory(categories.next());
                        }
                    }
                }
            }

            PluginRecord pluginRecord = PluginRegistry.installedPlugins.get(packageName);
            if (pluginRecord == null) {
                pluginRecord = new PluginRecord();
                PluginRegistry.installedPlugins.put(packageName, pluginRecord);
            }
            pluginRecord.services.add(serviceResolveInfo);

        }

    }

    @Override
    public void loadActivities() {
        List<Object> activities = (List<Object>) ReflectUtils.getFieldValue(packageClass, "activities", packageObject);
        if (activities == null) return;
        for (Object activity : activities) {
            ActivityInfo activityInfo = (ActivityInfo) ReflectUtils.invokeMethod(
                    packageParserClass, "generateActivityInfo", packageParser,
                    new Class[]{activityClass, int.class, packageUserStateClass, int.class},
                    new Object[]{activity, 0, packageUserState, flags});

            // Same wrapping and filter folding as in loadReceivers.
            ResolveInfo activityResolveInfo = new ResolveInfo();
            activityResolveInfo.activityInfo = activityInfo;
            List<IntentFilter> intentFilters = (List<IntentFilter>) ReflectUtils.getFieldValue(activityClass, "intents", activity);
            for (IntentFilter intentFilter : intentFilters) {
                if (activityResolveInfo.filter == null) {
                    activityResolveInfo.filter = intentFilter;
                } else {
                    Iterator<String> actions = intentFilter.actionsIterator();
                    if (actions != null) {
                        while (actions.hasNext()) {
                            activityResolveInfo.filter.addAction(actions.next());
                        }
                    }

                    Iterator<String> categories = intentFilter.categoriesIterator();
                    if (categories != null) {
                        while (categories.hasNext()) {
                            activityResolveInfo.filter.addCategory(categories.next());
                        }
                    }
                }
            }
            PluginRecord pluginRecord = PluginRegistry.installedPlugins.get(packageName);
            if (pluginRecord == null) {
                pluginRecord = new PluginRecord();
                PluginRegistry.installedPlugins.put(packageName, pluginRecord);
            }
            pluginRecord.activities.add(activityResolveInfo);

        }

    }

    @Override
    public void loadPackageInfo() {
        try {
            // The group ids come from the host app's own PackageInfo, so the plugin's PackageInfo
            // carries the host's gids.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            int[] gids = pi.gids;
            // firstInstallTime and lastUpdateTime are both set to the current time. No
            // granted-permission set is passed (null).
            PackageInfo packageInfo = (PackageInfo) ReflectUtils.invokeMethod(packageParserClass, "generatePackageInfo", packageParser,
                    new Class[]{packageClass, int[].class, int.class, long.class, long.class, java.util.HashSet.class, packageUserStateClass},
                    new Object[]{packageObject, gids, PackageManager.GET_META_DATA, System.currentTimeMillis(), System.currentTimeMillis(),
                            null, packageUserState});
            // Any signatures produced by the parser are replaced by a single fixed certificate,
            // supplied as a hex string.
            packageInfo.signatures = new Signature[1];
            packageInfo.signatures[0] = new Signature("30820257308201c0a00302010202045024c1f3300d06092a864886f70d01010505003070310b300906035504061302636e31123010060355040813096775616e67646f6e673111300f060355040713087368656e7a68656e31123010060355040a13096c75746f6e676e657431123010060355040b13096c75746f6e676e657431123010060355040313096c75746f6e676e6574301e170d3132303831303038313032375a170d3337303830343038313032375a3070310b300906035504061302636e31123010060355040813096775616e67646f6e673111300f060355040713087368656e7a68656e31123010060355040a13096c75746f6e676e657431123010060355040b13096c75746f6e676e657431123010060355040313096c75746f6e676e657430819f300d06092a864886f70d010101050003818d003081890281810095568a60cc3ab71efe89b7b59867d5cf742765bd8c1cc6a7ed1d7565f7853bb01bea6856355589ec9d8930cdafa91f02a5dc8cd89fde980de4d81d83ea05f7ae4df9749872a45f52e3cabf765d64e401ed0155cde3e1efa88ac8c859163a24fb0da0f4c864c685ab4404c7a1532176448410dc37d95f6967fbf8ec0e9b08f0290203010001300d06092a864886f70d0101050500038181006977dc4f7ccd8e05ff0db82b813f19a32ead6396a5ab272019f6fb2f8827a6b22938a806389d8c8847b5f039eab844ae6560de8fd7f402de96e4debe78b84716fc4fcc2361ff8f337933ba1220394d240c55c8417df43ed2d95629559c09125ae5adbe37993b87ef16b4f34c1db282ede11cc5ec1d278c47e0982c01df6376c6");

            PluginRecord pluginRecord = PluginRegistry.installedPlugins.get(packageName);
            if (pluginRecord == null) {
                pluginRecord = new PluginRecord();
                PluginRegistry.installedPlugins.put(packageName, pluginRecord);
            }
            pluginRecord.packageInfo = packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            // If the host package cannot be found, the trace is printed and no PackageInfo is
            // stored for the plugin.
            e.printStackTrace();
        }


    }

}
