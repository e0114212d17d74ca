/*
 * Shows the outcome of a payment. launch passes a success flag as an intent extra, and initData
 * reads it back to choose the status icon and message. The button only closes the screen.
 */
package com.solvara.ikev2.presentation.ui.billing

import android.content.Context
import android.content.Intent
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.FragmentPaySuccessBinding
import com.solvara.ikev2.presentation.base.BaseActivity
import kotlin.jvm.JvmStatic

class PaySuccessActivity : BaseActivity<FragmentPaySuccessBinding>() {

    companion object {

        private const val STATUS = "status"

        @JvmStatic
        fun launch(context: Context, success: Boolean = true) {
            val intent = Intent(context, PaySuccessActivity::class.java)
            intent.putExtra(STATUS, success)
            context.startActivity(intent)
        }
    }

    /**
     * Read once, on first use. A missing extra counts as success, which matches the default of
     * launch.
     */
    private val payStatus: Boolean by lazy {
        intent.getBooleanExtra(STATUS, true)
    }

    override fun initBinding(): FragmentPaySuccessBinding {
        return FragmentPaySuccessBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.goBackBTn.setOnClickListener { finish() }
    }

    override fun initData() {
        // Success uses a mipmap icon and failure uses a drawable, so both resources must exist
        // under those types.
        binding.ivPayStatus.setImageResource(
            if (payStatus) R.mipmap.pay_success_icon else R.drawable.pay_failed_icon
        )
        binding.tvPayStatus.setText(
            if (payStatus) R.string.pay_success_tip
            else R.string.pay_failed_tip
        )
    }
}
