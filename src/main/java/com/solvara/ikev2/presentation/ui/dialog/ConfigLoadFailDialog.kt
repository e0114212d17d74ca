/*
 * Centered popup shown when configuration fails to load, offering an update button and a contact
 * button. Both buttons are wired in onCreate to this class as listener, and onClick picks the
 * action by view id. Update opens this app's own Play Store listing by package name, while contact
 * opens the URL stored in MMKVUtils through the loadUrl extension.
 */
package com.solvara.ikev2.presentation.ui.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.lxj.xpopup.core.CenterPopupView
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.DialogConfigFailedBinding
import com.solvara.ikev2.presentation.utils.loadUrl

class ConfigLoadFailDialog(activity: Activity) : CenterPopupView(activity), View.OnClickListener {

    private val binding by lazy {
        // Binds lazily to the popup's inflated layout, so it is first read in onCreate, after
        // inflation.
        DialogConfigFailedBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()
        binding.actionUpdate.setOnClickListener(this)
        binding.actionContact.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.action_update -> {
                // go to google store
                val appPackageName = AppUtils.getAppPackageName()
                openAppInPlayStore(appPackageName)
            }

            // With no activity, the contact click does nothing.
            R.id.action_contact -> activity?.let {
                it.loadUrl(MMKVUtils.officialContactUrl)
            }

        }
    }

    private fun openAppInPlayStore(packageName: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            activity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_config_failed
    }
}
