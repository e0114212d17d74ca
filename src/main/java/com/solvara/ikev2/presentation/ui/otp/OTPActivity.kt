/*
 * Login screen that lets the user either submit an email address, with an optional referral code,
 * or sign in with a Google ID token obtained through Credential Manager. In the email path, the
 * loading button calls ConfirmOTPViewModel.signUp, and signUpState then drives the button's
 * completion animation and opens ConfirmOTPActivity. In the Google path, loginPending blocks
 * repeated taps and the token is passed to GlobalViewModel.loginOAuth2. The loginLiveData observer
 * then stores the logged-in state and finishes the screen. initData calls GlobalViewModel.launch,
 * whose result supplies the privacy link, the official contact URL and whether the referral field
 * is shown.
 */
package com.solvara.ikev2.presentation.ui.otp

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.lifecycle.lifecycleScope
import com.flod.loadingbutton.LoadingButton
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.BuildConfig
import com.solvara.ikev2.R
import com.solvara.ikev2.databinding.FragmentOtpBinding
import com.solvara.ikev2.domain.model.Status
import com.solvara.ikev2.logic.event.LoginOutEvent
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.utils.AccountManager
import com.solvara.ikev2.presentation.utils.DeviceUtils
import com.solvara.ikev2.presentation.utils.SharePrefs
import com.solvara.ikev2.presentation.utils.getUserId
import com.solvara.ikev2.presentation.utils.hideSoftKeyboard
import com.solvara.ikev2.presentation.utils.isValidEmail
import com.solvara.ikev2.presentation.utils.loadUrl
import com.solvara.ikev2.presentation.utils.putBooleanPref
import com.solvara.ikev2.presentation.utils.showToast
import com.solvara.ikev2.presentation.utils.showToastInThread
import com.solvara.ikev2.presentation.widget.MyClickSpan
import com.solvara.ikev2.presentation.widget.snackbar.CustomSnackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.security.SecureRandom
import java.util.Base64
import java.util.Locale
import com.solvara.ikev2.presentation.base.BaseActivity

/**
 * The two flags are independent: isLoginPending is changed only by the Google path, and
 * isStateNavigated only by the email button's loading callbacks.
 */
@AndroidEntryPoint
class OTPActivity : Hilt_OTPActivity<FragmentOtpBinding>(), View.OnClickListener {

    /**
     * 是否正处于登录等待状态
     */
    private var isLoginPending = false

    /**
     * 是否已做好界面跳转。比如点击登录按钮，通过按钮完成动画再往下做跳转。
     */
    private var isStateNavigated = false

    /**
     * Read once from the launching intent; when the extra is absent it is false, so the screen can
     * be left normally.
     */
    private val forceLogin by lazy { intent.getBooleanExtra(FORCE, false) }

    private val globalVM by viewModels<GlobalViewModel>()

    private val confirmOTPViewModel by viewModels<ConfirmOTPViewModel>()

    //用于Google登录
    private val credentialManager by lazy { CredentialManager.create(this) }

    companion object {

        /**
         * The extra key is written by launch and read by forceLogin, so both must use this one
         * constant.
         */
        private const val FORCE = "force"

        @JvmStatic
        fun launch(context: Context, force: Boolean = false) {
            val intent = Intent(context, OTPActivity::class.java)
            intent.putExtra(FORCE, force)
            context.startActivity(intent)
        }
    }

    override fun initBinding() = FragmentOtpBinding.inflate(layoutInflater)

