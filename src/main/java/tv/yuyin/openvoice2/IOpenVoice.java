/*
 * Defines a Binder IPC contract with three calls: ask whether the remote side is active, hand it a
 * data callback, and release it. A service subclasses Stub and implements the three methods, and
 * onTransact unpacks each incoming Parcel and calls the matching method. A client passes its
 * IBinder to asInterface, which returns the local object within the same process and otherwise an
 * OpenVoiceProxy that turns each call into a transaction. Proxy and Stub must agree on the
 * descriptor, the transaction codes and the order of the fields they write and read.
 */
package tv.yuyin.openvoice2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenVoice extends IInterface {
    /**
     * Stub does not implement IInterface.asBinder, so a concrete subclass has to supply it.
     */
    public static abstract class Stub extends Binder implements IOpenVoice {
        private static final String DESCRIPTOR = "tv.yuyin.openvoice2.IOpenVoice";
        /**
         * Codes start at FIRST_CALL_TRANSACTION and go up by one. A peer built with different
         * values would dispatch each call to the wrong method.
         */
        static final int TRANSACTION_isActive = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerDataCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface returns it for
            // same-process callers, which lets asInterface skip the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IOpenVoice interface,
         * generating a proxy if needed.
         */
        public static IOpenVoice asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IOpenVoice))) {
                return ((IOpenVoice) iin);
            }
            return new OpenVoiceProxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's interface-descriptor query with the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isActive: {
                    // Throws SecurityException unless the token written by the proxy's
                    // writeInterfaceToken equals DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isActive();
                    reply.writeNoException();
                    // The boolean is sent as an int, 1 for true and 0 for false; the proxy reads
                    // any nonzero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_registerDataCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder written by the proxy becomes a null callback, because
                    // asInterface returns null for null.
                    IBinder _binder = data.readStrongBinder();
                    IOpenVoiceDataCallBack _arg0;
                    _arg0 = IOpenVoiceDataCallBack.Stub.asInterface(_binder);
                    this.registerDataCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_release:
                    data.enforceInterface(DESCRIPTOR);
                    this.release();
                    reply.writeNoException();
                    return true;
            }
            // Codes not matched above are left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class OpenVoiceProxy implements IOpenVoice {
            private IBinder remote;

            OpenVoiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isActive() throws RemoteException {
                // Each proxy call takes two pooled Parcels and recycles them in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isActive, _data, _reply, 0);
                    // readException rethrows any exception the service wrote in place of
                    // writeNoException, so it must come before the result is read.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerDataCallback(IOpenVoiceDataCallBack callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder so the service can call back into this process;
                    // the service rebuilds it with IOpenVoiceDataCallBack.Stub.asInterface.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    remote.transact(TRANSACTION_registerDataCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking call that waits for the service's reply.
                    remote.transact(TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public boolean isActive() throws RemoteException;

    public void registerDataCallback(IOpenVoiceDataCallBack callback) throws RemoteException;

    public void release() throws RemoteException;
}
