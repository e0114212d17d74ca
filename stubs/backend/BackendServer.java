// Stands for the app's backend (its API under /api/app/, the domain-config file and the version
// file), which is not in the tree: an HTTPS server on 127.0.0.1 with its own certificate
// (backend.p12, for static.config-host.example), keeping everything in memory. Its rules: anonymous
// and e-mail users with keys (401 for an unknown key), Google sign-in only with an ID token it issued
// (issueIdToken), invite codes and invitees (binding answers the inviter), server regions from
// backend.json, the connect check answering the chosen server's profile, reward minutes, packages,
// pay ways, balances and records, withdraw requests, traffic sums. Store purchases and web payments
// stay unpaid unless a test marks them paid with markPaid. Answers use the app's envelope
// {code, success, message, data, time}.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    public static final String HOST = "static.config-host.example";
    public static final String PASSWORD = "backend-standin";
    private static final int PAGE_SIZE = 10;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpsServer server;
    private final String certificatePem;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, User> usersByKey = new HashMap<>();
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, User> usersByCode = new HashMap<>();
    private final Map<String, String> mailbox = new HashMap<>();
    private final Map<String, String> idTokens = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final Set<String> used = new HashSet<>();
    private final Map<String, String[]> transactions = new HashMap<>();
    private int nextId = 1;

    private static class User {
        String id, key, email, inviteCode, createdAt;
        User inviter;
        long premiumExpireAt, adPremiumExpireAt, upload, download;
        int balance;
        final List<User> invitees = new ArrayList<>();
        final List<Map<String, Object>> commissions = new ArrayList<>();
        final List<Map<String, Object>> withdraws = new ArrayList<>();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public BackendServer(int port) throws Exception {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = BackendServer.class.getResourceAsStream("backend.p12")) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        certificatePem = "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(keyStore.getCertificate("backend").getEncoded())
                + "\n-----END CERTIFICATE-----\n";
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
        // The data file's links are paths; they are served as full addresses on this origin, as the invite link is.
        JsonObject settings = data.getAsJsonObject("launch").getAsJsonObject("settings");
        settings.addProperty("privacyUri", getOrigin() + settings.get("privacyUri").getAsString());
        settings.addProperty("serviceUri", getOrigin() + settings.get("serviceUri").getAsString());
        JsonObject version = data.getAsJsonObject("version");
        version.addProperty("apkUrl", getOrigin() + version.get("apkUrl").getAsString());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The host the app is pointed at (through the hosts file) with this server's port. */
    public String getOrigin() {
        return "https://" + HOST + ":" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A test's own call: the store purchase token or the web payment's transaction id is paid. */
    public synchronized void markPaid(String tokenOrTransactionId) {
        paid.add(tokenOrTransactionId);
    }

    /** A test's own call: the version file names this version, forced or not. */
    public synchronized void setVersion(String version, boolean forceUpgrade) {
        JsonObject file = data.getAsJsonObject("version");
        file.addProperty("version", version);
        file.addProperty("forceUpgrade", forceUpgrade);
    }

    /** A test's own call: the data file's entry [key] ("servers", "adPlatforms", ...) reads as this JSON from now on. */
    public synchronized void setData(String key, String json) {
        data.add(key, JsonParser.parseString(json));
    }

    /** The code last sent to this e-mail address, as the user would read it in the mail. */
    public synchronized String lastCodeSentTo(String email) {
        return mailbox.get(email);
    }

    /** A Google ID token for this account, as the sign-in service hands it to the app; only such tokens log in. */
    public synchronized String issueIdToken(String email) {
        String token = "gid." + Long.toHexString(random.nextLong());
        idTokens.put(token, email);
        return token;
    }

    private void handle(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().add("Access-Control-Allow-Origin", "*");
        ex.getResponseHeaders().add("Access-Control-Allow-Headers", "*");
        ex.getResponseHeaders().add("Access-Control-Allow-Methods", "GET, POST, OPTIONS");
        if ("OPTIONS".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(204, -1);
            ex.close();
            return;
        }
        String path = ex.getRequestURI().getPath();
        String body;
        try {
            Map<String, String> params = params(ex);
            synchronized (this) {
                if (path.startsWith("/data/domain/")) {
                    body = domainConfig();
                } else if (path.startsWith("/data/version/")) {
                    body = envelope(0, "", data.get("version"));
                } else if (path.startsWith("/api/app/")) {
                    body = api(path.substring("/api/app/".length()), params, key(ex));
                } else {
                    body = "<html><body><p>" + path + "</p></body></html>";
                }
            }
        } catch (Exception e) {
            body = envelope(500, String.valueOf(e.getMessage()), null);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String domainConfig() {
        JsonObject domain = new JsonObject();
        JsonArray api = new JsonArray();
        api.add(getOrigin());
        domain.add("api", api);
        domain.addProperty("official_website", getOrigin() + "/pages/home");
        JsonObject config = new JsonObject();
        config.addProperty("version", 1);
        config.addProperty("version_date", "2024-01-01");
        config.add("domain", domain);
        return gson.toJson(config);
    }

    private static String key(HttpExchange ex) {
        String key = ex.getRequestHeaders().getFirst("authorized");
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if ((key == null || key.isEmpty()) && cookie != null) {
            for (String part : cookie.split(";")) {
                if (part.trim().startsWith("authorized=")) key = part.trim().substring("authorized=".length());
            }
        }
        return key == null ? "" : key;
    }

    /** Query, form and JSON bodies all end up as plain string fields. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        } else {
            form(text, params);
        }
        return params;
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private String envelope(int code, String message, Object payload) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("success", code == 0);
        map.put("message", message);
        map.put("data", payload);
        map.put("time", now());
        return gson.toJson(map);
    }

    private String ok(Object payload) {
        return envelope(0, "", payload);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String api(String route, Map<String, String> p, String key) {
        switch (route) {
            case "launch": return ok(data.get("launch"));
            case "ads/settings_v3": return ok(adConfig());
            case "server/regions":
            case "server/list": return ok(data.get("servers"));
            case "premium/package/list":
            case "premium/v2/package/list": return ok(data.get("packages"));
            case "premium/v3/package/list": return ok(Map.of("packages", data.get("packages"), "recommend", data.get("recommend")));
            case "premium/payway/list": return ok(payways(p.get("countryCode")));
            case "finance/withdraw/options":
                return ok(Map.of("banks", data.get("banks"), "tip", data.get("withdrawTip"), "lcm", data.get("withdrawLcm")));
            case "user/login/anonymous": return login(newUser(null, p.get("inviterId")));
            case "user/register":
            case "user/otp": return sendCode(p.get("email"), p.get("inviterId"));
            case "user/login/otp": return loginOtp(p.get("email"), p.get("code"));
            case "user/login/oauth2": return loginOauth2(p.get("idToken"));
            default: break;
        }
        User user = usersByKey.get(key);
        if (user == null) return envelope(401, "Please log in again", null);
        switch (route) {
            case "user/login": return login(user);
            case "user/profile": return ok(userJson(user, true));
            case "user/subscription": return ok(null);
            case "user/invite/options":
                return ok(Map.of("inviteUrl", getOrigin() + "/pages/invite?code=" + user.inviteCode,
                        "code", user.inviteCode, "ratio", data.get("inviteRatio")));
            case "user/invite/bind": return bindInviter(user, p.get("inviterId"));
            case "user/invitee/list": return page(invitees(user), p.get("page"));
            case "user/invite/stats": return ok(inviteStats(user));
            case "user/traffic_stats/current": return ok(Map.of("totalFlow", user.upload + user.download));
            case "user/sync_traffic_data":
                user.upload += Long.parseLong(p.getOrDefault("totalUploadBytes", "0"));
                user.download += Long.parseLong(p.getOrDefault("totalDownloadBytes", "0"));
                return ok(null);
            case "server/connect_check":
            case "server/extract": return connectCheck(user, p.get("countryCode"), p.get("state"));
            case "ads/rewarded_validate_v2":
            case "ads/rewarded_validate_v3": return reward(user, p.get("token"), p.get("duration"));
            case "premium/billing/validate": return billingValidate(user, p.get("productId"), p.get("token"));
            case "premium/purchase/complete": return envelope(402, "Purchase not paid", null);
            case "premium/subscription/request": return subscriptionRequest(user, p.get("paywayId"), p.get("packageId"));
            case "premium/subscription/check": return subscriptionCheck(user, p.get("transactionId"));
            case "finance/balance": return ok(balance(user));
            case "finance/commission/records": return page(user.commissions, p.get("page"));
            case "finance/withdraw/records": return page(user.withdraws, p.get("page"));
            case "finance/withdraw/request": return withdraw(user, p);
            default: return envelope(404, "Not found: " + route, null);
        }
    }

    private User newUser(String email, String inviterCode) {
        User user = new User();
        user.id = "u" + (nextId++);
        user.key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        user.email = email;
        user.inviteCode = Integer.toString(100000 + random.nextInt(900000));
        user.createdAt = Long.toString(now());
        usersByKey.put(user.key, user);
        usersByCode.put(user.inviteCode, user);
        if (email != null) usersByEmail.put(email, user);
        User inviter = inviterCode == null ? null : usersByCode.get(inviterCode);
        if (inviter != null) bind(user, inviter);
        return user;
    }

    private void bind(User user, User inviter) {
        user.inviter = inviter;
        inviter.invitees.add(user);
    }

    private String login(User user) {
        return ok(Map.of("user", userJson(user, true), "authorizedKey", user.key, "provider", 0));
    }

    private String sendCode(String email, String inviterCode) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return envelope(403, "This e-mail address cannot sign up", null);
        }
        mailbox.put(email, Integer.toString(100000 + random.nextInt(900000)));
        User user = usersByEmail.get(email);
        if (user == null) user = newUser(email, inviterCode);
        return ok(userJson(user, true));
    }

    private String loginOtp(String email, String code) {
        String sent = mailbox.get(email);
        if (sent == null || !sent.equals(code)) return envelope(400, "The code is not valid", null);
        mailbox.remove(email);
        return login(usersByEmail.get(email));
    }

    private String loginOauth2(String idToken) {
        String email = idToken == null ? null : idTokens.get(idToken);
        if (email == null) return envelope(400, "The sign-in token is not valid", null);
        User user = usersByEmail.get(email);
        return login(user != null ? user : newUser(email, null));
    }

    private String bindInviter(User user, String code) {
        User inviter = code == null ? null : usersByCode.get(code);
        if (inviter == null) return envelope(404, "No user has this invite code", null);
        if (inviter == user) return envelope(400, "You cannot invite yourself", null);
        if (user.inviter != null) return envelope(400, "An inviter is already bound", null);
        bind(user, inviter);
        return ok(userJson(inviter, false));
    }

    private Map<String, Object> userJson(User user, boolean withInviter) {
        long now = now();
        boolean premium = user.premiumExpireAt > now;
        JsonObject limit = data.getAsJsonObject("launch").getAsJsonObject("accountLimit");
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("createdAt", user.createdAt);
        map.put("email", user.email);
        map.put("id", user.id);
        map.put("isAnonymous", user.email == null);
        map.put("countryCode", "US");
        map.put("premiumExpireAt", user.premiumExpireAt);
        map.put("adPremiumExpireAt", user.adPremiumExpireAt);
        map.put("maxProxyFlow", limit.get(premium ? "premiumTraffic" : "anonymousTraffic").getAsLong());
        map.put("maxProxySpeed", limit.get(premium ? "premiumSpeed" : "anonymousSpeed").getAsInt());
        map.put("isPremium", premium);
        map.put("isAdPremium", user.adPremiumExpireAt > now);
        if (withInviter && user.inviter != null) map.put("inviter", userJson(user.inviter, false));
        return map;
    }

    private List<Object> invitees(User user) {
        List<Object> list = new ArrayList<>();
        for (User u : user.invitees) list.add(userJson(u, false));
        return list;
    }

    private String page(List<?> records, String pageText) {
        int page = Math.max(1, Integer.parseInt(pageText == null || pageText.isEmpty() ? "1" : pageText));
        int from = (page - 1) * PAGE_SIZE;
        if (from >= records.size()) return envelope(404, "No more records", null);
        List<?> slice = records.subList(from, Math.min(records.size(), from + PAGE_SIZE));
        return ok(Map.of("offset", from, "limit", PAGE_SIZE, "page", page, "records", slice));
    }

    private Map<String, Object> inviteStats(User user) {
        long today = now() / 86400;
        int[] invites = new int[7];
        int[] amounts = new int[7];
        for (User u : user.invitees) {
            long day = today - Long.parseLong(u.createdAt) / 86400;
            if (day < 7) invites[6 - (int) day]++;
        }
        int totalAmounts = 0;
        for (Map<String, Object> c : user.commissions) {
            long day = today - ((Number) c.get("createdAt")).longValue() / 86400;
            int amount = ((Number) c.get("amount")).intValue();
            totalAmounts += amount;
            if (day < 7) amounts[6 - (int) day] += amount;
        }
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) days.add(Map.of("totalInvites", invites[i], "totalAmounts", amounts[i]));
        return Map.of("total", Map.of("totalInvites", user.invitees.size(), "totalAmounts", totalAmounts), "day", days);
    }

    private JsonObject server(String countryCode, String state) {
        for (JsonElement e : data.getAsJsonArray("servers")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("countryCode").getAsString().equals(countryCode) && (state == null || state.isEmpty()
                    || s.get("state").getAsString().equals(state))) {
                return s;
            }
        }
        return null;
    }

    private String connectCheck(User user, String countryCode, String state) {
        JsonObject s = server(countryCode, state);
        if (s == null) return envelope(404, "No server in this region", null);
        long now = now();
        if (s.get("premium").getAsBoolean() && user.premiumExpireAt <= now && user.adPremiumExpireAt <= now) {
            return envelope(403, "This server is for premium users", null);
        }
        JsonObject profile = s.deepCopy();
        profile.addProperty("ipAddress", s.get("countryCode").getAsString().toLowerCase() + ".vpn." + HOST);
        profile.addProperty("caFile", certificatePem);
        profile.addProperty("u_nsm", user.id);
        profile.addProperty("p_nsm", user.key.substring(0, 12));
        if (user.adPremiumExpireAt > now) {
            JsonObject limit = data.getAsJsonObject("launch").getAsJsonObject("accountLimit");
            JsonObject ad = new JsonObject();
            ad.addProperty("expiredAt", user.adPremiumExpireAt);
            ad.addProperty("maxSpeed", limit.get("premiumSpeed").getAsString());
            ad.addProperty("maxFlow", limit.get("premiumTraffic").getAsString());
            profile.add("adPremium", ad);
        }
        return ok(profile);
    }

    private String reward(User user, String token, String duration) {
        int minutes = "20min".equals(duration) ? 20 : "60min".equals(duration) ? 60 : 0;
        if (minutes == 0) return envelope(400, "Unknown reward duration", null);
        if (token == null || token.isEmpty() || !used.add("reward:" + token)) {
            return envelope(400, "The reward token is not valid", null);
        }
        user.adPremiumExpireAt = Math.max(now(), user.adPremiumExpireAt) + minutes * 60L;
        return ok(Map.of("adPremiumExpireAt", Long.toString(user.adPremiumExpireAt)));
    }

    private JsonObject pack(String packageIdOrId) {
        for (JsonElement e : data.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("packageId").getAsString().equals(packageIdOrId) || p.get("id").getAsString().equals(packageIdOrId)) return p;
        }
        return null;
    }

    /** A paid package: premium days for the buyer, the invite ratio of its price for the inviter. */
    private void grant(User user, JsonObject pack) {
        long now = now();
        user.premiumExpireAt = Math.max(now, user.premiumExpireAt) + pack.get("packageDuration").getAsLong() * 86400;
        int price = Math.round(Float.parseFloat(pack.get("packagePricing").getAsString()) * 100);
        User inviter = user.inviter;
        if (inviter == null) return;
        int amount = (int) (price * data.get("inviteRatio").getAsFloat());
        inviter.balance += amount;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", "c" + (nextId++));
        record.put("userId", user.id);
        record.put("userName", user.email != null ? user.email : user.id);
        record.put("countryCode", "US");
        record.put("createdAt", (int) now);
        record.put("packageId", pack.get("packageId").getAsString());
        record.put("packageDuration", pack.get("packageDuration").getAsString());
        record.put("packagePricing", price);
        record.put("subscriptionId", "s" + (nextId++));
        record.put("amount", amount);
        inviter.commissions.add(0, record);
    }

    private String billingValidate(User user, String productId, String token) {
        JsonObject pack = pack(productId);
        if (pack == null) return envelope(404, "Unknown product", null);
        if (token == null || !paid.contains(token)) return envelope(402, "Purchase not paid", null);
        if (!used.add("purchase:" + token)) return envelope(409, "Purchase already used", null);
        grant(user, pack);
        return ok(Map.of("acknowledgeError", false));
    }

    private JsonObject payways(String countryCode) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("payways")) {
            if (countryCode == null || countryCode.isEmpty()
                    || e.getAsJsonObject().get("countryCode").getAsString().equals(countryCode)) list.add(e);
        }
        List<Object> countries = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : data.getAsJsonArray("payways")) {
            String code = e.getAsJsonObject().get("countryCode").getAsString();
            if (seen.add(code)) countries.add(Map.of("selected", code.equals(countryCode), "countryCode", code));
        }
        JsonObject answer = new JsonObject();
        answer.add("paywayList", gson.toJsonTree(list));
        answer.add("countryList", gson.toJsonTree(countries));
        return answer;
    }

    private String subscriptionRequest(User user, String paywayId, String packageId) {
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("payways")) known |= e.getAsJsonObject().get("id").getAsString().equals(paywayId);
        JsonObject pack = pack(packageId);
        if (!known || pack == null) return envelope(404, "Unknown pay way or package", null);
        String id = "t" + (nextId++);
        transactions.put(id, new String[] {user.id, pack.get("id").getAsString()});
        return ok(Map.of("id", id, "params", Map.of("pageUrl", getOrigin() + "/pages/pay?transactionId=" + id)));
    }

    private String subscriptionCheck(User user, String transactionId) {
        String[] t = transactionId == null ? null : transactions.get(transactionId);
        if (t == null || !t[0].equals(user.id)) return envelope(404, "Unknown transaction", null);
        Map<String, Object> answer = Map.of("id", transactionId,
                "params", Map.of("pageUrl", getOrigin() + "/pages/pay?transactionId=" + transactionId));
        if (!paid.contains(transactionId)) return envelope(402, "Not paid yet", answer);
        if (used.add("transaction:" + transactionId)) grant(user, pack(t[1]));
        return ok(answer);
    }

    private Map<String, Object> balance(User user) {
        return Map.of("amount", user.balance, "money", String.format(java.util.Locale.ROOT, "%.2f", user.balance / 100f));
    }

    private String withdraw(User user, Map<String, String> p) {
        JsonObject bank = null;
        for (JsonElement e : data.getAsJsonArray("banks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(p.get("gatewayId"))) bank = e.getAsJsonObject();
        }
        if (bank == null || !bank.get("isEnabled").getAsBoolean()) return envelope(404, "Unknown withdraw gateway", null);
        int amount = Integer.parseInt(p.getOrDefault("amount", "0"));
        if (amount < bank.get("minWithdraw").getAsInt()) return envelope(400, "The amount is below the minimum", null);
        if (amount % data.get("withdrawLcm").getAsInt() != 0) return envelope(400, "The amount must be a multiple of " + data.get("withdrawLcm"), null);
        if (amount > user.balance) return envelope(400, "The balance is not enough", null);
        if (p.getOrDefault("account", "").isEmpty() || p.getOrDefault("accountName", "").isEmpty()) {
            return envelope(400, "Account and account name are required", null);
        }
        user.balance -= amount;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", "w" + (nextId++));
        record.put("bankCode", bank.get("code").getAsString());
        record.put("countryCode", bank.get("countryCode").getAsString());
        record.put("createdAt", (int) now());
        record.put("amount", amount);
        record.put("status", 0);
        record.put("statusText", "Pending");
        user.withdraws.add(0, record);
        return ok(null);
    }

    private static final String[] AD_TYPES = {"Splash", "Native", "Banner", "Interstitial", "Rewarded"};

    /** Sets the ad type (AdLoadType value: 0 splash, 1 native, 2 banner, 3 interstitial, 4 rewarded) a position gets. */
    public synchronized void setAdType(String position, int type) {
        data.getAsJsonObject("adTypes").addProperty(position, type);
    }

    private Map<String, Object> adType(String position) {
        JsonElement listed = data.getAsJsonObject("adTypes").get(position);
        int type = listed == null ? 1 : listed.getAsInt();
        return Map.of("enumKey", AD_TYPES[type], "enumOrdinal", type, "name", AD_TYPES[type]);
    }

    private Map<String, Object> adConfig() {
        List<Object> items = new ArrayList<>();
        int ordinal = 0;
        for (JsonElement platform : data.getAsJsonArray("adPlatforms")) {
            for (JsonElement position : data.getAsJsonArray("adPositions")) {
                String name = position.getAsString();
                items.add(Map.of("id", "ad" + (items.size() + 1),
                        "platform", Map.of("enumKey", platform.getAsString(), "enumOrdinal", ordinal),
                        "position", List.of(Map.of("enumKey", name, "enumOrdinal", 0, "name", name)),
                        "type", adType(name),
                        "url", platform.getAsString().toLowerCase() + "-" + name,
                        "cover", Map.of("driver", "", "key", "", "url", "")));
            }
            ordinal++;
        }
        return Map.of("adsList", items, "settings", data.get("adSettings"));
    }
}
