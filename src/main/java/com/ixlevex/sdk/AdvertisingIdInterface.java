/*
 * Calls the advertising-ID service across a binder: asInterface picks the in-process
 * implementation when the binder has one, and otherwise wraps the binder in a Proxy that marshals
 * each call into a Parcel. Each Proxy call writes the interface token, sends a numbered
 * transaction, rethrows any exception the service reported and reads the single reply value.
 */
package com.ixlevex.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the Play services advertising-ID binder service. A failed transaction surfaces
 * as IllegalStateException.
 */
public interface AdvertisingIdInterface extends IInterface {

    String getId();

    boolean checkLimitAdTracking(boolean defaultValue);

    abstract class Stub extends Binder implements AdvertisingIdInterface {
        public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

        /**
         * A null binder gives null; a binder from this process that already implements the
         * interface is returned as it is, with no marshalling.
         */
        public static AdvertisingIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AdvertisingIdInterface) {
                return (AdvertisingIdInterface) local;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements AdvertisingIdInterface {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Transaction code 1 is getId, 2 is the limit-ad-tracking flag.
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(1, data, reply, 0);
                    // Turns an exception written by the service into one thrown here, before the
                    // reply value is read.
                    reply.readException();
                    return reply.readString();
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                } finally {
                    // Parcels come from a shared pool, so both are recycled in finally, on success
                    // or failure.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean checkLimitAdTracking(boolean defaultValue) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Booleans cross the binder as ints: true is sent as 1 and false as 0, and any
                    // non-zero reply int reads as true.
                    data.writeInt(defaultValue ? 1 : 0);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
