/*
 * A floating ball that lives in a window overlay and is moved by changing its WindowManager layout
 * params. Dragging shifts the window and clamps it to the screen. A release starts a SlideTask on
 * a Timer that steps params.x toward 0, and queues a hide message that plays a slide-out animation
 * after 3 seconds. A release within 150 ms of the press counts as a tap: it opens a help web page
 * and resets the manager instead of sliding. setParams must be called before any touch, because
 * dragging and sliding both read and write params. The shared statics FloatBallManager.isLeftSide
 * and isOnlineMode decide whether the message icon shows and which side the ball leaves by.
 */
package com.ixlevex.sdk.view.floatview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlevex.sdk.FloatBallAnimationListener;
import com.ixlevex.sdk.FloatBallManager;
import com.ixlevex.sdk.Logger;
import com.ixlevex.sdk.SdkUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FloatBallNormalView extends LinearLayout {
    public View contentView;
    public ImageView msgIcon;
    public final Context context;
    public Handler uiHandler = new Handler();

    public WindowManager windowManager;
    public WindowManager.LayoutParams params;
    /**
     * Cancelled on each press and replaced on each non-tap release.
     */
    public Timer moveTimer;
    public SlideTask moveTask;
    public float touchX;
    public float touchY;
    /**
     * Time of the last press; tap detection compares the release time against it.
     */
    public long lastTouchTime;
    /**
     * Changed only when a tap is accepted, so rejected taps do not extend the 500 ms window.
     */
    public long lastTriggerTime;

    public int screenWidth;
    public int screenHeight;
    // 移动的频率
    public int moveInterval = 16;

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public final void showMsgIcon() {
        msgIcon.setVisibility(VISIBLE);
        ((AnimationDrawable) msgIcon.getDrawable()).start();
    }

    public FloatBallNormalView(final Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        Point point = new Point();
        // From API 23 on, the width comes from the real display size; the height keeps the
        // display-metrics value.
        if (windowManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            windowManager.getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
        }

        LayoutInflater.from(context).inflate(SdkUtil.getResourceId(context, "layout", "ixlevex_float_view"), this);
        contentView = findViewById(SdkUtil.getResourceId(context, "id", "rl_content"));
        msgIcon = findViewById(SdkUtil.getResourceId(context, "id", "round_msg_left"));

        // The icon is shown at start only in online mode, whatever side the ball is on.
        if (FloatBallManager.isOnlineMode) {
            showMsgIcon();
        } else {
            msgIcon.setVisibility(View.GONE);
        }

        this.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchTime = System.currentTimeMillis();
                        // Cancels a pending hide and a running slide so the ball stays visible and
                        // still while it is held.
                        hideHandler.removeMessages(1);
                        if (moveTimer != null) {
                            moveTimer.cancel();
                        }
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Deltas are measured from the previous event, not from the press, so each
                        // move adds only the new movement.
                        float dx = event.getRawX() - touchX;
                        float dy = event.getRawY() - touchY;
                        // Compound assignment truncates the float delta to int, so sub-pixel moves
                        // are dropped. For example, a delta of 0.7 leaves params.x unchanged.
                        params.x += dx;
                        params.y += dy;
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        // 悬浮球所在的X坐标的最小值只能是0
                        if (params.x < 0) {
                            params.x = 0;
                        }
                        if (params.x > screenWidth - v.getWidth()) {
                            params.x = screenWidth - v.getWidth();
                        }

                        // 悬浮球所在的Y坐标的最小值只能是0
                        if (params.y < 0) {
                            params.y = 0;
                        }
                        // 悬浮球所在的Y坐标的最大值只能是可用高度的最大值
                        if (params.y > screenHeight - v.getHeight()) {
                            params.y = screenHeight - v.getHeight();
                        }

                        // 判断贴边状态
                        FloatBallManager.isLeftSide = params.x <= screenWidth / 2;

                        try {
                            windowManager.updateViewLayout(v, params);
                            if (FloatBallManager.isOnlineMode) {
                                if (FloatBallManager.isLeftSide) {
                                    showMsgIcon();
                                } else {
                                    msgIcon.setVisibility(GONE);
                                }
                            }
                        } catch (Exception e) {
                            Log.d("FloatView", e.toString());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        long currentTime = System.currentTimeMillis();
                        // A tap is also dropped when isRecentlyTriggered reports one accepted less
                        // than 500 ms ago.
                        if ((currentTime - lastTouchTime < 150) && !isRecentlyTriggered(FloatBallNormalView.this)) {
                            // Posting defers the page until after this touch dispatch returns.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    String url = FloatBallManager.isOnlineMode ? "helper/onlineService" : "helper";
                                    SdkUtil.showWebPage(context, url, null);
                                    FloatBallManager.getInstance().reset(context);
                                }
                            });
                            // Leaving here skips both the slide and the hide, so a tap leaves the
                            // ball where it is.
                            break;
                        }

                        moveTimer = new Timer();
                        moveTask = new SlideTask();
                        // The first step runs at once, then every moveInterval ms on the timer's
                        // own thread.
                        moveTimer.schedule(moveTask, 0, moveInterval);

                        // The hide countdown starts at release, alongside the slide.
                        scheduleHide();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Returns true without updating the stored time when less than 500 ms have passed; otherwise
     * stores now and returns false. For example, with taps at 0 ms and 300 ms, the second returns
     * true, and the next tap is accepted only at 500 ms or later.
     */
    public static boolean isRecentlyTriggered(FloatBallNormalView view) {
        long now = System.currentTimeMillis();
        if (now - view.lastTriggerTime < 500) {
            return true;
        }
        view.lastTriggerTime = now;
        return false;
    }

    /**
     * Slides the ball toward x = 0. The step is fixed when the task is built, at a tenth of the
     * current x and at least 1. For example, x = 500 gives a step of -50 and about 10 ticks,
     * roughly 160 ms. The task keeps the timer it was built for, which moveTimer holds then.
     */
    public class SlideTask extends TimerTask {
        // 表示hover移动的X轴的目标坐标
		public int targetX = 0;
        // 表示每次移动的步频
        public int stepX = -Math.max(1, getParams(FloatBallNormalView.this).x / 10);
        public final Timer timer = moveTimer;

        @Override
        public void run() {
            // Snaps to the target once the remaining distance is at most one step, so x never
            // passes 0. For example, x = 55 with step -5 goes 50, 45 … 5, then snaps to 0.
            if (Math.abs(targetX - params.x) <= Math.abs(stepX)) {
                params.x = targetX;
            } else {
                // 移动悬浮球
                params.x += stepX;
            }

            try {
                // params changes on the timer thread, but the window update is posted to
                // uiHandler, which runs on the thread that built the view.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            windowManager.updateViewLayout(FloatBallNormalView.this, params);
                        } catch (Exception e) {
                            Logger.error(e.toString());
                        }
                    }
                });
            } catch (Exception e) {
                Log.d("FloatView", e.toString());
            }
            // Cancels both the task and its own timer once the target is reached.
            if (params.x == targetX) {
                cancel();
                timer.cancel();
            }
        }
    }

	/**
	 * Used by SlideTask's field initializer to read the current x when it computes the step.
	 */
	public static WindowManager.LayoutParams getParams(FloatBallNormalView view) {
        return view.params;
    }

    /**
     * Message 1 plays the slide-out animation toward the side chosen by isLeftSide.
     */
    public final Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Animation animation = null;
                    if (FloatBallManager.isLeftSide) {
                        animation = AnimationUtils.loadAnimation(context, SdkUtil.getResourceId(context, "anim", "ixlevex_out_left"));
                    } else {
                        animation = AnimationUtils.loadAnimation(context, SdkUtil.getResourceId(context, "anim", "ixlevex_out_right"));
                    }
                    contentView.startAnimation(animation);
                    // The listener is attached after the animation has started and is given this
                    // view.
                    animation.setAnimationListener(new FloatBallAnimationListener(FloatBallNormalView.this));
                    break;
            }
        }
    };

    /**
     * VISIBLE restarts a 3 s hide, GONE cancels any pending hide, and any other value, such as
     * INVISIBLE, only sets the visibility.
     */
    public void setVisibilityState(int visibilityState) {
        if (visibilityState == View.VISIBLE) {
            scheduleHide();
        } else if (visibilityState == View.GONE) {
            hideHandler.removeMessages(1);
        }
        setVisibility(visibilityState);
    }

    /**
     * Earlier hide messages are not cleared here, so two calls without a press in between queue
     * two hides.
     */
    public void scheduleHide() {
        Message msg = new Message();
        msg.what = 1;
        hideHandler.sendMessageDelayed(msg, 3000);
    }
}
