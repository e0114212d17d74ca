package com.web.webviewapiclient

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

/**
 * Sends HTTP requests through a page loaded in a WebView; the page answers through the
 * AndroidBridge object, matched by callbackId.
 */
class ApiBridge {

    // 存储 WebView 和响应回调
    private var webView: WebView? = null

    /**
     * Pending callbacks by callbackId; an entry is removed once the page reports a result or an
     * error for it, on the WebView's bridge thread.
     */
    private val callbackMap: MutableMap<String, ApiCallback> = ConcurrentHashMap()

    /** Set once the page has finished loading; requests sent before then wait in pendingScripts. */
    private var isPageFinished = false
    private val pendingScripts = mutableListOf<String>()

    private val callbackSeq = AtomicLong()

    /**
     * 初始化 WebView 并加载 HTML 文件
     */
    fun init(context: Context): WebView {

        webView = WebView(context).apply {
            // 配置 WebView
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            setBackgroundColor(Color.TRANSPARENT)
            visibility = View.VISIBLE

            val assetLoader = WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
                .build()

            // 通过 assetLoader 提供本地资源，并在页面加载完成后回调
            webViewClient = object : WebViewClient() {
                override fun shouldInterceptRequest(
                    view: WebView,
                    request: WebResourceRequest,
                ): WebResourceResponse? {
                    // Serves appassets.androidplatform.net/assets/ paths from the app's assets;
                    // for other URLs this returns null, so the WebView loads them normally.
                    return assetLoader.shouldInterceptRequest(request.url)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    Log.d("ApiBridge", "onPageFinished 页面加载完成，可 evaluateJavascript")
                    isPageFinished = true
                    pendingScripts.forEach { view?.evaluateJavascript(it, null) }
                    pendingScripts.clear()
                }
            }

            // 添加 JS 接口
            addJavascriptInterface(JsInterface(), "AndroidBridge")

            // 加载 HTML 文件
            loadUrl("https://appassets.androidplatform.net/assets/api_bridge.html")

        }

        // Assigned just above, so the non-null assertion holds.
        return webView!!
    }

    /**
     * @param method HTTP 请求方法
     * @param url HTTP 请求地址
     * @param headers JSONObject(Headers)
     * @param body JSON 字符串（Body 参数）
     * @param callback WebView API 调用回调
     */
    fun sendRequest(
        method: String,
        url: String,
        headers: Map<String, String>,
        body: String,
        callback: ApiCallback
    ) {
        // 以当前时间和序号生成 callbackId: two calls in the same millisecond get different ids
        val callbackId = "${System.currentTimeMillis()}-${callbackSeq.incrementAndGet()}"
        // 保存回调
        callbackMap[callbackId] = callback

        // 构造请求对象
        val requestObj = JSONObject().apply {
            put("url", url)
            put("method", method)
            put("headers", JSONObject(headers))
            // JSONObject(body) throws JSONException unless body is a JSON object text; "[]" or
            // plain text fails.
            put("params", JSONObject(body)) // 确保是 JSON 对象
            put("callbackId", callbackId)
        }.toString()
        Log.d("ApiBridge", "===url:$url")
        Log.d("ApiBridge", "===method:$method")
        Log.d("ApiBridge", "===requestObj:$requestObj")
        // 调用 JavaScript 中的 callSafeApi 方法
        val script = "javascript:callSafeApi($requestObj);"
        // The reply arrives later through JsInterface, not through this call; nothing runs if init
        // was never called, and a request sent while the page is loading waits for it.
        webView?.let { if (isPageFinished) it.evaluateJavascript(script, null) else pendingScripts += script }
    }

    /**
     * 自定义 JS 接口类，用于接收 JS 的调用
     */
    inner class JsInterface {
        // JS 成功返回时调用
        @JavascriptInterface
        fun onApiResult(callbackId: String, response: String,originUrl:String) {
            Log.d("ApiBridge", "originUrl: $originUrl")
            Log.d("ApiBridge", "onApiResult: $response")
            // Called on a WebView background thread, not the UI thread; unknown ids are ignored.
            val callback = callbackMap[callbackId]
            callback?.onSuccess(response)
            callbackMap.remove(callbackId)
        }

        // JS 错误返回时调用
        @JavascriptInterface
        fun onApiError(callbackId: String, error: String) {
            Log.e("ApiBridge", "onApiError: $error")
            val callback = callbackMap[callbackId]
            callback?.onError(error)
            callbackMap.remove(callbackId)
        }
    }

}
