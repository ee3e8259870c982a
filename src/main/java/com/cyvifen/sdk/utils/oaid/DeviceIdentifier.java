package com.cyvifen.sdk.utils.oaid;

import android.content.Context;
import android.os.Looper;

import com.ixlevex.sdk.AdvertisingIdFetcher;
import com.ixlevex.sdk.OaidUnsupportedProvider;
import com.ixlevex.sdk.OaidCallback;
import com.ixlevex.sdk.OaidProvider;
import com.ixlevex.sdk.VivoOaidProvider;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the OAID through the first identifier provider this device supports. Off the main thread
 * it waits up to 3 s for a provider that answers later; a failed lookup throws its exception.
 */
public class DeviceIdentifier {
    private static volatile String oaid;

    public static String getOAID(Context context) throws Exception {
        if (oaid != null) return oaid;
        OaidProvider source = new OaidUnsupportedProvider();
        for (OaidProvider provider : new OaidProvider[]{new VivoOaidProvider(context), new AdvertisingIdFetcher(context)}) {
            if (provider.isSupported()) {
                source = provider;
                break;
            }
        }
        final CountDownLatch done = new CountDownLatch(1);
        final Exception[] failure = new Exception[1];
        source.fetchId(new OaidCallback() {
            @Override
            public void onSuccess(String id) {
                oaid = id;
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                failure[0] = e;
                done.countDown();
            }
        });
        if (Looper.myLooper() != Looper.getMainLooper()) {
            done.await(3, TimeUnit.SECONDS);
        }
        if (failure[0] != null) throw failure[0];
        return oaid == null ? "" : oaid;
    }
}
