/*
 * Robolectric tests for each public CyvifenGame entry point: init, login, logout, role submission,
 * order and pay, exit, the activity lifecycle relays and the ChannelUtils helpers. setUp registers
 * an SDKListener that stores each result object and appends a short tag to events, so a test can
 * check both the results and the order of the callbacks. store exposes the server-side records
 * (sessions, online reports, roles, orders, settings). tearDown resets the billing answer and the
 * channel settings and ends any session, so no test inherits another's login. The init and login
 * helpers wait on Idle.until for the callbacks.
 */
package com.cyvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.CyvifenGame;
import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenRoleInfo;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.open.InitResult;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.PayResult;
import com.cyvifen.sdk.open.SDKListener;
import com.cyvifen.sdk.utils.ChannelUtils;
import com.cyvifen.sdk.utils.EncryptUtils;
import com.ixlevex.sdk.R;
import com.ixlevex.sdk.activity.SplashActivity;

import billing.BillingService;

import gameserver.GameServer;
import gameserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testsupport.Idle;

/** Each CyvifenGame call, against the channel side of the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CyvifenGameJobsTest {
    /**
     * Tags such as "init true", "auth true", "result 5", "role 9" or "pay", in arrival order.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Tests change its settings and read accounts, roles and orders back from it.
     */
    private final Store store = GameServer.store();
    private Activity activity;
    private InitResult initResult;
    private LoginResult login;
    private PayResult pay;

    @Before
    public void setUp() {
        Idle.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CyvifenGame.setSDKListener(new SDKListener() {
            @Override
            public void onInitResult(InitResult result) {
                initResult = result;
                events.add("init " + result.isSuc());
            }

            @Override
            public void onAuthResult(LoginResult result) {
                login = result;
                events.add("auth " + result.isSuc());
            }

            @Override
            public void onResult(int code, String result) {
                events.add("result " + code);
            }

            @Override
            public void onSubmitRole(int code, String msg) {
                events.add("role " + code);
            }

            @Override
            public void onPayResult(PayResult result) {
                pay = result;
                events.add("pay");
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }

            @Override
            public void onExitResult() {
                events.add("exit");
            }
        });
    }

    @After
    public void tearDown() {
        // Undoes what the tests flip: the billing answer, the web-pay switch and the notice URL
        // set by the init test.
        BillingService.answerPaid(false);
        store.settings.put("channel.webPay", "N");
        store.settings.remove("channel.noticeUrl");
        // Goes through CyvifenSDK.onLogout rather than CyvifenGame.logout, which acts only after a
        // dialog click.
        if (CyvifenGame.isLogin()) {
            CyvifenSDK.getInstance().onLogout();
        }
    }

    private void init() {
        // Cleared first so the wait sees this call's result and not one left from an earlier init.
        initResult = null;
        CyvifenGame.init(activity);
        assertTrue(Idle.until(() -> initResult != null));
    }

    private void login() {
        init();
        CyvifenGame.login();
        assertTrue(Idle.until(() -> login != null));
        // Drops the init and auth tags, so each test's events start after login.
        events.clear();
    }

    @Test
    public void initChecksHostAndReportsGameInit() {
        // A null listener is refused at once with a NullPointerException.
        assertThrows(NullPointerException.class, () -> CyvifenGame.setSDKListener(null));
        store.settings.put("channel.noticeUrl", "https://api.cyvifen.example/notice");
        // A skewed clock offset and a stale domain are set before init, so the checks below show
        // init correcting both.
        Constants.TIME_OFFSET = 500;
        HostManager.setDomain("stale.example");
        init();

        assertTrue(initResult.getMsg(), initResult.isSuc());
        assertTrue(CyvifenSDK.getInstance().isInitFinish);
        assertFalse(initResult.isSDKExit());
        assertEquals("1", initResult.getInitInfo().getPackState());
        assertEquals(Constants.SDK_VERSION_NAME, initResult.getInitInfo().getSdkVersion());
        // Echoes the notice URL put into store above, so the init info comes from the server's
        // answer.
        assertEquals("https://api.cyvifen.example/notice", initResult.getInitInfo().getNotice().getUrl());
        // The host check replaced the stale domain with the server's, as a full URL ending in a
        // slash.
        assertEquals("https://api.cyvifen.example/", HostManager.getDomain());
        // The offset of 500 is brought to within 2 of zero by init.
        assertTrue(Math.abs(Constants.TIME_OFFSET) <= 2);
    }

    @Test
    public void loginBeforeInitToastsElseVerifiesTheDevice() {
        // Forces the uninitialised state, in which login must only show the toast and leave login
        // null.
        CyvifenSDK.getInstance().isInitFinish = false;
        CyvifenGame.onCreate(activity);
        CyvifenGame.login();
        assertTrue(Idle.until(() -> "SDK\u5c1a\u672a\u521d\u59cb\u5316".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(login);

        login();
        assertTrue(login.isSuc() && CyvifenGame.isLogin());
        // The session found by game uid and token must exist on the server, and its client uid
        // must match the one login reported.
        Store.Account account = store.session(login.getGame_uid(), login.getToken());
        assertEquals(account.clientUid, login.getClient_uid());
        // Waited for because the online report can arrive after the auth callback; its record must
        // mention login.
        assertTrue(Idle.until(() -> store.online.containsKey(account.clientUid)));
        assertTrue(store.online.get(account.clientUid).contains("login"));
    }

    @Test
    public void logoutAsksThenReportsOnConfirm() {
        init();
        // Before login, logout opens no new dialog and reports nothing: the latest dialog is the
        // same object, and events holds only init's tag.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        CyvifenGame.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of("init true"), events);

        login();
        CyvifenGame.logout();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button cancels: nothing is reported and the session stays.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty() && CyvifenGame.isLogin());

        CyvifenGame.logout();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button gives onResult with code 5, then onLogout, in that order, and the
        // session ends.
        assertEquals(List.of("result 5", "logout"), events);
        assertFalse(CyvifenGame.isLogin());
    }

    @Test
    public void submitRoleReportsTheServersAnswer() {
        login();
        CyvifenRoleInfo role = new CyvifenRoleInfo();
        role.setServerID("s1");
        role.setRoleID("r1");
        role.setRoleName("hero");
        // A role with server and role ids reaches the server, and code 9 comes through onResult
        // and then onSubmitRole.
        CyvifenGame.submitRoleInfo(role);
        assertTrue(Idle.until(() -> events.size() == 2));
        assertEquals(List.of("result 9", "role 9"), events);
        // Roles are keyed as client uid, server id and role id joined by slashes, e.g.
        // "<client_uid>/s1/r1".
        assertEquals("hero", store.roles.get(login.getClient_uid() + "/s1/r1").get("role_name"));

        events.clear();
        // An empty role gives code 10 to both callbacks.
        CyvifenGame.submitRoleInfo(new CyvifenRoleInfo());
        assertTrue(Idle.until(() -> events.size() == 2));
        assertEquals(List.of("result 10", "role 10"), events);
    }

    @Test
    public void orderAndPayPaysInAppOrOpensTheWebPage() {
        login();
        // With billing answering paid, orderAndPay finishes in-app and calls onPayResult.
        BillingService.answerPaid(true);
        CyvifenGame.orderAndPay(order());
        assertTrue(Idle.until(() -> pay != null));
        assertEquals("cp1", pay.getCpOrderId());
        // The cp order id comes back unchanged, and the order is stored under the logged-in game
        // uid.
        assertEquals(login.getGame_uid(), store.order(pay.getOrderId()).uid);

        // With web pay on, the same call opens CyvifenGameActivity instead, passing the order and
        // a URL that ends in its order code, and reports nothing.
        store.settings.put("channel.webPay", "Y");
        events.clear();
        CyvifenGame.orderAndPay(order());
        assertTrue(Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CyvifenGameActivity.class.getName(), intent.getComponent().getClassName());
        CyvifenOrderInfo params = (CyvifenOrderInfo) intent.getSerializableExtra("payParams");
        assertTrue(intent.getStringExtra("url").endsWith("/pay/web?order_code=" + params.getOrderID()));
        assertNotNull(store.order(params.getOrderID()));
        assertEquals(List.of(), events);
    }

    /**
     * Sample order with a cp order id, a price as text with two decimals and a JSON extension
     * string.
     */
    private static CyvifenOrderInfo order() {
        CyvifenOrderInfo order = new CyvifenOrderInfo();
        order.setCpOrderId("cp1");
        order.setPrice("6.00");
        order.setExtension("{\"k\":\"v\"}");
        return order;
    }

    @Test
    public void exitReportsExitResult() {
        // Exit needs neither init nor login; the wait only requires the exit tag to appear.
        CyvifenGame.exit();
        assertTrue(Idle.until(() -> events.contains("exit")));
    }

    @Test
    public void activityCallbacksReachActivityCallBack() {
        // Cleared so that only this test's relay lines are counted.
        ShadowLog.clear();
        // other is built but never started; each callback is called twice, with and without an
        // activity, so the no-argument form must reuse the activity from the call before it.
        Activity other = Robolectric.buildActivity(Activity.class).get();
        Intent intent = new Intent();
        Configuration config = new Configuration();
        CyvifenGame.onCreate(other);
        CyvifenGame.onCreate();
        CyvifenGame.onStart(other);
        CyvifenGame.onStart();
        CyvifenGame.onRestart(other);
        CyvifenGame.onRestart();
        CyvifenGame.onResume(other);
        CyvifenGame.onResume();
        CyvifenGame.onPause(other);
        CyvifenGame.onPause();
        CyvifenGame.onStop(other);
        CyvifenGame.onStop();
        CyvifenGame.onDestroy(other);
        CyvifenGame.onDestroy();
        CyvifenGame.onActivityResult(other, 1, 2, intent);
        CyvifenGame.onActivityResult(1, 2, intent);
        CyvifenGame.onRequestPermissionsResult(other, 3, new String[0], new int[0]);
        CyvifenGame.onRequestPermissionsResult(3, new String[0], new int[0]);
        CyvifenGame.onBackPressed(other);
        CyvifenGame.onBackPressed();
        CyvifenGame.onNewIntent(other, intent);
        CyvifenGame.onNewIntent(intent);
        CyvifenGame.onConfigurationChanged(other, config);
        CyvifenGame.onConfigurationChanged(config);

        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CyvifenSdk ActivityCallBack")) {
            // Every line ends in "->" and other, so the no-argument forms used other too.
            assertTrue(item.msg, item.msg.endsWith("->" + other));
            // The callback name is the text before the first space, '>' or '-', e.g.
            // "onCreate->..." gives "onCreate".
            seen.add(item.msg.split("[ >-]")[0]);
        }
        assertEquals(List.of("onCreate", "onCreate", "onStart", "onStart", "onRestart", "onRestart",
                "onResume", "onResume", "onPause", "onPause", "onStop", "onStop", "onDestroy", "onDestroy",
                "onActivityResult", "onActivityResult", "onRequestPermissionsResult",
                "onRequestPermissionsResult", "onBackPressed", "onBackPressed", "onNewIntent", "onNewIntent",
                "onConfigurationChanged", "onConfigurationChanged"), seen);
        assertSame(other, CyvifenSDK.getInstance().getActivity());
        // Points the SDK back at the started activity instead of the unstarted one.
        CyvifenGame.onResume(activity);
    }

    @Test
    public void channelUtilsHelpers() {
        Context context = activity;
        CyvifenGame.onCreate(activity);
        // Before login the sign request fails, and the wait looks for the toast with the failure
        // prefix.
        ChannelUtils.getSubmitRoleSign(Map.of("role_id", "r1"), "c", sign -> events.add(sign));
        assertTrue(Idle.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .startsWith("\u83b7\u53d6\u7b7e\u540d\u5931\u8d25->")));

        login();
        Map<String, String> common = ChannelUtils.getCommonParams();
        // Common params carry game id 1001, client id 1, os 1 and the session token.
        assertEquals(List.of("1001", "1", "1", login.getToken()),
                List.of(common.get("game_id"), common.get("client_id"), common.get("os"), common.get("token")));
        // getRequestSign gives the same signed map as GlobalParams.buildSignedParams for the same
        // input.
        assertEquals(GlobalParams.buildSignedParams(Map.of("a", "1")), ChannelUtils.getRequestSign(Map.of("a", "1")));
        ChannelUtils.getSubmitRoleSign(Map.of("role_id", "r1"), "c", sign -> events.add(sign));
        assertTrue(Idle.until(() -> events.size() == 1));
        // The submit-role sign is the MD5 hex of "content=c&role_id=r1&key=" followed by the
        // channel sign key from store.
        assertEquals(EncryptUtils.md5Hex("content=c&role_id=r1&key=" + store.settings.get("channel.signKey")), events.get(0));

        assertEquals("1001", ChannelUtils.getMetaData(context, "CYVIFEN_GAME_ID"));
        // A missing meta-data key gives an empty string, not null.
        assertEquals("", ChannelUtils.getMetaData(context, "NO_SUCH_KEY"));
        assertEquals("com.ixlevex.sdk.example.GameActivity",
                ChannelUtils.getActivityMetaData(context, SplashActivity.class, "GAME_ACTIVITY"));
        // A JSON number 1 comes back as the text "1", an absent key as "", and text that is not
        // JSON throws a RuntimeException.
        assertEquals("1", ChannelUtils.getValueFromJson("a", "{\"a\":1}"));
        assertEquals("", ChannelUtils.getValueFromJson("b", "{\"a\":1}"));
        assertThrows(RuntimeException.class, () -> ChannelUtils.getValueFromJson("a", "not json"));
        assertEquals(R.style.ixlevex_DialogStyle, ChannelUtils.getStyleId(context, "ixlevex_DialogStyle"));
        assertEquals(R.layout.ixlevex_dialog_exit, ChannelUtils.getIdByName(context, "layout", "ixlevex_dialog_exit"));
        // An unknown resource name gives 0.
        assertEquals(0, ChannelUtils.getIdByName(context, "layout", "no_such_layout"));
    }
}
