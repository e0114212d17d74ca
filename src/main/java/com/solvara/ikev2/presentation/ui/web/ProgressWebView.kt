/*
 * Wraps WebView with a thin horizontal progress bar and fixed settings, all applied by initWebView
 * from every constructor. The chrome client drives the bar from load progress. The view client
 * keeps http and https links inside the view and hands any other scheme to the system as an
 * implicit view intent.
 */
package com.solvara.ikev2.presentation.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import timber.log.Timber

class ProgressWebView : WebView {

    constructor(context: Context) : super(context) {
        initWebView()
    }

    constructor(context: Context, attributesSet: AttributeSet) : super(context, attributesSet) {
        initWebView()
    }

    constructor(context: Context, attributesSet: AttributeSet, defStyleAttr: Int) : super(context, attributesSet, defStyleAttr) {
        initWebView()
    }

    constructor(context: Context, attributesSet: AttributeSet, defStyleAttr: Int, privateBrowsing: Boolean) : super(context, attributesSet, defStyleAttr, privateBrowsing) {
        initWebView()
    }

    /**
     * Lazy, so it is built on first use inside initWebView. The height of 10 is in pixels, and
     * MATCH_PARENT gives it the full width.
     */
    private val mProgressBar: ProgressBar by lazy {
        ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            this.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10)
            progress = 0
        }
    }

    /**
     * wvClient and chromeClient are already set when this runs, because property initializers run
     * before a secondary constructor's body.
     */
    fun initWebView() {
        addView(mProgressBar)
        with(settings) {
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            allowFileAccess = true
            setSupportZoom(true)
            builtInZoomControls = false
            setSupportMultipleWindows(true)
            // 页面中同时包含 Https 与 Http 资源(Mixed Content)时不加载 Http 资源
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        // 如果想在网页内部进行跳转，就要重写shouldOverrideUrlLoading
        webViewClient = wvClient
        // 为网页提供更多支持，如提示框等
        webChromeClient = chromeClient

    }

    private val wvClient = object : WebViewClient() {

        // Returning false lets the WebView load the url itself, and true means it was handled
        // here. A null url takes the first branch through the elvis and loads normally. A scheme
        // such as tel: takes the else branch. If no app can take the intent, the exception is
        // caught and the link is still not loaded.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Timber.i("# ProgressWebView.shouldOverrideUrlLoading: $url")
            return try {
                when (true) {
                    (url?.startsWith("http://", true) ?: true) -> false
                    (url?.startsWith("https://", true) == true) -> false
                    else -> {
                        //非 http,https 跳转, 通过 隐式Intent, 让 手机框架 进行跳转
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        ContextCompat.startActivity(context, intent, null)
                        true
                    }
                }
            } catch (e: Exception) {
                true
            }
        }

    }

    private val chromeClient = object : WebChromeClient() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)

            // For 45 the bar is shown at 45. At 100 it is hidden, and the next load below 100
            // shows it again.
            if (newProgress == 100) {
                mProgressBar.visibility = GONE//加载完网页进度条消失
            } else {
                mProgressBar.visibility = VISIBLE//开始加载网页时显示进度条
                mProgressBar.progress = newProgress//设置进度值
            }

        }

    }

}
