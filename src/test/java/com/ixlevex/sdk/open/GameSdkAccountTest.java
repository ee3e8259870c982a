/*
 * Exercises GameSDK after GameSdkSession has started and initialised it: login, logout, exit,
 * submitRoleInfo, pause and resume, the web page's error dialogs and the stored account list. Each
 * test starts a session with the page retry counters and the last click time zeroed, and ends it
 * afterwards. game.calls records each callback to the game in order, such as init 1, login 1,
 * logout, exit, or role with its code. Results that arrive from requests or the main looper are
 * awaited with Idle.until, and GameServer's store is read to check what the server kept.
 */
package com.ixlevex.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.ixlevex.sdk.AccountManager;
import com.ixlevex.sdk.ErrorDialog;
import com.ixlevex.sdk.ExitDialog;
import com.ixlevex.sdk.FloatBallManager;
import com.ixlevex.sdk.OrderChecker;
import com.ixlevex.sdk.SdkConfig;
import com.ixlevex.sdk.SdkUtil;
import com.ixlevex.sdk.UrlConfig;
import com.ixlevex.sdk.WebPageDialog;
import com.kwai.monitor.log.TurboAgent;

import gameserver.GameServer;
import gameserver.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import testsupport.Idle;

/** GameSDK once initialised: login, logout, exit, submitRoleInfo, onPause/onResume, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkAccountTest {
    private final GameSDK sdk = GameSDK.getInstance();
    private final AccountManager accounts = AccountManager.InstanceHolder.INSTANCE;
    private final Store store = GameServer.store();
    private GameSdkSession game;

    @Before
    public void start() {
        // These counters are static and are cleared before the session starts; the tests also zero
        // lastClickTime again before any later login call.
        SdkConfig.pageErrorRetries = 0;
        SdkConfig.pageTimeoutRetries = 0;
        SdkUtil.lastClickTime = 0;
        game = GameSdkSession.start();
    }

    @After
    public void end() {
        game.end();
    }

    /** What the page's script callback cb received from publicString(type). */
    private String publicString(WebPageDialog page, String type) {
        // publicString answers by loading a javascript:cb(...) URL, so the argument is cut out of
        // the last URL the web view loaded.
        page.publicString(type, "cb");
        String script = shadowOf(page.webView).getLastLoadedUrl();
        return script.substring("javascript:cb(".length(), script.length() - 1);
    }

    private void click(Dialog dialog, String id) {
        dialog.findViewById(SdkUtil.getResourceId(game.activity, "id", id)).performClick();
    }

    @Test
    public void loginReportsTheAccountShowsTheBallAndPolls() {
        game.login();
        assertEquals(List.of("init 1", "login 1"), game.calls);
        assertEquals(game.loginInfo.getUid(), accounts.getFirstUser().getUid());
        assertEquals("N", accounts.getFirstUser().getLogout());
        // Login puts the account poll on the AccountManager handler and, once the main looper has
        // run, shows the float ball in its normal state.
        assertTrue(accounts.handler.hasCallbacks(accounts.pollingRunnable));
        assertTrue(Idle.until(() -> FloatBallManager.displayState == FloatBallManager.STATE_NORMAL
                && FloatBallManager.normalBall != null));

        // A second login while logged in logs the account out, setting its flag to Y, and shows
        // the login page again.
        SdkUtil.lastClickTime = 0;
        sdk.login();
        assertFalse(accounts.isLoggedIn());
        assertEquals("Y", accounts.getFirstUser().getLogout());
        assertTrue(GameSdkSession.shown("login").isShowing());
    }

    @Test
    public void logoutEndsTheServerSessionSavesTheAccountAndStopsPollingAndBall() {
        game.login();
        LoginInfo info = game.loginInfo;
        assertTrue(Idle.until(() -> FloatBallManager.normalBall != null));
        sdk.logout();
        assertEquals(List.of("init 1", "login 1", "logout"), game.calls);
        assertFalse(accounts.isLoggedIn());
        assertEquals("Y", accounts.getFirstUser().getLogout());
        assertFalse(accounts.handler.hasCallbacks(accounts.pollingRunnable));
        assertNull(FloatBallManager.normalBall);
        // The server session is ended asynchronously, so the store is polled until the uid and
        // token pair is gone.
        assertTrue(Idle.until(() -> store.session(info.getUid(), info.getToken()) == null));
        // A second logout while logged out makes no callback, so calls stays at three.
        sdk.logout();
        assertEquals(3, game.calls.size());
    }

    @Test
    public void exitAsksAndHandsTheConfirmationToTheGame() {
        // Cancel only closes the dialog; a second exit shows a new ExitDialog, and its confirm
        // passes exit to the game.
        sdk.exit();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, "btn_exit_cancel");
        assertFalse(dialog.isShowing());
        sdk.exit();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        click(dialog, "btn_exit_confirm");
        assertEquals(List.of("init 1", "exit"), game.calls);
    }

    private static RoleInfo role(String type, String level) {
        RoleInfo role = new RoleInfo();
        role.setData_type(type);
        role.setServer_id("1");
        role.setRole_id("r1");
        role.setRole_name("hero");
        role.setRole_level(level);
        role.setParty_name("guild");
        return role;
    }

    @Test
    public void submitRoleInfoStoresTheRoleReportsEventsAndLogsOutOnALostSession() {
        game.login();
        String uid = game.loginInfo.getUid();
        AppLog.EVENTS.clear();
        // Two submissions, with data types 2 and 3, store the role with level 7 and its guild and
        // give the two AppLog events in that order.
        sdk.submitRoleInfo(role("2", "1"));
        assertTrue(Idle.until(() -> game.calls.contains("role 1")));
        sdk.submitRoleInfo(role("3", "7"));
        // Index 3 is the second role 1, after init 1, login 1 and the first role 1.
        assertTrue(Idle.until(() -> game.calls.lastIndexOf("role 1") == 3));
        assertEquals("7", store.roles.get(uid + "/1/r1").get("role_level"));
        assertEquals("guild", store.roles.get(uid + "/1/r1").get("party_name"));
        assertEquals(List.of("create_gamerole(r1)", "update_level(7)"), AppLog.EVENTS);

        // With the token logged out on the server, the next submission fails: the game gets
        // logout, then role 0, and the SDK is no longer logged in.
        store.logout(game.loginInfo.getToken());
        sdk.submitRoleInfo(role("1", "7"));
        assertTrue(Idle.until(() -> game.calls.contains("role 0")));
        assertEquals(List.of("init 1", "login 1", "role 1", "role 1", "logout", "role 0"), game.calls);
        assertFalse(accounts.isLoggedIn());
    }

    @Test
    public void pauseAndResumeReachTheReportersThenCheckThePendingOrder() {
        game.login();
        OrderInfo order = new OrderInfo();
        order.setProduct_price("6");
        order.setProduct_count("1");
        order.setPay_mode("saoma_wx");
        // A paid server order is left in OrderChecker; resume checks it, clears it, reports the
        // purchase to both reporters and shows a toast.
        order.setServer_order_id(store.newOrder(game.loginInfo.getUid(), new java.util.HashMap<>()).id);
        store.markPaid(order.getServer_order_id());
        OrderChecker.Holder.INSTANCE.order = order;
        AppLog.EVENTS.clear();
        TurboAgent.EVENTS.clear();

        sdk.onPause(game.activity);
        sdk.onResume(game.activity);
        assertTrue(Idle.until(() -> OrderChecker.Holder.INSTANCE.order == null));
        assertEquals(List.of("onPause(Activity)", "onResume(Activity)",
                "purchase(null, null, null, 1, saoma_wx, \u00a5, true, 6)"), AppLog.EVENTS);
        assertEquals(List.of("onPagePause(Activity)", "onPageResume(Activity)", "onOrderPayed(6.0)"), TurboAgent.EVENTS);
        assertEquals("\u5145\u503c\u6210\u529f", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A WebResourceRequest in which every method answers mainFrame, which is the value
     * isForMainFrame returns.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    @Test
    public void errorDialogCountsRetriesUntilOnlyExitIsLeft() {
        // A layout pass runs the page's keyboard listener, which loads a script over the page URL:
        // frames come 100 ms of clock apart, so the URL is read before the next one.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        sdk.login();
        WebPageDialog page = GameSdkSession.shown("login");
        assertEquals(UrlConfig.host + "sdk/index.html?ui=login", shadowOf(page.webView).getLastLoadedUrl());
        // a failed image leaves the page; a failed page shows one error dialog, not a second at 8 s
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, request(false), null);
        assertTrue(page.isShowing());
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, request(true), null);
        // Confirming the error dialog reloads the page and counts one error retry, and a finished
        // page load resets the count to 0.
        click(ShadowDialog.getLatestDialog(), "btn_confirm");
        assertEquals(1, SdkConfig.pageErrorRetries);
        page = GameSdkSession.shown("login");
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, UrlConfig.host);
        assertEquals(0, SdkConfig.pageErrorRetries);

        // Each 8 s without a finished load is a timeout that shows one more ErrorDialog; on the
        // fourth, the hint gains the extra text and confirm finishes the activity instead of
        // reloading.
        for (int retry = 1; retry <= 4; retry++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            assertEquals(retry + 1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ErrorDialog).count());
            ErrorDialog error = (ErrorDialog) ShadowDialog.getLatestDialog();
            TextView hint = error.findViewById(SdkUtil.getResourceId(game.activity, "id", "tv_error_hint"));
            assertEquals(retry == 4, hint.getText().toString().contains("\u8bf7\u91cd\u65b0\u8fdb\u5165\u6e38\u620f"));
            click(error, "btn_confirm");
            if (retry < 4) {
                assertEquals(retry, SdkConfig.pageTimeoutRetries);
                GameSdkSession.shown("login");
            }
        }
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void accountListKeepsTheNewestFirstWithItsLogoutFlag() throws Exception {
        game.login();
        String first = accounts.getFirstUser().getOriginalJson();
        sdk.logout();
        SdkUtil.lastClickTime = 0;
        sdk.login();
        WebPageDialog page = GameSdkSession.shown("login");
        // A second account created on the server; storing it through the page makes it the newest
        // entry and answers Y, while an empty string answers N, as does loginSuccess with an empty
        // string.
        Store.Account second = store.create(null, null, null);
        assertEquals("Y", page.localStorageAccount("{\"uid\":\"" + second.uid + "\",\"username\":\"" + second.username + "\"}"));
        assertEquals("N", page.localStorageAccount(""));
        assertEquals("N", page.loginSuccess(""));

        // The list puts the new account first with logout N, followed by the first account with
        // its logout flag Y.
        JSONArray list = new JSONArray(publicString(page, "list"));
        assertEquals(2, list.length());
        assertEquals(second.uid + "N" + game.loginInfo.getUid() + "Y", list.getJSONObject(0).getString("uid")
                + list.getJSONObject(0).getString("logout") + list.getJSONObject(1).getString("uid")
                + list.getJSONObject(1).getString("logout"));
        assertEquals(second.uid, new JSONObject(publicString(page, "last")).getString("uid"));
        assertEquals(second.uid, new JSONObject(publicString(page, "current")).getString("uid"));
        assertTrue(new JSONObject(publicString(page, "config")).has("sign"));

        // Storing the first account's saved JSON again moves it to the front with logout N; the
        // list still holds two entries, so no duplicate is added.
        page.localStorageAccount(first);
        list = new JSONArray(publicString(page, "list"));
        assertEquals(game.loginInfo.getUid() + "N" + second.uid, list.getJSONObject(0).getString("uid")
                + list.getJSONObject(0).getString("logout") + list.getJSONObject(1).getString("uid"));
        assertEquals(2, list.length());
        // Writing to local storage does not log the SDK in.
        assertFalse(accounts.isLoggedIn());
    }
}

