/*
 * Sends HTTP-style calls through an ApiBridge, whose WebView setup returns to the caller. The get
 * and post methods both funnel into request, which turns the params map into a JSON string and
 * passes it to the bridge with the method, URL, headers and callback.
 */
package com.web.webviewapiclient

import android.content.Context
import android.webkit.WebView
import java.net.URLEncoder
import org.json.JSONObject

class WebViewApiClient {
    private val apiBridge = ApiBridge()

    fun setup(context: Context): WebView  = apiBridge.init(context)

    fun request(
        method: String = "POST",
        url: String,
        headers: Map<String, String>,
        params: Map<String, String> = emptyMap(),
        callback: ApiCallback
    ) {
        // An empty params map gives the string {}, so a body string is passed even for GET.
        val postData = JSONObject(params).toString()
        apiBridge.sendRequest(method, url, headers, postData,callback)
    }

    fun get(
        url: String,
        headers: Map<String, String>,
        params: Map<String, String> = emptyMap(),
        callback: ApiCallback
    ) {
        val fullUrl = buildUrlWithParams(url, params)
        request("GET", fullUrl, headers,params, callback)
    }

    fun post(
        url: String,
        headers: Map<String, String>,
        params: Map<String, String> = emptyMap(),
        callback: ApiCallback
    ) {
        request("POST", url, headers, params, callback)
    }

    private fun buildUrlWithParams(baseUrl: String, params: Map<String, String>): String {
        if (params.isEmpty()) return baseUrl
        // Only values are URL-encoded, so params {q: "a b"} on base give base?q=a+b.
        val queryString = params.entries.joinToString("&") {
            "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}"
        }
        return "$baseUrl?$queryString"
    }
}
