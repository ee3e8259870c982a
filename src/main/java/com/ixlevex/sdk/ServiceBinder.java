/*
 * Binds a service through the given intent and, once connected, lets the BinderReader pull an id
 * from the binder. A null or empty id counts as a failure. The callback gets onSuccess or onError,
 * and the connection is unbound after every read. A bindService call that returns false or throws
 * reports onError straight away.
 */
package com.ixlevex.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixlevex.sdk.utils.oaid.OAIDException;

/**
 * Binds an identifier service, reads the id from its binder once connected, reports it (or the
 * failure) to the callback and unbinds.
 */
public final class ServiceBinder {

    public interface BinderReader {
        String read(IBinder binder) throws Exception;
    }

    public static void bind(final Context context, Intent intent, final OaidCallback callback,
                            final BinderReader reader) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    String id = reader.read(service);
                    if (id == null || id.length() == 0) {
                        throw new OAIDException("Service " + name + " gave no id");
                    }
                    callback.onSuccess(id);
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    // Unbinding in finally runs even when the reader or the callback throws.
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw new OAIDException("Service binding failed: " + intent.getAction());
            }
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
