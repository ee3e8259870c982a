/*
 * Reads the advertising ID through a bound service: fetchId builds an explicit intent for the
 * identifier service in the com.google.android.gms package and gives ServiceBinder a reader that
 * turns the returned IBinder into the ID, which ServiceBinder then passes to the callback.
 * isSupported only checks whether the Play store package is installed.
 */
package com.ixlevex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

public class AdvertisingIdFetcher implements OaidProvider {
    public final Context context;

    public AdvertisingIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void fetchId(OaidCallback callback) {
        // With no context or callback there is nothing to bind or report to, so the call is
        // dropped silently.
        if (context == null || callback == null)
            return;

        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        // Setting the package makes the intent explicit, so only that package's service can answer
        // the bind.
        intent.setPackage("com.google.android.gms");
        ServiceBinder.bind(context, intent, callback, new ServiceBinder.BinderReader() {
            @Override
            public String read(IBinder binder) {

                AdvertisingIdInterface service = AdvertisingIdInterface.Stub.asInterface(binder);
                service.checkLimitAdTracking(true);
                return service.getId();
            }
        });
    }

    @Override
    public boolean isSupported() {
        if (context == null)
            return false;

        String playStorePackage = "com.android.vending"; // Google Play商店包名
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(playStorePackage, 0);
            return info != null; // 如果找到包名则认为是Google Play环境
        } catch (Exception e) {
            return false;
        }

    }
}
