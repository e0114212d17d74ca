/*
 * Runs the VPN connect screen. A tap on the connect button can pass through a notification prompt,
 * VPN consent, a timed progress bar and an interstitial ad before connectVM connects; if the state
 * isn't DISABLED, the tap disconnects instead. State strings from connectVM switch the UI between
 * the connected and the not-connected layouts, and the first CONNECTED opens a success screen
 * whose result can switch tabs and select a server. Rewarded ads and login data start a countdown
 * of ad-granted premium time. Every UI switch clears the shared handler and the single animator,
 * so only one progress run is active at a time.
 */
package com.solvara.ikev2.presentation.ui.connect

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.lxj.xpopup.XPopup
import com.elnoro.manager.AdCommonManager
import com.elnoro.utils.MMKVUtils
import com.v2ray.ang.service.V2RayVpnService
import com.solvara.ikev2.BuildConfig
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.ServerObject
import com.solvara.ikev2.data.remote.model.getLocalSelectedServer
import com.solvara.ikev2.databinding.FragmentConnectBinding
import com.solvara.ikev2.logic.event.LoginOutEvent
import com.solvara.ikev2.logic.event.PendingActionEvent
import com.solvara.ikev2.logic.event.RemoveAllAdEvent
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.ui.LogShareActivity
import com.solvara.ikev2.presentation.ui.MainActivity
import com.solvara.ikev2.presentation.ui.servers.ServersActivity
import com.solvara.ikev2.presentation.ui.settings.PerAppProxyActivity
import com.solvara.ikev2.presentation.utils.AccountManager
import com.solvara.ikev2.presentation.utils.Constants
import com.solvara.ikev2.presentation.utils.DeviceUtils
import com.solvara.ikev2.presentation.utils.SharePrefs
import com.solvara.ikev2.presentation.utils.SmsCountDownTimer
import com.solvara.ikev2.presentation.utils.Util
import com.solvara.ikev2.presentation.utils.getBooleanPref
import com.solvara.ikev2.presentation.utils.getUserId
import com.solvara.ikev2.presentation.utils.init
import com.solvara.ikev2.presentation.utils.putBooleanPref
import com.solvara.ikev2.presentation.utils.secondFormat2Str
import com.solvara.ikev2.presentation.utils.showDialog
import com.solvara.ikev2.presentation.utils.showToastInThread
import com.solvara.ikev2.presentation.widget.popup.PremiumAdNoticePopup
import dagger.hilt.android.AndroidEntryPoint
import kotlin.random.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.strongswan.android.utils.Utils
import timber.log.Timber

@AndroidEntryPoint
class ConnectFragment : Hilt_ConnectFragment<FragmentConnectBinding>(R.layout.fragment_connect) {

    /**
     * These count the rewards earned in each popup type and are passed to the popup as
     * reminderTime. Type 1 grants a gift only on every second reward.
     */
    private var reminder20Time = 0
    private var reminder60Time = 0
    private val globalVM: GlobalViewModel by activityViewModels()
    private val connectVM: ConnectViewModelV2 by viewModels()
    private var animator: ValueAnimator? = null

    /**
     * Keeps repeated CONNECTED emissions from opening the success screen more than once. It is
     * cleared only when a launched screen returns RESULT_OK.
     */
    private var showConnectedSuccess = false
    override fun initBinding(view: View) = FragmentConnectBinding.bind(view)

