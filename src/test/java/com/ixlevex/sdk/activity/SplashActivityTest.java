/*
 * Drives SplashActivity through Robolectric. After its timed start, the splash either asks for the
 * permission statement or opens the game activity. The tests follow agreeing, declining, and the
 * domain probe that picks an API host when the GameServer config names no domain. Each test starts
 * with no agree_permission flag and the primary domain, and GameServer settings and UrlConfig are
 * reset afterwards because the store is shared across tests. Helpers launch the splash, open the
 * statement it asked for, read the latest dialog's title and click views looked up by resource
 * name.
 */
package com.ixlevex.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ixlevex.sdk.ApiTestAwaiter;
import com.ixlevex.sdk.PrefsHelper;
import com.ixlevex.sdk.SdkConfig;
import com.ixlevex.sdk.SdkUtil;
import com.ixlevex.sdk.UrlConfig;

import gameserver.GameServer;
import gameserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Class name of the activity the splash opens once permission has been agreed.
     */
    private static final String GAME = "com.ixlevex.sdk.example.GameActivity";
    private final Store store = GameServer.store();
    private SplashActivity splash;

    @Before
    public void setUp() {
        Idle.server();
        PrefsHelper.getInstance().editor.remove("agree_permission").commit();
        UrlConfig.setDomain("primary-api.example");
    }

    @After
    public void tearDown() {
        store.settings.put("domain", "primary-api.example");
        store.settings.remove("probe.api.primary-api.example");
        store.settings.remove("probe.api.backup-api.example");
        UrlConfig.setDomain("primary-api.example");
    }

    /** Starts the splash and runs its 3 s fade; returns the name of the activity it started. */
    private String launch() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 100 ms past the fade, so the activity start that follows it has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private PermissionStatementActivity statement() {
        assertEquals(PermissionStatementActivity.class.getName(), launch());
        // Without agree_permission the splash also asks for a result with request code 1001, and
        // the statement is built from that same intent.
        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(1001, asked.requestCode);
        return Robolectric.buildActivity(PermissionStatementActivity.class, asked.intent).setup().get();
    }

    private String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(
                SdkUtil.getResourceId(splash, "id", "tv_permission_title"))).getText().toString();
    }

    private void click(Activity activity, String id) {
        activity.findViewById(SdkUtil.getResourceId(activity, "id", id)).performClick();
    }

    @Test
    public void agreeingActivatesAndOpensGameActivity() {
        // The config names the backup domain and the time offset is far off; activation is
        // expected to replace both.
        store.settings.put("domain", "backup-api.example");
        SdkConfig.timeOffset = 9999;
        int activations = store.activations.size();
        PermissionStatementActivity statement = statement();

        // The description holds two clickable spans, and each opens a dialog whose title is
        // checked below.
        ClickableSpan[] links = ((Spanned) statement.permissionDescView.getText())
                .getSpans(0, statement.permissionDescView.getText().length(), ClickableSpan.class);
        links[0].onClick(statement.permissionDescView);
        assertEquals("隐私政策", dialogTitle());
        links[1].onClick(statement.permissionDescView);
        assertEquals("用户协议", dialogTitle());

        // Agreeing sets RESULT_OK, stores agree_permission and finishes the statement.
        click(statement, "btn_sure");
        assertEquals(Activity.RESULT_OK, shadowOf(statement).getResultCode());
        assertTrue(statement.isFinishing() && PrefsHelper.getInstance().prefs.getBoolean("agree_permission", false));

        // Passing the result back to the splash opens the game and starts activation; activation
        // reaches the server asynchronously, so the store is polled.
        shadowOf(splash).receiveResult(statement.getIntent(), Activity.RESULT_OK, null);
        assertEquals(GAME, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(Idle.until(() -> store.activations.size() > activations));
        assertEquals("https://api.backup-api.example/", UrlConfig.apiHost);
        // The offset is recomputed from the server time, which replaces the 9999 set above.
        assertTrue(Math.abs(SdkConfig.timeOffset) < 5);
    }

    @Test
    @SuppressWarnings("removal") // System.exit is caught through a SecurityManager (Java 17)
    public void decliningEndsTheApp() {
        PermissionStatementActivity statement = statement();
        // A SecurityManager that turns System.exit into an exception lets the test go on after
        // declining; checkPermission is overridden empty so that no other action is blocked.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(statement, "btn_unAgree");
            fail("declining did not end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Declining finishes the statement, leaves the flag unset and starts no further activity
        // from the splash.
        assertTrue(statement.isFinishing());
        assertFalse(PrefsHelper.getInstance().prefs.getBoolean("agree_permission", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The config names no domain and the first probe domain is down: the live one is taken. */
    @Test
    public void probeTakesTheLiveDomain() {
        PrefsHelper.getInstance().editor.putBoolean("agree_permission", true).commit();
        // An empty domain makes the splash probe domains, and the primary one is set to answer as
        // dead.
        store.settings.put("domain", "");
        store.settings.put("probe.api.primary-api.example", "dead");
        int activations = store.activations.size();
        assertEquals(GAME, launch());
        assertTrue(Idle.until(() -> store.activations.size() > activations));
        assertEquals("https://api.backup-api.example/", UrlConfig.apiHost);
    }

    @Test
    public void probeWithNoLiveDomainToastsFailure() {
        PrefsHelper.getInstance().editor.putBoolean("agree_permission", true).commit();
        store.settings.put("domain", "");
        store.settings.put("probe.api.primary-api.example", "dead");
        store.settings.put("probe.api.backup-api.example", "dead");
        launch();
        // When every probe is dead, a failure toast appears and the API host stays on the primary
        // domain.
        assertTrue(Idle.until(() -> "所有 API 测试均失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("https://api.primary-api.example/", UrlConfig.apiHost);
    }

    /** The winning probe cancels the one the awaiter waits on: the awaiter still shuts the pool down. */
    @Test
    public void awaiterShutsThePoolDownWhenItsProbeIsCancelled() {
        // This probe would sleep for 10 s and is cancelled after 200 ms, as a winning probe would
        // do; run must still shut the pool down.
        ExecutorService pool = Executors.newCachedThreadPool();
        Future<?> pending = pool.submit(() -> {
            Thread.sleep(10_000);
            return null;
        });
        CompletableFuture.runAsync(() -> pending.cancel(true), CompletableFuture.delayedExecutor(200, TimeUnit.MILLISECONDS));
        new ApiTestAwaiter(List.of(pending), new AtomicBoolean(true), null, pool).run();
        assertTrue(pool.isShutdown());
    }
}
