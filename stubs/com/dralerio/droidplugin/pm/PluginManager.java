// Stand-in for the plugin framework's package manager (DroidPlugin, not served; a plugin host is
// not rebuilt): there is no plugin service to connect to, so nothing is installed, none is listed
// and an install reports failure.
package com.dralerio.droidplugin.pm;

import android.content.pm.PackageInfo;
import android.os.RemoteException;

import java.util.Collections;
import java.util.List;

public class PluginManager {

    /**
     * What installPackage answers when the plugin service can't install.
     */
    public static final int INSTALL_FAILED_INTERNAL_ERROR = -110;

    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return false;
    }

    public int installPackage(String filepath, int flags) throws RemoteException {
        return INSTALL_FAILED_INTERNAL_ERROR;
    }

    public void deletePackage(String packageName, int flags) throws RemoteException {
    }

    public List<PackageInfo> getInstalledPackages(int flags) throws RemoteException {
        return Collections.emptyList();
    }

    public void killBackgroundProcesses(String packageName) throws RemoteException {
    }
}
