/*
 * Asks the user to confirm leaving the app in a centred dialog that also loads a native ad into
 * its container under the "DialogExit" placement. Both buttons are debounced against repeated
 * taps. Back just closes the dialog; Exit waits for the dismissal to finish, then stops the V
 * service and exits the app.
 */
package com.solvara.ikev2.presentation.widget.popup

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.core.CenterPopupView
import com.elnoro.manager.AdCommonManager
import com.v2ray.ang.util.Utils
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.LayoutExitAppPopupBinding
import com.solvara.ikev2.presentation.MyApp

class ExitAppPopup(private val mActivity: FragmentActivity) :
    CenterPopupView(mActivity) {

    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: LayoutExitAppPopupBinding

    override fun getImplLayoutId(): Int {
        return R.layout.layout_exit_app_popup
    }

    override fun onCreate() {
        super.onCreate()
        binding = LayoutExitAppPopupBinding.bind(popupImplView)
        AdCommonManager.showNativeAd(mActivity, "DialogExit", binding.flAdContainer)
        ClickUtils.applySingleDebouncing(binding.tvBack) {
            dismiss()
        }
        ClickUtils.applySingleDebouncing(binding.tvExit) {
            // The callback runs once the dismissal completes, and the service is told to stop
            // before exitApp ends the app.
            dismissWith {
                Utils.stopVService(MyApp.self.applicationContext)
                AppUtils.exitApp()
            }
        }
    }
}
