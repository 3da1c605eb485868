package com.torrono.tv.lib.plugin.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import pluginhost.loader.PluginClassLoader;
import pluginhost.registry.PluginRegistry;
import plugin.util.PluginPaths;

import dalvik.system.DexClassLoader;

import java.util.HashMap;
import java.util.Map;

public class AbstractContentProvider extends ContentProvider {

    public Map<String, ContentProvider> providers;

    public AbstractContentProvider() {
        providers = new HashMap<>(3);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String target = uri.getQueryParameter("target");
        if(!TextUtils.isEmpty(target)) {
            uri = Uri.parse("content://" + target);
        }
        if(providers.containsKey(uri.getAuthority())) {
            return providers.get(uri.getAuthority()).delete(uri, selection, selectionArgs);
        }
        Bundle data = new Bundle();
        data.putString("authorities", uri.getAuthority());
        Bundle bundle = getContext().getContentResolver().call(Uri.parse(PluginRegistry.authority), "resolveProviderInfo", null, data);
        if (bundle != null && bundle.containsKey("providerInfo")) {
            ProviderInfo providerInfo = bundle.getParcelable("providerInfo");
            String baseApkPath = PluginPaths.getBaseApkPath(getContext(), providerInfo.packageName);
            String dalvikCacheDir = PluginPaths.getDalvikCacheDir(getContext(), providerInfo.packageName);
            String libDir = PluginPaths.getLibDir(getContext(), providerInfo.packageName);
            DexClassLoader pluginClassLoader = new PluginClassLoader(baseApkPath, dalvikCacheDir, libDir, ClassLoader.getSystemClassLoader().getParent());
            try {
                Class<?> c = pluginClassLoader.loadClass(providerInfo.name);
                ContentProvider proxy = (ContentProvider) c.newInstance();
                proxy.attachInfo(getContext(), providerInfo);
                providers.put(uri.getAuthority(), proxy);
                return proxy.delete(uri, selection, selectionArgs);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public synchronized String getType(Uri uri) {
        String target = uri.getQueryParameter("target");
        if(!TextUtils.isEmpty(target)) {
            uri = Uri.parse("content://" + target);
        }
        if(providers.containsKey(uri.getAuthority())) {
            return providers.get(uri.getAuthority()).getType(uri);
        }
        Bundle data = new Bundle();
        data.putString("authorities", uri.getAuthority());
        Bundle bundle = getContext().getContentResolver().call(Uri.parse(PluginRegistry.authority), "resolveProviderInfo", null, data);
        if (bundle != null && bundle.containsKey("providerInfo")) {
            ProviderInfo providerInfo = bundle.getParcelable("providerInfo");
            String baseApkPath = PluginPaths.getBaseApkPath(getContext(), providerInfo.packageName);
            String dalvikCacheDir = PluginPaths.getDalvikCacheDir(getContext(), providerInfo.packageName);
            String libDir = PluginPaths.getLibDir(getContext(), providerInfo.packageName);
            DexClassLoader pluginClassLoader = new PluginClassLoader(baseApkPath, dalvikCacheDir, libDir, ClassLoader.getSystemClassLoader().getParent());
            try {
                Class<?> c = pluginClassLoader.loadClass(providerInfo.name);
                ContentProvider proxy = (ContentProvider) c.newInstance();
                proxy.attachInfo(getContext(), providerInfo);
                providers.put(uri.getAuthority(), proxy);
                return proxy.getType(uri);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String target = uri.getQueryParameter("target");
        if(!TextUtils.isEmpty(target)) {
            uri = Uri.parse("content://" + target);
        }
        if(providers.containsKey(uri.getAuthority())) {
            return providers.get(uri.getAuthority()).insert(uri, values);
        }
        Bundle data = new Bundle();
        data.putString("authorities", uri.getAuthority());
        Bundle bundle = getContext().getContentResolver().call(Uri.parse(PluginRegistry.authority), "resolveProviderInfo", null, data);
        if (bundle != null && bundle.containsKey("providerInfo")) {
            ProviderInfo providerInfo = bundle.getParcelable("providerInfo");
            String baseApkPath = PluginPaths.getBaseApkPath(getContext(), providerInfo.packageName);
            String dalvikCacheDir = PluginPaths.getDalvikCacheDir(getContext(), providerInfo.packageName);
            String libDir = PluginPaths.getLibDir(getContext(), providerInfo.packageName);
            DexClassLoader pluginClassLoader = new PluginClassLoader(baseApkPath, dalvikCacheDir, libDir, ClassLoader.getSystemClassLoader().getParent());
            try {
                Class<?> c = pluginClassLoader.loadClass(providerInfo.name);
                ContentProvider proxy = (ContentProvider) c.newInstance();
                proxy.attachInfo(getContext(), providerInfo);
                providers.put(uri.getAuthority(), proxy);
                return proxy.insert(uri, values);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String target = uri.getQueryParameter("target");
        if(!TextUtils.isEmpty(target)) {
            uri = Uri.parse("content://" + target);
        }
        if(providers.containsKey(uri.getAuthority())) {
            return providers.get(uri.getAuthority()).query(uri, projection, selection, selectionArgs, sortOrder);
        }
        Bundle data = new Bundle();
        data.putString("authorities", uri.getAuthority());
        Bundle bundle = getContext().getContentResolver().call(Uri.parse(PluginRegistry.authority), "resolveProviderInfo", null, data);
        if (bundle != null && bundle.containsKey("providerInfo")) {
            ProviderInfo providerInfo = bundle.getParcelable("providerInfo");
            String baseApkPath = PluginPaths.getBaseApkPath(getContext(), providerInfo.packageName);
            String dalvikCacheDir = PluginPaths.getDalvikCacheDir(getContext(), providerInfo.packageName);
            String libDir = PluginPaths.getLibDir(getContext(), providerInfo.packageName);
            DexClassLoader pluginClassLoader = new PluginClassLoader(baseApkPath, dalvikCacheDir, libDir, ClassLoader.getSystemClassLoader().getParent());
            try {
                Class<?> c = pluginClassLoader.loadClass(providerInfo.name);
                ContentProvider proxy = (ContentProvider) c.newInstance();
                proxy.attachInfo(getContext(), providerInfo);
                providers.put(uri.getAuthority(), proxy);
                return proxy.query(uri, projection, selection, selectionArgs, sortOrder);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String target = uri.getQueryParameter("target");
        if(!TextUtils.isEmpty(target)) {
            uri = Uri.parse("content://" + target);
        }
        if(providers.containsKey(uri.getAuthority())) {
            return providers.get(uri.getAuthority()).update(uri, values, selection, selectionArgs);
        }
        Bundle data = new Bundle();
        data.putString("authorities", uri.getAuthority());
        Bundle bundle = getContext().getContentResolver().call(Uri.parse(PluginRegistry.authority), "resolveProviderInfo", null, data);
        if (bundle != null && bundle.containsKey("providerInfo")) {
            ProviderInfo providerInfo = bundle.getParcelable("providerInfo");
            String baseApkPath = PluginPaths.getBaseApkPath(getContext(), providerInfo.packageName);
            String dalvikCacheDir = PluginPaths.getDalvikCacheDir(getContext(), providerInfo.packageName);
            String libDir = PluginPaths.getLibDir(getContext(), providerInfo.packageName);
            DexClassLoader pluginClassLoader = new PluginClassLoader(baseApkPath, dalvikCacheDir, libDir, ClassLoader.getSystemClassLoader().getParent());
            try {
                Class<?> c = pluginClassLoader.loadClass(providerInfo.name);
                ContentProvider proxy = (ContentProvider) c.newInstance();
                proxy.attachInfo(getContext(), providerInfo);
                providers.put(uri.getAuthority(), proxy);
                return proxy.update(uri, values, selection, selectionArgs);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
}
