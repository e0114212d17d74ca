/*
 * Shows an exit screen with a native ad in the "DialogExit" slot, letting the user go back or end
 * the app.
 */
package com.solvara.ikev2.presentation.ui.back

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ClickUtils
import com.elnoro.manager.AdCommonManager
import com.solvara.ikev2.databinding.LayoutBackFragmentBinding
import com.solvara.ikev2.presentation.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic
import kotlin.system.exitProcess

@AndroidEntryPoint
class BackShowActivity : Hilt_BackShowActivity<LayoutBackFragmentBinding>() {

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, BackShowActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initBinding() = LayoutBackFragmentBinding.inflate(layoutInflater)

    override fun initView() {
        // Single debouncing drops rapid repeat taps, so one tap finishes only this screen.
        ClickUtils.applySingleDebouncing(binding.tvBack) {
            finish()
        }
        ClickUtils.applySingleDebouncing(binding.tvExit) {
            // exitProcess(0) ends the whole process at once, without finishing other activities
            // first.
            exitProcess(0)
        }
    }

    override fun initData() {
        AdCommonManager.showNativeAd(this, "DialogExit", binding.flAdContainer)
    }


}
