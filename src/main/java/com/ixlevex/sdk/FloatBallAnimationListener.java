/*
 * When an animation on the normal float ball ends, this swaps the normal ball for the side ball in
 * the window. It works through static state on FloatBallManager: normalBall, sideBall,
 * ballLayoutParams, isLeftSide, windowManager and displayState. The side view is built once and
 * then reused, and the layout x is shifted only when it is first built. The normal ball is removed
 * at the end whether or not a swap took place.
 */
package com.ixlevex.sdk;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.ixlevex.sdk.view.floatview.FloatBallNormalView;
import com.ixlevex.sdk.view.floatview.FloatBallSideView;

public class FloatBallAnimationListener implements Animation.AnimationListener {
    public final FloatBallNormalView view;

    public FloatBallAnimationListener(FloatBallNormalView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Context context = view.context;
        // The screen size is refreshed before the shared layout params are used below.
        FloatBallManager.getInstance().updateScreenSize(context);
        if (FloatBallManager.normalBall != null) {
            if (FloatBallManager.sideBall == null) {
                // Size 0 with mode UNSPECIFIED lets the view report its natural width.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // 计算出控件的高与宽
                FloatBallManager.normalBall.measure(widthMeasureSpec, heightMeasureSpec);
                int ballWidth = FloatBallManager.normalBall.getMeasuredWidth();
                FloatBallManager.sideBall = new FloatBallSideView(context);
                // The half-width shift is applied only when the side ball is first created and the
                // ball is not on the left side.
                if (!FloatBallManager.isLeftSide) {
                    // Example: a measured width of 80 moves x from 600 to 640. An odd width of 81
                    // also adds 40, because the division is integer division.
                    FloatBallManager.ballLayoutParams.x += ballWidth / 2;
                }
            }
            try {
                // If adding fails, the side view is removed and added again with the same params.
                // This retries once, and a failure in the retry is not caught.
                FloatBallManager.windowManager.addView(FloatBallManager.sideBall, FloatBallManager.ballLayoutParams);
            } catch (Exception e) {
                e.printStackTrace();
                FloatBallManager.windowManager.removeView(FloatBallManager.sideBall);
                FloatBallManager.windowManager.addView(FloatBallManager.sideBall, FloatBallManager.ballLayoutParams);
            }
            // The side state is set only when normalBall was present.
            FloatBallManager.displayState = FloatBallManager.STATE_SIDE;
        }
        FloatBallManager.getInstance().removeNormalBall(context);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
