/*
 * Shows a web page, reading title, url and tranId from the launching intent. A tranId marks the
 * page as a payment. Then the first back press, from the toolbar or the device key, or a success
 * event from the page's script bridge, asks BillingViewModel to check the transaction. The
 * activity then finishes with a result telling whether it succeeded. Without tranId, back simply
 * closes the activity.
 */
package com.solvara.ikev2.presentation.ui.web

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.solvara.ikev2.R
import com.solvara.ikev2.data.eventmodel.FourPayEventMessage
import com.solvara.ikev2.databinding.ActivityWebViewBinding
import com.solvara.ikev2.presentation.ui.BillingViewModel
import com.solvara.ikev2.presentation.utils.DeviceUtils
import com.solvara.ikev2.presentation.utils.getStringPref

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber
import com.solvara.ikev2.presentation.base.BaseActivity

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity<ActivityWebViewBinding>() {

    private var url: String? = null
    private lateinit var title: String
    private var tranId: String? = null

    private val billingVM by viewModels<BillingViewModel>()

    /**
     * Extras are read before super.onCreate. title is lateinit and must be set before initView
     * reads it. A missing title falls back to the app name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        title = intent.getStringExtra("title") ?: getString(R.string.app_name)
        url = intent.getStringExtra("url")
        tranId = intent.getStringExtra("tranId")

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webview.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webview.destroy()
    }

    override fun initBinding(): ActivityWebViewBinding {
        return ActivityWebViewBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.toolbar.binding.title.text = title

        binding.toolbar.setOnBackPressedListener {
            // Same rule as onKeyDown: only the first back in a payment runs the check. A later
            // back, or any back without tranId, just finishes.
            if (!tranId.isNullOrEmpty() && isFirstBack) {
                //支付, 且回退了
                isFirstBack = false
                checkPayBackFun()
            } else {
                finish()
            }
        }

        if (url != null) {
            binding.webview.apply {
                // Exposed to page script as the object named android, so the page can call
                // android.checkRecharge and android.onWebBack.
                addJavascriptInterface(WebViewJavaScriptCallBack(activity = this@WebViewActivity, webView = binding.webview), "android")
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        // Cookies are set before the default handling. super returns false, so the
                        // WebView still loads the request itself.
                        addCookie(request?.url?.path)
                        return super.shouldOverrideUrlLoading(view, request)
                    }

                }
                loadUrl(this@WebViewActivity.url!!)
            }
        } else {
            // Posting defers finish until the current UI callback has returned, instead of
            // finishing in the middle of view setup.
            window.decorView.post {
                finish()
            }
        }
    }

    /**
     * Sets the cookies only when both the given value and tranId are non-blank. setCookie is keyed
     * by the url argument, which here is the request path.
     */
    private fun addCookie(url: String?) {
        if (url.isNullOrBlank()) return
        if (tranId.isNullOrBlank()) return
        CookieManager.getInstance().let {
            it.setAcceptCookie(true)
            it.setCookie(url, "authorized=${getStringPref(key = "UserID")}")
            it.setCookie(url, "lang=${DeviceUtils.language}")
        }

    }

    private fun checkPayBackFun() {
        showLoading()
        lifecycleScope.launch {
            //判定是否支付成功
            val result = billingVM.checkSubscribeFun(transactionId = tranId!!)
            // A null result or any code other than 0 counts as failure. The activity still returns
            // RESULT_OK, and only the success extra tells the caller the outcome.
            val isOpen = if (result?.code == 0) {
                //支付成功
                Timber.i("====>支付成功！")
                true
            } else {
                Timber.i("====>支付失败！")
                false
            }
            dismissLoading()

            setResult(RESULT_OK, Intent().apply { putExtra("success", isOpen) })
            finish()
        }
    }

    override fun initData() {}

    private var isFirstBack = true  //是否 第一次回退
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!tranId.isNullOrEmpty() && isFirstBack) {
                //支付, 且第一次回退了
                isFirstBack = false
                checkPayBackFun()
            } else {
                finish()
            }
            // Back is always consumed here, so this key never steps back through the WebView's own
            // page history.
            true
        } else super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: FourPayEventMessage) {
        if (message.success) {
            checkPayBackFun()
        }
    }

    override fun useEvent(): Boolean {
        return true
    }

    private fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun dismissLoading() {
        binding.progressBar.visibility = View.GONE
    }
}
