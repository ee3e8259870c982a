/*
 * Checks the request rules under the CyvifenGame SDK on a Robolectric activity. These are the
 * signed and encoded params from GlobalParams, the comma-joined api status list that
 * ApiStatusManager and its tasks keep in SharedPreferences, how order, login and host-check
 * replies turn into callbacks, and the host fallback. setUp starts the Idle server, creates the
 * SDK on a fresh activity and loads the default params before any test runs. tearDown resets
 * TIME_OFFSET, the domain and any login, because these are static and would carry into the next
 * test. Tests share the results list, which gathers failure strings and reported domains in call
 * order.
 */
package com.cyvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.cyvifen.sdk.open.CyvifenGame;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.SDKListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.Idle;

/** The rules under the CyvifenGame jobs: params, api status, reply parsing, host check. */
@RunWith(RobolectricTestRunner.class)
public class CyvifenGameRulesTest {
    /**
     * Collects onFailed messages and reported domains in call order; JUnit builds a new instance
     * per test, so each test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        Idle.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CyvifenGame.onCreate(activity);
        CyvifenGame.setSDKListener(new SDKListener() {
        });
        // The default params are loaded from the activity before initParams reads them; the params
        // test below expects game_id 1001 and client_id 1 to come out of them.
        Constants.DEFAULT_PARAMS.load(activity);
        GlobalParams.initParams(activity, Constants.DEFAULT_PARAMS);
    }

    @After
    public void tearDown() {
        // Time offset, domain and login state are static, so they are put back here or the next
        // test would start with them.
        Constants.TIME_OFFSET = 0;
        HostManager.setDomain("api.cyvifen.example");
        if (CyvifenGame.isLogin()) {
            CyvifenSDK.getInstance().onLogout();
        }
    }

    @Test
    public void globalParamsMergeSignAndEncode() {
        // A mutable copy, because Map.of is immutable and the test later puts a null value and
        // replaces a.
        Map<String, String> data = new HashMap<>(Map.of("game_id", "9", "a", "b c"));
        // buildSignedParams reduces the given pairs to one sign string, so the expected hex value
        // is fixed for exactly these pairs and no login.
        assertEquals("77cd5e595fc76ce4c941d2801e458f1a", GlobalParams.buildSignedParams(data));

        LoginResult session = new LoginResult();
        session.setSuc(true);
        session.setGame_uid("g9");
        session.setClient_uid("c9");
        session.setToken("t9");
        // A successful auth result makes its game uid, client uid and token part of the common
        // params built after it.
        CyvifenSDK.getInstance().onAuthResult(session);
        assertEquals("d236e2b96834129dd2459b39a7bcda39", GlobalParams.buildSignedParams(Map.of("x", "1")));
        // An offset of 100 s must appear in the time param as now / 1000 + 100, with 2 s of slack
        // for a slow run.
        Constants.TIME_OFFSET = 100;
        Map<String, String> common = GlobalParams.buildHttpParams();
        assertEquals(List.of("g9", "c9", "t9", "1001", "1"), List.of(common.get("game_uid"),
                common.get("client_uid"), common.get("token"), common.get("game_id"), common.get("client_id")));
        assertTrue(Math.abs(Long.parseLong(common.get("time")) - System.currentTimeMillis() / 1000 - 100) <= 2);

        // encryptParams turns a null value into an empty string and form-encodes each value as
        // UTF-8: space becomes +, & = / become %26 %3D %2F, and é becomes %C3%A9.
        data.put("n", null);
        data.put("a", "b c&d=e/\u00e9");
        assertEquals(Map.of("game_id", "9", "a", "b+c%26d%3De%2F%C3%A9", "n", ""), GlobalParams.encryptParams(data));
        // The input map keeps its raw value, so encryptParams returns a new map instead of editing
        // this one.
        assertEquals("b c&d=e/\u00e9", data.get("a"));
    }

    @Test
    public void apiStatusListKeepsEachNameOnce() {
        // The stored list is kept here and written back at the end of the test.
        SharedPreferences prefs = activity.getSharedPreferences("AllApiStatus", 0);
        String saved = prefs.getString("apiStatus", null);
        prefs.edit().putString("apiStatus", "init,login").commit();
        // Before init, addApi only queues names and keeps the first position of each, so pay,
        // login, pay queues pay, login, and nothing is stored yet.
        ApiStatusManager manager = new ApiStatusManager();
        manager.addApi("pay");
        manager.addApi("login");
        manager.addApi("pay");
        assertEquals(List.of("pay", "login"), ApiStatusManager.getPendingApis(manager));
        assertEquals("", manager.getApiStatus());

        // init merges the queue into the stored init,login, skipping login because it is already
        // there and appending pay; the write finishes off the test thread, hence Idle.until.
        manager.init(activity);
        assertTrue(Idle.until(() -> "init,login,pay".equals(manager.getApiStatus())));
        // After init, duplicates are still dropped: pay is already present, so only exit is
        // appended.
        manager.addApi("pay");
        manager.addApi("exit");
        assertTrue(Idle.until(() -> "init,login,pay,exit".equals(manager.getApiStatus())));

        // A trailing comma yields no empty entry, so a, plus c gives a,c; with the key removed,
        // the result is c alone.
        prefs.edit().putString("apiStatus", "a,").commit();
        new AddApiStatusTask(manager, "c").run();
        assertEquals("a,c", manager.getApiStatus());
        prefs.edit().remove("apiStatus").commit();
        new AddApiStatusTask(manager, "c").run();
        assertEquals("c", manager.getApiStatus());

        // Syncing a manager with nothing queued writes an empty string instead of leaving the key
        // absent.
        prefs.edit().remove("apiStatus").commit();
        ApiStatusManager empty = new ApiStatusManager();
        empty.init(activity);
        new SyncApiStatusTask(empty).run();
        assertEquals("", prefs.getString("apiStatus", null));
        prefs.edit().putString("apiStatus", saved).commit();
    }

    @Test
    public void createOrderReplyNeedsEachRequiredKey() {
        List<CreatedOrderInfo> orders = new ArrayList<>();
        CreateOrderCallback callback = new CreateOrderCallback(RequestManager.getInstance(), new OrderCallback() {
            @Override
            public void startPay(CreatedOrderInfo orderInfo) {
                orders.add(orderInfo);
            }

            @Override
            public void onFailed(String error) {
                results.add(error);
            }
        });
        // The first four keys, left unclosed so that each call below appends its own tail.
        String reply = "{\"order_code\":\"O1\",\"call_back\":\"cb\",\"extension\":\"{}\",\"product_price\":\"6\"";
        // Full reply: startPay gets all seven fields, with pay way 1.
        callback.onSuccess(reply + ",\"product_count\":\"2\",\"notifyUrl\":\"n\",\"url_web_channel\":\"w\"}");
        // Without notifyUrl and url_web_channel the order still starts, and its web URL is null.
        callback.onSuccess(reply + ",\"product_count\":\"2\"}");
        // Without product_count the reply fails, and onFailed gets the reply-error prefix plus
        // details; onError gets a different prefix followed by x.
        callback.onSuccess(reply + "}");
        callback.onError("x");

        CreatedOrderInfo order = orders.get(0);
        assertEquals(List.of("O1", "cb", "6", "2", "1", "n", "w"), List.of(order.getOrderId(), order.getCallBack(),
                order.getPrice(), order.getBuyNum(), order.getPayWay() + "", order.getPayNotifyUrl(), order.getWebUrl()));
        assertNull(orders.get(1).getWebUrl());
        // Only two of the four calls reach startPay.
        assertEquals(2, orders.size());
        assertTrue(results.get(0), results.get(0).startsWith("\u521b\u5efa\u8ba2\u5355\u8fd4\u56de\u6570\u636e\u5f02\u5e38->"));
        assertEquals("\u521b\u5efa\u8ba2\u5355\u5931\u8d25->x", results.get(1));
    }

    @Test
    public void loginVerifyReplyToleratesMissingKeys() {
        List<LoginResult> logins = new ArrayList<>();
        LoginVerifyCallback callback = new LoginVerifyCallback(RequestManager.getInstance(), new LoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                logins.add(result);
            }

            @Override
            public void onFailed(String error) {
                results.add(error);
            }
        });
        // With only game_uid and client_uid the result still counts as a success, and the token is
        // empty.
        callback.onSuccess("{\"game_uid\":\"g1\",\"client_uid\":\"c1\"}");
        // A JSON array instead of an object reaches onFailed, and no login is added.
        callback.onSuccess("[]");

        LoginResult login = logins.get(0);
        assertEquals(List.of(true, "g1", "c1", ""), List.of(login.isSuc(), login.getGame_uid(), login.getClient_uid(),
                login.getToken()));
        assertEquals(1, logins.size());
        assertTrue(results.get(0).startsWith("\u767b\u5f55\u6821\u9a8c\u6570\u636e\u5f02\u5e38->"));
    }

    @Test
    public void hostCheckSetsOffsetAndDomainElseAsksTheBackupHost() {
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(String response) {
                results.add(HostManager.getDomain());
            }

            @Override
            public void onFailed(String error) {
                results.add("failed " + error);
            }
        };
        HostCheckCallback check = new HostCheckCallback(RequestManager.getInstance(), callback);
        check.onSuccess("{\"timestamp\":\"" + (System.currentTimeMillis() / 1000 + 30) + "\",\"domain\":\"h.example\"}");
        assertEquals(List.of("https://h.example/"), results);
        assertTrue(Math.abs(Constants.TIME_OFFSET - 30) <= 1);

        // An empty domain, a non-JSON body and a transport error each go to the default host; that
        // request finishes asynchronously, so the test waits for four results.
        check.onSuccess("{\"domain\":\"\"}");
        check.onSuccess("not json");
        check.onError("down");
        assertTrue(Idle.until(() -> results.size() == 4));
        // All three fallbacks end on the same domain, the one tearDown restores.
        assertEquals(List.of("https://api.cyvifen.example/"), results.subList(1, 4).stream().distinct().toList());

        HostManager.setDomain("h.example");
        // A failed HTTP result with a null response and an IOException still ends in onSuccess,
        // and the current domain h.example is left unchanged.
        new HostResultCallback(RequestManager.getInstance(), callback).onResult(null, new IOException("down"));
        assertEquals("https://h.example/", results.get(4));
    }
}
