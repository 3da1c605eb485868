// Stand-in for the Jiangsu channel's order service interface (an AIDL of a billing service, not
// rebuilt): only a service in the same process is reached, and none runs here.
package com.dratatix.plugin.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMyService extends IInterface {
    String Authentication(String json) throws RemoteException;

    String ValueAddedOrder(String json) throws RemoteException;

    abstract class Stub extends Binder implements IMyService {
        private static final String DESCRIPTOR = "com.dratatix.plugin.service.IMyService";

        public static IMyService asInterface(IBinder binder) {
            return binder == null ? null : (IMyService) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
