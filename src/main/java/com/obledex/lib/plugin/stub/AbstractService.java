/*
 * Hosts plugin services inside this stub service; each incoming intent carries the real target
 * intent under the extra 'rawIntent'. On the first request for a component class, createService
 * asks the PluginRegistry provider for its ServiceInfo and ApplicationInfo and points the
 * application paths at plugin storage. It then has the framework's ActivityThread create the
 * service through reflection. Created services are cached by class name, and later bind, start and
 * unbind calls go to the cached instance with the raw intent. onDestroy destroys every hosted
 * service and empties both caches.
 */
package com.obledex.lib.plugin.stub;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import pluginhost.registry.PluginRegistry;
import app.core.log.Logger;
import plugin.binder.BinderStub;
import plugin.util.PluginPaths;
import plugin.util.ReflectUtils;

import java.util.HashMap;
import java.util.Map;

public class AbstractService extends Service {

    private final static String TAG = AbstractService.class.getSimpleName();

    /**
     * Holds each created service, keyed by the token passed to the framework when it was created.
     */
    protected Map<IBinder, Service> tokenServices = new HashMap<IBinder, Service>(3);
    /**
     * Holds each created service keyed by ServiceInfo.name, which every lifecycle method matches
     * against the raw intent's class name.
     */
    protected Map<String, Service> classServices = new HashMap<String, Service>(3);

