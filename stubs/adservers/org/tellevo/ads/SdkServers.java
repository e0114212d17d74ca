package org.tellevo.ads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's own servers (config, prebid bidder, event tracking) and an ad tag's VAST
 * host, on https://127.0.0.1:443; the tests' hosts file maps the SDK's host names here. Every
 * request is kept as "METHOD path?query body".
 */
public final class SdkServers {
    static final List<String> requests = new CopyOnWriteArrayList<>();
    static final String CONFIG = "{\"app_id\":\"demo\",\"app_name\":\"Demo\","
            + "\"ad_status\":{\"gam_status\":true,\"h5_status\":true,\"ad_server_status\":true},"
            + "\"h5_adconfig\":{\"order_id\":\"o1\",\"countdown\":{\"interstitial\":1},\"site_domain\":{\"interstitial\":\"https://config.example/site\"}},"
            + "\"h5_adunits\":{\"interstitial\":[{\"adunit_id\":\"site-interstitial\",\"price\":1.2,\"price_code\":\"c1\",\"currency\":\"USD\"}]}}";
    /** A site ad page: it tells the app through its bridge that the ad for the requested id is ready. */
    static final String SITE_PAGE = "<html><body>ad<script>"
            + "window.__app.webMessage(JSON.stringify({m: 'h5-ad-ready', d: {id: '%s'}}));</script></body></html>";
    private static HttpsServer server;

    static synchronized void start() throws Exception {
        if (server != null) return;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/stand-in.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", SdkServers::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            String reply = "{}";
            if (path.equals("/config")) reply = CONFIG;
            else if (path.equals("/app/rtb")) reply = bids(new JSONObject(body).getJSONArray("imp").getJSONObject(0).getInt("type"));
            else if (path.equals("/vast")) reply = "<VAST version=\"3.0\"><Ad id=\"1\"/></VAST>";
            else if (path.equals("/site")) reply = String.format(SITE_PAGE, exchange.getRequestURI().getQuery().replaceAll(".*id=([^&]*).*", "$1"));
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (Exception e) {
            requests.add("ERROR " + e);
        } finally {
            exchange.close();
        }
    }

    /** Three bids of the slot's type; the one of cpm 2.5 is the highest. */
    private static String bids(int type) throws Exception {
        JSONArray bids = new JSONArray();
        double[] cpms = {1.2, 2.5, 0.8};
        for (double cpm : cpms) {
            String price = String.format(java.util.Locale.US, "%.2f", cpm);
            bids.put(new JSONObject().put("id", "b" + price).put("seat", "s" + price).put("type", type).put("cpm", cpm)
                    .put("w", 320).put("h", 50).put("targeting", new JSONObject().put("hb_pb", price).put("hb_bidder", "s" + price)));
        }
        return new JSONObject().put("id", "r1").put("cur", "USD").put("bids", bids).toString();
    }

    /** The latest request starting with prefix and holding the text part. */
    static String find(String prefix, String part) {
        String found = null;
        for (String request : requests) {
            if (request.startsWith(prefix) && request.contains(part)) found = request;
        }
        return found;
    }

    static String find(String prefix) {
        return find(prefix, "");
    }
}
