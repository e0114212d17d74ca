/*
 * Receives messages that an ad page posts through the JavaScript interface named "__app" and turns
 * readiness reports into a listener call on the main thread. webMessage parses a JSON object with
 * a message name in "m" and a payload in "d". It keeps only ready and not-ready messages that name
 * a non-blank id, and forwards a body holding a ready flag together with that id. Anything else,
 * including JSON that cannot be parsed, is dropped after at most a log line.
 */
package org.tellevo.ads.core.internal;

import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

import org.json.JSONObject;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.common.utils.StringUtils;

/**
 * H5 桥接类
 */
public class SiteBridge {

    private WeakReference webViewRef = new WeakReference<>(null);
    private MessageListener listener;


    /**
     * 通知监听器
     *
     * @param id   ad unit id
     * @param json message body
     */
    private void notifyListener(String id, JSONObject json) {
        // The WebView calls webMessage on a background thread, so the listener is always reached
        // through the main thread.
        TaskManager.getInstance().runMainThread(() -> {
            MessageListener current = listener;
            if (current != null) {
                current.onMessage(id, json);
            }
        });
    }

    /**
     * 桥接 android 和 js，用于接收 H5 发送的消息
     *
     * @param json msg
     */
    @JavascriptInterface
    public void webMessage(String json) {
        try {

            AdsLog.iTag("SiteBridge", "received site data: %s", json);
            JSONObject data = new JSONObject(json);
            String message = data.optString("m");
            JSONObject message_data = data.optJSONObject("d");

            // optJSONObject and optString return null or an empty string instead of throwing, so a
            // missing field just ends handling.
            if (message_data == null) {
                return;
            }
            String adUnitId = message_data.optString("id");
            if (StringUtils.isBlank(adUnitId)) {
                return;
            }

            if (!message.equals("h5-ad-ready") && !message.equals("h5-ad-not-ready")) {
                return;
            }

            boolean readyStatus = message.equals("h5-ad-ready");
            JSONObject body = new JSONObject();
            body.put("ready", readyStatus);
            notifyListener(adUnitId, body);
        } catch (Exception e) {
            AdsLog.eTag("SiteBridge", "handle site data has error: %s", e);
        }
    }

    /**
     * A null WebView leaves the bridge unattached and the listener unset.
     */
    public void attach(SiteWebView webView, MessageListener listener) {
        if (webView == null) return;
        webView.addJavascriptInterface(this, "__app");
        this.listener = listener;
        this.webViewRef = new WeakReference<>(webView);
    }


    public interface MessageListener {
        void onMessage(String id, JSONObject json);
    }
}
