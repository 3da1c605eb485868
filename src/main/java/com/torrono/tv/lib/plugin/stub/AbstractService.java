package com.torrono.tv.lib.plugin.stub;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import plugin.binder.BinderStub;
import pluginhost.loader.PluginClassLoader;
import app.core.log.Logger;
import pluginhost.registry.PluginRegistry;
import plugin.util.PluginPaths;
import plugin.util.ReflectUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 宿主进程中的占位Service，加载插件Service并转发生命周期调用
 */
public class AbstractService extends Service {

    public static final  String TAG =  AbstractService.class.getSimpleName();

    public Map<IBinder, Service> servicesByToken;
    public Map<String, Service> servicesByClassName;

    public AbstractService() {
        servicesByToken = new HashMap<>(3);
        servicesByClassName = new HashMap<>(3);
    }

    public final Service loadService(Intent intent){
        if (intent == null) {
            return null;
        }

        Intent raw = intent.getParcelableExtra("rawIntent");
        if (raw == null) {
            return null;
        }
        ComponentName componentName = raw.getComponent();
        Service service = null;

        Bundle data = new Bundle();
        data.putParcelable("component", componentName);
        Bundle bundle = getApplicationContext().getContentResolver().call(Uri.parse(PluginRegistry.authority), "resolveServiceInfo", null, data);

        if (bundle != null && bundle.containsKey("serviceInfo")) {

            ServiceInfo serviceInfo = bundle.getParcelable("serviceInfo");
            Class compatibilityInfoCls = ReflectUtils.findClass("android.content.res.CompatibilityInfo");
            Object DEFAULT_COMPATIBILITY_INFO = ReflectUtils.getFieldValue(compatibilityInfoCls, "DEFAULT_COMPATIBILITY_INFO", null);
            Class ActivityThreadCls = ReflectUtils.findClass("android.app.ActivityThread");
            Object activityThreadObj =  ReflectUtils.invokeMethod(ActivityThreadCls
                    , "currentActivityThread"
                    , null
                    , new Class[]{}, new Object[]{});
            Map mPackages = (Map) ReflectUtils.getFieldValue(ActivityThreadCls, "mPackages", activityThreadObj);

            // 插件包尚未加载时，创建LoadedApk并替换其ClassLoader
            if (!mPackages.containsKey(componentName.getPackageName())) {
                Object loadedApk = ReflectUtils.invokeMethod(ActivityThreadCls
                        , "getPackageInfoNoCheck"
                        , activityThreadObj
                        , new Class[]{
                                ApplicationInfo.class,
                                compatibilityInfoCls
                        }
                        , new Object[]{
                                serviceInfo.applicationInfo,
                                DEFAULT_COMPATIBILITY_INFO
                        });
                String baseApkPath = PluginPaths.getBaseApkPath(getApplicationContext(), componentName.getPackageName());
                String dalvikCacheDir = PluginPaths.getDalvikCacheDir(getApplicationContext(), componentName.getPackageName());
                String libDir = PluginPaths.getLibDir(getApplicationContext(), componentName.getPackageName());
                PluginClassLoader pluginClassLoader = new PluginClassLoader(baseApkPath
                        , dalvikCacheDir
                        , libDir
                        , ClassLoader.getSystemClassLoader().getParent());

                Class loadedApkCls = ReflectUtils.findClass("android.app.LoadedApk");
                ReflectUtils.setFieldValue(loadedApkCls, "mClassLoader", loadedApk, pluginClassLoader);
                WeakReference weakReference = new WeakReference<>(loadedApk);
                mPackages.put(raw.getComponent().getPackageName(), weakReference);
            }
            BinderStub token = new BinderStub();
            Class createServiceDataCls = ReflectUtils.findClass("android.app.ActivityThread$CreateServiceData");
            Object createServiceDataObj = ReflectUtils.newInstance(createServiceDataCls, new Class[]{}, new Object[]{});
            ReflectUtils.setFieldValue(createServiceDataCls, "token", createServiceDataObj, token);
            ReflectUtils.setFieldValue(createServiceDataCls, "compatInfo", createServiceDataObj, DEFAULT_COMPATIBILITY_INFO);
            ReflectUtils.setFieldValue(createServiceDataCls, "info", createServiceDataObj, serviceInfo);

            ReflectUtils.invokeMethod(ActivityThreadCls
                    , "handleCreateService"
                    , activityThreadObj
                    , new Class[]{createServiceDataCls}
                    , new Object[]{createServiceDataObj});
            Map mServices = (Map)ReflectUtils.getFieldValue(ActivityThreadCls, "mServices", activityThreadObj);
            if (mServices.containsKey(token)) {
                service = (Service)mServices.get(token);
                service.onCreate();
                servicesByToken.put(token, service);
                servicesByClassName.put(serviceInfo.name, service);
            }
        }
        return service;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.log(TAG, "StubService onBind!!!");
        Intent raw = intent.getParcelableExtra("rawIntent");
        if (raw == null) {
            return null;
        }
        ComponentName componentName = raw.getComponent();

        if (servicesByClassName.containsKey(componentName.getClassName())) {
            return servicesByClassName.get(componentName.getClassName()).onBind(raw);
        }

        Service service = loadService(intent);
        return service.onBind(raw);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(TAG, "StubService onCreate!!!");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Map.Entry<String, Service> entry : servicesByClassName.entrySet()) {
            entry.getValue().onDestroy();
        }
        servicesByClassName.clear();
        servicesByToken.clear();
        Logger.log(TAG, "StubService onDestroy!!!");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent raw = intent == null ? null : (Intent) intent.getParcelableExtra("rawIntent");
        Service service = raw == null ? null : servicesByClassName.get(raw.getComponent().getClassName());
        if (service == null) {
            service = loadService(intent);
        }
        if (service != null) {
            service.onStartCommand(raw, flags, startId);
        }
        Logger.log(TAG, "StubService onStartCommand!!!");
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Intent raw = intent.getParcelableExtra("rawIntent");
        if (raw == null) {
            return super.onUnbind(intent);
        }
        ComponentName componentName = raw.getComponent();

        if (servicesByClassName.containsKey(componentName.getClassName())) {
            return servicesByClassName.get(componentName.getClassName()).onUnbind(raw);
        }
        Logger.log(TAG, "StubService onUnbind!!!");
        return super.onUnbind(intent);
    }
}
