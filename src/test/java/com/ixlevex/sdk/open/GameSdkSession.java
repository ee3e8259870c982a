package com.ixlevex.sdk.open;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.ixlevex.sdk.AccountManager;
import com.ixlevex.sdk.CrashHandler;
import com.ixlevex.sdk.FloatBallManager;
import com.ixlevex.sdk.OrderChecker;
import com.ixlevex.sdk.SdkController;
import com.ixlevex.sdk.SdkUtil;
import com.ixlevex.sdk.WebPageDialog;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;

import gameserver.GameServer;
import gameserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import testsupport.Idle;

/**
 * Test set-up: a game Activity with GameSDK initialised against the server stand-in (reporters
 * registered, their records cleared), and a login played as the login page plays it: an account
 * issued by the server handed to localStorageAccount and loginSuccess.
 */
public class GameSdkSession implements ISDKCallBack {
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public Activity activity;
    public LoginInfo loginInfo;

    public static GameSdkSession start() {
        Idle.server();
        GameSdkSession session = new GameSdkSession();
        SdkController.SingletonHolder.instance.initialized = false;
        OrderChecker checker = OrderChecker.Holder.INSTANCE;
        checker.listeners.clear();
        checker.order = null;
        checker.retryCount = 0;
        session.activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSDK.getInstance().init(session.activity, session);
        assertTrue(Idle.until(() -> session.calls.contains("init 1") && !checker.listeners.isEmpty()));
        AppLog.EVENTS.clear();
        TurboAgent.EVENTS.clear();
        GDTAction.ACTIONS.clear();
        return session;
    }

    public void login() {
        SdkUtil.lastClickTime = 0;
        GameSDK.getInstance().login();
        WebPageDialog page = page("login");
        Store store = GameServer.store();
        Store.Account account = store.create(null, null, null);
        String json = "{\"uid\":\"" + account.uid + "\",\"username\":\"" + account.username + "\",\"token\":\""
                + store.login(account) + "\"}";
        page.localStorageAccount(json);
        page.loginSuccess(json);
        assertTrue(Idle.until(() -> loginInfo != null));
    }

    /** The latest WebPageDialog of that ui, once shown (login and pay: loaded); it then tells pageFinish. */
    public static WebPageDialog page(String ui) {
        WebPageDialog page = shown(ui);
        page.pageFinish("{}");
        return page;
    }

    /** The latest WebPageDialog of that ui, once shown (login and pay: loaded). */
    public static WebPageDialog shown(String ui) {
        WebPageDialog[] page = new WebPageDialog[1];
        assertTrue(ui, Idle.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof WebPageDialog && ui.equals(((WebPageDialog) dialog).uiMode)) {
                    page[0] = (WebPageDialog) dialog;
                }
            }
            // login and pay pages show their spinner once the URL check has loaded them
            return page[0] != null && (page[0].loadingView.isShowing() || !ui.matches("login|pay"));
        }));
        return page[0];
    }

    /** Like Idle.until, but the main looper's clock also jumps a second at each try. */
    public static boolean fast(BooleanSupplier condition) {
        return Idle.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }

    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Undoes what the test left: login, polling, float ball, pending order, open pages. */
    public void end() {
        AccountManager accounts = AccountManager.InstanceHolder.INSTANCE;
        accounts.handler.removeCallbacks(accounts.pollingRunnable);
        if (accounts.isLoggedIn()) {
            accounts.logout();
        }
        FloatBallManager.getInstance().reset(activity);
        FloatBallManager.windowManager = null;
        FloatBallManager.isLeftSide = true;
        OrderChecker.Holder.INSTANCE.order = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        if (Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.INSTANCE) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.INSTANCE.defaultHandler);
        }
    }

    @Override
    public void onInitFinish(int code, String msg) {
        calls.add("init " + code);
    }

    @Override
    public void onLoginFinish(int code, LoginInfo info) {
        loginInfo = info;
        calls.add("login " + code);
    }

    @Override
    public void onLogout() {
        calls.add("logout");
    }

    @Override
    public void onSubmitRoleFinish(int code, String msg) {
        calls.add("role " + code);
    }

    @Override
    public void onExit() {
        calls.add("exit");
    }
}
