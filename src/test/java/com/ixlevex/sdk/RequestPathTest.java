/*
 * Sends requests through HttpManager's queue to GameServer. A signed request whose value has
 * awkward characters, next to a null value, must be stored by the server exactly as sent. A wrong
 * app key, a 404 and a non-JSON body must each reach onInitFinish as code 0. The class is its own
 * ISDKCallBack: onInitFinish appends code and message to results, and the other callbacks do
 * nothing. setUp keeps the default crash handler so tearDown can restore it along with the domain
 * and the initialized flag.
 */
package com.ixlevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixlevex.sdk.open.GameSDK;
import com.ixlevex.sdk.open.ISDKCallBack;
import com.ixlevex.sdk.open.LoginInfo;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Idle;

/**
 * The game SDK's request path (HttpManager's queue, HttpRequest, its listeners) against the
 * server stand-in: the sign and value encoding as the server reads them, and each refusal
 * reaching the caller's failure.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest implements ISDKCallBack {
    /**
     * Written from SDK callbacks while the test thread polls it, hence a copy-on-write list.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() {
        Idle.server();
        handler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /** Undoes what init set: a later init must not chain the crash handler to itself. */
    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        UrlConfig.setDomain(UrlConfig.domain);
        SdkController.SingletonHolder.instance.initialized = false;
    }

    @Test
    public void signedParamsReachTheServerAsSent() {
        // Mixes non-ASCII text with &, =, + and a literal %25, so any double or missing encoding
        // would change the stored log.
        String log = "崩溃 a&b=c+d%25 é";
        Map<String, String> params = new HashMap<>();
        params.put("msg", log);
        // A null value is sent alongside it, and the request must still succeed.
        params.put("stack", null);
        HttpManager.getInstance().addRequest(new HttpRequest<BaseResponse>(1, UrlConfig.apiHost + "api/BugLy", params,
                BaseResponse.class, r -> results.add(r.code + " " + r.msg), e -> results.add("error " + e.getMessage())));

        assertTrue(Idle.until(() -> !results.isEmpty()));
        assertEquals(List.of("1 ok"), results);
        // The server kept the message exactly as given.
        assertTrue(GameServer.store().crashLogs.contains(log));
    }

    /** A refused sign, an HTTP error status and a reply that is not JSON each end AppInit as a failure. */
    @Test
    public void refusalsReachTheInitFailure() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // Changing STAppKey in the manifest meta-data makes the sign wrong; the key is restored
        // before the next case.
        String key = meta.getString("STAppKey");
        meta.putString("STAppKey", key + "x");
        assertEquals("0 SDK初始化失败：签名错误", init());
        meta.putString("STAppKey", key);

        // A path the server does not serve yields a 404, which is reported as an HttpError.
        UrlConfig.apiHost = "https://api." + UrlConfig.domain + "/none/";
        assertTrue(init().startsWith("0 SDK初始化失败：HttpError:Unexpected response code 404 for "));

        // Pointing the API at an HTML page yields a body that Gson cannot parse.
        UrlConfig.apiHost = UrlConfig.host + "sdk/index.html?";
        assertTrue(init().startsWith("0 SDK初始化失败：HttpError:com.google.gson.JsonSyntaxException"));
    }

    /**
     * Clears results and the initialized flag so each init runs in full, then returns the first
     * onInitFinish message.
     */
    private String init() {
        results.clear();
        SdkController.SingletonHolder.instance.initialized = false;
        GameSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), this);
        assertTrue(Idle.until(() -> !results.isEmpty()));
        return results.get(0);
    }

    @Override
    public void onInitFinish(int code, String msg) {
        results.add(code + " " + msg);
    }

    @Override
    public void onLoginFinish(int code, LoginInfo loginInfo) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onSubmitRoleFinish(int code, String msg) {
    }

    @Override
    public void onExit() {
    }
}
