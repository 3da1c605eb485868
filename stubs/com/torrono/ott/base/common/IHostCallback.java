// Stand-in for the plugin host's callback interface (the host program that loads this app as a plug-in is not rebuilt).
package com.torrono.ott.base.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IHostCallback extends IInterface {
    void onCallback(int msgType, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IHostCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
