/*
 * Binds a plugin app to the host app's HostService, wraps its remote operations as plain method
 * calls, and passes on the activity-lifecycle events the host reports back. initHostService stores
 * the context and starts an asynchronous bind. When onServiceConnected runs, mHostService is set
 * and mCallback is registered so the host can push messages. While mHostService is null, or when a
 * remote call throws RemoteException, each forwarding method returns a fixed default (false, null
 * or -110) or does nothing. Lifecycle messages update the on-top package on resume and go to the
 * single registered listener; releaseHostService unregisters, unbinds and clears the context,
 * which also stops the automatic rebind after a disconnect.
 */
package com.torrono.ott.lib.log.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.torrono.ott.base.common.IHostCallback;
import com.torrono.ott.base.common.IHostService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HostServiceHelper {
    /**
     * Package install and download codes; the switch in mCallback has no case for them, so the
     * host sending one has no effect here.
     */
    public static final int MSG_TYPE_PACKAGE_INSTALL_SUCCESS = 0x1001;
    public static final int MSG_TYPE_PACKAGE_INSTALL_FAILURE = 0x1002;
    public static final int MSG_TYPE_PACKAGE_DOWNLOAD_FAILURE = 0x1003;
    public static final int MSG_TYPE_PACKAGE_DOWNLOAD_PROGRESS = 0x1004;

    /**
     * Lifecycle codes 0x1005 through 0x100d; each is routed to callbackPluginActivityLifeCircle
     * and mapped to one method of IPluginActivityLifeCallback.
     */
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_CREATE = 0x1005;
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_START = 0x1006;
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_RESUME = 0x1007;
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_PAUSE = 0x1008;
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_STOP = 0x1009;
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_DESTROY = 0x100a;
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_NEW_INTENT = 0x100b;
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_RESTART = 0x100c;
    public static final int MSG_TYPE_PLUGIN_ACTIVITY_USER_LEAVING = 0x100d;

    /**
     * Volatile so the double-checked locking in getInstance never hands a partly constructed
     * instance to another thread.
     */
    private static volatile HostServiceHelper INSTANCE = null;

    /**
     * Written from the binder callback thread and read by callers on other threads, hence
     * volatile.
     */
    private volatile String mOnTopPlugin;

    /**
     * Non-null only between initHostService and releaseHostService; connectHost checks it, so
     * rebinding stops once it is cleared.
     */
    private Context mContext;

    /**
     * Remote proxy, null until onServiceConnected and again after a disconnect or release; every
     * forwarding method checks it before calling.
     */
    private IHostService mHostService;

    /**
     * The host calls into this stub, and AIDL stub methods run on a binder thread of this process,
     * not the main thread. Codes outside the lifecycle range match no case and are dropped.
     */
    private IHostCallback mCallback = new IHostCallback.Stub() {

        @Override
        public void onCallback(int msgType, String msg) throws RemoteException {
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
                    callbackPluginActivityLifeCircle(msgType, msg);
                    break;
            }
        }
    };

    /**
     * Binding is asynchronous, so calls made right after initHostService still see a null proxy
     * and return their defaults until this connection reports the service.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mHostService = IHostService.Stub.asInterface(service);

            Log.i("wtf", "host service connected!");
            try {
                // A failed registration is only logged; the proxy stays usable, but no lifecycle
                // messages will arrive.
                mHostService.registerPluginCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("wtf", "host service disconnected!");
            try {
                if (mHostService != null) {
                    mHostService.unregisterPluginCallback(mCallback);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Clearing the proxy first makes the forwarding methods return defaults while
            // disconnected; connectHost then rebinds, which does nothing if releaseHostService has
            // already cleared mContext.
            mHostService = null;
            connectHost();
        }
    };

    private HostServiceHelper() {}

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static HostServiceHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (HostServiceHelper.class) {
                if (INSTANCE == null)
                    INSTANCE = new HostServiceHelper();
            }
        }
        return INSTANCE;
    }

    /**
     * Must run before any forwarding method can succeed. Calling it again replaces the context,
     * resets mOnTopPlugin to this app's package and calls bindService again with the same
     * connection.
     */
    public void initHostService(Context context) {
        this.mContext = context;
        mOnTopPlugin = this.mContext.getPackageName();
        connectHost();
    }

    /**
     * Targets the host service by explicit component; a package name without the plugin suffix is
     * used unchanged.
     */
    private void connectHost() {
        if (mContext != null) {
            Intent intent = new Intent();
            String packageName = mContext.getPackageName();

            // 插件包名去掉 ".plugin" 后缀即为宿主包名. eg:com.torrono.ott.home.plugin
            // ==>com.torrono.ott.home
            if (packageName.endsWith(".plugin")) {
                // Because the name ends with ".plugin", its last dot is the one before that
                // suffix, so only the suffix is cut off.
                packageName = packageName.substring(0, packageName.lastIndexOf("."));
            }

            intent.setComponent(new ComponentName(packageName, "com.torrono.ott.base.common.service.HostService"));
            // BIND_AUTO_CREATE starts the host service if it is not running; the outcome arrives
            // later through mServiceConnection.
            this.mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            Log.i("wtf", "start connecting host service!");
        }
    }

    /**
     * Unregisters the callback before unbinding so the host stops calling into this process.
     * Clearing mContext last makes later connectHost calls and a second release do nothing.
     */
    public void releaseHostService() {
        if (this.mContext != null) {
            try {
                if (mHostService != null) {
                    mHostService.unregisterPluginCallback(mCallback);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mHostService = null;
            // An explicit unbind does not call onServiceDisconnected, so no rebind is triggered;
            // mHostService is cleared above instead.
            this.mContext.unbindService(mServiceConnection);
            this.mContext = null;
            Log.i("wtf", "release host service connection!");
        }
    }

    /**
     * Returns the value the host reports; false comes back both when no proxy is held and when the
     * remote call throws, so false does not tell these cases apart.
     */
    public boolean isConnected() {
        if (this.mHostService != null) {
            try {
                boolean result = this.mHostService.isConnected();
                Log.i("wtf", "host service isConnected:" + result);
                return result;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * False when unbound or on RemoteException, which a caller cannot distinguish from a real
     * false from the host.
     */
    public boolean isPluginPackage(String packageName) {
        if (this.mHostService != null) {
            try {
                boolean result = this.mHostService.isPluginPackage(packageName);
                Log.i("wtf", "isPluginPackage:" + result);
                return result;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same fallback as isPluginPackage: false when unbound or when the call fails.
     */
    public boolean checkPluginExisted(String packageName) {
        if (this.mHostService != null) {
            try {
                boolean result = this.mHostService.checkPluginExisted(packageName);
                Log.i("wtf", "checkPluginExisted:" + result);
                return result;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns nothing, so a missing proxy or a remote failure shows up only in the log; the other
     * void forwarders below behave the same way.
     */
    public void killBackgroundProcesses(String packageName) {
        if (this.mHostService != null) {
            try {
                this.mHostService.killBackgroundProcesses(packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void forceStopPackage(String packageName) {
        if (this.mHostService != null) {
            try {
                this.mHostService.forceStopPackage(packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the two calls above, passes back the host's result; false when unbound or when the
     * call fails.
     */
    public boolean killApplicationProcess(String packageName) {
        if (this.mHostService != null) {
            try {
                return this.mHostService.killApplicationProcess(packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The -110 result is produced here, not by the host, when no proxy is held or the remote call
     * throws.
     */
    public int installPackage(String filepath, int flags) {
        if (this.mHostService != null) {
            try {
                int result = this.mHostService.installPackage(filepath, flags);
                Log.i("wtf", "installPackage:" + result);
                return result;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -110;
    }

    /**
     * Null when unbound or on failure, so callers must check for null before iterating.
     */
    public List<String> getPackageNameByPid(int pid) {
        if (this.mHostService != null) {
            try {
                return this.mHostService.getPackageNameByPid(pid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same null fallback as getPackageNameByPid.
     */
    public String getProcessNameByPid(int pid) {
        if (this.mHostService != null) {
            try {
                return this.mHostService.getProcessNameByPid(pid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void deletePackage(String packageName, int flags) {
        if (this.mHostService != null) {
            try {
                this.mHostService.deletePackage(packageName, flags);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void exitApk() {
        if (this.mHostService != null) {
            try {
                this.mHostService.exitApk();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void startActivity(String packageName, String className, String action, String extras) {
        if (this.mHostService != null) {
            try {
                this.mHostService.startActivity(packageName, className, action, extras);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void downloadAndInstallPackage(String url) {
        if (this.mHostService != null) {
            try {
                this.mHostService.downloadAndInstallPackage(url);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void startPackage(String packageName) {
        if (this.mHostService != null) {
            try {
                this.mHostService.startPackage(packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void startPackageWithExtras(String packageName, String extras) {
        if (this.mHostService != null) {
            try {
                this.mHostService.startPackageWithExtras(packageName, extras);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null before initHostService; after it, this app's package until the first resume message,
     * then the package of the most recently resumed plugin activity. Other lifecycle events leave
     * it unchanged.
     */
    public String getOnTopPlugin() {
        return mOnTopPlugin;
    }

    /**
     * Single listener slot; volatile because callers set it while the binder thread reads it.
     */
    private volatile IPluginActivityLifeCallback mPluginActivityLifeCallback;

    public interface IPluginActivityLifeCallback {
        void onPluginActivityCreated(String packageName, String componentName);

        void onPluginActivityStart(String packageName, String componentName);

        void onPluginActivityResume(String packageName, String componentName);

        void onPluginActivityPause(String packageName, String componentName);

        void onPluginActivityStop(String packageName, String componentName);

        void onPluginActivityDestroy(String packageName, String componentName);

        void onPluginActivityNewIntent(String packageName, String componentName);

        void onPluginActivityRestart(String packageName, String componentName);

        void onPluginUserLeaving(String packageName, String componentName);
    }

    /**
     * Replaces any earlier listener; passing null stops dispatch, but mOnTopPlugin keeps updating.
     */
    public void registerPluginActivityLifeCallback(IPluginActivityLifeCallback callback) {
        mPluginActivityLifeCallback = callback;
    }

    /**
     * Expects msg to be a JSON object with packageName and componentName, and a missing key
     * becomes an empty string. Example: {"packageName":"a.b"} with the resume code sets
     * mOnTopPlugin to "a.b" and calls onPluginActivityResume("a.b", ""). Malformed JSON only logs
     * the exception and dispatches nothing.
     */
    private void callbackPluginActivityLifeCircle(int msgType, String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String packageName = jsonObject.optString("packageName", "");
            String componentName = jsonObject.optString("componentName", "");
            if (MSG_TYPE_PLUGIN_ACTIVITY_CREATE == msgType) {
                Log.i("wtf", "onCreate:" + packageName);
                if (mPluginActivityLifeCallback != null)
                    mPluginActivityLifeCallback.onPluginActivityCreated(packageName, componentName);
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_START == msgType) {
                Log.i("wtf", "onStart:" + packageName);
                if (mPluginActivityLifeCallback != null)
                    mPluginActivityLifeCallback.onPluginActivityStart(packageName, componentName);
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_RESUME == msgType) {
                Log.i("wtf", "onResume:" + packageName);
                // Resume is the only event that changes mOnTopPlugin, and it is updated even when
                // no listener is registered.
                mOnTopPlugin = packageName;
                if (mPluginActivityLifeCallback != null)
                    mPluginActivityLifeCallback.onPluginActivityResume(packageName, componentName);
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_PAUSE == msgType) {
                Log.i("wtf", "onPause:" + packageName);
                if (mPluginActivityLifeCallback != null)
                    mPluginActivityLifeCallback.onPluginActivityPause(packageName, componentName);
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_STOP == msgType) {
                Log.i("wtf", "onStop:" + packageName);
                if (mPluginActivityLifeCallback != null)
                    mPluginActivityLifeCallback.onPluginActivityStop(packageName, componentName);
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_DESTROY == msgType) {
                Log.i("wtf", "onDestroy:" + packageName);
                if (mPluginActivityLifeCallback != null)
                    mPluginActivityLifeCallback.onPluginActivityDestroy(packageName, componentName);
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_NEW_INTENT == msgType) {
                Log.i("wtf", "onNewIntent:" + packageName);
                if (mPluginActivityLifeCallback != null)
                    mPluginActivityLifeCallback.onPluginActivityNewIntent(packageName, componentName);
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_RESTART == msgType) {
                Log.i("wtf", "onRestart:" + packageName);
                if (mPluginActivityLifeCallback != null)
                    mPluginActivityLifeCallback.onPluginActivityRestart(packageName, componentName);
            }
            if (MSG_TYPE_PLUGIN_ACTIVITY_USER_LEAVING == msgType) {
                Log.i("wtf", "onUserLeaving:" + packageName);
                if (mPluginActivityLifeCallback != null)
                    mPluginActivityLifeCallback.onPluginUserLeaving(packageName, componentName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
