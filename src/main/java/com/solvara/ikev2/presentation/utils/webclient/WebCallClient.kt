/*
 * Routes API requests through a hidden WebView bridge. setupLoad registers a bridge, addToHost
 * places its WebView, and disposeWebView releases finished ones. callApi sends each request
 * through the newest bridge with the stored key and language as headers, and delivers the parsed
 * envelope or null on the main thread.
 */
package com.solvara.ikev2.presentation.utils.webclient

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import com.google.gson.Gson
import com.solvara.ikev2.data.remote.model.Response
import com.solvara.ikev2.presentation.utils.Util
import com.solvara.ikev2.presentation.utils.getCurrentUserId
import com.web.webviewapiclient.ApiCallback
import com.web.webviewapiclient.WebViewApiClient
import timber.log.Timber

/**
 * Runs the app's API calls in a hidden WebView through the bridge page of
 * com.web.webviewapiclient. Each activity that calls setupLoad gets its own bridge; calls go
 * through the newest one, and disposeWebView drops those whose activity is finishing.
 */
object WebCallClient {

    /**
     * Keeps each bridge with its activity, so disposal can tell finished hosts apart.
     */
    private class Host(val activity: Activity, val client: WebViewApiClient, val webView: WebView)

    /**
     * Kept in registration order; the last entry serves all calls.
     */
    private val hosts = mutableListOf<Host>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Creates the bridge WebView and loads its page; called before the activity's super.onCreate. */
    fun setupLoad(activity: Activity) {
        val client = WebViewApiClient()
        hosts.add(Host(activity, client, client.setup(activity)))
    }

    /** Puts the newest bridge WebView into the screen's view tree, where it stays out of sight. */
    fun addToHost(viewGroup: ViewGroup) {
        val webView = hosts.lastOrNull()?.webView ?: return
        (webView.parent as? ViewGroup)?.removeView(webView)
        // It is first removed from any old parent, since a View can have only one parent and
        // addView would throw otherwise.
        viewGroup.addView(webView, ViewGroup.LayoutParams(1, 1))
    }

    fun disposeWebView() {
        // filter builds a separate list, so removing from hosts inside forEach does not disturb
        // the iteration.
        hosts.filter { it.activity.isFinishing || it.activity.isDestroyed }.forEach {
            (it.webView.parent as? ViewGroup)?.removeView(it.webView)
            // Removed from its parent before destroy, as WebView requires.
            it.webView.destroy()
            hosts.remove(it)
        }
    }

    /** For handlers that take the envelope untyped; callers re-parse its data with their type. */
    fun callApi(url: String, method: String, params: Map<String, String?>, handler: (Response<Any>?) -> Unit) =
        callApi<Any>(url, method, params, handler)

    /**
     * Sends the request with the user's key and language, and hands the parsed envelope to handler
     * on the main thread; null means the call failed.
     */
    @JvmName("callApiTyped")
    fun <T> callApi(url: String, method: String, params: Map<String, String?>, handler: (Response<T>?) -> Unit) {
        // With no bridge the handler still gets its null answer, synchronously on the calling
        // thread.
        val client = hosts.lastOrNull()?.client
        if (client == null) {
            Timber.e("WebCallClient: no bridge set up for $url")
            handler(null)
            return
        }
        // A missing key is sent as an empty header value, not left out.
        val headers = mapOf(
            "authorized" to (getCurrentUserId() ?: ""),
            "lang" to Util.languageCode
        )
        // Null values become empty strings: "page" to null is sent as an empty page.
        val values = params.mapValues { it.value ?: "" }
        val callback = object : ApiCallback {
            override fun onSuccess(response: String) {
                val result = try {
                    // The data stays untyped (maps and lists); callers re-parse it with their type.
                    @Suppress("UNCHECKED_CAST")
                    Gson().fromJson(response, Response::class.java) as Response<T>?
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
                // Success and parse failure both answer on the main thread.
                mainHandler.post { handler(result) }
            }

            override fun onError(error: String) {
                Timber.e("WebCallClient: $url $error")
                mainHandler.post { handler(null) }
            }
        }
        // Any other method is passed to request as given.
        if (method.equals("GET", ignoreCase = true)) {
            client.get(url, headers, values, callback)
        } else {
            client.request(method, url, headers, values, callback)
        }
    }
}
