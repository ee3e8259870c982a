/*
 * Binder interface for reading an OAID string. The stub's asInterface returns the in-process
 * implementation when the binder has one, and otherwise wraps the binder in Proxy. Proxy marshals
 * each getOAID call as a blocking transaction carrying the interface token, then reads a string
 * back.
 */
package com.ixlevex.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IdsSupplier extends IInterface {
    String getOAID();

    abstract class IdsSupplierStub extends Binder implements IdsSupplier {

        public static IdsSupplier asInterface(IBinder binder) {
            // A null binder gives null rather than a Proxy, so callers must check the result.
            if (binder == null) {
                return null;
            }
            // The descriptor must match the one the service side attaches, or no local object is
            // found and every call goes through Proxy.
            IInterface localIInterface = binder.queryLocalInterface("com.android.creator.IdsSupplier");
            if ((localIInterface != null) && ((localIInterface instanceof IdsSupplier))) {
                return (IdsSupplier) localIInterface;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements IdsSupplier {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    String _result;
                    try {
                        _data.writeInterfaceToken("com.android.creator.IdsSupplier");
                        // Flag 0 makes this a synchronous call that blocks until the reply
                        // arrives.
                        remote.transact(3, _data, _reply, 0);
                        // Rethrows any exception the remote side wrote into the reply before the
                        // string is read.
                        _reply.readException();
                        _result = _reply.readString();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable t) {
                    // As a result, a caller can receive a checked RemoteException that getOAID
                    // does not declare.
                    throw rethrow(t);
                }
            }

            // 不包装地重新抛出异常（包括受检的RemoteException）
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
