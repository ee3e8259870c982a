/*
 * Drives the JavaScript bridge methods of the login WebPageDialog under Robolectric and checks
 * what each call does to the WebView, the screen, the clipboard, started intents, recorded report
 * events and the session. Each test starts from setUp, which opens a GameSdkSession, clears the
 * click throttle and calls GameSDK login so a login page is shown. Tests then call bridge methods
 * on that page directly. Results are read back from the WebView shadow's last loaded URL or
 * evaluated script, from the latest dialog or toast, and from the GameServer store. The helpers
 * lastUrl and started read the fields that setUp fills, so they only work inside a test.
 */
package com.ixlevex.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.ixlevex.sdk.AccountManager;
import com.ixlevex.sdk.CommonParams;
import com.ixlevex.sdk.FloatBallManager;
import com.ixlevex.sdk.InputDialog;
import com.ixlevex.sdk.Logger;
import com.ixlevex.sdk.PermissionDialog;
import com.ixlevex.sdk.SdkConfig;
import com.ixlevex.sdk.SdkUtil;
import com.ixlevex.sdk.UrlConfig;
import com.ixlevex.sdk.WebPageDialog;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class GameSdkBridgeTest {
    /**
     * Session opened in setUp and ended in tearDown; its activity hosts the pages and is the one
     * whose started intents started() reads.
     */
    private GameSdkSession session;
    /**
     * The login page opened by setUp; bridge calls go to it unless a test opens another page.
     */
    private WebPageDialog page;

    @Before
    public void setUp() {
        session = GameSdkSession.start();
        // A recent lastClickTime makes GameSDK refuse calls as too frequent, so it is cleared
        // before login.
        SdkUtil.lastClickTime = 0;
        GameSDK.getInstance().login();
        page = GameSdkSession.page("login");
    }

    @After
    public void tearDown() {
        session.end();
    }

    /**
     * Bridge callbacks reach the page as javascript: URLs loaded into the WebView, so the last
     * loaded URL is the page's latest callback.
     */
    private String lastUrl() {
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    /**
     * Pops the next intent the activity started and returns its data URI as text; each call
     * consumes one intent.
     */
    private String started() {
        return shadowOf(session.activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void authorize2phoneHandsTheServerCheckedAccountToThePage() {
        // The callback comes after a server round trip, so the test waits until a URL naming this
        // callback is loaded rather than reading it at once.
        page.authorize2phone("onPhone");
        assertTrue(Idle.until(() -> lastUrl().startsWith("javascript:onPhone(")));
        // The store entry found under the device id holds the account for this check; its uid must
        // open the JSON passed with the Y flag.
        String uid = GameServer.store().find("phone:" + CommonParams.deviceId).uid;
        assertTrue(lastUrl(), lastUrl().startsWith("javascript:onPhone('Y', '{\"uid\":\"" + uid + "\","));
        // a token the server refuses: the page hears "N" and the reason is shown
        SdkConfig.cmccAppId = "999";
        // A different callback name lets the wait tell this answer from the first one.
        page.authorize2phone("onPhone2");
        assertTrue(Idle.until(() -> lastUrl().startsWith("javascript:onPhone2(")));
        assertEquals("javascript:onPhone2('N', '')", lastUrl());
        assertEquals("一键登录凭证无效", GameSdkSession.toast());
    }

    @Test
    public void fullKeyBoardSendsTheTypedTextBackToThePage() {
        // Empty options are answered with N.
        assertEquals("N", page.fullKeyBoard(""));
        // The JSON names the input type and the JS function to call; type number must give the
        // edit text TYPE_CLASS_NUMBER.
        page.fullKeyBoard("{\"type\":\"number\",\"callback\":\"onInput\"}");
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.editText.getInputType());
        input.editText.setText("123");
        // Confirming evaluates the named function with the typed text wrapped as a content field,
        // then dismisses the dialog.
        input.findViewById(SdkUtil.getResourceId(session.activity, "id", "btn_input_confirm")).performClick();
        assertEquals("onInput({\"content\":\"123\"})", shadowOf(page.webView).getLastEvaluatedJavascript());
        assertFalse(input.isShowing());
    }

    @Test
    public void openUrlFollowsTheKindOfLink() {
        // Each link kind takes its own path: the agreement page opens in a PermissionDialog, app
        // schemes with no app or handler give a toast, and any other page loads in the same
        // WebView.
        page.openUrl("https://h5.primary-api.example/yhxy.html");
        PermissionDialog agreement = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertEquals("用户协议", ((TextView) agreement.findViewById(
                SdkUtil.getResourceId(session.activity, "id", "tv_permission_title"))).getText().toString());
        page.openUrl("weixin://dl/scan");
        assertEquals("未安装微信", GameSdkSession.toast());
        page.openUrl("alipays://platformapi/startapp");
        assertEquals("未安装支付宝", GameSdkSession.toast());
        page.openUrl("tel:10086");
        assertEquals("无法打开链接：tel:10086", GameSdkSession.toast());
        page.openUrl("https://h5.primary-api.example/news.html");
        assertEquals("https://h5.primary-api.example/news.html", lastUrl());

        // Installing the WeChat package and registering a resolver for each URL makes both view
        // intents resolvable, so the same links now start an activity whose data is the URL.
        ShadowPackageManager packages = shadowOf(session.activity.getPackageManager());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        packages.installPackage(wechat);
        for (String url : new String[]{"weixin://dl/scan", "tel:10086"}) {
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "com.tencent.mm";
            app.activityInfo.name = "Main";
            // Registered per URL so that the tel: intent resolves too; the same ResolveInfo points
            // at the WeChat package.
            packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), app);
            page.openUrl(url);
            assertEquals(url, started());
        }
    }

    @Test
    public void smallBridgeCallsReachThePageAndTheScreen() {
        page.copyText("abc");
        ClipboardManager clipboard = session.activity.getSystemService(ClipboardManager.class);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制 \"abc\" 到剪贴板", GameSdkSession.toast());
        assertEquals("N", page.toastApi(""));
        page.toastApi("hi");
        assertEquals("hi", GameSdkSession.toast());
        // 1 shows and 0 hides the page's loading view.
        page.loadingHandler(1);
        assertTrue(page.loadingView.isShowing());
        page.loadingHandler(0);
        assertFalse(page.loadingView.isShowing());
        page.keypad("onKeypad");
        // The keypad callback fires on a global layout pass of the WebView, so the test dispatches
        // one by hand.
        page.webView.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(lastUrl().startsWith("javascript:onKeypad("));
        // Once mqq is listed as a pay scheme, an mqq link with no handler gives a toast and is not
        // loaded into the WebView.
        page.payScheme("[\"mqq\"]");
        page.openUrl("mqq://pay");
        assertEquals("无法打开链接：mqq://pay", GameSdkSession.toast());
        assertFalse(lastUrl().startsWith("mqq:"));
    }

    @Test
    public void registerIsReportedAndCloseGoesBackThenCloses() {
        // A phone registration goes to all three recorded channels, and AppLog also gets the phone
        // number as the user id.
        page.onEventRegister("13800138000");
        assertEquals(List.of("register(phone, true)", "setUserUniqueID(13800138000)"), AppLog.EVENTS);
        assertEquals(List.of("onRegister()"), TurboAgent.EVENTS);
        assertEquals(List.of("REGISTER(phone, true)"), GDTAction.ACTIONS);
        WebView web = page.webView;
        // With history to go back to, close(2) steps back once and keeps the page; close(1)
        // dismisses it and destroys the WebView.
        shadowOf(web).setCanGoBack(true);
        page.close(2);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(page.isShowing());
        page.close(1);
        assertFalse(page.isShowing());
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void logoutFromThePageEndsTheSession() {
        // Completes a login through the session; its uid and token are kept to check that the
        // server session is gone after logout.
        session.login();
        String uid = session.loginInfo.getUid();
        String token = session.loginInfo.getToken();
        // Logging is turned on so the URL the helper page loads shows up under Logger.TAG.
        Logger.enabled = true;
        SdkUtil.showWebPage(session.activity, "helper", null);
        WebPageDialog helper = GameSdkSession.page("helper");
        // the page's URL check answers before the page is left: it logs the URL it loads (a layout
        // pass may load the keyboard script over it, so the WebView's last URL can't tell)
        String url = UrlConfig.host + "sdk/index.html?ui=helper";
        assertTrue(Idle.until(() -> ShadowLog.getLogsForTag(Logger.TAG).stream().anyMatch(log -> url.equals(log.msg))));
        Logger.enabled = false;
        helper.logout();
        // The game's listener sees init, one successful login and one logout, in that order.
        assertEquals(List.of("init 1", "login 1", "logout"), session.calls);
        assertFalse(AccountManager.InstanceHolder.INSTANCE.isLoggedIn());
        assertNull(FloatBallManager.normalBall);
        assertFalse(helper.isShowing());
        // The server session is removed asynchronously, so the test waits for it.
        assertTrue(Idle.until(() -> GameServer.store().session(uid, token) == null));
    }
}
