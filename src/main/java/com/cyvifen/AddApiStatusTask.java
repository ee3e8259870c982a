/*
 * Records one API name in the "apiStatus" entry of the "AllApiStatus" preferences as a
 * comma-separated list. The write is skipped when the stored text already contains the name. As a
 * Runnable, it runs on whatever thread the caller chooses.
 */
package com.cyvifen;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class AddApiStatusTask implements Runnable {
    private final ApiStatusManager manager;
    private final String apiName;

    public AddApiStatusTask(ApiStatusManager manager, String apiName) {
        this.manager = manager;
        this.apiName = apiName;
    }

    @Override
    public void run() {
        SharedPreferences sp = ApiStatusManager.getContext(manager).getSharedPreferences("AllApiStatus", 0);
        String existing = sp.getString("apiStatus", null);
        if (!TextUtils.isEmpty(existing) && existing.contains(apiName)) {
            return;
        }

        // Examples: null or "" gives "c"; "a," gives "a,c"; "a,b" gives "a,b,c".
        String newStatus = TextUtils.isEmpty(existing)
                ? apiName
                : (existing.endsWith(",") ? existing + apiName : existing + "," + apiName);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("apiStatus", newStatus);
        // commit writes synchronously before returning.
        editor.commit();
    }
}
