/*
 * Tests GameSDK.init and the guards around it with no session started. Each test resets
 * SdkController, OrderChecker and SdkConfig by hand and builds a fresh Activity. The init helper
 * calls GameSDK.init and waits for the listener's next onInitFinish, recorded as code and message.
 * Later steps read SdkConfig, the OrderChecker listeners, the crash log file and the server store.
 * The crash handler that init installs is unhooked before and after every test.
 */
package com.ixlevex.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.ixlevex.sdk.AppLogReporter;
import com.ixlevex.sdk.CrashHandler;
import com.ixlevex.sdk.ErrorDialog;
import com.ixlevex.sdk.GdtReporter;
import com.ixlevex.sdk.InitResponse;
import com.ixlevex.sdk.OrderChecker;
import com.ixlevex.sdk.ReportPlatform;
import com.ixlevex.sdk.SdkConfig;
import com.ixlevex.sdk.SdkController;
import com.ixlevex.sdk.SdkUtil;
import com.ixlevex.sdk.TurboReporter;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import testsupport.Idle;

/** GameSDK before and at init: init itself and the guards that hold until init and login. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkInitTest {
    private final GameSDK sdk = GameSDK.getInstance();
    private final SdkController controller = SdkController.SingletonHolder.instance;
    /**
     * Records each onInitFinish as code and message joined by a space, the entries that init()
     * returns.
     */
    private final GameSdkSession game = new GameSdkSession() {
        @Override
        public void onInitFinish(int code, String msg) {
            calls.add(code + " " + msg);
        }
    };

    @Before
    public void freshStart() {
        Idle.server();
        // Clearing initialized and activity lets init run again; without this a later test would
        // get the repeat-init toast.
        controller.initialized = false;
        controller.activity = null;
        // init registers reporters here, so stale ones from another test would spoil the count of
        // three checked below.
        OrderChecker.Holder.INSTANCE.listeners.clear();
        SdkConfig.switchConfig = new InitResponse.SwitchConfig();
        SdkConfig.userSession = new InitResponse.UserSession();
        SdkUtil.lastClickTime = 0;
        game.activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs both before and after each test, so CrashHandler never stays the default handler into
     * another test; it puts back the handler kept in defaultHandler.
     */
    @Before
    @After
    public void unhookCrashHandler() {
        if (Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.INSTANCE) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.INSTANCE.defaultHandler);
        }
    }

    /**
     * Waits on the size of calls rather than a flag, so each init call returns its own answer, the
     * first entry it added.
     */
    private String init() {
        int before = game.calls.size();
        sdk.init(game.activity, game);
        assertTrue(Idle.until(() -> game.calls.size() > before));
        return game.calls.get(before);
    }

    /**
     * The wait's result is ignored, so a missing toast reaches the assert as null instead of
     * failing here.
     */
    private String toast() {
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void initStoresServerConfigRegistersReportersAndUploadsTheLastCrash() throws Exception {
        // nanoTime makes the text unique, so finding it in the server store proves this run's file
        // was sent.
        String crash = "java.lang.IllegalStateException: crash " + System.nanoTime();
        try (FileOutputStream out = game.activity.openFileOutput("crash.log", Context.MODE_PRIVATE)) {
            out.write(crash.getBytes("UTF-8"));
        }

        // Code 1 is success; the config values checked next come from the server's init answer.
        assertEquals("1 SDK\u521d\u59cb\u5316\u6210\u529f", init());
        assertTrue(controller.initialized);
        assertEquals("Y", SdkConfig.switchConfig.getIsLogin());
        assertEquals("\u5145\u503c\u6682\u672a\u5f00\u653e", SdkConfig.switchConfig.getNoPayMsg());
        assertEquals("Y", SdkConfig.userSession.getIsManKf());
        assertEquals(List.of("\u767b\u5f55\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"), SdkConfig.loginErrorMessages);
        // Reporters register asynchronously; the list order below is AppLog, Turbo, then GDT.
        assertTrue(Idle.until(() -> OrderChecker.Holder.INSTANCE.listeners.size() == 3));
        List<Class<?>> reporters = new ArrayList<>();
        for (ReportPlatform platform : OrderChecker.Holder.INSTANCE.listeners) {
            reporters.add(platform.getClass());
        }
        assertEquals(List.of(AppLogReporter.class, TurboReporter.class, GdtReporter.class), reporters);

        assertTrue(Idle.until(() -> GameServer.store().crashLogs.contains(crash)));
        File crashLog = new File(game.activity.getFilesDir(), "crash.log");
        // The log is deleted after upload, and the installed handler writes a new one when an
        // uncaught exception reaches it.
        assertFalse(crashLog.exists());
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(crashLog.exists());
    }

    @Test
    public void initFailsWithoutAppIdNetworkOrServerAnswer() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, init answers with code 0; the network is restored for the next
        // case.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("0 \u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", init());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The package's meta-data is changed in place and SdkConfig.load reads it again; an app id
        // the server does not accept gives code 0 and an ErrorDialog whose hint text is checked
        // too.
        android.os.Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        meta.putString("STAppId", "999");
        SdkConfig.load(app);
        assertEquals("0 SDK\u521d\u59cb\u5316\u5931\u8d25\uff1a\u5e94\u7528\u4e0d\u5b58\u5728", init());
        ErrorDialog dialog = (ErrorDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("\u5e94\u7528\u4e0d\u5b58\u5728", ((TextView) dialog.findViewById(
                SdkUtil.getResourceId(app, "id", "tv_error_hint"))).getText().toString());

        meta.putString("STAppId", "");
        SdkConfig.load(app);
        // An empty app id also gives code 0 and leaves the controller uninitialized.
        assertEquals("0 appId\u6216appKey\u4e0d\u80fd\u4e3a\u7a7a", init());
        assertFalse(controller.initialized);
    }

    @Test
    public void guardsToastOrThrowInsteadOfActing() {
        // A null activity, listener or role info throws NullPointerException instead of showing a
        // toast.
        assertThrows(NullPointerException.class, () -> sdk.init(null, game));
        assertThrows(NullPointerException.class, () -> sdk.init(game.activity, null));
        assertThrows(NullPointerException.class, () -> sdk.submitRoleInfo(null));

        // Before init, login gets one toast; role info and pay before login get another.
        sdk.login();
        assertEquals("SDK\u672a\u521d\u59cb\u5316", toast());
        sdk.submitRoleInfo(new RoleInfo());
        assertEquals("\u8bf7\u5148\u767b\u5f55", toast());
        // Both calls show the same text, so the toast is reset to prove pay showed its own.
        ShadowToast.reset();
        sdk.pay(new OrderInfo());
        assertEquals("\u8bf7\u5148\u767b\u5f55", toast());

        init();
        // A second init only shows a toast; the last assert shows the listener got no second
        // callback.
        sdk.init(game.activity, game);
        assertEquals("\u8bf7\u52ff\u91cd\u590d\u521d\u59cb\u5316", toast());
        // A click time of now makes login hit the throttle.
        SdkUtil.lastClickTime = System.currentTimeMillis();
        sdk.login();
        assertEquals("\u8bf7\u52ff\u9891\u7e41\u8c03\u7528", toast());
        // Each switch turns its call off by itself and shows its own toast.
        SdkConfig.switchConfig.isLogin = "N";
        sdk.login();
        assertEquals("\u767b\u5f55\u6682\u672a\u5f00\u653e", toast());
        SdkConfig.switchConfig.isPay = "N";
        sdk.pay(new OrderInfo());
        assertEquals("\u5145\u503c\u6682\u672a\u5f00\u653e", toast());
        assertEquals(List.of("1 SDK\u521d\u59cb\u5316\u6210\u529f"), game.calls);
    }
}
