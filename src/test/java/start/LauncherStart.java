/*
 * Drives the launch path from SplashActivity through the permission statement to GameActivity,
 * printing each step. Robolectric does not start activities itself, so each started intent is
 * taken from the splash's shadow and built by hand, and the statement's result code is fed back to
 * the splash. Activation is judged by the Store's activation count growing, then the game
 * activity's init is run and its log printed.
 */
package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixlevex.sdk.PrefsHelper;
import com.ixlevex.sdk.SdkConfig;
import com.ixlevex.sdk.SdkUtil;
import com.ixlevex.sdk.UrlConfig;
import com.ixlevex.sdk.activity.PermissionStatementActivity;
import com.ixlevex.sdk.activity.SplashActivity;
import com.ixlevex.sdk.example.GameActivity;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testsupport.Idle;

/**
 * Start: the app launched from its launcher activity against the server stand-in. SplashActivity
 * fades, the permission statement is agreed to, activation sets the domain and the time offset,
 * then the example game activity opens and calls GameSDK.init; each step is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

    private static void say(String line) {
        System.out.println("[launcher] " + line);
    }

    @Test
    public void runLauncher() {
        Idle.server();
        // Clearing the stored agreement makes the splash ask for the permission statement instead
        // of skipping it.
        PrefsHelper.getInstance().editor.remove("agree_permission").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        say("SplashActivity shown, fading for 3 s");
        // 3100 ms of main-looper time covers the 3 s fade with a margin, after which the splash
        // has started the statement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));

        Intent asked = shadowOf(splash).getNextStartedActivity();
        say("started " + asked.getComponent().getShortClassName());
        PermissionStatementActivity statement = Robolectric.buildActivity(PermissionStatementActivity.class, asked).setup().get();
        say("statement: " + statement.permissionDescView.getText());
        statement.findViewById(SdkUtil.getResourceId(statement, "id", "btn_sure")).performClick();
        say("agreed: agree_permission=" + PrefsHelper.getInstance().prefs.getBoolean("agree_permission", false)
                + ", result " + (shadowOf(statement).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "other"));

        // Baseline count, taken before the result is delivered, since that delivery is what leads
        // to activation.
        int activations = GameServer.store().activations.size();
        // Feeding the statement's result code back is what makes the splash start the game
        // activity.
        shadowOf(splash).receiveResult(asked, shadowOf(statement).getResultCode(), null);
        Intent game = shadowOf(splash).getNextStartedActivity();
        say("started " + game.getComponent().getClassName()
                + "; splash finishing=" + splash.isFinishing());
        assertTrue("activation did not reach the API", Idle.until(() -> GameServer.store().activations.size() > activations));
        say("domain set: " + UrlConfig.apiHost + ", time offset " + SdkConfig.timeOffset + " s, device activated");

        // Built from the splash's intent so the game activity gets what the splash put in it;
        // call("init") runs the same action as its init button.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        say("GameActivity shown; it calls GameSDK.init");
        activity.call("init");
        assertTrue("no init result", Idle.until(() -> activity.log.stream().anyMatch(line -> line.startsWith("onInitFinish"))));
        say("GameActivity heard: " + activity.log);
    }
}
