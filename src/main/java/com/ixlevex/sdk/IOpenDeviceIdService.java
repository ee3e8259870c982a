/*
 * A client-side binder interface for a remote open-device-ID service. asInterface returns the
 * in-process implementation when one exists, and otherwise a proxy. Each proxy call writes the
 * interface token, transacts with its method code, rethrows any remote exception, and reads a
 * string or an int from the reply.
 */
package com.ixlevex.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenDeviceIdService extends IInterface {

    public String getOaid() throws RemoteException;

    public boolean isOaidTrackLimited() throws RemoteException;

    public static abstract class OpenDeviceIdStub extends Binder implements IOpenDeviceIdService {

        /**
         * A null binder gives null; a local object of another type falls back to a proxy.
         */
        public static IOpenDeviceIdService asInterface(IBinder service) {
            if (service == null) {
                return null;
            }
            IInterface iInterface = service.queryLocalInterface("com.uodis.opendevice" +
                    ".aidl.OpenDeviceIdentifierService");
            if (iInterface == null || !(iInterface instanceof IOpenDeviceIdService)) {
                return new OpenDeviceIdStub.OpenDeviceIdProxy(service);
            }
            return (IOpenDeviceIdService) iInterface;
        }

        public static class OpenDeviceIdProxy implements IOpenDeviceIdService {
            public IBinder remote;

            public OpenDeviceIdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.uodis.opendevice" +
                            ".aidl.OpenDeviceIdentifierService");
                    // Code 1 reads the ID string, which may be null.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // The Parcels are recycled even when the transaction or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isOaidTrackLimited() throws RemoteException {
                boolean limited = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.uodis.opendevice" +
                            ".aidl.OpenDeviceIdentifierService");
                    // Code 2 returns an int, and nonzero means tracking is limited.
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        limited = true;
                    }
                    return limited;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

    }

}
