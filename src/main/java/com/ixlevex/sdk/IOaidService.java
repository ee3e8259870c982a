/*
 * A client-side binder interface for a remote device-ID service. asInterface returns the
 * in-process implementation when the binder has one, and otherwise a proxy that marshals each call
 * into Parcels. Each proxy call writes the same interface token, transacts with a method code,
 * rethrows any remote exception, and then reads the reply.
 */
package com.ixlevex.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidService extends IInterface {

    public boolean isSupport() throws RemoteException;

    public String getOAID() throws RemoteException;

    public static abstract class OaidServiceStub extends Binder implements IOaidService {

        /**
         * A null binder gives null; a local object that is not an IOaidService also falls back to
         * a proxy.
         */
        public static IOaidService asInterface(IBinder service) {
            if (service == null) {
                return null;
            }
            IInterface iInterface = service.queryLocalInterface("com.asus.msa.SupplementaryDID" +
                    ".IDidAidlInterface");
            if (iInterface == null || !(iInterface instanceof IOaidService)) {
                return new IOaidService.OaidServiceStub.OaidServiceProxy(service);
            }
            return (IOaidService) iInterface;
        }

        public static class OaidServiceProxy implements IOaidService {
            public IBinder remote;

            public OaidServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                boolean supported = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.asus.msa.SupplementaryDID" +
                            ".IDidAidlInterface");
                    // Code 1 is the support query; the reply's int is nonzero when the service is
                    // supported.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        supported = true;
                    }
                    return supported;
                } finally {
                    // Both Parcels come from a pool and are returned to it even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.asus.msa.SupplementaryDID" +
                            ".IDidAidlInterface");
                    // Code 3 returns the ID as a string, which may be null.
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

    }


}
