/*
 * Tests the floating ball shown after login: dragging, the slide back to the edge on release,
 * hiding into the side bar, the tap that brings it back and opens a page, and service messages
 * that mark the side bar or open their own page. setUp logs in and waits until FloatBallManager's
 * normal ball is attached. Tests drive touches by hand and read FloatBallManager's static state:
 * displayState, normalBall and sideBall. The asserts expect normalBall to be null while the side
 * bar shows, and sideBall to be null once the ball is back.
 */
package com.ixlevex.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixlevex.sdk.FloatBallManager;
import com.ixlevex.sdk.JsBridgeDialog;
import com.ixlevex.sdk.view.floatview.FloatBallNormalView;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class GameSdkFloatTest {
    /**
     * Session logged in by setUp; its uid addresses the service messages queued at the server.
     */
    private GameSdkSession session;

    @Before
    public void setUp() {
        session = GameSdkSession.start();
        session.login();
        // The ball is attached to the window after login completes, so setUp waits for it before
        // any test touches it.
        assertTrue(Idle.until(() -> FloatBallManager.normalBall != null && FloatBallManager.normalBall.isAttachedToWindow()));
    }

    @After
    public void tearDown() {
        session.end();
    }

    /**
     * Builds a one-off event at view coordinates with the current uptime and recycles it after
     * dispatch, since MotionEvent.obtain draws from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Waits for the ball to hide into the side bar, taps the bar and then the ball that comes back. */
    private static void tapBackAndOpen(String ui) {
        // The ball must hide into the side bar on its own, through FloatBallManager, before it can
        // be tapped back.
        assertTrue(GameSdkSession.fast(() -> FloatBallManager.displayState == FloatBallManager.STATE_SIDE));
        assertNull(FloatBallManager.normalBall);
        assertTrue(FloatBallManager.sideBall.isAttachedToWindow());
        FloatBallManager.sideBall.sideBar.performClick();
        FloatBallNormalView ball = FloatBallManager.normalBall;
        assertTrue(Idle.until(ball::isAttachedToWindow));
        assertNull(FloatBallManager.sideBall);
        // A down and an up at the same spot with no move in between count as a tap, which opens
        // the page named by ui and removes the ball.
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
        GameSdkSession.page(ui);
        assertNull(FloatBallManager.normalBall);
        assertEquals(FloatBallManager.STATE_HIDDEN, FloatBallManager.displayState);
    }

    @Test
    public void ballDragsSlidesHidesAndOpensTheHelper() throws Exception {
        FloatBallNormalView ball = FloatBallManager.normalBall;
        // Dragging adds the pointer delta to the window position: a move from (100,100) to
        // (150,130) shifts x by 50 and y by 30.
        int y = ball.params.y;
        touch(ball, MotionEvent.ACTION_DOWN, 100, 100);
        touch(ball, MotionEvent.ACTION_MOVE, 150, 130);
        assertEquals(50, ball.params.x);
        assertEquals(y + 30, ball.params.y);
        // A far move is clamped at the top-left corner, checked here as a coordinate sum of 0.
        touch(ball, MotionEvent.ACTION_MOVE, -2000, -2000);
        assertEquals(0, ball.params.x + ball.params.y);
        touch(ball, MotionEvent.ACTION_MOVE, -1960, -1960);
        Thread.sleep(200);
        touch(ball, MotionEvent.ACTION_UP, -1960, -1960);
        // After the clamp, a move of 40 px back from -2000 to -1960 leaves y at 40. On release, y
        // stays while x slides back to the edge.
        assertEquals(40, ball.params.y);
        assertTrue(Idle.until(() -> ball.params.x == 0));

        // released 5 px from the edge, the ball still slides in
        touch(ball, MotionEvent.ACTION_DOWN, 0, 0);
        touch(ball, MotionEvent.ACTION_MOVE, 5, 0);
        Thread.sleep(200);
        touch(ball, MotionEvent.ACTION_UP, 5, 0);
        assertTrue(Idle.until(() -> ball.params.x == 0));

        // a touch stops the running slide: only the slide of the next release goes on, and it ends
        ball.moveInterval = 100;
        touch(ball, MotionEvent.ACTION_DOWN, 0, 0);
        touch(ball, MotionEvent.ACTION_MOVE, 100, 0);
        Thread.sleep(200);
        touch(ball, MotionEvent.ACTION_UP, 100, 0);
        // The task of the first release is kept so the test can check afterwards that the second
        // touch stopped it.
        FloatBallNormalView.SlideTask first = ball.moveTask;
        touch(ball, MotionEvent.ACTION_DOWN, 100, 0);
        Thread.sleep(200);
        touch(ball, MotionEvent.ACTION_UP, 100, 0);
        assertTrue(Idle.until(() -> ball.params.x == 0));
        Thread.sleep(300);
        // A TimerTask's scheduledExecutionTime changes only when it runs, so an equal value 300 ms
        // later shows the first slide no longer runs.
        long lastRun = first.scheduledExecutionTime();
        Thread.sleep(300);
        assertEquals(lastRun, first.scheduledExecutionTime());
        tapBackAndOpen("helper");
    }

    @Test
    public void serviceMessagesMarkTheBallOrOpenTheirPage() {
        String uid = session.loginInfo.getUid();
        // Message type 1 carries no page and only marks the side bar with its message icon; type 2
        // below carries a URL, a width and a height and opens a JsBridgeDialog.
        GameServer.store().queueMessage(uid, "1", null, null, null);
        assertTrue(GameSdkSession.fast(() -> FloatBallManager.isOnlineMode
                && FloatBallManager.displayState == FloatBallManager.STATE_SIDE));
        assertEquals(View.VISIBLE, FloatBallManager.sideBall.msgIcon.getVisibility());

        String url = "https://h5.primary-api.example/kf.html";
        GameServer.store().queueMessage(uid, "2", url, "50%", "300");
        // A one-slot array holds the dialog found inside the lambda, since a lambda can't assign a
        // local variable.
        JsBridgeDialog[] page = new JsBridgeDialog[1];
        assertTrue(GameSdkSession.fast(() -> (page[0] = (JsBridgeDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof JsBridgeDialog).findFirst().orElse(null)) != null));
        assertEquals(url, shadowOf(page[0].webView).getLastLoadedUrl());
        WindowManager.LayoutParams size = page[0].getWindow().getAttributes();
        DisplayMetrics metrics = session.activity.getResources().getDisplayMetrics();
        // A 50% width becomes half the screen width, while 300 is used as the height in pixels.
        assertEquals(metrics.widthPixels / 2 + "x300", size.width + "x" + size.height);
        page[0].dismiss();

        // With online mode on, tapping the ball back opens the helper's online service page.
        tapBackAndOpen("helper/onlineService");
    }
}
