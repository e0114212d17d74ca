/*
 * Lets the user submit an inviter code. A tap on submit puts the button into its progress state
 * and hands the typed code to BindInviterViewModel. The observer of bindInviterLiveData then ends
 * that state. On success it records the inviter, posts a LoginOutEvent, shows a toast and closes.
 * On failure it shows the server message and stays open for another try.
 */
package com.solvara.ikev2.presentation.ui.profile

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.FragmentBindInviterBinding
import com.solvara.ikev2.presentation.base.BaseActivity
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.utils.showToast
import com.solvara.ikev2.logic.event.LoginOutEvent
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class BindInviterActivity: Hilt_BindInviterActivity<FragmentBindInviterBinding>(), View.OnClickListener {

    private val viewModel: BindInviterViewModel by viewModels()
    private val globalVM : GlobalViewModel by viewModels()

    override fun initBinding(): FragmentBindInviterBinding {
        return FragmentBindInviterBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.tvSubmit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // start() runs before the request so that complete() in the observer can end the progress
        // state.
        binding.tvSubmit.start()
        // Each call replaces the previous request, so repeated taps deliver only the latest
        // result.
        viewModel.bindInviter(binding.invCode.text)
    }

    override fun initData() {
        viewModel.bindInviterLiveData.observe(this) { it ->
            binding.tvSubmit.complete(it.isSuccessful)
            if (it.isSuccessful) {
                // This assumes a successful response always carries data; a null here would throw.
                globalVM.inviterBound(it.data!!)
                // This screen's GlobalViewModel is not the one the profile watches: the main
                // screen logs in again and the profile shows the inviter from the new login.
                EventBus.getDefault().post(LoginOutEvent(false))
                showToast(R.string.bind_success)
                finish()
            } else {
                showToast(it.message)
            }
        }
    }

    companion object {
        @JvmStatic fun launch(context: Context) {
            context.startActivity(Intent(context, BindInviterActivity::class.java))
        }
    }

}
