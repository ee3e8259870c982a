package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.mannikeji.ActivityAdapter;
import com.quicksdk.apiadapter.mannikeji.PayAdapter;
import com.quicksdk.apiadapter.mannikeji.SdkAdapter;
import com.quicksdk.apiadapter.mannikeji.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import testsupport.Idle;

/**
 * Start of the QuickSDK plug-in in the host stand-in: does the host's part against the server
 * stand-in (mvn -B verify -Dtest=QuickHostStart). It sets the notifiers, calls the adapters as the
 * host would and prints what each notifier receives.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickHostStart {

    /**
     * Lines the notifiers add in runHost; step reads new entries from here.
     */
    private final List<String> heard = new ArrayList<>();

    /** Sets the host's notifiers; each hands what it receives to out as one line. */
    public static void listen(Consumer<String> out) {
        QuickSDK host = QuickSDK.getInstance();
        host.setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                out.accept("init onSuccess");
            }

            public void onFailed(String message, String trace) {
                out.accept("init onFailed " + message);
            }
        });
        host.setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo user) {
                // Uid and token are joined by spaces, so QuickAdapterTest reads them back by
                // splitting at spaces; neither may contain one.
                out.accept("login onSuccess " + user.getUID() + " " + user.getToken());
            }

            public void onCancel() {
                out.accept("login onCancel");
            }

            public void onFailed(String message, String trace) {
                out.accept("login onFailed " + message);
            }
        });
        host.setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() {
                out.accept("logout onSuccess");
            }

            public void onFailed(String message, String trace) {
                out.accept("logout onFailed " + message);
            }
        });
        host.setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderID, String cpOrderID, String extras) {
                out.accept("pay onSuccess " + sdkOrderID + " " + cpOrderID + " " + extras);
            }

            public void onCancel(String cpOrderID) {
                out.accept("pay onCancel " + cpOrderID);
            }

            // The message comes before the cp order id, so a failure with an empty cp order id
            // ends in a trailing space.
            public void onFailed(String cpOrderID, String message, String trace) {
                out.accept("pay onFailed " + message + " " + cpOrderID);
            }
        });
        host.setExitNotifier(new ExitNotifier() {
            public void onSuccess() {
                out.accept("exit onSuccess");
            }

            public void onFailed(String message, String trace) {
                out.accept("exit onFailed " + message);
            }
        });
    }

    /** Runs a host call; the next line the notifiers add to heard, or null. */
    public static String next(List<String> heard, Runnable call) {
        // The size before the call marks where new lines start; lines the call adds synchronously
        // are counted too.
        int before = heard.size();
        call.run();
        // Returns the first line added after the call, not the latest, or null if none arrives
        // before Idle.until gives up.
        return Idle.until(() -> heard.size() > before) ? heard.get(before) : null;
    }

    /** Runs one host call and waits for the next notifier line, which must start with expected. */
    private void step(String expected, Runnable call) {
        String line = next(heard, call);
        // A null line fails here as well, with expected as the message.
        assertTrue(expected, line != null && line.startsWith(expected));
    }

    /** The channel SDK's log line of an order the payment service answered unpaid, or null. */
    public static String notPaid() {
        // Reads Robolectric's captured log for the channel SDK's error tag and returns the first
        // message ending in " not paid".
        return ShadowLog.getLogsForTag("CyvifenSdk Error").stream()
                .map(log -> log.msg).filter(msg -> msg.endsWith(" not paid")).findFirst().orElse(null);
    }

    @Test
    public void runHost() {
        Idle.server();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Channel type 201 is set before init; the unpaid order's cp order id below starts with
        // 201 to match it.
        AppConfig.getInstance().setChannelType(201);
        listen(line -> {
            System.out.println("[QuickSDK host] " + line);
            heard.add(line);
        });
        // Lifecycle calls come before init, as a host would send them when the game activity
        // starts.
        ActivityAdapter.getInstance().onCreate(game);
        ActivityAdapter.getInstance().onStart(game);
        ActivityAdapter.getInstance().onResume(game);
        step("init onSuccess", () -> SdkAdapter.getInstance().init(game));
        System.out.println("[QuickSDK host] isShowExitDialog " + SdkAdapter.getInstance().isShowExitDialog());
        step("login onSuccess", () -> UserAdapter.getInstance().login(game));

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("Server 1");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("1");
        role.setGameRoleGender("男");
        // Sent once as a new role and once as an existing one, the same sequence QuickAdapterTest
        // checks for data_type.
        UserAdapter.getInstance().setGameRoleInfo(game, role, true);
        UserAdapter.getInstance().setGameRoleInfo(game, role, false);

        // the payment service stand-in answers unpaid: the order is made and logged, the host hears nothing
        OrderInfo unpaid = new OrderInfo();
        unpaid.setCpOrderID("201" + System.nanoTime());
        unpaid.setGoodsID("gem60");
        unpaid.setGoodsName("60 gems");
        unpaid.setCount(1);
        unpaid.setAmount(6);
        unpaid.setExtrasParams("x");
        // heard must keep this size after the pay, since an unpaid answer sends no notice.
        int before = heard.size();
        PayAdapter.getInstance().pay(game, unpaid.getCpOrderID(), "", unpaid, role);
        assertTrue("unpaid order not logged", Idle.until(() -> notPaid() != null));
        assertEquals(before, heard.size());
        System.out.println("[QuickSDK host] pay " + unpaid.getCpOrderID() + ": no notice (" + notPaid() + ")");

        // The runnable both requests logout and confirms the dialog, so next waits for the line
        // that follows the click.
        step("logout onSuccess", () -> {
            UserAdapter.getInstance().logout(game);
            // the player confirms the channel's logout dialog
            Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        step("exit onSuccess", () -> SdkAdapter.getInstance().exit(game));
        // Pause, stop and destroy follow exit, closing the lifecycle opened at the start.
        ActivityAdapter.getInstance().onPause(game);
        ActivityAdapter.getInstance().onStop(game);
        ActivityAdapter.getInstance().onDestroy(game);
    }
}
