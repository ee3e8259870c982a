/*
 * Adapts an ApacheHttpStack to the BaseHttpStack interface. performRequest runs the Apache request
 * and copies the status, headers and entity stream into an HttpStackResponse. Any failure is
 * rethrown unchanged, without being declared.
 */
package com.ixlevex.sdk;

import com.android.volley.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 针对HttpClient的适配器类
 */
public class HttpStackAdapter extends BaseHttpStack {
    public final ApacheHttpStack mStack;

    public HttpStackAdapter(ApacheHttpStack stack) {
        mStack = stack;
    }

    // 适配调用
    @Override
    public HttpStackResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) {
        try {
            HttpResponse apacheResp;

            try {
                apacheResp = mStack.execute(request, additionalHeaders);
            } catch (ConnectTimeoutException e) {
                // Apache connect timeouts are rethrown as SocketTimeoutException, keeping the
                // message.
                throw new SocketTimeoutException(e.getMessage());
            }
            int statusCode = apacheResp.getStatusLine().getStatusCode();

            // 提取响应头
            Header[] headers = apacheResp.getAllHeaders();
            List<HttpHeader> responseHeaders = new ArrayList<>(headers.length);
            for (Header header : headers) {
                responseHeaders.add(new HttpHeader(header.getName(), header.getValue()));
            }

            if (apacheResp.getEntity() == null) {
                // No entity means no body: the length is -1 and the stream is null.
                return new HttpStackResponse(statusCode, responseHeaders, -1, null);
            }

            long contentLength = apacheResp.getEntity().getContentLength();
            // The content length must fit in an int. A length of 3,000,000,000 bytes changes when
            // cast, so that response is rejected, while an unknown length of -1 passes.
            if ((int) contentLength != contentLength) {
                throw new IOException("Response too large: " + contentLength);
            }

            return new HttpStackResponse(
                    statusCode,
                    responseHeaders,
                    (int) apacheResp.getEntity().getContentLength(),
                    apacheResp.getEntity().getContent());
        } catch (Throwable thrown) {
            // Every Throwable is rethrown as it is, so checked IOExceptions escape a method that
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes through; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
