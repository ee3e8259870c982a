package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenLog;

/**
 * Logs failures that are not reported to the game.
 */
public class ErrorLogger {
    public static void log(String error) {
        CyvifenLog.eLog("CyvifenSdk Error", error);
    }
}