    /**
     * This runs trueConnect once the VPN consent is granted. The notification-settings screen is
     * opened through this same launcher, so coming back from it also starts the connect flow when
     * the consent was given before.
     */
    private val requestVpnPermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is ignored. If consent is still missing, prepare returns an intent
            // again and nothing happens.
            if (VpnService.prepare(requireContext()) == null) trueConnect()
        }
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // The grant result is ignored. isFirstSetting was set before launching, so the next step
        // goes straight on to btnConnectFun whether or not permission was granted.
        requestNotificationPermission()
    }
    /**
     * Main-thread handler shared by the progress runs and the UI switches. Each
     * removeCallbacksAndMessages(null) call drops every post still pending on it.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun initView() {
        ClickUtils.applySingleDebouncing(binding?.actionShareLog) {
            LogShareActivity.launch(requireActivity())
        }
        ClickUtils.applySingleDebouncing(binding?.llNormalRoot) {
            showWatchRewardAd2Vip(0)
        }
        ClickUtils.applySingleDebouncing(binding?.llNormal2Root) {
            showWatchRewardAd2Vip(1)
        }
        ClickUtils.applySingleDebouncing(binding?.ivSettings) {
            PerAppProxyActivity.launch(requireActivity())
        }
        // Returning true consumes the long press, so no click is delivered after it.
        binding?.ivSettings?.setOnLongClickListener {
            LogShareActivity.launch(requireActivity())
            true
        }
        ClickUtils.applySingleDebouncing(binding.btnServers) {
            openServerList()
        }
        ClickUtils.applySingleDebouncing(binding.btnConnect) {
            handleConnect()
        }

        initChart()
        connectVM.startListenBroadcast()

        // The native ad is shown at most once per fragment instance: either here or later when
        // adInitLiveData reports true.
        if (!mNativeAdLoaded) {
            mNativeAdLoaded = true
            AdCommonManager.showNativeAd(requireActivity(), "VPN_Middle", binding.flAdContainer)
        }
    }

    /**
     * Example for type 1: the first reward raises reminder60Time to 1, and 1 % 2 != 0, so no gift
     * is requested; the second reward makes it 2 and requests one. With type 0, every reward
     * requests a gift.
     */
    private fun showWatchRewardAd2Vip(rewardType: Int) {
        val time = if (rewardType == 0) reminder20Time else reminder60Time
        PremiumAdNoticePopup(
            requireActivity(),
            type = rewardType,
            reminderTime = time
        ) {
            if (it) {
                val used = if (rewardType == 0) {
                    reminder20Time += 1
                    true
                } else {
                    reminder60Time += 1
                    reminder60Time % 2 == 0
                }

                if (used) {
                    // Without a stored token, a random id from 100 to 9998 is sent, because
                    // nextInt's upper bound is exclusive.
                    val transId = MMKVUtils.rewardToken
                    showRewardSuccess(
                        rewardType,
                        if (transId.isNullOrBlank()) Random.nextInt(100, 9999).toString() else transId
                    )
                }
            }
        }.showDialog()
    }

    private fun showRewardSuccess(type: Int, transId: String) {
        globalVM.requestRewardGift(type, transId) {
            // The gift answers on an IO thread; the countdown's views and timer need the UI thread.
            activity?.runOnUiThread { startAdVipCountdown(it) }
        }
    }

    /**
     * On Android 13 and later, the runtime notification permission is requested at most once while
     * isFirstSetting stays set. Every other path continues to requestNotificationPermission.
     */
    private fun handleConnect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //判断用户是否授予过权限
            if (!SharePrefs.getBooleanPref("isFirstSetting") && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                SharePrefs.putBooleanPref("isFirstSetting", true)
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                requestNotificationPermission()
            }
        } else {
            requestNotificationPermission()
        }
    }

    /**
     * 请求通知权限
     */
    private fun requestNotificationPermission() {
        // Shares the isFirstSetting flag with handleConnect, so one stored flag lets at most one
        // of the two notification prompts appear. After that, taps go directly to btnConnectFun.
        if (!SharePrefs.getBooleanPref("isFirstSetting") && !NotificationManagerCompat.from(
                requireContext()
            ).areNotificationsEnabled()
        ) {
            //用户未开启通知
            SharePrefs.putBooleanPref("isFirstSetting", true)
            // 跳转到系统的通知设置
            showPermissionDialog()
        } else {
            btnConnectFun()
        }
    }

    private fun btnConnectFun() {
        // The reload is not awaited; the check below uses whatever server is selected right now.
        if (globalVM.servers.isNullOrEmpty()) {
            globalVM.loadServers()
        }

        // Without a selection, the tap only opens the list. Picking a server there selects it but
        // does not start a connection.
        if (connectVM.selectedServer == null) {
            openServerList()
            return
        }
        // A running V2RayVpnService is stopped for both the connect and the disconnect path.
        if (ServiceUtils.isServiceRunning(V2RayVpnService::class.java)) {
            Timber.tag("V2RayVpnService").i("---> stopService")
            ServiceUtils.stopService(V2RayVpnService::class.java)
        }
        // CONNECTING, CONNECTED, DISCONNECTING and any other non-DISABLED state are treated as a
        // disconnect request.
        if (connectVM.state == "DISABLED") {
            Firebase.analytics.logEvent("connect_clicked") {
                param("env", DeviceUtils.env)
                param("language", DeviceUtils.language)
                param("country", DeviceUtils.country)
                param("version", BuildConfig.VERSION_NAME)
                getUserId()?.let {
                    param("userId", it)
                }
            }
            // prepare returns an intent only when the user still has to grant VPN consent.
            val intent = VpnService.prepare(requireContext())
            if (intent != null) {
                requestVpnPermission.launch(intent)
            } else {
                trueConnect()
            }
        } else {
            connectVM.disconnect()
            Firebase.analytics.logEvent("disconnect_clicked") {
                param("env", DeviceUtils.env)
                param("language", DeviceUtils.language)
                param("country", DeviceUtils.country)
                param("version", BuildConfig.VERSION_NAME)
                getUserId()?.let {
                    param("userId", it)
                }
            }
        }
    }

    /**
     * A 30-second run covers the ad load. The ad callback replaces it with a 2-second run, and the
     * end of that run starts the connection.
     */
    private fun trueConnect() {
        fakeProgress(30000)
        showInterstitialAd()
    }

    private fun showInterstitialAd() {
        showLoading()
        AdCommonManager.showInterstitialAd(
            requireActivity(),
            "VPN_Connect_Click"
        ) { isShowInAds ->
            hideLoading()
            // This run replaces the 30-second one. Its complete block calls beginConnectVpn, which
            // still checks the state and the network.
            fakeProgress(2000) {
                try {
                    beginConnectVpn()
                } catch (e: Exception) {
                    // A failure here is printed and not retried; the state text stays at the
                    // waiting string.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Holds at most one countdown, because startAdVipCountdown cancels the previous timer before
     * it creates a new one.
     */
    private var mCountDownTimer: SmsCountDownTimer? = null
    private var mNativeAdLoaded = false

    private fun beginConnectVpn() {
        // In CONNECTING the call returns here. In CONNECTED it passes both checks but matches
        // neither branch below, so nothing happens.
        if (connectVM.state == "CONNECTING") {
            Timber.i("-->click but STATE_CONNECTING")
            return
        }
        if (!NetworkUtils.isConnected()) {
            "Network is not connected".showToastInThread()
            return
        }

        if (connectVM.state == "DISABLED"
            || connectVM.state == "DISCONNECTING"
        ) {
            // The callback passes a time in seconds, which startAdVipCountdown multiplies by 1000
            // before comparing it with now.
            connectVM.connect {
                activity?.runOnUiThread {
                    startAdVipCountdown(it)
                }
            }
        }
    }

    private fun showPermissionDialog() {
        XPopup.Builder(activity).asConfirm(
            resources.getString(R.string.show_notification_title),
            resources.getString(R.string.show_notification_context),
            resources.getString(R.string.cancel),
            resources.getString(R.string.confirm),
            {
                val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("android.provider.extra.APP_PACKAGE", requireActivity().packageName)
                requestVpnPermission.launch(intent)
            },
            {
                // Cancelling the dialog skips the settings screen and continues the connect flow
                // directly.
                btnConnectFun()
            },
            false
        ).show()
    }

    override fun initObserve() {
        globalVM.serverLiveData.observe(viewLifecycleOwner) {
            val server = it.data?.getLocalSelectedServer()
            if (server != null) {
                // A stored selection wins. The random pick below runs only when there is none.
                connectVM.selectServer(server)
            }
            // With no locally selected server, a random non-premium server is picked. If every
            // server is premium, none is picked.
            if (server == null && !it.data.isNullOrEmpty()) {
                it.data!!
                    //取出免费服务器
                    .filter {
                        !it.premium
                    }
                    .let {
                        //随机抽取
                        it.randomOrNull()
                    }
                    //切换服务器
                    ?.let {
                        connectVM.selectServer(it)
                    }

            }
        }
        connectVM.selectedServerLiveData.observe(viewLifecycleOwner) {
            updateServerButton(it)
        }
        connectVM.stateLiveData.observe(viewLifecycleOwner) {
            Timber.tag("AdManager").e("--->state $it")
            // Only CONNECTED shows the connected layout; every other state string goes to
            // showConnectingUI.
            if (it == "CONNECTED") {
                showConnectedUI()
                if (!showConnectedSuccess) {
                    showConnectedSuccess = true
                    // The success screen's result is handled by serverLauncher, which also resets
                    // showConnectedSuccess.
                    ConnectSuccessActivity.launch(requireActivity(), serverLauncher)
                }

            } else {
                showConnectingUI(it)
            }
        }
        connectVM.trafficListData.observe(viewLifecycleOwner) {
            val upload = it.first
            val download = it.second
            binding.traffic.tvUpload.text = Utils.parseTotal(upload)
            binding.traffic.tvDownload.text = Utils.parseTotal(download)
        }
        globalVM.loginLiveData.observe(viewLifecycleOwner) {
            it.data?.user?.let { user ->
                MMKVUtils.isVip = user.bePremium
                AccountManager.userObj = user
                binding.btnGetPremiumAds.isVisible = !MMKVUtils.isVip
                // Any positive expiry starts the countdown. startAdVipCountdown hides the row
                // again if that time has already passed.
                if (user.adPremiumExpireAt > 0) {
                    startAdVipCountdown(user.adPremiumExpireAt)
                }
            }
        }
        globalVM.adInitLiveData.observe(viewLifecycleOwner) {
            if (it && !mNativeAdLoaded) {
                mNativeAdLoaded = true
                AdCommonManager.showNativeAd(
                    requireActivity(),
                    "VPN_Middle",
                    binding.flAdContainer
                )
            }
        }

    }

    /**
     * time is in epoch seconds; getTimeSpanByNow returns time*1000 minus now in milliseconds.
     * Example: an expiry 90 s ahead gives 90000, so the row shows and ticks once per second from
     * 90 down. Zero or negative hides the row, and no timer is created.
     */
    private fun startAdVipCountdown(time: Long) {
        mCountDownTimer?.cancel()
        val expire = TimeUtils.getTimeSpanByNow(time * 1000, TimeConstants.MSEC)
        binding.llAdVip.isVisible = expire > 0
        if (expire <= 0) {
            return
        }
        mCountDownTimer = SmsCountDownTimer(
            expire,
            1000,
            onTickCallback = {
                if (this.isDetached || this.isHidden || this.isRemoving || !this.isVisible) {
                    return@SmsCountDownTimer
                } else {
                    // The tick value is milliseconds left; dividing by 1000 gives the seconds
                    // passed to secondFormat2Str.
                    binding.tvAdVipTime.text = it.div(1000).secondFormat2Str()
                }
            },
            onFinishCallback = {
                if (this.isDetached || this.isHidden || this.isRemoving || !this.isVisible) {
                    return@SmsCountDownTimer
                } else {
                    binding.llAdVip.isVisible = false
                }
            })
        mCountDownTimer?.start()
    }

    /**
     * Both the server list and the success screen report here. key is a tab index, and -1 when the
     * extra is missing; a server is selected only for tab 0 with a server extra.
     */
    private val serverLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                // This runs for any RESULT_OK, so the next CONNECTED opens the success screen
                // again.
                showConnectedSuccess = false
                val key = result.data?.getIntExtra("key", -1) ?: -1
                if (key < 0) {
                    return@registerForActivityResult
                }
                // The cast requires the host to be MainActivity; any other host throws
                // ClassCastException.
                val activity = requireActivity() as MainActivity
                activity.setCurrentTab(key)
                val server = result.data?.getParcelableExtra<ServerObject>("server")
                if (key == 0 && server != null) {
                    // The selection is posted to mHandler rather than run at once, so a later
                    // removeCallbacksAndMessages(null) drops it if it hasn't run yet.
                    mHandler.post {
                        connectVM.selectServer(server)
                    }
                }
            }
        }

    private fun showConnectedUI() {
        activity?.runOnUiThread {

            // Stops any progress run and pending post before the bar is set to full width.
            mHandler.removeCallbacksAndMessages(null)
            animator?.cancel()
            animator?.removeAllUpdateListeners()
            animator?.removeAllListeners()
            binding.tvState.text = getString(R.string.disconnect)
            binding.viewProgress.visibility = View.VISIBLE
            Timber.tag("showConnectedUI").d("--->showConnectedUI")
            // The title's last word (the empty serverName while connecting) is replaced, so the
            // title matches the "country serverName" form set in updateServerButton.
            binding.btnServers.title =
                binding.btnServers.title.substringBeforeLast(" ") + " " + connectVM.serverName
            binding.viewProgress.layoutParams =
                (binding.viewProgress.layoutParams as FrameLayout.LayoutParams).apply {
                    width = FrameLayout.LayoutParams.MATCH_PARENT
                }
            // The animation is chosen from the VIP flag at the moment the state changes; a later
            // VIP change doesn't swap it until the next state update.
            binding.lottieLogo.apply {
                if (MMKVUtils.isVip) {
                    setAnimation(R.raw.premium_connected)
                } else {
                    setAnimation(R.raw.free_connected)
                }
                repeatCount = LottieDrawable.INFINITE
                repeatMode = LottieDrawable.RESTART
                playAnimation()
            }
        }
    }


    private fun showConnectingUI(state: String) {
        // Traffic data is synced only when entering CONNECTING.
        if (state == "CONNECTING") {
            connectVM.syncTrafficData()
        }
        activity?.runOnUiThread {
            mHandler.removeCallbacksAndMessages(null)
            animator?.cancel()
            animator?.removeAllUpdateListeners()
            animator?.removeAllListeners()
            // In CONNECTING the state text is left as it stands; any other state shows the connect
            // label.
            if (state != "CONNECTING") {
                binding.tvState.text = getString(R.string.connect)
            }
            binding.viewProgress.visibility = View.INVISIBLE

            binding.lottieLogo.apply {
                if (MMKVUtils.isVip) {
                    setAnimation(R.raw.premium_disconnected)
                } else {
                    setAnimation(R.raw.free_disconnected)
                }
                repeatCount = LottieDrawable.INFINITE
                repeatMode = LottieDrawable.RESTART
                playAnimation()
            }
        }
    }

    private fun initChart() {
        binding.traffic.chartUpload.init(Constants.chartUpload)
        binding.traffic.chartDownload.init(Constants.chartDownload)
    }

    /**
     * The bar's width follows the animated value 0 to 100 under a decelerating curve. Example:
     * with a parent 1000 px wide, value 42.7 gives width 427 and the text "42%". Once the state is
     * CONNECTED, frames change nothing. At the end, the waiting text is set unless connected, and
     * then complete runs.
     */
    private fun fakeProgress(playDuration: Long = 2000, complete: () -> Unit = {}) {
        mHandler.removeCallbacksAndMessages(null)
        // cancel comes before the listeners are removed, so a run still in progress reports
        // onAnimationEnd and its complete block runs too.
        animator?.cancel()
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        binding.viewProgress.visibility = View.VISIBLE
        val layoutParams = binding.viewProgress.layoutParams as FrameLayout.LayoutParams
        // The full width is read once from the bar's parent at start, so a run that replaces a
        // partly grown one still reaches it.
        val parentWidth = (binding.viewProgress.parent as View).width
        val linearAnimator = ValueAnimator.ofFloat(0F, 100F)
        linearAnimator.duration = playDuration
        linearAnimator.interpolator = DecelerateInterpolator()
        linearAnimator.addUpdateListener {
            //连接成功时候  结束动画效果
            if (connectVM.state == "CONNECTED") {
                return@addUpdateListener
            }
            val progress = it.animatedValue as Float
            layoutParams.width = (parentWidth * progress / 100).toInt()
            binding.tvState.text = getString(R.string.connecting, "${progress.toInt()}%")
            binding.viewProgress.layoutParams = layoutParams
            // Shows the bar again if a state switch hid it during the run.
            if (binding.viewProgress.visibility == View.INVISIBLE) {
                binding.viewProgress.visibility = View.VISIBLE
            }
        }
        linearAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (connectVM.state != "CONNECTED") {
                    binding.tvState.setText(R.string.waiting)
                }
                complete.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator = linearAnimator
        linearAnimator.start()
    }


    private fun openServerList() {
        ServersActivity.launch(requireActivity(), serverLauncher)
    }

    private fun updateServerButton(
        server: ServerObject
    ) {
        binding.btnServers.apply {
            // Falls back to the globe icon when no drawable is found for the country code.
            setFlag(Util.getResId(server.countryCode) ?: R.drawable.ic_globe)
            setTitle(server.country + " " + (connectVM.serverName))
            setDescription(server.state)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPendingActionEvent(event: PendingActionEvent) {
        // The simulated click goes through the debounced listener and the whole handleConnect
        // flow. Posting to the decor view runs it on a later main-loop pass.
        if (event.action == "connectionCheck") {
            activity?.window?.decorView?.post {
                binding.btnConnect.performClick()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOutEvent(event: LoginOutEvent) {
        if (event.logout) {
            // Disconnect is requested without checking the current state.
            connectVM.disconnect()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAllAd(message: RemoveAllAdEvent) {
        if (message.removeAd) {
            // mNativeAdLoaded stays true, so adInitLiveData won't show the ad again in this
            // instance.
            binding.flAdContainer.removeAllViews()
            binding.flAdContainer.isVisible = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown is stopped when the fragment itself is destroyed.
        mCountDownTimer?.cancel()
    }

    override fun useEvent(): Boolean {
        return true
    }
}
