/*
 * Bridge whose annotated methods page script can call. One reports a recharge through EventBus,
 * and the other closes the hosting activity.
 */
package com.solvara.ikev2.presentation.ui.web

import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import com.solvara.ikev2.data.eventmodel.FourPayEventMessage

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

open class WebViewJavaScriptCallBack(private val activity: FragmentActivity, webView: WebView) {

    /**
     * Page script calls this on a WebView background thread, and the id is only logged.
     */
    @JavascriptInterface
    fun checkRecharge(id: String) {
        Timber.i("--->web返回接口")
        Timber.i("--->web返回接口id$id")

        val message = FourPayEventMessage(true, "check four pay success")
        EventBus.getDefault().post(message)
    }

    @JavascriptInterface
    fun onWebBack() {
        activity.finish()
    }

}
