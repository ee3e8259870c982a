/*
 * Reads device identifiers, the app's version code and the model. Each reader falls back to a
 * fixed default instead of failing, so the request parameters always have a value.
 */
package com.cyvifen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Device and app facts sent with every request.
 */
public class DeviceUtils {

    /**
     * The IMEI when READ_PHONE_STATE is granted and the system still gives it (below API 29);
     * Constants.DEFAULT_IMEI otherwise.
     */
    public static String getImei(Context context) {
        // The API-level test runs first, so from API 29 on the permission is never checked and the
        // default IMEI is always returned.
        if (Build.VERSION.SDK_INT >= 29 || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return Constants.DEFAULT_IMEI;
        }
        // A SecurityException or any other failure from the telephony service gives the default.
        // An empty IMEI does too, so the result is never empty.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return TextUtils.isEmpty(imei) ? Constants.DEFAULT_IMEI : imei;
        } catch (Exception e) {
            return Constants.DEFAULT_IMEI;
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes "", so callers never get null.
        return id == null ? "" : id;
    }

    public static long getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails the code is 0, which callers cannot tell apart from a
            // real version 0.
            return 0;
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
