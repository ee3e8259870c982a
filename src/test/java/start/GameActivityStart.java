package start;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.ixlevex.sdk.CrashHandler;
import com.ixlevex.sdk.HttpManager;
import com.ixlevex.sdk.HttpRequest;
import com.ixlevex.sdk.OrderChecker;
import com.ixlevex.sdk.SdkUtil;
import com.ixlevex.sdk.UrlConfig;
import com.ixlevex.sdk.WebPageDialog;
import com.ixlevex.sdk.example.GameActivity;
import com.ixlevex.sdk.open.GameSdkSession;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import testsupport.Idle;

/**
 * Start of the example game activity against the server stand-in (mvn -B verify
 * -Dtest=GameActivityStart): presses the game's buttons in turn and plays the H5 pages' part by
 * calling the bridge methods their script would call; the game prints each callback.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityStart {
    private GameActivity game;

    private void press(String action, String callback) {
        System.out.println("press " + action);
        // Buttons are found by tag under the content view; the wait ends at the first log line
        // starting with callback, and a timeout fails naming callback.
        game.findViewById(android.R.id.content).findViewWithTag(action).performClick();
        assertTrue(callback, Idle.until(() -> game.log.stream().anyMatch(line -> line.startsWith(callback))));
    }

    /** What the page asks of the API: a request with the SDK's signed params; returns its data. */
    private static String api(String path, Map<String, String> params) {
        String[] data = new String[1];
        // Whichever handler runs sets data[0]; a reply without a data field still ends the wait,
        // since String.valueOf turns the missing element into "null".
        HttpManager.getInstance().addRequest(new HttpRequest<>(1, UrlConfig.apiHost + path, params, JsonObject.class,
                reply -> data[0] = String.valueOf(reply.get("data")), error -> data[0] = "error " + error));
        assertTrue(path, Idle.until(() -> data[0] != null));
        System.out.println("page: " + path + " -> " + data[0]);
        return data[0];
    }

    @Test
    public void run() {
        Idle.server();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        press("init", "onInitFinish 1");

        press("login", "call login");
        WebPageDialog page = GameSdkSession.page("login");
        // A fresh account from the register API; its data JSON is what the page's script would
        // hand to both bridge methods.
        String account = api("api/Register", new HashMap<>());
        page.localStorageAccount(account);
        page.loginSuccess(account);
        assertTrue(Idle.until(() -> game.log.stream().anyMatch(line -> line.startsWith("onLoginFinish 1"))));

        press("submitRoleInfo", "onSubmitRoleFinish");

        press("pay", "call pay");
        page = GameSdkSession.page("pay");
        Map<String, String> order = new HashMap<>();
        // CreateOrder gets only the product price the pay page holds; the order_id it returns is
        // what the page then reports as purchased.
        order.put("product_price", page.orderInfo.getProduct_price());
        String orderId = HttpRequest.gson.fromJson(api("api/CreateOrder", order), JsonObject.class)
                .get("order_id").getAsString();
        page.onEventPayMent("saoma_wx");
        page.onEventPurchase(orderId);
        page.close(1);
        // the SDK's OrderChecker asks the server about the order, which stays unpaid, until it gives up
        OrderChecker checker = OrderChecker.Holder.INSTANCE;
        // fast jumps the main looper clock a second per try so the checker's retry delays elapse;
        // checker.order goes null when it stops.
        assertTrue("order checks", GameSdkSession.fast(() -> checker.order == null));
        int checks = GameServer.store().order(orderId).checks;
        assertTrue("order checked", checks > 0);
        // The latest toast must differ from the escaped text, which the printout below calls the
        // recharge toast.
        assertNotEquals("\u5145\u503c\u6210\u529f", ShadowToast.getTextOfLatestToast());
        System.out.println("order " + orderId + ": " + checks + " checks answered unpaid, no recharge toast");

        press("logout", "onLogout");
        press("exit", "call exit");
        Dialog exit = ShadowDialog.getLatestDialog();
        // The exit dialog's confirm button is found by resource name, which must exist in the
        // SDK's resources.
        exit.findViewById(SdkUtil.getResourceId(game, "id", "btn_exit_confirm")).performClick();
        assertTrue(game.log.contains("onExit") && game.isFinishing());
        // Puts back the handler CrashHandler keeps as defaultHandler, so CrashHandler does not
        // stay the process-wide handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.INSTANCE.defaultHandler);
    }
}
