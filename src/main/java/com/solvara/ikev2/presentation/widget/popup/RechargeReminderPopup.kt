/*
 * Shows a centered reminder that offers a package for purchase. Its title lines show the package
 * price and duration, and the buy button text is drawn with a vertical gradient. Tapping the
 * button puts it into its loading state and calls rechargeCallback; the caller ends that state
 * later through hideLoading with the result. show builds the popup and displays it on a later
 * decor-view pass with back-press and outside-touch dismissal turned off. init only builds it.
 */
package com.solvara.ikev2.presentation.widget.popup

import android.app.Activity
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.widget.TextView
import com.flod.loadingbutton.LoadingButton
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.PackageObject
import com.solvara.ikev2.presentation.utils.NoDoubleClickListener
import com.solvara.ikev2.presentation.utils.getSp

class RechargeReminderPopup(
    activity: Activity,
    private val packageObject: PackageObject,
    private val rechargeCallback: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.layout_recharge_reminder_v2

    /**
     * Resolved lazily, on first use in onCreate, rather than at construction time.
     */
    private val rechargeButton by lazy { findViewById<LoadingButton>(R.id.btnGetPremium) }

    override fun onCreate() {
        super.onCreate()

        findViewById<View>(R.id.iv_close).setOnClickListener{
            dismiss()
            // destroy is called explicitly because show builds the popup with
            // isDestroyOnDismiss(false).
            destroy()
        }

        rechargeButton.setOnClickListener(object : NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
                showLoading()
                rechargeCallback.invoke()
            }
        })

        // The gradient runs top to bottom over a height of getSp(15). CLAMP extends the edge
        // colors beyond that range, so any taller text shows the bottom color below it.
        val shader = LinearGradient(
            0f, 0f, 0f,
            getSp(15) * 1f,
            resources.getColor(R.color.colorTopGradient),
            resources.getColor(R.color.colorBottomGradient),
            Shader.TileMode.CLAMP
        )
        rechargeButton.paint.shader = shader

        // Prefers the preformatted price; when that is null, the raw packagePricing gets a dollar
        // sign, so 4.99 becomes $4.99.
        val price = packageObject.formattedPrice ?: "$${packageObject.packagePricing}"
        findViewById<TextView>(R.id.tv_title_main).text = activity.getString(R.string.recharge_reminder_title_main, price)
        findViewById<TextView>(R.id.tv_title_sub).text = activity.getString(R.string.recharge_reminder_title_sub, packageObject.packageDuration.toString())

    }


    fun showLoading() {
        rechargeButton.start()
    }

    fun hideLoading(success: Boolean) {
        rechargeButton.complete(success)
    }

    companion object {
        fun show(
            activity: Activity,
            packageObject: PackageObject,
            rechargeCallback: () -> Unit
        ): RechargeReminderPopup {
            val rechargeReminderPopup = RechargeReminderPopup(activity, packageObject, rechargeCallback)

            // Shown after the decor view has been laid out
            activity.window.decorView.post {
                // Back press and outside touch cannot dismiss it, and the instance survives
                // dismissal, so hideLoading can still reach it.
                XPopup.Builder(activity)
                    .isDestroyOnDismiss(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .animationDuration(1000)
                    .asCustom(rechargeReminderPopup)
                    .show()

            }
            // Returned before it appears, since showing happens in the posted runnable; callers
            // keep it to call hideLoading.
            return rechargeReminderPopup
        }

        /**
         * Creates the popup without showing it.
         */
        fun init(
            activity: Activity,
            packageObject: PackageObject,
            rechargeCallback: () -> Unit
        ): RechargeReminderPopup {
            return RechargeReminderPopup(activity, packageObject, rechargeCallback)
        }
    }
}
