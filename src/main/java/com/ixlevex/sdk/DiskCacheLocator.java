package com.ixlevex.sdk;

import android.content.Context;

import java.io.File;

/**
 * Gives the cache directory, "volley" under the app's cache dir; looked up on first use so the
 * disk is touched on the cache thread.
 */
public class DiskCacheLocator {
    public final Context context;
    public File cacheDir;

    public DiskCacheLocator(Context context) {
        this.context = context;
    }

    public File get() {
        if (cacheDir == null) {
            cacheDir = new File(context.getCacheDir(), "volley");
        }
        return cacheDir;
    }
}
