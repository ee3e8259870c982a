// Stand-in for android.net.http.AndroidHttpClient, which android-all 15 (API 35) no longer holds:
// only newInstance, giving an Apache HttpClient that sends the given user agent.
package android.net.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

public final class AndroidHttpClient {

    public static HttpClient newInstance(String userAgent) {
        return HttpClientBuilder.create().setUserAgent(userAgent).build();
    }
}
