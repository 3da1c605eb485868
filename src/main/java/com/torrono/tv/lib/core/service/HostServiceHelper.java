/*
 * Lets this process reach the host's HostService over AIDL and passes plugin activity lifecycle
 * events on to one listener. initHostService must run first: it starts an asynchronous bind, and
 * when the connection arrives the binder is wrapped and mCallback is registered with it. Each
 * wrapper method forwards one call to the bound service. While unbound, or when the remote call
 * throws, a wrapper falls back to false, null, -110 or doing nothing. Incoming lifecycle messages
 * are parsed from JSON, and a resume message updates the on-top plugin name before the event goes
 * to the registered listener.
 */
package com.torrono.tv.lib.core.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.torrono.ott.base.common.IHostCallback;
import com.torrono.ott.base.common.IHostService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HostServiceHelper {

    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile HostServiceHelper INSTANCE;
    /**
     * Non-null only between onServiceConnected and a disconnect or release. Every wrapper checks
     * it first, so calls made before the bind completes fall back to their defaults.
     */
    private IHostService mHostService;
    /**
     * Set by initHostService and cleared by releaseHostService; connectHost binds and
     * releaseHostService acts only while it is non-null.
     */
    private Context mContext;

    public static HostServiceHelper getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (INSTANCE == null) {
            synchronized (HostServiceHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HostServiceHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain the helper.
     */
    private HostServiceHelper() {
    }

    /**
     * Binding is asynchronous, so mHostService stays null until onServiceConnected runs. Calling
     * this again stores the new context and binds once more.
     */
    public void initHostService(Context context) {
        mContext = context;
        // Until the first resume message arrives, the caller's own package counts as the plugin on
        // top.
        mOnTopPlugin = mContext.getPackageName();
        connectHost();
    }

    private void connectHost() {
        if (mContext != null) {
            Intent intent = new Intent();
            String packageName = mContext.getPackageName();
            // Example: a package named a.b.plugin binds to the service in a.b, while any other
            // name binds within its own package.
            String hostPackage = packageName.endsWith(".plugin") ? packageName.substring(0, packageName.lastIndexOf(".")) : packageName;
            intent.setComponent(new ComponentName(hostPackage, "com.torrono.ott.base.common.service.HostService"));
            // BIND_AUTO_CREATE starts the service if it is not already running.
            mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Only acts after initHostService has bound; a second call does nothing.
     */
    public void releaseHostService() {
        // The callback is unregistered before mHostService is dropped, because afterwards there is
        // no binder to call. A RemoteException here is only logged, and the unbind still happens.
        if (mContext != null) {
            try {
                if (mHostService != null) {
                    mHostService.unregisterPluginCallback(mCallback);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mHostService = null;
            mContext.unbindService(mServiceConnection);
            mContext = null;
        }
    }

    /**
     * 定义连接service的监听类
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        // Runs once the bind succeeds. Stub.asInterface returns a proxy when the service lives in
        // another process. A failed registration is only logged: the wrappers still work, but no
        // lifecycle messages arrive.
        public void onServiceConnected(ComponentName className, IBinder service) {
            mHostService = IHostService.Stub.asInterface(service);
            try {
                mHostService.registerPluginCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Called when the connection to the host is lost. Unregistering through a dead binder may
        // throw, which is logged. The reference is then cleared so the wrappers return defaults,
        // and connectHost requests a new binding, which it skips if the context was already
        // cleared.
        public void onServiceDisconnected(ComponentName className) {
            try {
                if (mHostService != null) {
                    mHostService.unregisterPluginCallback(mCallback);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mHostService = null;
            connectHost();
        }
    };

    /**
     * False covers three cases: the host answered false, the helper is unbound, or the remote call
     * failed. Callers cannot tell these apart.
     */
    public boolean isConnected() {
        if (mHostService != null) {
            try {
                return mHostService.isConnected();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isPluginPackage(String packageName) {
        if (mHostService != null) {
            try {
                return mHostService.isPluginPackage(packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkPluginExisted(String pluginPackage) {
        if (mHostService != null) {
            try {
                return mHostService.checkPluginExisted(pluginPackage);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Void wrappers like this one do nothing while unbound and only log a RemoteException, so the
     * caller gets no sign that the call failed.
     */
    public void killBackgroundProcesses(String pluginPackage) {
        if (mHostService != null) {
            try {
                mHostService.killBackgroundProcesses(pluginPackage);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void forceStopPackage(String pluginPackage) {
        if (mHostService != null) {
            try {
                mHostService.forceStopPackage(pluginPackage);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean killApplicationProcess(String pluginPackage) {
        if (mHostService != null) {
            try {
                return mHostService.killApplicationProcess(pluginPackage);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public int installPackage(String filePath, int installFlags) {
        if (mHostService != null) {
            try {
                return mHostService.installPackage(filePath, installFlags);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // -110 is returned without asking the host, both while unbound and after a
        // RemoteException.
        return -110;
    }

    /**
     * The if has no braces but still guards the whole try statement. The method returns null when
     * unbound or when the remote call fails.
     */
    public List<String> getPackageNameByPid(int pid) {
        if (mHostService != null)
            try {
                return mHostService.getPackageNameByPid(pid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return null;
    }

    /**
     * Same fallback as getPackageNameByPid: null when unbound or when the call fails.
     */
    public String getProcessNameByPid(int pid) {
        if (mHostService != null)
            try {
                return mHostService.getProcessNameByPid(pid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        return null;
    }

    public void deletePackage(String pluginPackage, int deleteFlags) {
        if (mHostService != null) {
            try {
                mHostService.deletePackage(pluginPackage, deleteFlags);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void exitApk() {
        if (mHostService != null) {
            try {
                mHostService.exitApk();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All four arguments go to the host unchanged; nothing is checked here.
     */
    public void startActivity(String packageName, String className, String action, String data) {
        if (mHostService != null) {
            try {
                mHostService.startActivity(packageName, className, action, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void downloadAndInstallPackage(String configFilePath) {
        if (mHostService != null) {
            try {
                mHostService.downloadAndInstallPackage(configFilePath);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void startPackage(String packageName) {
        if (mHostService != null) {
            try {
                mHostService.startPackage(packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void startPackageWithExtras(String packageName, String launchExtras) {
        if (mHostService != null) {
            try {
                mHostService.startPackageWithExtras(packageName, launchExtras);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当前置顶的插件
     */
    private volatile String mOnTopPlugin;

    /**
     * Reads the volatile field written by the callback. It holds the package from the last resume
     * message, or the caller's own package before any arrives.
     */
    public String getOnTopPlugin() {
        return mOnTopPlugin;
    }

    /**
     * 插件活动回调
     */
    public static final int MSG_TYPE_PACKAGE_INSTALL_SUCCESS = 0x1001; // 插件安装成功回调
    public static final int MSG_TYPE_PACKAGE_INSTALL_FAILURE = 0x1002; // 插件安装失败回调
    public static final int MSG_TYPE_PACKAGE_DOWNLOAD_FAILURE = 0x1003; // 插件下载失败回调
    public static final int MSG_TYPE_PACKAGE_DOWNLOAD_PROGRESS = 0x1004; // 插件下载进度回调
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_CREATE = 0x1005; // 插件创建
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_START = 0x1006;  // 插件启动
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_RESUME = 0x1007; // 插件恢复生命周期
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_PAUSE = 0x1008; // 插件暂停生命周期
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_STOP = 0x1009;  // 插件停止生命周期
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_DESTROY = 0x100A; // 插件销毁生命周期
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_NEW_INTENT = 0x100B; // 插件新 Intent 回调
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_RESTART = 0x100C; // 插件重启回调
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_USER_LEAVING = 0x100D; // 用户离开回调

    /**
     * Registered with the host in onServiceConnected and unregistered on disconnect or release.
     * When the host is in another process, onCallback runs on a binder thread, and the fields it
     * writes are volatile so readers on other threads see the updates.
     */
    private IHostCallback mCallback = new IHostCallback.Stub() {
        @Override
        public void onCallback(int msgType, String jsonData) {
            // Only the nine activity lifecycle codes are passed on. Any other msgType, including
            // the install and download codes, matches no case and is dropped.
            switch (msgType) {
                case MSG_TYPE_PLUGIN_ACTIVITY_CREATE:
                case MSG_TYPE_PLUGIN_ACTIVITY_START:
                case MSG_TYPE_PLUGIN_ACTIVITY_RESUME:
                case MSG_TYPE_PLUGIN_ACTIVITY_PAUSE:
                case MSG_TYPE_PLUGIN_ACTIVITY_STOP:
                case MSG_TYPE_PLUGIN_ACTIVITY_DESTROY:
                case MSG_TYPE_PLUGIN_ACTIVITY_NEW_INTENT:
                case MSG_TYPE_PLUGIN_ACTIVITY_RESTART:
                case MSG_TYPE_PLUGIN_ACTIVITY_USER_LEAVING:
                    callbackPluginActivityLifeCircle(msgType, jsonData);
                    break;
            }
        }
    };

    /**
     * 插件生命周期回调接口
     */
    public interface IPluginActivityLifeCallback {

        /**
         * 插件窗口刚创建时
         *
         * @param packageName   插件包名
         * @param componentName 插件窗口完整类名
         */
        void onPluginActivityCreated(String packageName, String componentName);

        /**
         * 插件窗口启动完毕后
         *
         * @param packageName   插件包名
         * @param componentName 插件窗口完整类名
         */
        void onPluginActivityStart(String packageName, String componentName);

        /**
         * 插件恢复生命周期后
         *
         * @param packageName   插件包名
         * @param componentName 插件窗口完整类名
         */
        void onPluginActivityResume(String packageName, String componentName);

        /**
         * 插件暂停生命周期
         *
         * @param packageName   插件包名
         * @param componentName 插件窗口完整类名
         */
        void onPluginActivityPause(String packageName, String componentName);

        /**
         * 插件停止生命周期
         *
         * @param packageName   插件包名
         * @param componentName 插件窗口完整类名
         */
        void onPluginActivityStop(String packageName, String componentName);

        /**
         * 插件销毁时
         *
         * @param packageName   插件包名
         * @param componentName 插件窗口完整类名
         */
        void onPluginActivityDestroy(String packageName, String componentName);

        /**
         * 插件窗口触发了 onNewIntent 事件时
         *
         * @param packageName   插件包名
         * @param componentName 插件窗口完整类名
         */
        void onPluginActivityNewIntent(String packageName, String componentName);

        /**
         * 插件窗口触发了 onRestart 事件
         *
         * @param packageName   插件包名
         * @param componentName 插件窗口完整类名
         */
        void onPluginActivityRestart(String packageName, String componentName);

        /**
         * 插件窗口触发了 onUserLeave 事件
         *
         * @param packageName   插件包名
         * @param componentName 插件窗口完整类名
         */
        void onPluginUserLeaving(String packageName, String componentName);

    }

    /**
     * 注册插件活动回调
     *
     * @param callback
     */
    public void registerPluginActivityLifeCallback(IPluginActivityLifeCallback callback) {
        // Only one listener is kept: a new registration replaces the previous one, and passing
        // null stops delivery without affecting on-top tracking.
        mPluginActivityLifeCallback = callback;
    }

    /**
     * Volatile because it is set from the caller's thread and read on the callback thread.
     */
    private volatile IPluginActivityLifeCallback mPluginActivityLifeCallback;

    /**
     * Parses jsonData once, then compares msgType against each code. Each code is distinct, so at
     * most one branch fires per message.
     */
    private void callbackPluginActivityLifeCircle(int msgType, String jsonData) {
        try {
            JSONObject obj = new JSONObject(jsonData);
            // optString falls back to an empty string, so a message missing packageName or
            // componentName still reaches the listener, with empty text in that argument.
            String pkgName = obj.optString("packageName", "");
            String cpnName = obj.optString("componentName", "");
            if (MSG_TYPE_PLUGIN_ACTIVITY_CREATE == msgType) {
                if (null != mPluginActivityLifeCallback) {
                    mPluginActivityLifeCallback.onPluginActivityCreated(pkgName, cpnName);
                }
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_START == msgType) {
                if (null != mPluginActivityLifeCallback) {
                    mPluginActivityLifeCallback.onPluginActivityStart(pkgName, cpnName);
                }
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_RESUME == msgType) {
                // The on-top name is updated before the listener check, so it is tracked even with
                // no listener registered. For example, a resume message with packageName p.q makes
                // getOnTopPlugin return p.q.
                mOnTopPlugin = pkgName;
                if (null != mPluginActivityLifeCallback) {
                    mPluginActivityLifeCallback.onPluginActivityResume(pkgName, cpnName);
                }
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_PAUSE == msgType) {
                if (null != mPluginActivityLifeCallback) {
                    mPluginActivityLifeCallback.onPluginActivityPause(pkgName, cpnName);
                }
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_STOP == msgType) {
                if (null != mPluginActivityLifeCallback) {
                    mPluginActivityLifeCallback.onPluginActivityStop(pkgName, cpnName);
                }
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_DESTROY == msgType) {
                if (null != mPluginActivityLifeCallback) {
                    mPluginActivityLifeCallback.onPluginActivityDestroy(pkgName, cpnName);
                }
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_NEW_INTENT == msgType) {
                if (null != mPluginActivityLifeCallback) {
                    mPluginActivityLifeCallback.onPluginActivityNewIntent(pkgName, cpnName);
                }
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_RESTART == msgType) {
                if (null != mPluginActivityLifeCallback) {
                    mPluginActivityLifeCallback.onPluginActivityRestart(pkgName, cpnName);
                }
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_USER_LEAVING == msgType) {
                if (null != mPluginActivityLifeCallback) {
                    mPluginActivityLifeCallback.onPluginUserLeaving(pkgName, cpnName);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged: no listener method runs, and mOnTopPlugin keeps its
            // previous value.
            e.printStackTrace();
        }
    }

}
