package com.example.webviewapi

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

/**
 * Runs API requests through a script page in a WebView and routes each result back to its caller
 * by callback id.
 */
class WebViewApiClient(private val context: Context) {
    private var webView: WebView? = null
    private var isLoaded = false
    /** Set once the page has loaded and defines callApi; requests made before then wait in pendingScripts. */
    private var isPageFinished = false
    private val pendingScripts = mutableListOf<String>()
    // Added to on the caller's thread and emptied on the WebView's bridge thread.
    private val callbackMap = ConcurrentHashMap<String, (Boolean, String) -> Unit>()
    private val callbackSeq = AtomicLong()

    @SuppressLint("SetJavaScriptEnabled")
    fun load() {
        // Later calls return at once, so only one WebView is ever created.
        if (isLoaded) return
        webView = WebView(context.applicationContext).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.allowFileAccess = true
            settings.safeBrowsingEnabled = false

            webChromeClient = WebChromeClient()
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    isPageFinished = true
                    pendingScripts.forEach { view.evaluateJavascript(it, null) }
                    pendingScripts.clear()
                }
            }
            // The page script reports results by calling onApiResult on the name AndroidBridge.
            addJavascriptInterface(BridgeInterface(), "AndroidBridge")

            loadUrl("file:///android_asset/api-bridge.html")
        }
        isLoaded = true
    }

    fun callApi(
        url: String,
        method: String = "GET",
        headers: Map<String, String> = emptyMap(),
        params: Map<String, String> = emptyMap(),
        onSuccess: (String) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // The time and a sequence number: two calls in the same millisecond get different ids.
        val callbackId = "${System.currentTimeMillis()}-${callbackSeq.incrementAndGet()}"
        val jsonRequest = JSONObject().apply {
            put("url", url)
            put("method", method)
            put("headers", JSONObject(headers))
            put("params", JSONObject(params))
            put("callbackId", callbackId)
        }

        // Registered before the script runs, so the result always finds its callback.
        callbackMap[callbackId] = { success, response ->
            if (success) onSuccess(response) else onFailure(response)
        }

        // Before load(), nothing is sent and this callback never fires; while the page is still
        // loading, the request waits for it.
        val script = "callApi($jsonRequest)"
        webView?.let { if (isPageFinished) it.evaluateJavascript(script, null) else pendingScripts += script }
    }

    inner class BridgeInterface {
        @JavascriptInterface
        fun onApiResult(callbackId: String, success: Boolean, response: String) {
            // remove makes each callback fire at most once; an unknown or repeated id does
            // nothing.
            callbackMap.remove(callbackId)?.invoke(success, response)
        }
    }
}
