// Stands in for the WebView host (the browser engine behind android.webkit.WebView) under
// Robolectric, whose own WebView runs no script. Registered as a shadow through the `shadows=` line
// of robolectric.properties. A loaded page's own <script> code runs in Rhino, with the objects given
// to addJavascriptInterface (their @JavascriptInterface methods only, matched by name and argument
// count), `window`, `console` and a small XMLHttpRequest that does the real HTTP call (with no
// cross-origin check). Pages come
// from the app's assets (file:///android_asset/<name>, https://appassets.androidplatform.net/assets/<name>)
// or, for other http(s) URLs, from the network. As in a browser, loading, evaluateJavascript and
// request results run later, on the main looper; onPageFinished follows the page's scripts.
package webviewhost;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowScriptWebView extends ShadowWebView {
    private static final String TAG = "WebViewHost";
    private static final String[] ASSET_PREFIXES = {
        "file:///android_asset/", "https://appassets.androidplatform.net/assets/"
    };
    /**
     * Only inline script bodies run here. A <script src> tag has an empty body, so its file is
     * never loaded, and a block with a non-script type, such as JSON data, is run as code, unlike
     * in a real WebView.
     */
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*>(.*?)</script>",
            Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    // What the engine gives every page besides the standard objects.
    private static final String PRELUDE = ""
        + "var window = this;\n"
        + "var console = { log: function (m) { __host.log(String(m)); } };\n"
        + "console.error = console.log;\n"
        + "function XMLHttpRequest() { this.readyState = 0; this.status = 0; this.responseText = ''; this._headers = {}; }\n"
        + "XMLHttpRequest.prototype.open = function (method, url) { this._method = String(method).toUpperCase(); this._url = String(url); this.readyState = 1; };\n"
        + "XMLHttpRequest.prototype.setRequestHeader = function (name, value) { this._headers[name] = String(value); };\n"
        + "XMLHttpRequest.prototype.send = function (body) {\n"
        + "  var xhr = this;\n"
        + "  __host.send(this._method, this._url, JSON.stringify(this._headers), body == null ? null : String(body),\n"
        + "    function (status, text, failed) {\n"
        + "      xhr.readyState = 4; xhr.status = status; xhr.responseText = text;\n"
        + "      if (failed) { if (xhr.onerror) xhr.onerror(); } else if (xhr.onload) xhr.onload();\n"
        + "      if (xhr.onreadystatechange) xhr.onreadystatechange();\n"
        + "    });\n"
        + "};\n";

    @RealObject private WebView realView;
    private final Map<String, Object> interfaces = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ScriptableObject page;

    @Implementation
    protected void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Implementation
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        // Unlike a real WebView, onPageStarted and shouldInterceptRequest are never called, so an
        // app's WebViewAssetLoader is skipped.
        String asset = assetName(url);
        if (asset != null) {
            main.post(() -> show(url, readAsset(asset)));
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            new Thread(() -> {
                String html;
                try {
                    // The additionalHttpHeaders are not sent with this request. A failed load
                    // calls no onReceivedError; it shows an empty page instead.
                    html = fetch("GET", url, new LinkedHashMap<>(), null).body;
                } catch (IOException e) {
                    Log.e(TAG, "page " + url + ": " + e);
                    html = "";
                }
                String loaded = html;
                main.post(() -> show(url, loaded));
            }).start();
        } else {
            // A javascript: URL is not run in the current page, as a real WebView would run it; it
            // replaces the page with an empty new one.
            main.post(() -> show(url, ""));
        }
    }

    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        interfaces.put(name, object);
    }

    @Implementation
    protected void removeJavascriptInterface(String name) {
        super.removeJavascriptInterface(name);
        interfaces.remove(name);
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        super.evaluateJavascript(script, resultCallback);
        String code = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        main.post(() -> {
            if (page == null) page = newPage();
            String result = run(code, "evaluateJavascript");
            if (resultCallback != null) resultCallback.onReceiveValue(result);
        });
    }

    private String assetName(String url) {
        for (String prefix : ASSET_PREFIXES) {
            if (url.startsWith(prefix)) return url.substring(prefix.length());
        }
        return null;
    }

    private String readAsset(String name) {
        try (InputStream in = realView.getContext().getAssets().open(name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "asset " + name + ": " + e);
            return "";
        }
    }

    /** A new document: a fresh scope, its scripts run in order, then the client hears it finished. */
    private void show(String url, String html) {
        page = newPage();
        Matcher m = SCRIPT.matcher(html);
        while (m.find()) run(m.group(1), url);
        WebViewClient client = getWebViewClient();
        if (client != null) client.onPageFinished(realView, url);
    }

    private ScriptableObject newPage() {
        Context cx = enter();
        try {
            ScriptableObject scope = cx.initStandardObjects();
            ScriptableObject.putProperty(scope, "__host", Context.javaToJS(new Host(scope), scope));
            for (Map.Entry<String, Object> e : interfaces.entrySet()) {
                ScriptableObject.putProperty(scope, e.getKey(), bridge(scope, e.getValue()));
            }
            cx.evaluateString(scope, PRELUDE, "prelude", 1, null);
            return scope;
        } finally {
            Context.exit();
        }
    }

    /** Runs code in the current page; returns its value as JSON, "null" when there is none or it fails. */
    private String run(String code, String source) {
        Context cx = enter();
        try {
            Object value = cx.evaluateString(page, code, source, 1, null);
            if (value == null || value instanceof Undefined) return "null";
            Object json = NativeJSON.stringify(cx, page, value, null, null);
            return json instanceof String ? (String) json : "null";
        } catch (RhinoException e) {
            Log.e(TAG, source + ": " + e.getMessage());
            return "null";
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    /** The page's view of a Java object: its @JavascriptInterface methods, by name and arity. */
    private static Scriptable bridge(Scriptable scope, Object target) {
        NativeObject object = new NativeObject();
        for (Method method : target.getClass().getMethods()) {
            if (!method.isAnnotationPresent(JavascriptInterface.class)) continue;
            String name = method.getName();
            object.defineProperty(name, new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable s, Scriptable thisObj, Object[] args) {
                    for (Method m : target.getClass().getMethods()) {
                        if (!m.getName().equals(name) || m.getParameterCount() != args.length
                                || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
                        Object[] javaArgs = new Object[args.length];
                        for (int i = 0; i < args.length; i++) {
                            javaArgs[i] = Context.jsToJava(args[i], m.getParameterTypes()[i]);
                        }
                        try {
                            // This call runs on the main looper, inside the calling script,
                            // whereas a real WebView calls bridge methods on a background thread.
                            return Context.javaToJS(m.invoke(target, javaArgs), scope);
                        } catch (ReflectiveOperationException e) {
                            throw new EvaluatorException(e.getCause() != null ? e.getCause().toString() : e.toString());
                        }
                    }
                    throw new EvaluatorException("Method not found: " + name);
                }
            }, ScriptableObject.READONLY);
        }
        return object;
    }

    /** What XMLHttpRequest and console call into. */
    public class Host {
        private final ScriptableObject scope;

        Host(ScriptableObject scope) {
            this.scope = scope;
        }

        /**
         * Only the first argument of console.log reaches Logcat, at debug level, and
         * WebChromeClient.onConsoleMessage is never called.
         */
        public void log(String message) {
            Log.d(TAG, message);
        }

        /**
         * Unlike in a browser, open ignores the async flag and readyState jumps from 1 to 4. A
         * relative URL fails in URL and calls onerror.
         */
        public void send(String method, String url, String headersJson, String body, Function done) {
            new Thread(() -> {
                Object[] result;
                try {
                    Map<String, String> headers = new LinkedHashMap<>();
                    JSONObject json = new JSONObject(headersJson);
                    for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                        String key = it.next();
                        headers.put(key, json.getString(key));
                    }
                    Answer answer = fetch(method, url, headers, body);
                    result = new Object[] {answer.status, answer.body, false};
                } catch (Exception e) {
                    Log.e(TAG, method + " " + url + ": " + e);
                    result = new Object[] {0, "", true};
                }
                Object[] args = result;
                main.post(() -> {
                    Context cx = enter();
                    try {
                        done.call(cx, scope, scope, args);
                    } catch (RhinoException e) {
                        Log.e(TAG, url + ": " + e.getMessage());
                    } finally {
                        Context.exit();
                    }
                });
            }).start();
        }
    }

    private static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** One HTTP exchange; a GET or HEAD sends no body, as XMLHttpRequest does. */
    private static Answer fetch(String method, String url, Map<String, String> headers, String body)
            throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        if (body != null && !method.equals("GET") && !method.equals("HEAD")) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        String text = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
        c.disconnect();
        return new Answer(status, text);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
