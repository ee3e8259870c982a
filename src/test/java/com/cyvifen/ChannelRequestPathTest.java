/*
 * Robolectric tests that drive ApiClient and RequestManager, with the server side prepared by
 * Idle.server. Every callback is recorded in results as "ok ..." or "failed ...", and the tests
 * wait for it with Idle.until. setUp binds a fresh activity and loads the default params before
 * each test, and tearDown puts back the domain that a test may change.
 */
package com.cyvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvifen.sdk.open.CyvifenSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Idle;

/**
 * The channel SDK's request path (RequestManager, ApiClient) against the server stand-in: the
 * sign and form encoding as the server reads them, and each refusal reaching the failure callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRequestPathTest {
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final ApiCallBack callBack = new ApiCallBack() {
        @Override
        public void onSuccess(String response) {
            results.add("ok " + response);
        }

        @Override
        public void onFailed(String error) {
            results.add("failed " + error);
        }
    };
    private String domain;

    @Before
    public void setUp() {
        Idle.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CyvifenSDK.getInstance().setActivity(activity);
        // The defaults are loaded from the activity before GlobalParams builds its params from
        // them.
        Constants.DEFAULT_PARAMS.load(activity);
        GlobalParams.initParams(activity, Constants.DEFAULT_PARAMS);
        // Saved so tearDown can restore it after refusalsReachTheFailure points the domain at a
        // missing path.
        domain = HostManager.getDomain();
    }

    @After
    public void tearDown() {
        HostManager.setDomain(domain);
    }

    @Test
    public void signedDataReachesTheServerAsSent() {
        Map<String, String> data = new HashMap<>();
        // Non-ASCII text, the form delimiters &, = and +, and an already escaped %25 check that
        // the encoding and the sign survive the round trip; the null value checks that a null is
        // carried too.
        data.put("role_name", "勇者 a&b=c+d%25 é");
        data.put("note", null);
        ApiClient.getInstance().call(Constants.HOST_URL + "api/host/check", data, callBack);

        assertTrue(Idle.until(() -> !results.isEmpty()));
        // The host-check reply must be a JSON object naming the expected domain, so the server
        // accepted the sign.
        assertTrue(results.get(0), results.get(0).startsWith("ok {") && results.get(0).contains("\"domain\":\"api.cyvifen.example\""));
    }

    /** A refused sign (a caller's channel_id standing in for the client's) and an HTTP error status. */
    @Test
    public void refusalsReachTheFailure() {
        Map<String, String> data = new HashMap<>();
        data.put("channel_id", "0");
        ApiClient.getInstance().call(Constants.HOST_URL + "api/host/check", data, callBack);
        assertTrue(Idle.until(() -> !results.isEmpty()));
        assertEquals("failed 签名错误", results.get(0));

        // Pointing the domain at a path with no API makes init get HTTP 404; the failure text is
        // init's prefix, then the status and the full URL, e.g. HOST_URL + "none/api/game/init".
        HostManager.setDomain(Constants.HOST_URL + "none");
        RequestManager.getInstance().initGame(new InitCallback() {
            @Override
            public void onSuccess(InitInfo info) {
                results.add("init ok");
            }

            @Override
            public void onFailed(String error) {
                results.add(error);
            }
        });
        assertTrue(Idle.until(() -> results.size() > 1));
        assertEquals("初始化游戏失败->HTTP 404 " + Constants.HOST_URL + "none/api/game/init", results.get(1));
    }
}