    /**
     * Returns null when the intent or its rawIntent is missing, when the registry gives no
     * serviceInfo, or when the framework records no service for the new token.
     */
    private Service createService(Intent intent) {
        if (intent == null) {
            Logger.error(TAG, "handleCreateService intent is null!!!");
            return null;
        }
        Intent rawIntent = intent.getParcelableExtra("rawIntent");
        if (rawIntent == null) {
            Logger.error(TAG, "handleCreateService rawIntent is null!!!");
            return null;
        }
        ServiceInfo serviceInfo;
        ComponentName component = rawIntent.getComponent();
        Bundle serviceInfoBundle = new Bundle();
        serviceInfoBundle.putParcelable("component", component);
        // Reaches the registry through ContentResolver.call on PluginRegistry.authority. Creation
        // proceeds only if the reply Bundle contains 'serviceInfo'.
        serviceInfoBundle = getApplicationContext().getContentResolver().call(Uri.parse(PluginRegistry.authority), "resolveServiceInfo", null, serviceInfoBundle);
        if (serviceInfoBundle != null && serviceInfoBundle.containsKey("serviceInfo")) {
            serviceInfo = (ServiceInfo) serviceInfoBundle.getParcelable("serviceInfo");
            Bundle appInfoBundle = new Bundle();
            appInfoBundle.putString("packageName", rawIntent.getComponent().getPackageName());
            // An ApplicationInfo from the registry replaces the one inside ServiceInfo when
            // present. The path fields below are overwritten either way.
            appInfoBundle = getApplicationContext().getContentResolver().call(Uri.parse(PluginRegistry.authority), "resolveApplicationInfo", null, appInfoBundle);
            if (appInfoBundle != null && appInfoBundle.containsKey("applicationInfo")) {
                serviceInfo.applicationInfo = ((ApplicationInfo) appInfoBundle.getParcelable("applicationInfo"));
            }
            // Source, data and native library paths come from PluginPaths for the plugin package,
            // and the process name is set to the package name.
            serviceInfo.applicationInfo.sourceDir = PluginPaths.getBaseApkPath(getApplicationContext(), rawIntent.getComponent().getPackageName());
            serviceInfo.applicationInfo.publicSourceDir = PluginPaths.getBaseApkPath(getApplicationContext(), rawIntent.getComponent().getPackageName());
            serviceInfo.applicationInfo.dataDir = PluginPaths.getDataDir(getApplicationContext(), rawIntent.getComponent().getPackageName());
            serviceInfo.applicationInfo.nativeLibraryDir = PluginPaths.getLibDir(getApplicationContext(), rawIntent.getComponent().getPackageName());
            serviceInfo.applicationInfo.processName = rawIntent.getComponent().getPackageName();
            Class compatInfoClazz = ReflectUtils.findClass("android.content.res.CompatibilityInfo");
            Object compatInfo = ReflectUtils.getFieldValue(compatInfoClazz, "DEFAULT_COMPATIBILITY_INFO", null);
            Class activityThreadClass = ReflectUtils.findClass("android.app.ActivityThread");
            Object activityThread = ReflectUtils.invokeMethod(activityThreadClass, "currentActivityThread", null, new Class[0], new Object[0]);
            // A fresh binder serves as the token. The framework stores the new service under this
            // key, which is how the result is found afterwards.
            BinderStub token = new BinderStub();
            Class createServiceDataClass = ReflectUtils.findClass("android.app.ActivityThread$CreateServiceData");
            Object createServiceData = ReflectUtils.newInstance(createServiceDataClass, new Class[0], new Object[0]);
            ReflectUtils.setFieldValue(createServiceDataClass, "token", createServiceData, token);
            ReflectUtils.setFieldValue(createServiceDataClass, "compatInfo", createServiceData, compatInfo);
            ReflectUtils.setFieldValue(createServiceDataClass, "info", createServiceData, serviceInfo);
            // The framework creates the service here, and the lookup below reads its mServices map
            // by token to retrieve the instance.
            ReflectUtils.invokeMethod(activityThreadClass, "handleCreateService", activityThread, new Class[]{createServiceDataClass}, new Object[]{createServiceData});
            Map mServices = (Map) ReflectUtils.getFieldValue(activityThreadClass, "mServices", activityThread);
            if (mServices.containsKey(token)) {
                Service service = (Service) mServices.get(token);
                tokenServices.put(token, service);
                classServices.put(serviceInfo.name, service);
                return service;
            }
            Logger.error(TAG, "handleCreateService return null!!!");
            return null;
        } else {
            Logger.error(TAG, "handleCreateService serviceInfo is null!!!");
            return null;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.error(TAG, "StubService onBind!!!");
        Intent rawIntent = intent.getParcelableExtra("rawIntent");
        if (rawIntent == null) {
            return null;
        }
        ComponentName component = rawIntent.getComponent();
        // A service already created for this class is reused instead of being created again.
        if (classServices.containsKey(component.getClassName())) {
            return classServices.get(component.getClassName()).onBind(rawIntent);
        }
        Service service = createService(intent);
        Logger.error(TAG, "handleCreateService:" + service);
        if (service == null) {
            return null;
        }
        return service.onBind(rawIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.error(TAG, "StubService onCreate!!!");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each hosted service gets onDestroy before both maps are cleared.
        for (Map.Entry<String, Service> entry : classServices.entrySet()) {
            entry.getValue().onDestroy();
        }
        classServices.clear();
        tokenServices.clear();
        Logger.error(TAG, "StubService onDestroy!!!");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system passes when it restarts a sticky service, bypasses the
        // cache and goes to createService, which then returns null.
        Intent rawIntent = intent == null ? null : (Intent) intent.getParcelableExtra("rawIntent");
        Service service = rawIntent == null ? null : classServices.get(rawIntent.getComponent().getClassName());
        if (service == null) {
            service = createService(intent);
        }
        if (service != null) {
            service.onStartCommand(rawIntent, flags, startId);
        }
        Logger.error(TAG, "StubService onStartCommand!!!");
        // Returns START_STICKY in every case, including when no service was created.
        return START_STICKY;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        Intent rawIntent = intent.getParcelableExtra("rawIntent");
        if (rawIntent == null) {
            return super.onUnbind(intent);
        }
        ComponentName component = rawIntent.getComponent();
        // Only a cached service receives the unbind; otherwise the stub's own default result is
        // returned.
        if (classServices.containsKey(component.getClassName())) {
            Service service = classServices.get(component.getClassName());
            if (service != null) {
                return service.onUnbind(rawIntent);
            }
        }
        Logger.error(TAG, "StubService onUnbind!!!");
        return super.onUnbind(intent);
    }

}
