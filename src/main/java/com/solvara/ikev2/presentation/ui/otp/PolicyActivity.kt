/*
 * Shows the policy screen from its binding layout and closes when the toolbar's left button is
 * tapped; launch starts it from the caller's context.
 */
package com.solvara.ikev2.presentation.ui.otp

import android.content.Context
import android.content.Intent
import com.solvara.ikev2.databinding.FragmentPolicyBinding
import com.solvara.ikev2.presentation.base.BaseActivity
import kotlin.jvm.JvmStatic

class PolicyActivity : BaseActivity<FragmentPolicyBinding>() {
    override fun initBinding(): FragmentPolicyBinding {
        return FragmentPolicyBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.toolbar.setOnBtnLeftClicked {
            finish()
            // Returning true reports the tap as handled.
            true
        }
    }

    override fun initData() {

    }

    companion object {
        @JvmStatic fun launch(context: Context) {
            context.startActivity(Intent(context, PolicyActivity::class.java))
        }
    }
}
