/*
 * Runnable that FloatBallManager posts from the hidden state: it shows the normal ball, then
 * removes any side panel, and prints failures instead of letting them reach the Handler's thread.
 */
package com.ixlevex.sdk;

import android.content.Context;

public class BallRetryTask implements Runnable {
    public final FloatBallManager manager;
    public final Context context;

    public BallRetryTask(FloatBallManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            manager.showNormalBall(context);
            manager.removeSideBall(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
