/*
 * Rewrites the stored "apiStatus" entry as the manager's apiList followed by the pending names
 * that are not in that list. Each run replaces the whole entry rather than appending to it.
 */
package com.cyvifen;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SyncApiStatusTask implements Runnable {
    private final ApiStatusManager manager;

    public SyncApiStatusTask(ApiStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SharedPreferences sp = ApiStatusManager.getContext(manager).getSharedPreferences("AllApiStatus", 0);
        // Removes pending names already in apiList so they are not written twice; duplicates
        // within either list are kept.
        for (String api : manager.apiList) {
            if (ApiStatusManager.getPendingApis(manager).contains(api)) {
                ApiStatusManager.getPendingApis(manager).remove(api);
            }
        }
        List<String> allApis = new ArrayList<>();
        allApis.addAll(manager.apiList);
        // Example: apiList [a, b] and pending [b, c] leave pending as [c] and store "a,b,c".
        allApis.addAll(ApiStatusManager.getPendingApis(manager));

        // Stored as a comma-separated list without a trailing comma
        StringBuilder sb = new StringBuilder();
        for (String api : allApis) {
            sb.append(api + ",");
        }
        String status = sb.toString();
        // Drops the final comma, so "a,b," becomes "a,b"; with no names the entry is "".
        if (!status.isEmpty()) {
            status = status.substring(0, status.length() - 1);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("apiStatus", status);
        editor.commit();
    }
}
