/*
 * Drives the profile screen, which shows account type, email, speed and traffic limits, the
 * inviter section, a native ad and a support icon. A successful login result from the
 * activity-wide GlobalViewModel is cached as the current user, shown on screen, and triggers a
 * traffic-stats request on ProfileViewModel. That request's result then rewrites the traffic label
 * using the cached user. Launch settings decide whether the support icon appears, clicks route to
 * tabs or other screens, and an EventBus event can strip the ad container.
 */
package com.solvara.ikev2.presentation.ui.profile

import android.graphics.Color
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.elnoro.manager.AdCommonManager
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.UserObject
import com.solvara.ikev2.databinding.FragmentProfileBinding
import com.solvara.ikev2.logic.event.LoginOutEvent
import com.solvara.ikev2.logic.event.RemoveAllAdEvent
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.ui.MainActivity
import com.solvara.ikev2.presentation.ui.otp.OTPActivity
import com.solvara.ikev2.presentation.utils.AccountManager
import com.solvara.ikev2.presentation.utils.SharePrefs
import com.solvara.ikev2.presentation.utils.Util
import com.solvara.ikev2.presentation.utils.getBooleanPref
import com.solvara.ikev2.presentation.utils.getPx
import com.solvara.ikev2.presentation.utils.loadUrl
import com.solvara.ikev2.presentation.utils.putBooleanPref
import com.solvara.ikev2.presentation.utils.sizeCountWithSuffix
import com.solvara.ikev2.presentation.utils.toLocalDate
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment<FragmentProfileBinding>(R.layout.fragment_profile),
    View.OnClickListener {

    /**
     * Activity-scoped, so login and launch results are shared with MainActivity, while profileVM
     * lives only as long as this fragment.
     */
    private val globalVM: GlobalViewModel by activityViewModels()
    private val profileVM: ProfileViewModel by viewModels()

    /**
     * Filled only by a successful login result; the traffic observer and showPurchasedView read
     * it, and until then the total traffic is formatted from null.
     */
    private var mUserObj: UserObject? = null
    /**
     * A fragment instance field, so showNativeAd runs at most once per fragment instance, even
     * when initView runs again.
     */
    private var mNativeLoaded = false

    override fun initBinding(view: View): FragmentProfileBinding {
        return FragmentProfileBinding.bind(view)
    }

    override fun useEvent(): Boolean {
        return true
    }

    override fun initView() {
        // Free state is the default until a login result says the user is premium.
        showFreeView()
        binding.tvUpgrade.setOnClickListener(this)
        binding.tvLogout.setOnClickListener(this)
        binding.tvBind.setOnClickListener(this)

        // The refresh spinner is cleared in the trafficStats observer on both success and failure.
        binding.swipeRefreshView.setOnRefreshListener {
            profileVM.getUserTrafficStatsCurrent()
        }

        binding.ivTouchService.setOnClickListener {
            // The URI is read at tap time from the latest launch result, and a null URI makes the
            // tap do nothing.
            globalVM.launchResult?.settings?.serviceUri?.let {
                loadUrl(it)
            }
        }
        binding.ivTouchService.setColorFilter(Color.WHITE)

        if (!mNativeLoaded) {
            mNativeLoaded = true
            AdCommonManager.showNativeAd(
                requireActivity(),
                "Profile_Middle",
                binding.flAdContainer
            )
        }
    }

    override fun initObserve() {
        globalVM.loginLiveData.observe(viewLifecycleOwner) {
            // Non-zero codes are ignored, so the screen keeps whatever the last successful login
            // showed.
            if (it.code != 0) {
                return@observe
            }
            val user = it.data
            mUserObj = it.data?.user
            AccountManager.userObj = mUserObj

            user?.let {
                profileVM.getUserTrafficStatsCurrent()
            }
            // The saved "isLoginStatus" flag, not the response, decides between logged-in and
            // guest display; the guest branch also clears the VIP flag.
            val isLogin = SharePrefs.getBooleanPref("isLoginStatus")
            if (isLogin) {
                binding.tvEmail.text = mUserObj?.email
                binding.tvLogout.text = getString(R.string.logout)
            } else {
                MMKVUtils.isVip = false
                binding.tvEmail.text = getString(R.string.not_logged_in)
                binding.tvLogout.text = getString(R.string.login)
            }
            binding.tvSpeedLimit.text = getString(R.string.speed_kb, mUserObj?.maxProxySpeed)
            binding.tvTrafficLimit.text = mUserObj?.maxProxyFlow?.sizeCountWithSuffix()
            // The inviter section is touched only when referral is enabled; if hasInviter is true
            // but inviter is null, neither view is shown.
            val enableReferral = globalVM.launchResult?.settings?.enableReferral == true
            if (enableReferral) {
                if (mUserObj?.hasInviter == true) {
                    mUserObj?.inviter?.let { inviter -> showInviter(inviter) }
                } else {
                    showNonInviter()
                }
            }
            if (mUserObj?.isPremium == true) {
                showPurchasedView()
            } else {
                showFreeView()
            }
        }

        globalVM.inviterBindLiveData.observe(viewLifecycleOwner) { inviter ->
            showInviter(inviter)
        }

        profileVM.trafficStats.observe(viewLifecycleOwner) {
            // On failure the label keeps the limit-only text set by the login observer.
            binding.swipeRefreshView.isRefreshing = false
            if (it.isSuccessful) {
                val totalLimitTraffic = mUserObj?.maxProxyFlow?.sizeCountWithSuffix()
                val usedTraffic = (it.data?.totalFlow ?: 0L).sizeCountWithSuffix()
                // For example, the label goes from the total alone to used over total, with a
                // missing totalFlow counted as 0.
                binding.tvTrafficLimit.text = "$usedTraffic/$totalLimitTraffic"
            }
        }

        globalVM.launchLiveData.observe(viewLifecycleOwner) {
            if (it.code != 0) {
                return@observe
            }
            val supportUri = it.data?.settings?.serviceUri
            // Blank URIs are not saved as the official contact URL.
            if (!supportUri.isNullOrBlank()) {
                MMKVUtils.officialContactUrl = supportUri
            }
            // The icon is only ever made visible here, never hidden, and a blank but non-null URI
            // still shows it.
            if (it.data?.settings?.serviceUri != null) {
                binding.ivTouchService.visibility = View.VISIBLE
            }
        }
        // This launch source may deliver null, which the safe calls treat as having no service
        // URI.
        globalVM.mLaunchLiveData.observe(viewLifecycleOwner) {
            if (it?.settings?.serviceUri != null) {
                binding.ivTouchService.visibility = View.VISIBLE
            }
        }
    }


    private fun showPurchasedView() {

        binding.tvUpgrade.visibility = View.GONE
        // Shows the gold package text with the premium expiry converted to a local date; the
        // upgrade button is hidden.
        binding.tvAccountType.text =
            getString(R.string.gold_package, mUserObj?.premiumExpireTime?.toLocalDate())
    }

    private fun showFreeView() {
        binding.tvAccountType.text = getString(R.string.free)
        binding.tvUpgrade.visibility = View.VISIBLE

        // 刷新 UI
        binding.viewPackage.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        // Assumes the host is MainActivity; tab 1 is the target for both upgrade and logout.
        if (v == binding.tvUpgrade) {
            (requireActivity() as MainActivity).setCurrentTab(1)
        } else if (v == binding.tvLogout) {
            val loginStatus =
                SharePrefs.getBooleanPref("isLoginStatus")
            // When logged out, the logout button acts as a login button and opens OTP.
            if (!loginStatus) {
                OTPActivity.launch(requireActivity())
            } else {
                // Logout posts the event, signs in an anonymous user, switches tabs, and clears
                // the login flag last.
                EventBus.getDefault().post(LoginOutEvent(true))
                // 重新登录游客用户
                globalVM.loginAnonymous()
                (requireActivity() as MainActivity).setCurrentTab(1)
                SharePrefs.putBooleanPref("isLoginStatus", false)
            }
        } else if (v == binding.tvBind) {
            BindInviterActivity.launch(requireActivity())
        }
    }

    // 显示邀请人信息
    private fun showInviter(inviter: UserObject) {
        binding.labelInviter.visibility = View.VISIBLE
        binding.tvBind.visibility = View.GONE
        binding.tvInviter.visibility = View.VISIBLE
        // A flag icon is added only when a country code exists and maps to a resource; setBounds
        // is needed because setCompoundDrawables uses the drawable's own bounds.
        if (inviter.countryCode != null) {
            val resId = Util.getResId(inviter.countryCode)
            val drawable = resId?.let { resources.getDrawable(it, null) }
            drawable?.setBounds(0, 0, getPx(30), getPx(30))
            binding.tvInviter.setCompoundDrawables(drawable, null, null, null)
        }
        binding.tvInviter.text = inviter.name
    }

    // 没有绑定邀请人
    private fun showNonInviter() {
        // Only shows the bind button and label; any previously shown inviter view is left as is.
        binding.labelInviter.visibility = View.VISIBLE
        binding.tvBind.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllAd(message: RemoveAllAdEvent) {
        // Runs on the main thread through ThreadMode.MAIN, so the views can be changed directly;
        // false events leave the ad in place.
        if (message.removeAd) {
            binding.flAdContainer.removeAllViews()
            binding.flAdContainer.visibility = View.GONE
        }
    }

}
