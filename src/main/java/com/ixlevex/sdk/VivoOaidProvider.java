/*
 * Reads the device OAID from the system content provider at the URI below and passes it to the
 * callback. fetchId returns silently when the context or callback is null, reports a non-empty
 * value through onSuccess, and sends any failure, such as a null cursor or an empty value, to
 * onError after closing the cursor. isSupported requires API 28 or later and the identifier system
 * property set to "1".
 */
package com.ixlevex.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.ixlevex.sdk.utils.oaid.OAIDException;

import java.util.Objects;

public class VivoOaidProvider implements OaidProvider {
    public final Context context;

    public VivoOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public void fetchId(OaidCallback oaidCallback) {
        Context context = this.context;
        if (context == null || oaidCallback == null) {
            return;
        }
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                // requireNonNull turns a null cursor into a NullPointerException, which the outer
                // catch hands to onError.
                Objects.requireNonNull(cursor).moveToFirst();
                String oaid = cursor.getString(cursor.getColumnIndex("value"));
                if (oaid != null && oaid.length() != 0) {
                    // An exception thrown by onSuccess is caught too, so onError can follow a
                    // successful onSuccess.
                    oaidCallback.onSuccess(oaid);
                    if (cursor != null) {
                        cursor.close();
                        return;
                    }
                    return;
                }
                throw new OAIDException("OAID query failed");
            } catch (Throwable error) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
        } catch (Exception e) {
            oaidCallback.onError(e);
        }
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= 28 && SdkUtil.getSystemProperty("persist.sys.identifierid.supported", "0").equals("1");
    }
}
