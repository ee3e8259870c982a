/*
 * HTTP client for the SDK's server requests. `send` runs one request on a pooled worker thread and
 * always answers on the main thread, with either the raw body or the exception. `call` sits on top
 * of `send`: it reads the JSON reply and turns it into success data or a failure message.
 * `request` adds a content field and goes through `call` to the sign endpoint of the current
 * domain. Before a request is sent, `buildBody` merges the common parameters, the data and its
 * sign, then encodes and sorts them.
 */
package com.cyvifen;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTPS client of the channel server. Requests run on a worker thread and answer on the main thread.
 * An API request posts the common parameters, the data and its "sign", each value encoded by
 * GlobalParams.encryptParams; the reply is JSON {"code":0,"msg":"...","data":...}, and code 0
 * hands data on.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    /**
     * A cached pool starts new threads for requests that overlap and reuses idle ones, so requests
     * run in parallel. Their callbacks can therefore arrive in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the server to sign the given data and content (the submit-role sign).
     */
    public void request(Map<String, String> dataParams, String content, ApiCallBack callBack) {
        // Copies the caller's map so adding "content" leaves it unchanged; a "content" key already
        // in dataParams is replaced.
        Map<String, String> data = new HashMap<>(dataParams);
        data.put("content", content);
        call(HostManager.getDomain() + "api/role/sign", data, callBack);
    }

    public void call(String url, Map<String, String> data, final ApiCallBack callBack) {
        send(url, data, new HttpCallback() {
            @Override
            public void onResult(String body, Exception error) {
                if (error != null) {
                    callBack.onFailed(error.getMessage());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    // A reply without "code" counts as -1 and fails. On code 0 a JSON object or
                    // array in "data" is passed as its JSON text, and a missing "data" is passed
                    // as "".
                    if (json.optInt("code", -1) == 0) {
                        callBack.onSuccess(json.has("data") ? json.get("data").toString() : "");
                    } else {
                        callBack.onFailed(json.optString("msg"));
                    }
                } catch (Exception e) {
                    // Bad JSON ends up here. So does any exception thrown inside
                    // callBack.onSuccess, which then also gets onFailed.
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Posts the signed data to url, or GETs url when data is null, and hands the raw body on.
     */
    public void send(final String url, final Map<String, String> data, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Exception error = null;
                try {
                    body = execute(url, data == null ? null : buildBody(data));
                } catch (Exception e) {
                    error = e;
                }
                // The final copies are needed because the anonymous Runnable can only capture
                // effectively final locals, and body and error are reassigned above.
                final String result = body;
                final Exception failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result, failure);
                    }
                });
            }
        });
    }

    private static String buildBody(Map<String, String> data) {
        // The sign covers only data, not the common parameters. A data key with the same name as a
        // common one overrides it, and "sign" is set last.
        HashMap<String, String> params = GlobalParams.buildHttpParams();
        params.putAll(data);
        params.put("sign", GlobalParams.buildSignedParams(data));
        return ApiStatusManager.toQueryString(GlobalParams.encryptParams(params));
    }

    private static String execute(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Each timeout is 10 seconds, so a stalled connect or read fails as an IOException
            // within that time.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Without a body the connection keeps its default method, GET, which is how `send`
            // with null data fetches a plain URL.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // Any status except 200 becomes an IOException, for example "HTTP 500 " followed by
            // the URL. Redirects that are not followed and 204 are rejected too.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
                return buffer.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including thrown exceptions, so the connection is released.
            conn.disconnect();
        }
    }
}
