/*
 * Logging contract for the event bus, plus a console implementation that prints each message to
 * standard output prefixed with its level in brackets, e.g. "[INFO] started", and, in the
 * three-argument form, the throwable's stack trace after it.
 */
package com.ixlevex.sdk;

import java.util.logging.Level;

public interface EventBusLogger {

    public static class ConsoleLogger implements EventBusLogger {
        @Override
        public void log(Level level, String message) {
            System.out.println("[" + level + "] " + message);
        }

        @Override
        public void log(Level level, String message, Throwable error) {
            System.out.println("[" + level + "] " + message);
            error.printStackTrace(System.out);
        }
    }

    void log(Level level, String message);

    void log(Level level, String message, Throwable error);
}
