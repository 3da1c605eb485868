/*
 * Defines the Binder contract for one callback, onData, which delivers a byte array with an offset
 * and a length across processes. The receiver subclasses Stub, and the sender wraps the IBinder it
 * received with asInterface and calls onData on the resulting DataCallBackProxy. The array works
 * in both directions. After onData returns, the Stub writes the array into the reply, and the
 * proxy copies that reply over the caller's array, so edits the receiver makes in place reach the
 * sender.
 */
package tv.yuyin.openvoice2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenVoiceDataCallBack extends IInterface {
    public static abstract class Stub extends Binder implements IOpenVoiceDataCallBack {
        private static final String DESCRIPTOR = "tv.yuyin.openvoice2.IOpenVoiceDataCallBack";
        static final int TRANSACTION_onData = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IOpenVoiceDataCallBack interface,
         * generating a proxy if needed.
         */
        public static IOpenVoiceDataCallBack asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IOpenVoiceDataCallBack))) {
                return ((IOpenVoiceDataCallBack) iin);
            }
            return new DataCallBackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // Returns itself, so a subclass does not need to provide its own binder.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onData: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray allocates a new array, so the receiver works on a copy.
                    // Offset and length are passed through to onData without being checked against
                    // it.
                    byte[] context = data.createByteArray();
                    int offset = data.readInt();
                    int length = data.readInt();
                    this.onData(context, offset, length);
                    reply.writeNoException();
                    // The array goes back only after onData has finished, so it carries any
                    // in-place changes.
                    reply.writeByteArray(context);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class DataCallBackProxy implements IOpenVoiceDataCallBack {
            private IBinder remote;

            DataCallBackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onData(byte[] context, int offset, int length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(context);
                    _data.writeInt(offset);
                    _data.writeInt(length);
                    // Flags 0 makes the call block until the receiver has run onData and replied.
                    remote.transact(TRANSACTION_onData, _data, _reply, 0);
                    _reply.readException();
                    // Overwrites the caller's array with the returned contents.
                    // Parcel.readByteArray throws if the returned length differs from
                    // context.length.
                    _reply.readByteArray(context);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void onData(byte[] context, int offset, int length) throws RemoteException;
}
