package com.quicksdk.apiadapter.mannikeji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyvifen.sdk.open.CyvifenSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import start.QuickHostStart;
import testsupport.Idle;

/** The plug-in's adapters as the QuickSDK host calls them, through CyvifenGame to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuickAdapterTest {

    /**
     * Notifier lines in arrival order; next returns the first line appended after its call, so
     * older lines never answer a later call.
     */
    private final List<String> heard = new ArrayList<>();
    private final Store store = GameServer.store();
    /**
     * Serves as role id and order id base: nanoTime keeps it apart from other tests' records, and
     * it starts with the channel type 201 that pay, as orderIdMustStartWithChannelType shows,
     * requires of an order id.
     */
    private final String id = "201" + System.nanoTime();
    private Activity game;

    @Before
    public void setUp() {
        Idle.server();
        // Drops any channel.webPay setting from the Store before init, so each test starts without
        // it.
        store.settings.remove("channel.webPay");
        AppConfig.getInstance().setChannelType(201);
        // With no channel_ratio, pay sends ratio 10, as payReachesNotifierOnlyWhenPaid expects.
        AppConfig.getInstance().setConfigValue("channel_ratio", null);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        QuickHostStart.listen(heard::add);
        // Init must report success before any test runs; the notifiers set just above are what
        // receive it.
        assertEquals("init onSuccess", next(() -> SdkAdapter.getInstance().init(game)));
        // these tests expect pay success; the unpaid case sets the payment service back
        BillingService.answerPaid(true);
    }

    @After
    public void tearDown() {
        BillingService.answerPaid(false);
        // Logs out through the channel SDK directly, so the next test's login starts without a
        // session.
        if (CyvifenSDK.getInstance().isLogin()) {
            CyvifenSDK.getInstance().onLogout();
        }
    }

    /** Runs a host call; the next line a notifier receives, or null. */
    private String next(Runnable call) {
        return QuickHostStart.next(heard, call);
    }

    private String login() {
        // The line reads "login onSuccess <uid> <token>"; checking the prefix first puts the
        // actual line in the failure message, and index 2 is the uid.
        String line = next(() -> UserAdapter.getInstance().login(game));
        assertTrue(line, line.startsWith("login onSuccess "));
        return line.split(" ")[2];
    }

    private GameRoleInfo role(String level, String gender) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("S1");
        role.setGameRoleID(id);
        role.setGameRoleName("Hero");
        role.setGameRoleLevel(level);
        role.setGameRoleGender(gender);
        return role;
    }

    /** Sends the role and returns the server's record once it holds this level. */
    private Map<String, String> submit(String level, String gender, boolean create) {
        // create marks a new role; whether it is set decides the data_type the server records, as
        // dataTypeIsCreateThenEnterOnceThenLevelUp shows.
        UserAdapter.getInstance().setGameRoleInfo(game, role(level, gender), create);
        AtomicReference<Map<String, String>> found = new AtomicReference<>();
        // Waits for a role whose key ends with /s1/ and this id and whose role_level equals level,
        // so a record left at another level by an earlier submit is skipped; the wait's own result
        // is not checked, and assertNotNull below fails naming the level.
        Idle.until(() -> {
            synchronized (store) {
                store.roles.forEach((k, v) -> {
                    if (k.endsWith("/s1/" + id) && level.equals(v.get("role_level"))) {
                        found.set(v);
                    }
                });
            }
            return found.get() != null;
        });
        assertNotNull("role at level " + level, found.get());
        return found.get();
    }

    private OrderInfo order(String cp, double amount) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cp);
        order.setGoodsID("g1");
        order.setGoodsName("gems");
        order.setCount(1);
        order.setAmount(amount);
        order.setExtrasParams("x");
        return order;
    }

    private String pay(String orderId, String cp, double amount) {
        // A null cp sends no OrderInfo at all, which pay reports as a failure; the role is always
        // level 1 with gender 男.
        return next(() -> PayAdapter.getInstance().pay(game, orderId, "", cp == null ? null : order(cp, amount), role("1", "男")));
    }

    /** The server's order for the cp order id. */
    private Map<String, String> serverOrder(String cp) {
        // Linear scan over every order under the store's lock; returns the first order whose
        // cp_order_id matches, or null when none does.
        synchronized (store) {
            for (Store.Order o : store.orders.values()) {
                if (cp.equals(o.fields.get("cp_order_id"))) {
                    return o.fields;
                }
            }
        }
        return null;
    }

    @Test
    public void initThenExitReachTheirNotifiers() {
        // Init leaves isInitFinish set and no exit dialog is wanted, so exit reports success
        // straight from the call.
        assertTrue(CyvifenSDK.getInstance().isInitFinish);
        assertFalse(SdkAdapter.getInstance().isShowExitDialog());
        assertEquals("exit onSuccess", next(() -> SdkAdapter.getInstance().exit(game)));
    }

    @Test
    public void loginRoleAndLogoutReachServerAndNotifiers() {
        String uid = login();
        // The login line's fourth field is the token; the Store must hold a session for that uid
        // and token pair.
        String token = heard.get(heard.size() - 1).split(" ")[3];
        assertNotNull(store.session(uid, token));
        assertEquals(uid, UserAdapter.getInstance().getUserInfo(game).getUID());
        Map<String, String> role = submit("7", "女", false);
        // A first non-create submit after login records data_type 2; gender 女 arrives as 1, and
        // names pass through unchanged.
        assertEquals(List.of("2", "1", "Hero", "S1"),
                List.of(role.get("data_type"), role.get("gender"), role.get("role_name"), role.get("server_name")));

        UserAdapter.getInstance().logout(game);
        // Logout first opens an alert dialog; the logout notice comes only from the positive
        // button's click, so that click is the call next waits on.
        assertTrue(Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("logout onSuccess", next(() -> ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        // After logout the adapter reports no user at all.
        assertNull(UserAdapter.getInstance().getUserInfo(game));
    }

    @Test
    public void payReachesNotifierOnlyWhenPaid() {
        login();
        // Switched to unpaid for the first order: it must reach the Store and the channel's error
        // log, while heard keeps its size.
        BillingService.answerPaid(false);
        int before = heard.size();
        PayAdapter.getInstance().pay(game, id + "u", "", order(id + "u", 6), role("1", "男"));
        // the payment service answers unpaid: the order is logged and the host hears nothing
        assertTrue(Idle.until(() -> QuickHostStart.notPaid() != null));
        assertNotNull(serverOrder(id + "u"));
        assertEquals(before, heard.size());

        BillingService.answerPaid(true);
        // With orderId and cp both id, the notice carries id as the SDK order id, id as the cp
        // order id and x as extras.
        assertEquals("pay onSuccess " + id + " " + id + " x", pay(id, id, 6));
        Map<String, String> order = serverOrder(id);
        // Amount 6 is sent as price "6.00", ratio 10 from the absent config, and the goods id g1
        // as product_id.
        assertEquals(List.of("6.00", "10", "g1"), List.of(order.get("price"), order.get("ratio"), order.get("product_id")));
    }

    @Test
    public void lifecycleCallsMoveTheChannelActivity() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityAdapter a = ActivityAdapter.getInstance();
        // onCreate, onStart and onRestart each make their argument the channel SDK's activity;
        // after onResume with game, the pause, stop and destroy calls with other leave it on game.
        a.onCreate(other);
        assertSame(other, CyvifenSDK.getInstance().getActivity());
        a.onStart(game);
        assertSame(game, CyvifenSDK.getInstance().getActivity());
        a.onRestart(other);
        assertSame(other, CyvifenSDK.getInstance().getActivity());
        a.onResume(game);
        a.onPause(other);
        a.onStop(other);
        a.onDestroy(other);
        assertSame(game, CyvifenSDK.getInstance().getActivity());
    }

    @Test
    public void dataTypeIsCreateThenEnterOnceThenLevelUp() {
        login();
        Map<String, String> created = submit("1", "男", true);
        Map<String, String> entered = submit("2", "", false);
        Map<String, String> levelUp = submit("3", "女", false);
        login();
        Map<String, String> again = submit("4", "男", false);
        // Expected data_type: 1 on create, 2 on the first non-create after a login, 3 after that,
        // and 2 again after a new login; gender 男 is sent as 0, while 女 and an empty gender are
        // sent as 1.
        assertEquals(List.of("1", "0", "2", "1", "3", "1", "2", "0"),
                List.of(created.get("data_type"), created.get("gender"), entered.get("data_type"), entered.get("gender"),
                        levelUp.get("data_type"), levelUp.get("gender"), again.get("data_type"), again.get("gender")));
    }

    @Test
    public void orderIdMustStartWithChannelType() {
        login();
        // No OrderInfo fails with the missing-order message whatever the order id.
        assertTrue(pay(id, null, 6).startsWith("pay onFailed 没有订单信息"));
        // An order id starting with 1 instead of 201 fails to generate, and no server order exists
        // for it afterwards.
        assertEquals("pay onFailed 订单生成失败 1" + id, pay("1" + id, "1" + id, 6));
        // A null order id fails too; the notice ends with a space because the cp order id is
        // empty.
        assertEquals("pay onFailed 订单生成失败 ", pay(null, "", 6));
        String cp = id + "c";
        // An empty order id passes the check and the order is made; the notice has an empty SDK
        // order id, hence the double space.
        assertEquals("pay onSuccess  " + cp + " x", pay("", cp, 6));
        assertNotNull(serverOrder(cp));
        assertNull(serverOrder("1" + id));
    }

    @Test
    public void priceHasTwoDecimalsAndRatioComesFromConfig() {
        login();
        // Ratio "5" is sent as 5, while an empty value falls back to 10 like an absent one; prices
        // get two decimals, so 0.5 becomes "0.50" and 9.999 rounds up to "10.00".
        AppConfig.getInstance().setConfigValue("channel_ratio", "5");
        pay(id + "a", id + "a", 0.5);
        AppConfig.getInstance().setConfigValue("channel_ratio", "");
        pay(id + "b", id + "b", 648.99);
        pay(id + "c", id + "c", 9.999);
        assertEquals(List.of("0.50", "5", "648.99", "10", "10.00"), List.of(serverOrder(id + "a").get("price"),
                serverOrder(id + "a").get("ratio"), serverOrder(id + "b").get("price"), serverOrder(id + "b").get("ratio"),
                serverOrder(id + "c").get("price")));
    }

    @Test
    public void callsWithoutActivityReportFailure() {
        // Without an Activity, init, login and logout each report failure through their own
        // notifier.
        assertTrue(next(() -> SdkAdapter.getInstance().init(null)).startsWith("init onFailed "));
        assertTrue(next(() -> UserAdapter.getInstance().login(null)).startsWith("login onFailed "));
        assertTrue(next(() -> UserAdapter.getInstance().logout(null)).startsWith("logout onFailed "));
        // an exit that cannot run still lets the game close
        assertEquals("exit onSuccess", next(() -> SdkAdapter.getInstance().exit(null)));
    }
}
