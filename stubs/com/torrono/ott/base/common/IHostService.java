// Stand-in for the plugin host's service interface (the host program that loads this app as a plug-in is not rebuilt).
// Only a host in the same process can be reached: with no host program there is no remote side to talk to.
package com.torrono.ott.base.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IHostService extends IInterface {
    String DESCRIPTOR = "com.torrono.ott.base.common.IHostService";

    void registerPluginCallback(IHostCallback callback) throws RemoteException;

    void unregisterPluginCallback(IHostCallback callback) throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isPluginPackage(String packageName) throws RemoteException;

    boolean checkPluginExisted(String packageName) throws RemoteException;

    void killBackgroundProcesses(String packageName) throws RemoteException;

    void forceStopPackage(String packageName) throws RemoteException;

    boolean killApplicationProcess(String packageName) throws RemoteException;

    int installPackage(String filepath, int flags) throws RemoteException;

    List<String> getPackageNameByPid(int pid) throws RemoteException;

    String getProcessNameByPid(int pid) throws RemoteException;

    void deletePackage(String packageName, int flags) throws RemoteException;

    void exitApk() throws RemoteException;

    void startActivity(String packageName, String className, String action, String extras) throws RemoteException;

    void downloadAndInstallPackage(String url) throws RemoteException;

    void startPackage(String packageName) throws RemoteException;

    void startPackageWithExtras(String packageName, String extras) throws RemoteException;

    abstract class Stub extends Binder implements IHostService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The host's service when it lives in this process; null otherwise. */
        public static IHostService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHostService ? (IHostService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
