/*
 * Tests paying through GameSDK.pay: opening the pay page, playing its bridge calls up to an order
 * placed at the server, and how OrderChecker keeps, checks and reports that order. setUp starts
 * and logs in a session. pay() opens the page and feeds it the view callback, a pay mode and a
 * server order id. Tests then mark the order paid in the GameServer store and close the page.
 * Reporting is read from events recorded by AppLog, TurboAgent and GDTAction. OrderChecker's order
 * and retryCount show whether checking has ended.
 */
package com.ixlevex.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.bytedance.applog.AppLog;
import com.ixlevex.sdk.OrderChecker;
import com.ixlevex.sdk.SdkConfig;
import com.ixlevex.sdk.WebPageDialog;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameSdkPayTest {
    /**
     * The AppLog purchase event expected for order() paid by saoma_wx; a list holding it once
     * means the order was reported once.
     */
    private static final String PURCHASE = "purchase(CNY, gems, p1, 1, saoma_wx, ¥, true, 6)";
    /**
     * Shared checker whose order field holds the order kept for checking and is null once checking
     * ends.
     */
    private final OrderChecker checker = OrderChecker.Holder.INSTANCE;
    private GameSdkSession session;

    @Before
    public void setUp() {
        session = GameSdkSession.start();
        session.login();
    }

    @After
    public void tearDown() {
        session.end();
    }

    /**
     * One item priced 6 in CNY; Turbo reports it as 6.0 and GDT as 600, a hundred times the price.
     */
    private static OrderInfo order() {
        OrderInfo order = new OrderInfo();
        order.setProduct_id("p1");
        order.setProduct_name("gems");
        order.setProduct_price("6");
        order.setProduct_count("1");
        order.setCurrency_name("CNY");
        return order;
    }

    /** Pays through GameSDK and plays the pay page up to the order placed at the server. */
    private WebPageDialog pay(String payMode) {
        GameSDK.getInstance().pay(order());
        WebPageDialog page = GameSdkSession.page("pay");
        // Makes the page load a call to its view function with the order's fields.
        page.publicString("viewInfo", "view");
        page.onEventPayMent(payMode);
        // A new order at the server supplies the id the page keeps as the server order id, which
        // the tests later mark paid.
        page.onEventPurchase(GameServer.store().newOrder(session.loginInfo.getUid(), Map.of()).id);
        return page;
    }

    @Test
    public void paidSaomaOrderIsReportedOnceThePageCloses() throws Exception {
        WebPageDialog page = pay("saoma_wx");
        // The loaded URL is percent-encoded, so it is decoded before comparing it with the order
        // JSON.
        assertEquals("javascript:view({\"product_id\":\"p1\",\"product_name\":\"gems\",\"product_price\":\"6\","
                        + "\"product_count\":\"1\",\"currency_name\":\"CNY\"})",
                URLDecoder.decode(shadowOf(page.webView).getLastLoadedUrl(), "UTF-8"));
        GameServer.store().markPaid(page.orderInfo.getServer_order_id());
        // Closing the page starts the check; the paid order is reported once and checker.order is
        // cleared.
        page.close(1);
        assertTrue(GameSdkSession.fast(() -> checker.order == null));
        assertEquals(List.of(PURCHASE), AppLog.EVENTS);
        assertEquals(List.of("onOrderPayed(6.0)"), TurboAgent.EVENTS);
        assertEquals(List.of("PURCHASE(gems, gems, p1, 1, saoma_wx, CNY, 600, true)"), GDTAction.ACTIONS);
        assertEquals("充值成功", GameSdkSession.toast());
    }

    @Test
    public void payRefusesWithoutAnOrderAPaySwitchOrALogin() {
        // A null order throws instead of showing a toast; the other two refusals show a toast and
        // open no pay page.
        assertThrows(NullPointerException.class, () -> GameSDK.getInstance().pay(null));
        SdkConfig.switchConfig.isPay = "N";
        GameSDK.getInstance().pay(order());
        assertEquals("充值暂未开放", GameSdkSession.toast());
        SdkConfig.switchConfig.isPay = "Y";
        GameSDK.getInstance().logout();
        GameSDK.getInstance().pay(order());
        assertEquals("请先登录", GameSdkSession.toast());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof WebPageDialog
                && "pay".equals(((WebPageDialog) d).uiMode)));
    }

    @Test
    public void reportRuleDecidesWhetherTheOrderIsKeptForReporting() {
        WebPageDialog page = pay("alipay");
        Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        StringBuilder kept = new StringBuilder();
        // Each pass re-runs the pay mode with a new rule, for the order priced 6. In array order,
        // 2-6, 4-6, 3-1and1-10 and the empty rule keep the order; 1-6, 3-6, 3-1and1-5, 5-1 and x
        // do not.
        for (String rule : new String[]{"1-6", "2-6", "3-6", "4-6", "3-1and1-10", "3-1and1-5", "5-1", "x", ""}) {
            meta.putString("reportRule", rule);
            // Cleared before each pass so a kept order comes from this pass; the identity check
            // proves it is the page's own order.
            checker.order = null;
            page.onEventPayMent("alipay");
            kept.append(checker.order == page.orderInfo ? "Y" : "N");
        }
        assertEquals("NYNYYNNNY", kept.toString());
    }

    @Test
    public void unpaidOrderIsCheckedFourTimesAndPaidOneOnARetry() {
        WebPageDialog page = pay("saoma_wx");
        page.close(1);
        // The first check after close finds the order unpaid and sets retryCount to 1; once paid,
        // the retry reports it once.
        assertTrue(GameSdkSession.fast(() -> checker.retryCount == 1));
        GameServer.store().markPaid(page.orderInfo.getServer_order_id());
        assertTrue(GameSdkSession.fast(() -> checker.order == null));
        assertEquals(List.of(PURCHASE), AppLog.EVENTS);

        WebPageDialog next = pay("saoma_wx");
        next.close(1);
        assertTrue(GameSdkSession.fast(() -> checker.order == null));
        // An order never paid is checked four times and then dropped, with retryCount reset and no
        // new report.
        assertEquals(4, GameServer.store().order(next.orderInfo.getServer_order_id()).checks);
        assertEquals(0, checker.retryCount);
        assertEquals(List.of(PURCHASE), AppLog.EVENTS);
    }
}
