package com.ixlevex.sdk;

/**
 * Holds the request holder that the SDK's API calls (crash log, role, logout) go through.
 */
public class ApiManager {
    public final ApiService apiService = new ApiService();

    public static ApiManager getInstance() {
        return Holder.INSTANCE;
    }

    public static final class Holder {
        public static final ApiManager INSTANCE = new ApiManager();
    }
}
