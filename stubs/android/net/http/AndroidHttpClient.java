/*
 * Stand-in for Android's legacy AndroidHttpClient (gone from SDK 35): only the
 * gzip request helper that MelridexApi calls.
 */
package android.net.http;

import org.apache.http.HttpRequest;

public final class AndroidHttpClient {

    private AndroidHttpClient() {
    }

    public static void modifyRequestToAcceptGzipResponse(HttpRequest request) {
        request.addHeader("Accept-Encoding", "gzip");
    }
}
