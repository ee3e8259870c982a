package com.ixlevex.sdk;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One probe in a parallel API check. The found flag and the futures list are shared by all probes.
 */
public final class ApiSuccessTask implements Runnable {

    public final AtomicBoolean found;
    public final String apiUrl;
    public final List futures;
    public final SdkMarker2 callback;

    public ApiSuccessTask(AtomicBoolean atomicBoolean, String str, List list, SdkMarker2 callback) {
        this.found = atomicBoolean;
        this.apiUrl = str;
        this.futures = list;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Early exit when another probe has already won.
        if (this.found.get()) {
            return;
        }
        String availableApi;
        SdkMarker2 resultCallback;
        try {
            availableApi = SdkUtil.checkApiAvailable(this.apiUrl);
            // compareAndSet lets exactly one probe through, even if several find a working API at
            // the same moment.
            if (availableApi == null || !this.found.compareAndSet(false, true)) {
                return;
            }
            // The first working API wins; stop the remaining checks
            Iterator it = this.futures.iterator();
            while (it.hasNext()) {
                Future future = (Future) it.next();
                if (future != null && !future.isDone()) {
                    future.cancel(true);
                }
            }
            Logger.log("Success Api" + availableApi);
            resultCallback = this.callback;
        } catch (Exception e) {
            return;
        }
        SdkMarker2 handler = resultCallback;
        // Errors thrown by the handler are ignored so they do not escape into the executor thread.
        try {
            handler.onResult(availableApi, null);
        } catch (Exception ignored) {
        }
    }
}
