package com.ixlevex.sdk;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Waits for every probe, then reports failure if none won and shuts the pool down.
 */
public final class ApiTestAwaiter implements Runnable {

    public final List futures;
    public final AtomicBoolean found;
    public final DomainProbeCallback callback;
    public final ExecutorService executor;

    public ApiTestAwaiter(List futures, AtomicBoolean found, DomainProbeCallback callback, ExecutorService executor) {
        this.futures = futures;
        this.found = found;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public final void run() {
        Iterator it = this.futures.iterator();
        while (true) {
            try {
                if (!it.hasNext()) {
                    break;
                }
                Future future = (Future) it.next();
                // Done futures, including those cancelled by the winning probe, are skipped; one
                // cancelled while get waits on it throws CancellationException, which is ignored.
                if (!future.isDone()) {
                    future.get();
                }
            } catch (InterruptedException | ExecutionException | CancellationException ignored) {
            }
        }
        // Success is reported by the winning ApiProbeTask itself, so only failure is reported
        // here.
        if (!this.found.get()) {
            this.callback.onResult(null, new Exception("所有 API 测试均失败"));
        }
        this.executor.shutdown();
        try {
            // Running tasks get 5 seconds to finish after shutdown before they are interrupted.
            if (this.executor.awaitTermination(5L, TimeUnit.SECONDS)) {
                return;
            }
            this.executor.shutdownNow();
        } catch (InterruptedException ignored) {
            this.executor.shutdownNow();
        }
    }
}
