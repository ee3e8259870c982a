/*
 * Probes one API URL as one of several concurrent probes that share a found flag and the list of
 * their futures. The first probe whose URL checks out claims the flag, cancels every probe future
 * still running, logs the URL and reports it through the callback with a null error. Failed
 * checks, exceptions and later successes report nothing from here.
 */
package com.ixlevex.sdk;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ApiProbeTask implements Runnable {

    public final AtomicBoolean found;
    public final String apiUrl;
    public final List futures;
    public final DomainProbeCallback callback;

    public ApiProbeTask(AtomicBoolean found, String apiUrl, List futures, DomainProbeCallback callback) {
        this.found = found;
        this.apiUrl = apiUrl;
        this.futures = futures;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Skips the network check entirely once another probe has already won.
        if (this.found.get()) {
            return;
        }
        String availableApi;
        try {
            availableApi = SdkUtil.checkApiAvailable(this.apiUrl);
            // A null result means this URL failed; compareAndSet lets exactly one probe claim the
            // win even if two checks pass at the same moment.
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
        } catch (Exception e) {
            return;
        }
        // Errors thrown by the callback are ignored so they do not escape into the executor thread.
        try {
            this.callback.onResult(availableApi, null);
        } catch (Exception ignored) {
        }
    }
}
