/*
 * Sends one HTTPS GET request. execute builds the full URL from url and params with buildUrl, adds
 * every entry in headers, and connects with 10-second timeouts. It then reads the body as UTF-8
 * into an HttpResponse along with the status code. The stream and the connection are closed on
 * every path, including exceptions.
 */
package app.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {

    /**
     * Starts empty. Entries added before execute become request headers.
     */
    public final Map<String, String> headers;
    public final String url;
    /**
     * Must be non-null, because buildUrl iterates it. Null values are sent as empty.
     */
    public final Map<String, String> params;

    public HttpGetRequest(final String url, final Map<String, String> params) {
        this.url = url;
        this.params = params;
        headers = new HashMap<>();
    }

    public final String buildUrl(final String url, final Map<String, String> params) {
        final StringBuilder sb = new StringBuilder();
        final Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, String> param = (Map.Entry<String, String>) iterator.next();
            sb.append((String) (param.getKey()) + "=").append(param.getValue() == null ? "" : param.getValue());
            if (iterator.hasNext()) sb.append("&");
        }
        String paramsText = sb.toString();
        if (paramsText.isEmpty()) return url;
        if (url.contains("?")) {
            return url + (url.endsWith("&") ? paramsText : "&" + paramsText);
        } else {
            return url + "?" + paramsText;
        }
    }

    public HttpResponse execute() throws IOException {
        HttpsURLConnection httpURLConnection = null;
        InputStream inputStream = null;

        try {
            final String urlText = this.buildUrl(this.url, this.params);

            final String message = "GET Request URL: " + urlText;
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            final URL url = new URL(urlText);
            // The cast needs an https URL; an http URL makes it throw ClassCastException.
            httpURLConnection = (HttpsURLConnection) url.openConnection(); // No proxy
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setRequestMethod("GET");

            final Set<Map.Entry<String, String>> headers = this.headers.entrySet();
            for (Map.Entry<String, String> header : headers) {
                httpURLConnection.addRequestProperty(header.getKey(), header.getValue());
            }

            httpURLConnection.connect();
            final int responseCode = httpURLConnection.getResponseCode();

            String responseText = null;

            // For error status codes getInputStream throws IOException, so those responses leave
            // execute as an exception rather than an HttpResponse.
            inputStream = httpURLConnection.getInputStream();
            if (inputStream != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                char[] buf = new char[8192];
                StringBuilder sb2 = new StringBuilder();
                int b;
                // Appends only the b chars actually read on each pass, up to 8192 at a time.
                while ((b = reader.read(buf)) != -1) {
                    sb2.append(buf, 0, b);
                }
                responseText = sb2.toString();
            }

            return new HttpResponse(responseCode, responseText);
        } finally {
            // Runs on success and on failure. The stream is closed before the connection is
            // disconnected.
            if (inputStream != null) inputStream.close();
            if (httpURLConnection != null) httpURLConnection.disconnect();
        }
    }
}
