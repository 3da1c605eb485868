/*
 * Installs, removes, checks, launches and kills plugin packages, and relays plugin activity
 * lifecycle events, by sending each call to one of two backends chosen from
 * BaseConfig.PRODUCT_FLAVOR. The in-process PluginManager is used when the flavor equals
 * "standalone", and HostServiceHelper is used for any other value, including null. isConnected
 * makes the same choice, and the install, uninstall, check and start paths return early when it
 * reports no connection. installPlugin calls checkIfPluginInstalled and uninstallPlugin first, so
 * an already installed package is removed before the new APK is installed.
 */
package com.torrono.ott.blkg.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.RemoteException;
import android.text.TextUtils;

import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.service.HostServiceHelper;
import com.dralerio.droidplugin.pm.PluginManager;
import com.dralerio.helper.Log;
import com.dralerio.helper.utils.PluginActivityLifeHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件安装、卸载、启动等管理工具类
 */
public class PluginUtil {

    /**
     * 安装插件
     *
     * @param apkFilePath 插件apk文件路径
     * @param apkPackageName 插件包名
     */
    public static int installPlugin(String apkFilePath, String apkPackageName){
        Log.e("PluginUtil - installPlugin", BaseConfig.PRODUCT_FLAVOR);
        // -110 is returned unchanged when the backend is not connected, or in standalone when
        // installPackage throws RemoteException; otherwise the backend's own result code is
        // returned.
        int result = -110;
        if (!isConnected()){
            Log.e("PluginUtil - installPlugin", "!isConnected()");
            return result;
        } else {
            // The check and removal use apkPackageName while the install uses apkFilePath; nothing
            // here compares the two, so the name passed must be the one the APK at that path
            // declares. The uninstall result is not checked before installing.
            if (checkIfPluginInstalled(apkPackageName)){
                Log.e("PluginUtil - installPlugin", "uninstallPlugin()");
                uninstallPlugin(apkPackageName);
            }
        }
        if ("standalone".equals(BaseConfig.PRODUCT_FLAVOR)){
            Log.e("PluginUtil - installPlugin", "PRODUCT_FLAVOR_STANDALONE");
            try {
                result = PluginManager.getInstance().installPackage(apkFilePath, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("PluginUtil - installPlugin", "PRODUCT_FLAVOR_PLUGIN");
            result = HostServiceHelper.getInstance().installPackage(apkFilePath, 0);
        }
        return result;
    }

    /**
     * 卸载插件
     */
    public static void uninstallPlugin(String apkPackageName){
        // Does nothing when not connected. In standalone a RemoteException is only printed
        // (printStackTrace), so callers never learn the delete failed.
        if (!isConnected()){
            return;
        }
        if ("standalone".equals(BaseConfig.PRODUCT_FLAVOR)){
            try {
                PluginManager.getInstance().deletePackage(apkPackageName, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            HostServiceHelper.getInstance().deletePackage(apkPackageName, 0);
        }
    }

    /**
     * 检测插件是否已安装
     */
    public static boolean checkIfPluginInstalled(String apkPackageName){
        if (!isConnected()){
            return false;
        }
        if ("standalone".equals(BaseConfig.PRODUCT_FLAVOR)){
            try {
                // Linear scan comparing exact package names; a RemoteException leaves the loop and
                // the method returns false, the same answer as for not installed or not connected.
                for (PackageInfo pkgInfo : PluginManager.getInstance().getInstalledPackages(0)){
                    if (pkgInfo.packageName.equals(apkPackageName)){
                        return true;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            // In the host flavor the whole lookup is delegated to the host service.
            return HostServiceHelper.getInstance().checkPluginExisted(apkPackageName);
        }
    }

    /**
     * 启动插件
     */
    public static void startPlugin(Context context, String apkPackageName, String params){
        Log.e("PluginUtil", "startPlugin方法中 pluginPackageName = " + apkPackageName + "  ltParams = " + params);
        if (!isConnected()){
            return;
        }
        if ("standalone".equals(BaseConfig.PRODUCT_FLAVOR)){
            // The launch intent comes from the context's system PackageManager; if the package has
            // no launchable activity it is null and nothing is started, with no log or error.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(apkPackageName);
            if(intent != null) {
                // The plugin reads its parameters from the "lt_params" extra; the host branch
                // sends the same key inside JSON.
                intent.putExtra("lt_params", params);
                // NEW_TASK lets a non-Activity context, such as the application context, start the
                // activity. NO_USER_ACTION keeps the activity being left from receiving
                // onUserLeaveHint.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                context.startActivity(intent);
                Log.e("PluginUtil", "独立软件");
            }
        } else {
            JSONObject jSONObject;
            try {
                jSONObject = new JSONObject();
                // Params are wrapped as {"lt_params": params}; with null params, org.json's put
                // removes the key, so "{}" is sent.
                jSONObject.put("lt_params", params);
                HostServiceHelper.getInstance().startPackageWithExtras(apkPackageName, jSONObject.toString());
                Log.e("PluginUtil", "作为底座中的插件");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same flavor switch as the public methods, so the connection checked is always that
     * of the backend the caller is about to use.
     */
    private static boolean isConnected(){
        if ("standalone".equals(BaseConfig.PRODUCT_FLAVOR)){
            return PluginManager.getInstance().isConnected();
        } else {
            return HostServiceHelper.getInstance().isConnected();
        }
    }

    /**
     * Unlike the other operations, this does not check isConnected first; a null or empty name
     * returns without calling either backend.
     */
    public static void killProcess(String apkPackageName){
        if (TextUtils.isEmpty(apkPackageName)) {
            return;
        }
        if ("standalone".equals(BaseConfig.PRODUCT_FLAVOR)) {
            try {
                PluginManager.getInstance().killBackgroundProcesses(apkPackageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            HostServiceHelper.getInstance().killBackgroundProcesses(apkPackageName);
        }
    }

    /**
     * Standalone registers the caller's callback directly with PluginActivityLifeHelper. The host
     * flavor wraps it in an adapter that forwards each of the nine HostServiceHelper events with
     * the same package and activity name. Each forward is skipped when the callback is null, so
     * passing null registers an adapter that does nothing. No connection check is made before
     * registering.
     */
    public static void registerPluginActivityLifeCallback(PluginActivityLifeHelper.IPluginActivityLifeCallback pluginActivityLifeCallback){
        if ("standalone".equals(BaseConfig.PRODUCT_FLAVOR)) {
            PluginActivityLifeHelper.getInstance().addPluginActivityLifeCallback(pluginActivityLifeCallback);
        } else {
            HostServiceHelper.getInstance().registerPluginActivityLifeCallback(new HostServiceHelper.IPluginActivityLifeCallback() {
                @Override
                public void onPluginActivityCreated(String packageName, String name) {
                    if (pluginActivityLifeCallback != null)
                        pluginActivityLifeCallback.onPluginActivityCreated(packageName, name);
                }

                @Override
                public void onPluginActivityStart(String packageName, String name) {
                    if (pluginActivityLifeCallback != null)
                        pluginActivityLifeCallback.onPluginActivityStart(packageName, name);
                }

                @Override
                public void onPluginActivityRestart(String packageName, String name) {
                    if (pluginActivityLifeCallback != null)
                        pluginActivityLifeCallback.onPluginActivityRestart(packageName, name);
                }

                @Override
                public void onPluginActivityResume(String packageName, String name) {
                    if (pluginActivityLifeCallback != null)
                        pluginActivityLifeCallback.onPluginActivityResume(packageName, name);
                }

                @Override
                public void onPluginActivityPause(String packageName, String name) {
                    if (pluginActivityLifeCallback != null)
                        pluginActivityLifeCallback.onPluginActivityPause(packageName, name);
                }

                @Override
                public void onPluginActivityStop(String packageName, String name) {
                    if (pluginActivityLifeCallback != null)
                        pluginActivityLifeCallback.onPluginActivityStop(packageName, name);
                }

                @Override
                public void onPluginActivityDestroy(String packageName, String name) {
                    if (pluginActivityLifeCallback != null)
                        pluginActivityLifeCallback.onPluginActivityDestroy(packageName, name);
                }

                @Override
                public void onPluginActivityNewIntent(String packageName, String name) {
                    if (pluginActivityLifeCallback != null)
                        pluginActivityLifeCallback.onPluginActivityNewIntent(packageName, name);
                }

                @Override
                public void onPluginUserLeaving(String packageName, String name) {
                    if (pluginActivityLifeCallback != null)
                        pluginActivityLifeCallback.onPluginUserLeaving(packageName, name);
                }
            });
        }
    }
}
