/*
 * Checks on the calling thread whether a URL answers with HTTP 200, and reports the answer to the
 * callback on the activity's UI thread. Any exception, such as a malformed URL or a timeout,
 * reports false, and the connection is disconnected in every case.
 */
package com.ixlevex.sdk;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlCheckTask implements Runnable {
    public final String url;
    public final Activity activity;
    public final ActiveStatusCallback callback;

    public UrlCheckTask(String url, Activity activity, ActiveStatusCallback callback) {
        this.url = url;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(this.url).openConnection();
            urlConnection.setRequestMethod("GET");
            //设置伪装
            urlConnection.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36");
            // Connect and read each give up after 10 seconds, so a stalled server ends as a false
            // result.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            // Only an exact 200 counts as active; a 404, a 500 or an unfollowed redirect all
            // report false.
            final int statusCode = urlConnection.getResponseCode();
            // statusCode is final so the UI-thread runnable can still read it after run has
            // returned.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.active(statusCode == HttpURLConnection.HTTP_OK);
                }
            });
        } catch (Exception ignored) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.active(false);
                }
            });
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
