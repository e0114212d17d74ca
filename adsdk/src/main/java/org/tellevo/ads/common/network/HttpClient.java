/*
 * Builds and sends one HTTP request. The Request builder collects a path, headers, query
 * parameters and an optional JSON body, and execute hands the blocking call to TaskManager's work
 * thread. run builds the URL, writes any body and reads the status code. A 2xx response is read in
 * full as UTF-8 and goes to onSuccess. Any other status, and any exception thrown along the way,
 * goes to onError.
 */
package org.tellevo.ads.common.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.tellevo.ads.common.task.TaskManager;

/**
 * HTTP on HttpURLConnection: post/get(baseUrl) returns a request builder; execute runs it on a
 * work thread and answers the callback there. A non-2xx response goes to onError.
 */
public final class HttpClient {
    private HttpClient() {}

    public static Request post(String baseUrl) {
        return new Request("POST", baseUrl);
    }

    public static Request get(String baseUrl) {
        return new Request("GET", baseUrl);
    }

    public static final class Request {
        private final String method;
        private final String baseUrl;
        /**
         * Empty by default, so baseUrl alone is the address unless path is set.
         */
        private String path = "";
        /**
         * Both maps keep insertion order, so headers and query parameters go out in the order they
         * were added; a repeated name keeps its first position but takes the last value.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, Object> query = new LinkedHashMap<>();
        /**
         * Null means no body and no Content-Type header, and whichever param call comes last
         * decides the body.
         */
        private String body;

        private Request(String method, String baseUrl) {
            this.method = method;
            this.baseUrl = baseUrl;
        }

        public Request path(String path) {
            this.path = path == null ? "" : path;
            return this;
        }

        public Request addHeader(String name, String value) {
            // A null value is skipped, so it never becomes a header.
            if (value != null) headers.put(name, value);
            return this;
        }

        public Request param(String json) {
            this.body = json;
            return this;
        }

        public Request param(Map<String, Object> params) {
            // The map becomes a JSON object string, so a map of a to 1 gives {"a":1}, while a null
            // map clears any body set earlier.
            this.body = params == null ? null : new JSONObject(params).toString();
            return this;
        }

        public Request query(Map<String, Object> params) {
            // Adds to any query entries given earlier instead of replacing them.
            if (params != null) query.putAll(params);
            return this;
        }

        public void execute(Callback callback) {
            // Returns at once, and the callback runs later on the work thread rather than the
            // caller's thread.
            TaskManager.getInstance().runWorkThread(() -> run(callback));
        }

        private void run(Callback callback) {
            HttpURLConnection connection = null;
            try {
                StringBuilder url = new StringBuilder(baseUrl).append(path);
                // If baseUrl plus path already holds a query, the new parameters are joined with &
                // instead of opening a second ?; for example "x?a=1" with b=2 gives "x?a=1&b=2".
                char separator = url.indexOf("?") < 0 ? '?' : '&';
                for (Map.Entry<String, Object> entry : query.entrySet()) {
                    // Names and values are form-encoded, so a space becomes + and a null value
                    // becomes the text "null".
                    url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    separator = '&';
                }
                connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                connection.setRequestMethod(method);
                // Connecting and reading get ten seconds each, so a stalled server ends in onError
                // through the catch block.
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    // Set after the caller's headers, so it replaces any Content-Type they added.
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // Sends the request if it has not gone yet, then blocks until the status line
                // arrives.
                int code = connection.getResponseCode();
                // Any status outside 200 to 299 stops here with "HTTP " plus the code, so a 404
                // gives "HTTP 404" and its error body is never read.
                if (code < 200 || code > 299) {
                    callback.onError("HTTP " + code);
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    // read returns -1 at the end of the stream, and until then the loop copies
                    // chunks of up to 4096 bytes.
                    for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
                    callback.onSuccess(buffer.toString("UTF-8"));
                }
            } catch (Exception e) {
                // A null exception message reaches the callback as the text "null".
                callback.onError(String.valueOf(e.getMessage()));
            } finally {
                // Runs on every path, including the early return for a non-2xx status.
                if (connection != null) connection.disconnect();
            }
        }
    }
}
