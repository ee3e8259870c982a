/*
 * Builds the poster that delivers EventBus events on the main thread through a HandlerPoster.
 */
package com.ixlevex.sdk;

import android.os.Looper;

public class PosterFactory {

    /**
     * 任务调度器
     *
     * @return 调度器
     */
    public Poster createPoster(EventBus eventBus) {
        return new HandlerPoster(eventBus, Looper.getMainLooper(), 10);
    }
}
