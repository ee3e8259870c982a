package com.cyvifen;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Records which SDK calls the game has used, in the "AllApiStatus" preferences. Names added before
 * init wait in the pending list until init writes them.
 */
public class ApiStatusManager {
    private static final ApiStatusManager INSTANCE = new ApiStatusManager();
    /** The names stored when init ran. */
    public final List<String> apiList = new ArrayList<>();
    private final List<String> pendingApis = new ArrayList<>();
    private final Executor executor = Executors.newSingleThreadExecutor();
    private Context context;

    public static ApiStatusManager getInstance() {
        return INSTANCE;
    }

    public static Context getContext(ApiStatusManager manager) {
        return manager.context;
    }

    public static List<String> getPendingApis(ApiStatusManager manager) {
        return manager.pendingApis;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        apiList.clear();
        String stored = getApiStatus();
        if (!TextUtils.isEmpty(stored)) {
            apiList.addAll(Arrays.asList(stored.split(",")));
        }
        if (!pendingApis.isEmpty()) {
            executor.execute(new SyncApiStatusTask(this));
        }
    }

    public synchronized void addApi(String apiName) {
        if (context == null) {
            if (!pendingApis.contains(apiName)) pendingApis.add(apiName);
        } else {
            executor.execute(new AddApiStatusTask(this, apiName));
        }
    }

    /**
     * The stored comma-separated names, "" before init.
     */
    public String getApiStatus() {
        if (context == null) return "";
        return context.getSharedPreferences("AllApiStatus", 0).getString("apiStatus", "");
    }

    /**
     * "k1=v1&k2=v2" with the keys in StringComparator order; a null value is written as "".
     */
    public static String toQueryString(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>(new StringComparator());
        sorted.putAll(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }
}
