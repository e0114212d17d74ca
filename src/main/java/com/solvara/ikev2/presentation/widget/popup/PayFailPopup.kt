/*
 * Bottom sheet shown after a failed payment, offering a retry button. Tapping it logs and calls
 * onRetryListener if one is set; the popup does not dismiss itself. show builds and displays it,
 * closing on back press or an outside touch, with a 1000 ms animation. Because isDestroyOnDismiss
 * is false, the returned instance can be shown again after dismissal.
 */
package com.solvara.ikev2.presentation.widget.popup

import android.app.Activity
import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.solvara.ikev2.R

import timber.log.Timber

class PayFailPopup(context: Context) : BottomPopupView(context) {
    var onRetryListener: OnRetryListener? = null

    interface OnRetryListener {
        fun onRetry()
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.retryBtn).setOnClickListener {
            Timber.i("重新尝试拉起支付")
            // The listener is read at click time, so it may be assigned after show returns.
            onRetryListener?.onRetry()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_pay_fail
    }

    override fun getMaxHeight(): Int {
        return super.getMaxHeight()
    }

    companion object {
        /**
         * activity configures and hosts the popup, while context is what the view is built with.
         */
        fun show(activity: Activity, context: Context): PayFailPopup {
            val payFailPopup = PayFailPopup(context)
            XPopup.Builder(activity)
                .isDestroyOnDismiss(false)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .animationDuration(1000)
                .asCustom(payFailPopup)
                .show()
            return payFailPopup
        }
    }
}
