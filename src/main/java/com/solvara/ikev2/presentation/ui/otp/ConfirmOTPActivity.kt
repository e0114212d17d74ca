/*
 * Lets the user type a one-time code to log in, with a resend button held back by a 60-second
 * countdown. The address and code passed to launch are read lazily from the intent extras. A
 * complete code goes to the shared GlobalViewModel for login. Resend calls this screen's own view
 * model to sign up again, and a successful resend restarts the countdown. On a successful login
 * the screen stores the user, marks the login status, posts a LoginOutEvent, and closes both
 * itself and OTPActivity.
 */
package com.solvara.ikev2.presentation.ui.otp

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.FragmentConfirmOtpBinding
import com.solvara.ikev2.domain.model.Status
import com.solvara.ikev2.logic.event.LoginOutEvent
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.utils.AccountManager
import com.solvara.ikev2.presentation.utils.SharePrefs
import com.solvara.ikev2.presentation.utils.hideSoftKeyboard
import com.solvara.ikev2.presentation.utils.putBooleanPref
import com.solvara.ikev2.presentation.utils.show
import com.solvara.ikev2.presentation.utils.showKeyboard
import com.solvara.ikev2.presentation.utils.showToastInThread
import com.solvara.ikev2.presentation.widget.snackbar.CustomSnackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class ConfirmOTPActivity : Hilt_ConfirmOTPActivity<FragmentConfirmOtpBinding>() {
    // Only login results requested from this screen are handled
    private var isLoginPending = false
    private val globalVM: GlobalViewModel by viewModels()
    private val viewModel: ConfirmOTPViewModel by viewModels()

    private val mEmail: String by lazy { intent.getStringExtra(EMAIL).orEmpty() }
    private val mCode: String by lazy { intent.getStringExtra(CODE).orEmpty() }
    /**
     * Parent job for every countdown coroutine, so cancelling it in onDestroy stops whichever
     * countdown is still running.
     */
    private val countJob: CompletableJob = Job()
    /**
     * Each assignment refreshes the resend label. At 45 it shows the text with "(45)" appended,
     * disabled and at half alpha; at 0 or below it shows plain text and is enabled.
     */
    private var count = MAX_COUNTDOWN
        set(value) {
            field = value
            binding.tvResendCode.text =
                if (field > 0) "${getString(R.string.resend_code)} ($field)" else getString(R.string.resend_code)
            binding.tvResendCode.isEnabled = field <= 0
            binding.tvResendCode.alpha = if (field <= 0) 1f else 0.5f
        }

    companion object {
        /**
         * launch and the lazy reader both use this same key, so they must stay in step.
         */
        private const val EMAIL = "eamail"
        private const val CODE = "code"
        private const val MAX_COUNTDOWN = 60

        @JvmStatic
        fun launch(context: Context, email: String, code: String) {
            val intent = Intent(context, ConfirmOTPActivity::class.java)
            intent.putExtra(EMAIL, email)
            intent.putExtra(CODE, code)
            context.startActivity(intent)
        }
    }

    override fun initBinding() =
        FragmentConfirmOtpBinding.inflate(layoutInflater)

    override fun initData() {
    }

    override fun initView() {
        countDown()

        showKeyboard(binding.inputCode.editText)

        binding.toolbar.setOnBtnLeftClicked {
            finish()
            true
        }
        // The flag is set here so that the next login result is treated as belonging to this
        // screen.
        binding.inputCode.setOnInputOTPCodeCompleted {
            hideSoftKeyboard()
            binding.loading.show(true)
            globalVM.loginOtp(mEmail, it)
            isLoginPending = true
        }
        binding.tvResendCode.setOnClickListener {
            viewModel.signUp(mEmail, mCode)
            // Clears the old entry so the user types the newly sent code.
            binding.inputCode.clear()
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.signUpState.observe(this) {
            val isLoading = it.status == Status.LOADING
            binding.loading.show(isLoading)
            binding.tvResendCode.isEnabled = !isLoading
            if (it.status == Status.SUCCESS) {
                countDown()
            } else if (it.status == Status.ERROR && it.data == true) {
                finish()
            }
        }

        globalVM.loginLiveData.observe(this) {
            // LiveData hands its last value to a new observer, so without this check an earlier
            // login result would be acted on.
            if (!isLoginPending) return@observe
            binding.loading.show(false)
            // A code of 0 means success; any other code marks the input as wrong and shows the
            // invalid-code snackbar.
            if (it.code == 0) {
                // A missing user or premium flag counts as not premium.
                MMKVUtils.isVip = it.data?.user?.bePremium ?: false
                AccountManager.userObj = it.data?.user
                SharePrefs.putBooleanPref("isLoginStatus", true)
                showToastInThread(R.string.login_success)
                EventBus.getDefault().post(LoginOutEvent(false))
                // Closes the earlier OTP screen too, so going back does not return to it.
                ActivityUtils.finishActivity(OTPActivity::class.java)
                finish()
            } else {
                binding.inputCode.setError(true)
                CustomSnackbar.make(
                    binding.coordinator,
                    R.string.message_invalid_otp,
                    R.drawable.ic_warning
                ).show()
            }
            // Cleared after either outcome, so later emissions are ignored until the next code is
            // entered.
            isLoginPending = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countJob.cancel()
    }

    /**
     * Resets to 60, then decrements before each one-second delay. The first decrement gives 59
     * immediately, and the label reaches 0, enabling resend, about 59 seconds later.
     */
    private fun countDown() {
        count = MAX_COUNTDOWN
        lifecycleScope.launch(countJob) {
            repeat(MAX_COUNTDOWN) {
                count--
                delay(1000)
            }
        }
    }
}
