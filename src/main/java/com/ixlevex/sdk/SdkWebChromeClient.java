package com.ixlevex.sdk;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Writes the H5 page's console output to the SDK log.
 */
public class SdkWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.log("H5 console", consoleMessage.message() + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
        return true;
    }
}