    override fun initView() {
        // In forced mode the left icon is removed, and a back callback tied to this activity's
        // lifecycle replaces the default back behaviour with a toast. Otherwise the toolbar's left
        // button finishes the activity, and the lambda returns true.
        if (forceLogin) {
            binding.toolbar.setLeftIcon(null)
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showToast(getString(R.string.not_logged_in))
                }
            })
        } else {
            binding.toolbar.setOnBtnLeftClicked {
                finish()
                true
            }
        }

        binding.tvPrivatePolicy.also {
            val text = it.text
            val span = SpannableString(text)
            val spanText = getString(R.string.title_private_policy)
            // Both strings are lowercased with Locale.ROOT, so the match ignores case. For
            // example, in "By continuing you accept our Privacy Policy", searching for "privacy
            // policy" gives startIndex 29, and both spans cover 29 to 43.
            val startIndex =
                text.toString().lowercase(Locale.ROOT).indexOf(spanText.lowercase(Locale.ROOT))
            val textColor = ContextCompat.getColor(it.context, R.color.colorAccent)
            // When the phrase is not found (-1), no span is added, but the text is still
            // reassigned below as an unstyled SpannableString.
            if (startIndex > -1) {
                span.setSpan(
                    ForegroundColorSpan(textColor),
                    startIndex,
                    startIndex + spanText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    object : MyClickSpan() {
                        override fun onClick(widget: View) {
                            //跳转到隐私政策
                            if (globalVM.launchResult?.settings?.privacyUri != null) {
                                loadUrl(globalVM.launchResult?.settings?.privacyUri!!)
                            } else {
                                PolicyActivity.launch(this@OTPActivity)
                            }
                        }
                    },
                    startIndex,
                    startIndex + spanText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            it.text = span
            // The click span only receives taps while LinkMovementMethod is set on the TextView.
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // The button state is recomputed on every edit, so clearing the field disables the button
        // again.
        binding.inputAddress.setOnTextChanged {
            toggleButton()
        }
        binding.tvBottomAction.setOnClickListener(this)
        // start() triggers onLoadingStart, which resets the flag. complete() ends in onCompleted,
        // which sets it. Once it is set, the signUpState observer ignores further emissions, such
        // as a value LiveData redelivers when the activity becomes active again, until the next
        // start().
        binding.tvBottomAction.setOnStatusChangedListener(object : LoadingButton.OnStatusChangedListener{
            override fun onCompleted(isSuccess: Boolean) {
                isStateNavigated = true
            }

            override fun onLoadingStart() {
                isStateNavigated = false
            }
        })
        // Applies the initial disabled state for the empty field before the user types anything.
        toggleButton()
        initGoogleSignButton()
    }

    /**
     * The button's text and colours are restyled by walking its children and changing every
     * TextView found. If there is no TextView child, the defaults stay.
     */
    private fun initGoogleSignButton() {
        binding.btnGoogleLogin.setSize(SignInButton.SIZE_WIDE)
        binding.btnGoogleLogin.setOnClickListener(this)
        binding.btnGoogleLogin.children.forEach {
            if (it is TextView) {
                it.text = getString(R.string.login_with_google)
                it.setTextColor(resources.getColor(R.color.colorGoogleSignInButtonText))
                it.setBackgroundResource(android.R.color.transparent)
            }
        }
    }

    /**
     * Only emptiness is checked here; whether the text is a valid email is checked when the button
     * is tapped.
     */
    private fun toggleButton() {
        val isDisable = binding.inputAddress.text.isEmpty()
        binding.tvBottomAction.isActivated = !isDisable
        binding.tvBottomAction.isClickable = !isDisable
    }

    private fun clearFocus() {
        hideSoftKeyboard()
        binding.inputAddress.clearFocus()
    }

    /**
     * 切换登录中或非登录中状态
     */
    private fun loginPending(state: Boolean): Boolean {
        // The method returns true only when the state actually changes, and callers rely on this.
        // For example, two quick taps on the Google button: the first call to loginPending(true)
        // returns true, the second returns false and that tap is ignored. The view updates are
        // posted to the decor view so they run on the UI thread. If window is null, the flag still
        // changes but the views are not updated.
        if (state != isLoginPending) {
            isLoginPending = state
            window?.decorView?.post {
                binding.btnGoogleLogin.isEnabled = !state
                binding.cpiIndicator.isIndeterminate = state
            }
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvBottomAction -> {
                clearFocus()
                val address = binding.inputAddress.text
                // An invalid address never starts the button, so no sign-up request is sent and
                // isStateNavigated keeps its value.
                if (address.isValidEmail()) {
                    binding.tvBottomAction.start()
                    // The referral code text is sent even when the referral field is hidden.
                    confirmOTPViewModel.signUp(address,binding.inputCode.text)
                    Firebase.analytics.logEvent("login_clicked") {
                        param("env", DeviceUtils.env)
                        param("language", DeviceUtils.language)
                        param("country", DeviceUtils.country)
                        param("version", BuildConfig.VERSION_NAME)
                        getUserId(this@OTPActivity)?.let {
                            param("userId", it)
                        }
                    }
                } else {
                    binding.inputAddress.setError(true)
                    CustomSnackbar.make(
                        binding.snackbarContainer,
                        R.string.message_invalid_email,
                        R.drawable.ic_warning
                    ).show()
                }
            }

            R.id.btn_google_login -> {
                if (!loginPending(true)) return

                Firebase.analytics.logEvent("google_login_pulling") {
                    param("env", DeviceUtils.env)
                    param("language", DeviceUtils.language)
                    param("country", DeviceUtils.country)
                    param("version", BuildConfig.VERSION_NAME)
                    getUserId(this@OTPActivity)?.let {
                        param("userId", it)
                    }
                }

                // The coroutine is tied to the activity's lifecycle. getCredential suspends while
                // the system account picker is shown.
                lifecycleScope.launch {
                    try {
                        // 16 random bytes encoded as URL-safe Base64 without padding give a
                        // 22-character nonce, which goes into the Google ID token request.
                        val rawNonce = ByteArray(16).also { SecureRandom().nextBytes(it) }
                            .let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
                        val googleIdOption = GetSignInWithGoogleOption.Builder(getString(R.string.GOOGLE_WEB_CLIENT_ID))
                            .setNonce(rawNonce)
                            .build()
                        val request = GetCredentialRequest.Builder()
                            .addCredentialOption(googleIdOption)
                            .build()
                        val result = credentialManager.getCredential(this@OTPActivity, request)
                        handleSignIn(result)
                    } catch (e: GetCredentialException) {
                        handleFailure(e)
                    } catch (e: ApiException) {
                        loginPending(false)
                        when (e.statusCode) {
                            CommonStatusCodes.NETWORK_ERROR -> {
                                Timber.i("One-tap encountered a network error.")
                                showToastInThread(R.string.network_error)
                            }
                            CommonStatusCodes.CANCELED -> Timber.i("The user cancel FIREBASE_REQ_ONE_TAP")
                            else -> {
                                // The localized exception message fills the placeholder in the
                                // onetap_login_error string.
                                val errMsg = String.format(
                                    getString(R.string.onetap_login_error),
                                    e.localizedMessage
                                )
                                Timber.i(errMsg)
                                showToastInThread(errMsg)
                            }
                        }
                        Firebase.analytics.logEvent("google_login_failed") {
                            param("env", DeviceUtils.env)
                            param("language", DeviceUtils.language)
                            param("country", DeviceUtils.country)
                            param("version", BuildConfig.VERSION_NAME)
                            getUserId(this@OTPActivity)?.let {
                                param("userId", it)
                            }
                            param("statusCode", e.statusCode.toString())
                        }
                    }
                }
            }
        }
    }


    /**
     * 拉起失败（没有可以支持的账号使用等）
     */
    private fun handleFailure(e: GetCredentialException) {
        // Clears the pending state so the Google button is enabled again. A toast appears only
        // when the exception has a message.
        Timber.e("========= Login with Google addOnFailureListener =========")
        Timber.e(e.localizedMessage ?: "没有错误日志")
        loginPending(false)
        e.localizedMessage?.let {
            showToastInThread(it)
        }
        // This failure event records only env and the reason text, unlike the other events, which
        // also record language, country, version and user id.
        Firebase.analytics.logEvent("google_login_failed") {
            param("env", DeviceUtils.env)
            param("reason", e.localizedMessage ?: "")
        }

    }


    /**
     * 已拉起账号，获取了idToken，执行登录操作
     */
    private fun handleSignIn(result: GetCredentialResponse) {
        // Handle the successfully returned credential.
        val credential = result.credential

        // Only a CustomCredential whose type is a Google ID token goes on to the server login; any
        // other credential is only logged.
        when (credential) {
            // GoogleIdToken credential
            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        // Use googleIdTokenCredential and extract id to validate and
                        // authenticate on your server.
                        // Google账号登录成功
                        // Signed in successfully
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)

                        Firebase.analytics.logEvent("google_login_pulling_success") {
                            param("env", DeviceUtils.env)
                            param("language", DeviceUtils.language)
                            param("country", DeviceUtils.country)
                            param("version", BuildConfig.VERSION_NAME)
                            getUserId(this@OTPActivity)?.let {
                                param("userId", it)
                            }
                        }
                        // The server's answer comes back through the loginLiveData observer, which
                        // clears the pending state and finishes on success.
                        globalVM.loginOAuth2(
                            1,
                            googleIdTokenCredential.idToken
                        )
                        // This event is logged as soon as loginOAuth2 has been called; the
                        // server's outcome is handled separately in initObserver.
                        Firebase.analytics.logEvent("google_login_success") {
                            param("env", DeviceUtils.env)
                            param("language", DeviceUtils.language)
                            param("country", DeviceUtils.country)
                            param("version", BuildConfig.VERSION_NAME)
                            getUserId(this@OTPActivity)?.let {
                                param("userId", it)
                            }
                        }
                    } catch (e: GetCredentialException) {
                        loginPending(false)
                        showToastInThread(R.string.login_with_google_no_credential)
                        Firebase.analytics.logEvent("google_login_failed") {
                            param("env", DeviceUtils.env)
                            param("language", DeviceUtils.language)
                            param("country", DeviceUtils.country)
                            param("version", BuildConfig.VERSION_NAME)
                            getUserId(this@OTPActivity)?.let {
                                param("userId", it)
                            }
                        }

                        Timber.e("========= Login with Google addOnSuccessListener =========")
                        Timber.e(e)
                        loginPending(false)
                        e.localizedMessage?.let {
                            showToastInThread(it)
                        }
                        Firebase.analytics.logEvent("google_login_failed") {
                            param("env", DeviceUtils.env)
                            param("reason", e.localizedMessage ?: "")
                        }
                    }
                } else {
                    // Catch any unrecognized custom credential type here.
                    Timber.e("Unexpected type of credential")
                }
            }

            else -> {
                // Catch any unrecognized credential type here.
                Timber.e("Unexpected type of credential")
            }
        }

    }


    override fun initObserver() {
        super.initObserver()
        // On SUCCESS, complete(true) plays the finish animation and the confirm screen opens. On
        // ERROR, complete(false) is called, and the screen closes when resource.data is true.
        // Other statuses change nothing.
        confirmOTPViewModel.signUpState.observe(this) { resource ->
            if (isStateNavigated) //已做好界面跳转
                return@observe
            if (resource.status == Status.SUCCESS) {
                binding.tvBottomAction.complete(true)
                navigateToConfirmOTP()
            } else if (resource.status == Status.ERROR) {
                binding.tvBottomAction.complete(false)
                if (resource.data == true) {
                    finish()
                }
            }
        }
        // A code of 0 caches the launch result for the privacy link. A non-blank service URI
        // replaces the stored contact URL; a null or blank one keeps the previous value. The
        // referral field is shown only when enableReferral is true.
        globalVM.launchLiveData.observe(this) {
            if (it.code == 0) {
                globalVM.launchResult = it.data
                // 判断是否需要设置官方服务页面链接地址
                val serviceUri = it.data?.settings?.serviceUri
                if (!serviceUri.isNullOrBlank()) {
                    MMKVUtils.officialContactUrl = serviceUri
                }
                binding.inputCode.visibility = if (it.data?.settings?.enableReferral == true) View.VISIBLE else View.GONE

            }
        }
        // This LiveData also sets the referral field's visibility, so whichever of the two
        // observers fires last decides it. A null value hides the field.
        globalVM.mLaunchLiveData.observe(this) {
            binding.inputCode.visibility = if (it?.settings?.enableReferral == true) View.VISIBLE else View.GONE
        }
        globalVM.loginLiveData.observe(this) {
            // Every emission clears the pending state, but the screen finishes only when a Google
            // login was actually pending. For example, pending true with code 0 logs the user in.
            // If no login was pending, a code of 0 does nothing, so a redelivered value does not
            // close the screen.
            val state = loginPending(false)
            if (it.code == 0 && state) {
                // 设置为已登录
                SharePrefs.putBooleanPref("isLoginStatus", true)
                // A missing user or a null bePremium is stored as non-premium.
                val isVip = it.data?.user?.bePremium ?: false
                MMKVUtils.isVip = isVip
                AccountManager.userObj = it.data?.user
                showToastInThread(R.string.login_success)
                // Subscribers are notified through EventBus before the activity finishes.
                EventBus.getDefault().post(LoginOutEvent(false))
                finish()
            }
        }
    }

    override fun initData() {
        // Starts the launch request whose results feed launchLiveData and the privacy span.
        globalVM.launch()
    }

    private fun navigateToConfirmOTP() {
        // The address and referral code are read again from the fields at navigation time, not
        // taken from the values sent with signUp.
        ConfirmOTPActivity.launch(this, binding.inputAddress.text,binding.inputCode.text)
    }
}
