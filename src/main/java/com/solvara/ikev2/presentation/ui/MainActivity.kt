/*
 * Hosts the app's four tab screens in a view pager driven by a custom bottom bar, and runs the
 * startup sequence. initData asks GlobalViewModel for launch settings, ad settings and login, and
 * the observers set up in initObserver react to each result. A successful login loads packages and
 * servers. Loaded packages connect billing through BillingViewModel and may show a recharge
 * reminder. Ad settings pick one ad platform to initialize, and adInitLiveData then preloads ad
 * placements and shows the bottom banner. EventBus subscribers handle authorization prompts,
 * payment success, ad removal and logout.
 */
package com.solvara.ikev2.presentation.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.appodeal.ads.Appodeal
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.lxj.xpopup.enums.PopupAnimation
import com.elnoro.callback.InitCallBack
import com.elnoro.manager.AdCommonManager
import com.elnoro.type.AdSdkType
import com.elnoro.utils.AdUtils
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.data.eventmodel.PayEventMessage
import com.solvara.ikev2.data.remote.model.LaunchResult
import com.solvara.ikev2.databinding.ActivityMainBinding
import com.solvara.ikev2.logic.event.LoginOutEvent
import com.solvara.ikev2.logic.event.NonAuthorizedEvent
import com.solvara.ikev2.logic.event.PendingActionEvent
import com.solvara.ikev2.logic.event.RemoveAllAdEvent
import com.solvara.ikev2.logic.interfaces.AppUpdaterListener
import com.solvara.ikev2.presentation.ui.billing.BillingFragment
import com.solvara.ikev2.presentation.ui.billing.PaySuccessActivity
import com.solvara.ikev2.presentation.ui.connect.ConnectFragment
import com.solvara.ikev2.presentation.ui.invite.InviteFragment
import com.solvara.ikev2.presentation.ui.otp.OTPActivity
import com.solvara.ikev2.presentation.ui.profile.ProfileFragment
import com.solvara.ikev2.presentation.utils.AccountManager
import com.solvara.ikev2.presentation.utils.DeviceUtils
import com.solvara.ikev2.presentation.utils.SharePrefs
import com.solvara.ikev2.presentation.utils.antiCrack
import com.solvara.ikev2.presentation.utils.getBooleanPref
import com.solvara.ikev2.presentation.utils.getUserId
import com.solvara.ikev2.presentation.utils.showDialog
import com.solvara.ikev2.presentation.utils.showToastInThread
import com.solvara.ikev2.presentation.utils.updateColorStatusBar
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import com.solvara.ikev2.presentation.widget.bottomnav.BottomNavBar
import com.solvara.ikev2.presentation.widget.popup.AppUpdaterPopup
import com.solvara.ikev2.presentation.widget.popup.ExitAppPopup
import com.solvara.ikev2.presentation.widget.popup.RechargeReminderPopup
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import com.solvara.ikev2.presentation.base.BaseActivity
import com.solvara.ikev2.presentation.utils.getUserId

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<ActivityMainBinding>(), MainDelegate,
    Utils.OnAppStatusChangedListener {
    private val globalVM: GlobalViewModel by viewModels()
    private val billingVM: BillingViewModel by viewModels()
    /**
     * The launch result passed in by the caller. On API 33 and later it is read with the typed
     * getParcelableExtra overload, and on older releases with the untyped one. It is null when
     * launch was called without a result, which makes initData fetch it.
     */
    private val launchResult: LaunchResult? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(LAUNCH_RESULT, LaunchResult::class.java)
        } else {
            intent.getParcelableExtra(LAUNCH_RESULT)
        }
    }
    /**
     * True when the caller reports that ads are already initialized. initData then skips loading
     * ad settings and signals adInitLiveData directly.
     */
    private val mAdInit by lazy { intent.getBooleanExtra(AD_INIT, false) }
    /**
     * A non-null popup acts as a guard, so neither later packages results nor either preConnect
     * callback builds a second reminder.
     */
    private var reminderPopup: RechargeReminderPopup? = null
    /**
     * Set from checkAppVersion. While it is non-null, no recharge reminder is built, so the two
     * popups never overlap.
     */
    private var appUpdaterPopup: AppUpdaterPopup? = null
    private var isLoginPending = false
    /**
     * Stored when an unauthorized event arrives while not logged in. After the next successful
     * login its pending action is re-posted as a PendingActionEvent.
     */
    private var nonAuthorizedEvent: NonAuthorizedEvent? = null

    /**
     * List order defines the tab indices used by setCurrentTab and the bottom bar listener: 0
     * connect, 1 billing, 2 invite, 3 profile.
     */
    private val fragments: List<Fragment> = mutableListOf(
        ConnectFragment(),
        BillingFragment(),
        InviteFragment(),
        ProfileFragment()
    )

    override fun initBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * 设置选中tab
     *
     *@param position tab position
     */
    fun setCurrentTab(position: Int) {
        try {
            // Returns without posting once the activity is finishing. The post keeps the pager
            // page and the bottom bar highlight in sync by updating both in the same runnable.
            if (isDestroyed || isFinishing) {
                return
            }
            binding.viewPager.post {
                binding.viewPager.setCurrentItem(position)
                binding.bottomNavBar.root.setCurrentTabSelected(position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun useEvent(): Boolean {
        return true
    }

    override fun initView() {
        WebCallClient.addToHost(binding.container)
        // Registers for app foreground and background callbacks. onDestroy unregisters it, and
        // onForeground uses it to show the "OnResume" interstitial.
        AppUtils.registerAppStatusChangedListener(this)
        // The dynamic link in the starting intent is only logged, whether it is present or null.
        // Both listeners are bound to this activity.
        val pendingDynamicLinkData = Firebase.dynamicLinks.getDynamicLink(intent)
        pendingDynamicLinkData.addOnSuccessListener(this) { pendingDynamicLinkData ->
            pendingDynamicLinkData?.run {
                Timber.e("$link")
            } ?: run {
                Timber.i("DynamicLink is null")
            }
        }
            .addOnFailureListener(this) { e -> Timber.e(e) }
        //添加主页的Fragment

        binding.viewPager.apply {
            adapter = CommonFragmentPagerAdapter(fragments, supportFragmentManager)
            // Setting the limit to the page count keeps all four fragments in memory, so switching
            // tabs does not rebuild them.
            offscreenPageLimit = fragments.size

            setCurrentTab(0)

            binding.bottomNavBar.root.setListener(object : BottomNavBar.OnTabChangedListener {
                override fun changed(tabIndex: Int): Boolean {
                    // The page switch is posted and made without animation. Tab 1 gets the premium
                    // background color with the extra flag set, and tabs 0, 2 and 3 get the
                    // primary color. Returning true accepts every tab change.
                    Handler(Looper.myLooper()!!).post {
                        binding.viewPager.setCurrentItem(tabIndex, false)
                        when (tabIndex) {
                            0, 2, 3 -> {
                                updateColorStatusBar(R.color.colorPrimary)
                            }

                            1 -> {
                                updateColorStatusBar(R.color.colorBackgroundPremium, true)
                            }
                        }
                    }
                    return true
                }

                override fun reSelected(tabIndex: Int) {
                }
            })
        }

        // Back shows the "ExitApp" interstitial first, and the exit popup opens from its
        // completion callback. Because an enabled callback is registered, back never finishes the
        // activity directly.
        onBackPressedDispatcher.addCallback(this) {
            AdCommonManager.showInterstitialAd(this@MainActivity, "ExitApp") {
                ExitAppPopup(this@MainActivity).showDialog()
            }
        }
    }

    override fun initData() {

        // Without a passed-in result, launch() fetches one, which arrives through launchLiveData.
        // Otherwise the result is stored and pushed through mLaunchLiveData at once, so tab
        // visibility is set without a request.
        if (launchResult == null) {
            globalVM.launch()
        } else {
            globalVM.launchResult = launchResult!!
            globalVM.mLaunchLiveData.value = launchResult!!
        }

        if (!mAdInit) {
            globalVM.loadAdsSettings()
        } else {
            globalVM.adInitLiveData.postValue(true)
        }

        // Login is requested on every start. Its observer chains the package and server loads.
        globalVM.login()

        // The version check runs in lifecycle scope. A returned popup gets the download callback
        // and is shown as modal: neither back nor an outside tap dismisses it.
        lifecycleScope.launch {
            appUpdaterPopup = globalVM.checkAppVersion(this@MainActivity)
            appUpdaterPopup?.setAppUpdaterCallback(appUpdaterCallback)
            appUpdaterPopup?.showDialog {
                dismissOnBackPressed(false)
                dismissOnTouchOutside(false)
                animationDuration(1000)
                popupAnimation(PopupAnimation.ScrollAlphaFromLeftTop)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        WebCallClient.setupLoad(this)
        super.onCreate(savedInstanceState)
    }

    private fun handleSoPath() {
        val reqFlags = PackageManager.GET_SHARED_LIBRARY_FILES
        val applicationInfo = packageManager.getApplicationInfo(packageName, reqFlags)
        val soPath = applicationInfo.nativeLibraryDir
        val soFiles = File(soPath).listFiles() ?: return
        for (file in soFiles) {
            if (file.isFile) {
                Timber.tag("SoPath").d(file.absolutePath)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()

        globalVM.packagesLiveData.observe(this) {
            // A result with a non-zero code is ignored. Packages are stored before the premium
            // check, so they are kept even when premium is off. Billing and the reminder run
            // unless enablePremium is explicitly false; a null setting counts as enabled.
            if (it.code != 0) {
                return@observe
            }
            it.data?.let { it1 -> globalVM.packages = it1 }
            if (globalVM.launchResult?.settings?.enablePremium == false) return@observe
            connectBilling()
            if (reminderPopup != null) return@observe
            lifecycleScope.launch {
                // The driver string comes from the DeviceUtils environment flags, checked in this
                // order, with the third value as the default.
                val driver = if (DeviceUtils.isXiaomiEnv) {
                    "XIAOMI"
                } else if (DeviceUtils.isVipEnv) {
                    "OTHER"
                } else {
                    "GOOGLE"
                }
                // Both failed and action may build the popup. Whichever fires first wins, and
                // the other returns early. No popup is built while the update popup exists.
                billingVM.preConnect(
                    driver,
                    failed = {
                        if (reminderPopup != null || appUpdaterPopup != null) return@preConnect
                        reminderPopup = RechargeReminderPopup.show(
                            this@MainActivity,
                            globalVM.packages.recommendPackage
                        ) {
                            // The reminder's action closes the popup and starts buying the
                            // recommended package.
                            reminderPopup?.dismiss()
                            reminderPopupCallBack()
                        }
                    },
                    action = {
                        Timber.i("===>preConnect driver:$driver")
                        if (reminderPopup != null || appUpdaterPopup != null) return@preConnect
                        reminderPopup = RechargeReminderPopup.show(
                            this@MainActivity,
                            globalVM.packages.recommendPackage
                        ) {
                            reminderPopup?.dismiss()
                            reminderPopupCallBack()
                        }
                    }
                )
            }
        }

        billingVM.purchaseErrorLiveData.observe(this) { message ->
            if (message.debugMessage.isNotEmpty()) message.debugMessage.showToastInThread()
        }

        globalVM.loginLiveData.observe(this) {
            // The pending flag is cleared on any login result, including a failure.
            isLoginPending = false
            if (it.code == 0) {
                // A missing user counts as non-premium. A premium user triggers RemoveAllAdEvent,
                // which onRemoveAllAd handles here by removing the banner.
                MMKVUtils.isVip = it.data?.user?.bePremium ?: false
                AccountManager.userObj = it.data?.user
                if (MMKVUtils.isVip) {
                    EventBus.getDefault().post(RemoveAllAdEvent(true))
                }
                globalVM.loadPackages()
                globalVM.loadServers()
                // The stored pending action is replayed only after a successful login, then
                // cleared so it is posted once.
                nonAuthorizedEvent?.pendingAction?.let {
                    PendingActionEvent(it).also(EventBus.getDefault()::post)
                    nonAuthorizedEvent = null
                }
            }
        }

        globalVM.launchLiveData.observe(this) { result ->
            val launchResult = result.data
            if (result.code == 0 && launchResult != null) {
                globalVM.launchResult = launchResult
                // A blank service URI does not overwrite the stored contact URL.
                launchResult.settings?.serviceUri?.let {
                    if (it.isNotBlank()) {
                        MMKVUtils.officialContactUrl = it
                    }
                }
                // A tab is visible only when its flag is exactly true; false or null hides it.
                binding.bottomNavBar.tabInvite.visibility =
                    if (launchResult.settings?.enableReferral == true) View.VISIBLE else View.GONE
                binding.bottomNavBar.tabPremium.visibility =
                    if (launchResult.settings?.enablePremium == true) View.VISIBLE else View.GONE
            }
        }

        globalVM.adsLiveData.observe(this) {
            if (it.code == 0) {
                // A missing or negative timeout becomes 15. For example, -1 gives 15, while 0 and
                // 30 are kept as they are.
                val connectPullTimeout = it.data?.settings?.connectPullTimeout ?: -1L
                MMKVUtils.connectPullTimeout = if (connectPullTimeout < 0) 15L else connectPullTimeout
                val adConfig = it.data?.adsList
                // With no ad entries, nothing is saved or initialized, and this observer does not
                // signal adInitLiveData.
                if (adConfig.isNullOrEmpty()) return@observe
                AdUtils.saveAdConfig(it.data)
                // The distinct ad-type ordinals of Appodeal entries are passed to initialize.
                val appodealAds = adConfig.filter {
                        it1 -> it1.platform.enumKey == AdSdkType.Appodeal.value
                }
                val appodealEvents = appodealAds.map {
                    it.type.enumOrdinal
                }.distinct()
                // Collects unique platform keys in first-seen order, leaving out "Local".
                val platformKeys = mutableListOf<String>()
                adConfig.forEach {adItemInfo ->
                    val platformKey = adItemInfo.platform.enumKey
                    if (!platformKeys.contains(platformKey) && platformKey != "Local") platformKeys.add(platformKey)
                }
                //获取当前的AD平台Key
                if (MMKVUtils.currentAdIndex < platformKeys.size - 1) {
                    MMKVUtils.currentAdIndex += 1
                } else {
                    MMKVUtils.currentAdIndex = 0
                }
                // With only "Local" entries there is no platform to initialize.
                val initAdParams = listOfNotNull(platformKeys.getOrNull(MMKVUtils.currentAdIndex))
                // Only the one chosen platform is initialized. When it finishes, adInitLiveData is
                // signaled, which starts the preloads.
                AdCommonManager.initialize(this.application,initAdParams, appodealEvents, object : InitCallBack {
                    override fun onInitializationFinished() {
                        super.onInitializationFinished()
                        globalVM.adInitLiveData.postValue(true)
                    }
                })
            } else {
                it.message?.showToastInThread()
            }
        }

        // Applies the same visibility rule to a passed-in launch result; a null result hides both
        // tabs.
        globalVM.mLaunchLiveData.observe(this) {launchResult ->
            binding.bottomNavBar.tabInvite.visibility =
                if (launchResult?.settings?.enableReferral == true) View.VISIBLE else View.GONE
            binding.bottomNavBar.tabPremium.visibility =
                if (launchResult?.settings?.enablePremium == true) View.VISIBLE else View.GONE
        }

        globalVM.serverLiveData.observe(this) {
            // A failed server load retries after 2 seconds, and each further failure schedules
            // another retry while the scope is alive.
            if (it.code == 0) {
                it.data?.let { it1 -> globalVM.servers = it1 }
            } else {
                lifecycleScope.launch {
                    delay(2000)
                    globalVM.loadServers()
                }
            }
        }

        // Runs on every adInitLiveData emission, from either initData or the initialize callback.
        // In the "internal" environment it also shows the current ad type.
        globalVM.adInitLiveData.observe(this) {
            if (DeviceUtils.env == "internal") binding.tvAdType.setText(AdCommonManager.mCurrentAdType)
            AdCommonManager.loadInterstitialAd(this, "OnResume")
            AdCommonManager.loadInterstitialAd(this, "VPNPremium_20_Inter")
            AdCommonManager.loadInterstitialAd(this, "VPNPremium_60_Inter")
            AdCommonManager.loadInterstitialAd(this, "VPN_Connect_Click")
            AdCommonManager.loadInterstitialAd(this, "ExitApp")

            AdCommonManager.loadRewardAd(this, "VPNPremium_20_Reward")
            AdCommonManager.loadRewardAd(this, "VPNPremium_60_Reward")

            AdCommonManager.showBannerAd(this, "Home_Bottom", binding.flAdContainer)
        }
    }

    private fun reminderPopupCallBack() {
        val driver = if (DeviceUtils.isXiaomiEnv) {
            "XIAOMI"
        } else "GOOGLE"
        // Buys the recommended package by index. The result is posted to the main looper before
        // touching the popup and analytics. The loading state is always hidden, but the popup
        // closes only on success. The event name becomes "billing_pull_success" or
        // "billing_pull_failed".
        val packageIndex = globalVM.packages.recommendPackageIndex
        startPlan(driver, packageIndex) {
            Handler(Looper.getMainLooper()).post {
                reminderPopup?.hideLoading(false)
                if (it) {
                    reminderPopup?.dismiss()
                }
                val state = if (it) "success" else "failed"
                val packageId = "billing_pull_$state"
                Firebase.analytics.logEvent(packageId) {
                    param("packageId", "packageIndex: 0")
                    param("userId", getUserId(this@MainActivity) ?: "")
                }
            }
        }
    }

    private fun connectBilling() {
        // Billing receives the whole GlobalViewModel.
        billingVM.connect(globalVM)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the web view, the app-status listener and the billing connection that were set
        // up during creation and package loading.
        WebCallClient.disposeWebView()
        AppUtils.unregisterAppStatusChangedListener(this)
        billingVM.destroy()
    }

    override fun startPlan(
        billingDriver: String,
        packageId: String,
        block: (Boolean) -> Unit
    ) {
        // Both startPlan overloads hand off to billingVM.pay. This one selects the package by id
        // and the next by index; block receives whether the purchase succeeded.
        billingVM.pay(this, billingDriver, packageId, block)
    }

    override fun startPlan(
        billingDriver: String,
        packageIndex: Int,
        block: (Boolean) -> Unit
    ) {
        billingVM.pay(this, billingDriver, packageIndex, block)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNonAuthorizedEvent(event: NonAuthorizedEvent) {
        // With the login-status preference set, the reminder closes and OTP login opens. Otherwise
        // the event is kept and an anonymous login starts, and the login observer replays its
        // pending action.
        if (SharePrefs.getBooleanPref("isLoginStatus")) {
            reminderPopup?.dismiss()
            OTPActivity.launch(this)
        } else {
            nonAuthorizedEvent = event
            isLoginPending = true
            globalVM.loginAnonymous()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: PayEventMessage) {
        // Only a message of type 0 opens the payment success screen.
        if (message.type == 0) {
            PaySuccessActivity.launch(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllAd(message: RemoveAllAdEvent) {
        // A true flag empties and hides the banner container; false leaves it unchanged.
        if (message.removeAd) {
            binding.flAdContainer.removeAllViews()
            binding.flAdContainer.visibility = View.GONE
        }
    }

    override fun onForeground(activity: Activity?) {
        // Shows the interstitial only when the app returns to the foreground with this activity on
        // top.
        if (activity is MainActivity) {
            AdCommonManager.showInterstitialAd(this, "OnResume")
        }
    }

    override fun onResume() {
        super.onResume()
        // When antiCrack returns false, onResume stops before the banner is shown again.
        if (!antiCrack()) return
        // The Appodeal banner is shown only when Appodeal is the current ad type and its banner is
        // initialized. onPause hides it under the same condition, so the two calls stay paired.
        if (AdCommonManager.mCurrentAdType == AdSdkType.Appodeal.value && Appodeal.isInitialized(
                Appodeal.BANNER
            )
        ) {
            Appodeal.show(this, 64)
        }
    }

    override fun onPause() {
        super.onPause()
        if (AdCommonManager.mCurrentAdType == AdSdkType.Appodeal.value && Appodeal.isInitialized(
                Appodeal.BANNER
            )
        ) {
            Appodeal.hide(this, 64)
        }
    }

    //处理LoginOutEvent事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOutEvent(event: LoginOutEvent) {
        // A logout of false triggers a fresh login; true does nothing here.
        if (!event.logout) {
            globalVM.login()
        }
    }

    override fun onBackground(activity: Activity?) {
    }

    companion object {
        private const val LAUNCH_RESULT = "launchResult"
        private const val AD_INIT = "adInit"
        /**
         * adInit must be given, while launchResult may be omitted, in which case MainActivity
         * fetches it itself.
         */
        @JvmStatic
        fun launch(
            context: Context,
            launchResult: LaunchResult? = null,
            adInit: Boolean,
        ) {
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra(LAUNCH_RESULT, launchResult)
                putExtra(AD_INIT, adInit)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Every UI change is posted to the decor view, so the progress bar is updated on the UI thread
     * whatever thread calls back.
     */
    private val appUpdaterCallback: AppUpdaterListener = object : AppUpdaterListener {
        override fun onStart(url: String) {
            window.decorView.post {
                binding.appUpdaterProgressBar.indeterminateMode = true
                binding.appUpdaterProgressBar.visibility = View.VISIBLE
            }
        }

        override fun onProgress(progress: Long, total: Long, isChange: Boolean) {
            window.decorView.post {
                binding.appUpdaterProgressBar.indeterminateMode = false
                // Converts bytes to a percentage; for example, 250 of 1000 gives 25.0.
                binding.appUpdaterProgressBar.progress = (progress * 1.0f / total) * 100
            }
        }

        override fun onError(e: Exception?) {
        }

        override fun onFinish(file: File?) {
            window.decorView.post {
                // Hides the bar and resets it to determinate mode when the download finishes.
                binding.appUpdaterProgressBar.visibility = View.GONE
                binding.appUpdaterProgressBar.indeterminateMode = false
            }
        }

        override fun onCancel() {
        }

        override fun onDownloading(isDownloading: Boolean) {
        }
    }
}
