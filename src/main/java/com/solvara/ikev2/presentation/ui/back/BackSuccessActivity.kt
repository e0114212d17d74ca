/*
 * Shows a thank-you screen with a native ad in the "ThankYou_Bottom" slot and turns back presses
 * into a two-step exit. lastMills holds the time of the previous press; only a second press within
 * two seconds opens a confirm dialog that closes all activities and ends the process.
 */
package com.solvara.ikev2.presentation.ui.back

import android.content.Context
import android.content.Intent
import androidx.activity.addCallback
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.XPopup
import com.elnoro.manager.AdCommonManager
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.LayoutBackSuccessFragmentBinding
import com.solvara.ikev2.presentation.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic
import kotlin.system.exitProcess

@AndroidEntryPoint
class BackSuccessActivity : Hilt_BackSuccessActivity<LayoutBackSuccessFragmentBinding>() {

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, BackSuccessActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Starts at 0, so the first back press is always far outside the window and only records its
     * time.
     */
    private var lastMills: Long = 0L

    override fun initBinding() = LayoutBackSuccessFragmentBinding.inflate(layoutInflater)

    override fun initView() {
        onBackPressedDispatcher.addCallback(this) {
            val now = System.currentTimeMillis()
            // Example: presses at 1000 ms and 2500 ms are 1500 apart, so the dialog opens; a later
            // one at 5000 ms is 2500 after, so it only records.
            if (now - lastMills < 2000) {
                //退出应用
                lastMills = now
                XPopup.Builder(this@BackSuccessActivity).asConfirm(
                    "",
                    "Exit SafeVpn?",
                    resources.getString(R.string.cancel),
                    resources.getString(
                        R.string.confirm
                    ),
                    {
                        ActivityUtils.finishAllActivities()
                        exitProcess(0)
                    },{},false
                ).show()
            } else {
                lastMills = now
            }
        }
    }

    override fun initData() {
        AdCommonManager.showNativeAd(
            this,
            "ThankYou_Bottom",
            binding.flAdContainer
        )
    }


}
