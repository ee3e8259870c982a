/*
 * Manages the SDK's floating ball overlay through static state shared by every caller.
 * showFloatBall is the entry point: it obtains the WindowManager, then acts on displayState. From
 * the hidden state it posts a BallRetryTask, which calls showNormalBall; that method lazily
 * creates the view and its params, adds the view to the window and marks the state normal. reset
 * clears the flags and removes both views.
 */
package com.ixlevex.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ixlevex.sdk.view.floatview.FloatBallNormalView;
import com.ixlevex.sdk.view.floatview.FloatBallSideView;

/**
 * 浮标窗口管理
 */
public class FloatBallManager {
    /**
     * Sets the edge the ball returns to; when false, showNormalBall pins the ball to the right
     * edge.
     */
    public static boolean isLeftSide = true;//恢复位置Tag
    public static boolean isAnimating = false;// 为true时不再重复触发显示
    public static final int STATE_HIDDEN = 0;// 隐藏状态
    public static final int STATE_NORMAL = 1;      // 普通球状态
    public static final int STATE_ONLINE = 2;      // 在线客服模式
    public static final int STATE_SIDE = 3;        // 侧边浮窗状态
    /**
     * Holds the current overlay mode, one of the STATE_ constants; showFloatBall switches on it
     * and showNormalBall sets it to STATE_NORMAL.
     */
    public static int displayState = STATE_HIDDEN;
    public static boolean isOnlineMode = false;

    public static FloatBallManager instance;

    /**
     * Lazily creates one shared manager under the class lock; the views and flags are static
     * fields, so they are shared across instances in any case.
     */
    public static FloatBallManager getInstance() {
        if (instance == null) {
            synchronized (FloatBallManager.class) {
                if (instance == null) {
                    instance = new FloatBallManager();
                }
            }
        }
        return instance;
    }

    /**
     * 定义浮动球和侧边栏视图对象
     */
    public static FloatBallNormalView normalBall;         // 普通悬浮球视图
    public static FloatBallSideView sideBall;             // 侧边栏视图
    public static WindowManager.LayoutParams ballLayoutParams;      // 浮动球的窗口布局参数

    public static WindowManager windowManager; // 窗口管理器，用于管理浮动球等视图的显示

    // 屏幕宽度
    public int screenWidth;

    /**
     * Returns to STATE_HIDDEN, so the next showFloatBall takes the delayed creation path, and
     * clears isAnimating so that call is not ignored.
     */
    public void reset(Context context) {
        isAnimating = false;
        isOnlineMode = false;
        displayState = STATE_HIDDEN;
        removeNormalBall(context);
        removeSideBall(context);
    }

    public void showNormalBall(Context context) {
        try {
            updateScreenSize(context);
            // 创建并初始化普通浮动球视图
            if (normalBall == null) {
                // The view and its params are kept in static fields. Params are built only
                // together with a new view, so a view created later reuses the previous position.
                normalBall = new FloatBallNormalView(context);
                // 初始化浮动球窗口参数（如位置偏移、大小、透明度、层叠顺序等）
                if (ballLayoutParams == null) {
                    ballLayoutParams = new WindowManager.LayoutParams();
                    ballLayoutParams.format = PixelFormat.RGBA_8888;// 透明
                    ballLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                    ballLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    ballLayoutParams.x = 0;
                    // The ball starts two thirds of the way down the screen, with integer division
                    // done first: a height of 2400 gives 2400 / 3 * 2 = 1600.
                    ballLayoutParams.y = context.getResources().getDisplayMetrics().heightPixels / 3 * 2;
                    ballLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    ballLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
            ballLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            // Off the left side, the ball is re-measured and pinned to the right edge in both
            // orientations; e.g. width 1080 and ball 120 give x = 960.
            if (!isLeftSide) {
                // 测量浮动球视图的大小
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                normalBall.measure(widthMeasureSpec, heightMeasureSpec);
                // 获取设备屏幕的方向
                if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {//屏幕处于横屏
                    ballLayoutParams.x = (screenWidth - normalBall.getMeasuredWidth()); // 横屏
                } else {                                                     // 屏幕处于竖屏，或未知方向
                    ballLayoutParams.x = (screenWidth - normalBall.getMeasuredWidth()); // 竖屏
                }
            }
            // 将浮动球视图添加到窗口管理器中
            normalBall.setParams(ballLayoutParams);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ballLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                // If adding fails, for instance because the view is already attached, the view is
                // removed and added once more. A second failure falls to the outer catch, and
                // displayState stays unchanged.
                windowManager.addView(normalBall, ballLayoutParams);
            } catch (Exception addEx) {
                addEx.printStackTrace();
                windowManager.removeView(normalBall);
                windowManager.addView(normalBall, ballLayoutParams);
            }
            displayState = STATE_NORMAL;
            normalBall.scheduleHide();
        } catch (Exception e) {
            Logger.log(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Starts from the display-metrics width, which can leave out system bars. On Android M and
     * later, once a WindowManager is set, it is replaced with the real display size.
     */
    public void updateScreenSize(Context context) {
        // 获取屏幕尺寸并更新（支持折叠屏设备）
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // 实时更新屏幕尺寸（支持折叠屏设备）
        Point size = new Point();
        if (windowManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                windowManager.getDefaultDisplay().getRealSize(size); // 获取真实物理尺寸
                screenWidth = size.x;
            }
        }
    }

    public void removeNormalBall(Context context) {
        if (normalBall == null)
            return;

        if (normalBall.hideHandler != null) {
            normalBall.hideHandler.removeMessages(1);
        }
        // Without a context or WindowManager the view is only forgotten, not detached. The static
        // reference is cleared in either case, so the next show creates a fresh view.
        if (context != null && windowManager != null) {
            try {
                windowManager.removeView(normalBall);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        normalBall = null;
    }

    public void removeSideBall(Context context) {
        if (sideBall == null)
            return;

        if (context != null && windowManager != null) {
            // Unlike removeNormalBall, a failure here is not caught and reaches the caller;
            // BallRetryTask catches it.
            windowManager.removeView(sideBall);
        }
        sideBall = null;
    }

    public void showFloatBall(final Context context) {
        if (windowManager == null)
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        updateScreenSize(context);
        // A call made during an earlier show is ignored; reset clears this flag.
        if (isAnimating) return;
        isAnimating = true;

        switch (displayState) {
            case STATE_HIDDEN:
                // The ball is created 500 ms later on the calling thread's Looper; new Handler()
                // needs that thread to have one.
                new Handler().postDelayed(new BallRetryTask(this, context), 500);
                break;
            case STATE_NORMAL:
                if (normalBall != null) {
                    normalBall.setVisibilityState(View.VISIBLE);
                }
                break;
            case STATE_ONLINE:
                // Opens the helper web page, then resets, so the next showFloatBall starts again
                // from hidden.
                String url = isOnlineMode ? "helper/onlineService" : "helper";
                SdkUtil.showWebPage(context, url, null);
                reset(context);
                break;
            case STATE_SIDE:
                if (sideBall != null) {
                    sideBall.setVisibilityState(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

}
