package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test support: starts the game-server stand-in and runs the main looper while the SDKs' background
 * threads talk to it.
 */
public final class Idle {

    private Idle() {
    }

    /** Starts the server stand-in once for this JVM. */
    public static void server() {
        GameServer.start();
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds or ten
     * seconds pass; returns the condition.
     */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
