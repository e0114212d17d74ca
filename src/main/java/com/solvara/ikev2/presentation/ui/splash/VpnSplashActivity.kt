/*
 * Runs the startup sequence of the VPN app before MainActivity opens. It requests a domain config
 * from each entry of domainApiList in turn until one answers, then turns the reported domain into
 * an API base URL. The view model's launch, login and ad-settings calls are chained through
 * LiveData observers, and each observer starts the next step. Ad settings pick one ad platform per
 * start in rotation, initialize it and show the Splash placement. The countdown and the ad close
 * callbacks all end in actionMain, and a long press on the progress bar shares the lines collected
 * in logList.
 */
package com.solvara.ikev2.presentation.ui.splash

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.elnoro.callback.InitCallBack
import com.elnoro.manager.AdCommonManager
import com.elnoro.type.AdLoadType
import com.elnoro.type.AdSdkType
import com.elnoro.utils.AdUtils
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.LaunchResult
import com.solvara.ikev2.databinding.FragmentSplashBinding
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.ui.LogShareActivity
import com.solvara.ikev2.presentation.ui.MainActivity
import com.solvara.ikev2.presentation.ui.connect.ConnectViewModelV2
import com.solvara.ikev2.presentation.ui.dialog.ConfigLoadFailDialog
import com.solvara.ikev2.presentation.utils.AccountManager
import com.solvara.ikev2.presentation.utils.DeviceUtils
import com.solvara.ikev2.presentation.utils.SmsCountDownTimer
import com.solvara.ikev2.presentation.utils.shareLogFileToTelegram
import com.solvara.ikev2.presentation.utils.showDialog
import com.solvara.ikev2.presentation.utils.showToast
import com.solvara.ikev2.presentation.utils.showToastInThread
import com.solvara.ikev2.presentation.utils.webclient.WebCallClient
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale
import kotlin.random.Random

@AndroidEntryPoint
class VpnSplashActivity : Hilt_VpnSplashActivity<FragmentSplashBinding>() {

    /**
     * Computed once, on first read, from the current hour.
     */
    private val doMainPort by lazy { randomDomainPort() }

    /**
     * Chosen once on first read, and isVipEnv is checked before isXiaomiEnv. Each list has four
     * entries, which are tried in order, and all three lists share the same last entry.
     */
    private val domainApiList: List<String> by lazy {
        when {
            DeviceUtils.isVipEnv -> {
                mutableListOf<String>().apply {
                    add("https://gist.github.com/example-user/0123456789abcdef0123456789abcdef/raw/dindex_vip.json")
                    add("https://www.dropbox.com/scl/fi/EXAMPLE_FILE_ID_VIP/dindex_vip.json?rlkey=EXAMPLE_RLKEY_VIP&st=EXAMPLE_ST_VIP&dl=1")
                    add("https://bitbucket.org/!api/2.0/snippets/example-team/Abc123/files/dindex_vip.json")
                    add("https://static.config-host.example/data/domain/dindex.json")
                }
            }

            DeviceUtils.isXiaomiEnv -> {
                mutableListOf<String>().apply {
                    add("https://gist.github.com/example-user/0123456789abcdef0123456789abcdef/raw/dindex_xiaomi.json")
                    add("https://www.dropbox.com/scl/fi/EXAMPLE_FILE_ID_XIAOMI/dindex_xiaomi.json?rlkey=EXAMPLE_RLKEY_XIAOMI&st=EXAMPLE_ST_XIAOMI&dl=1")
                    add("https://bitbucket.org/!api/2.0/snippets/example-team/Abc123/files/dindex_xiaomi.json")
                    add("https://static.config-host.example/data/domain/dindex.json")
                }
            }

            else -> {
                mutableListOf<String>().apply {
                    add("https://gist.github.com/example-user/0123456789abcdef0123456789abcdef/raw/dindex.json")
                    add("https://www.dropbox.com/scl/fi/EXAMPLE_FILE_ID/dindex.json?rlkey=EXAMPLE_RLKEY&st=EXAMPLE_ST&dl=1")
                    add("https://bitbucket.org/!api/2.0/snippets/example-team/Abc123/files/dindex.json")
                    add("https://static.config-host.example/data/domain/dindex.json")
                }
            }
        }
    }

    /**
     * Failed URLs already counted, so a repeated failure report for the same URL does not advance
     * mDomainIndex twice.
     */
    private val errorList = mutableListOf<String>()
    /**
     * Index of the entry to request next. It only grows, in the failure callback.
     */
    private var mDomainIndex = 0

    private var mLaunchResponse: LaunchResult? = null
    /**
     * Becomes true once ad settings return code 0. It is passed to MainActivity.
     */
    private var mAdInitStatus: Boolean = false

    val viewModel by viewModels<GlobalViewModel>()
    private val connectViewModel by viewModels<ConnectViewModelV2>()
    private var mCountDownTimer: SmsCountDownTimer? = null

    override fun initBinding() = FragmentSplashBinding.inflate(layoutInflater)
    private val logList by lazy { arrayListOf<String>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        WebCallClient.setupLoad(this)
        super.onCreate(savedInstanceState)
        // When another task root already exists, this instance closes before it disconnects
        // anything or loads config.
        if (!isTaskRoot) {
            finish()
            return
        }
        connectViewModel.disconnect()
        WebCallClient.addToHost(binding.rootSplash)
    }

    override fun initView() {
    }

    override fun initData() {
        // Repeats the task-root check from onCreate, so a non-root instance starts no config
        // requests.
        if (isTaskRoot) {
            loadDomainConfig(domainApiList[mDomainIndex])
            binding.progressSplash.setOnLongClickListener {
                LogShareActivity.launch(this@VpnSplashActivity, logList)
                true
            }
        }
    }


    /**
     * Sliced with subList(0, n + 1), so its length must stay above the largest mDomainIndex used;
     * it is far longer than the four config entries.
     */
    private val pointList: MutableList<Char> by lazy { "\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002".toMutableList() }
    /**
     * Requests one config entry. On failure it calls itself with the next entry, so the calls form
     * a chain through the list and not a loop.
     */
    private fun loadDomainConfig(domainApiUrl: String) {
        var mUrl = domainApiUrl
        if (mUrl.contains("%s")) {
            mUrl = String.format(mUrl, randomString())
        }
        logList.add("开始请求 配置" + (mDomainIndex + 1) + "=" + mUrl)
        // Posted to the main thread, because this method is also re-entered from the failure
        // callback.
        runOnUiThread {
            binding.tvDomainIndex.text = pointList.subList(0, mDomainIndex + 1).joinToString("")
        }
        logList.add("配置长度 domainApiList=" + domainApiList.size)

        viewModel.loadDomainConfig(mUrl, { baseUrl, index ->
            logList.add("配置" + (mDomainIndex + 1) + "请求成功 baseUrl=" + baseUrl)
            Timber.tag("SafeVpn").d("配置" + (mDomainIndex + 1) + "请求成功 域名索引=" + baseUrl)
            // Shows mDomainIndex + 1 plain points followed by index + 1 red ones. For example,
            // with mDomainIndex 0 and index 2 it shows one plain point and three red ones.
            SpanUtils.with(binding.tvDomainIndex).append(pointList.subList(0, mDomainIndex + 1).joinToString("")).append(pointList.subList(0, index + 1).joinToString("")).setForegroundColor(Color.RED).create()
            var mBaseUrl = "https://" + baseUrl.substringAfter("//") + "/"
            binding.progressSplash.indeterminateTintList = ColorStateList.valueOf(Color.RED)
            if (mBaseUrl.isNotBlank() && mBaseUrl.contains("http")) {
                if (mBaseUrl.endsWith("/")) {
                    mBaseUrl = mBaseUrl.substringBeforeLast("/") + "/api/app/"
                } else {
                    mBaseUrl += "/api/app/"
                }
            } else {
                showToast("Domain exception!")
                mBaseUrl = resources.getString(R.string.BASE_URL)
            }
            // Stored before viewModel.launch() is called, so the new base URL is in place when the
            // launch step starts.
            MMKVUtils.mBaseUrl = mBaseUrl
            viewModel.launch()
        }, { errorUrl ->
            if (!errorList.contains(errorUrl)) {
                Timber.d("失败地址[$mDomainIndex] $errorUrl")
                mDomainIndex += 1
                errorList.add(errorUrl)
            }
            // mDomainIndex has already been incremented, so this is the 1-based number of the
            // entry that failed.
            logList.add("配置" + mDomainIndex + "请求超时")
            Timber.d("errorList.size[${errorList.size}] domainApiList.size:${domainApiList.size}")
            // With four entries, the fourth distinct failure brings errorList.size to 4, so the
            // failure dialog is shown. A duplicate report leaves the index where it is and
            // requests the current entry again.
            if (errorList.size < domainApiList.size && (mDomainIndex < domainApiList.size)) {
                loadDomainConfig(domainApiList[mDomainIndex])
            } else {
                runOnUiThread {
                    logList.add("配置全部请求失败")
                    binding.progressSplash.indeterminateTintList =
                        ColorStateList.valueOf(this@VpnSplashActivity.resources.getColor(R.color.colorBgSelected))
                    ConfigLoadFailDialog(this@VpnSplashActivity).showDialog()
                }
            }
        })
    }

    override fun initObserver() {
        super.initObserver()
        // The response is kept only when the call succeeds, yet the settings are read from it.data
        // in every case, and login always follows.
        viewModel.launchLiveData.observe(this) {
            if (it.isSuccessful) {
                mLaunchResponse = it.data
            }
            // Set to false when data or settings is missing.
            MMKVUtils.useAliHttpDns = (it.data?.settings?.enableHttpDns) == true
            // Overwritten only by a non-blank value, so a stored contact URL survives an empty
            // one.
            if (!it.data?.settings?.serviceUri.isNullOrBlank()) MMKVUtils.officialContactUrl = it.data?.settings?.serviceUri ?: ""
            binding.progressSplash.indeterminateTintList = ColorStateList.valueOf(Color.YELLOW)
            viewModel.parseInviterId()
            viewModel.login(viewModel.inviterId)
        }
        // The flow continues whether login succeeds or fails. A failure only shows its message.
        viewModel.loginLiveData.observe(this) {
            binding.progressSplash.indeterminateTintList = ColorStateList.valueOf(Color.GREEN)
            if (it.isSuccessful) {
                MMKVUtils.isVip = it.data?.user?.bePremium == true
                AccountManager.userObj = it.data?.user
            } else {
                it.message?.let { info -> showToastInThread(info) }
            }
            // 10 秒内未完成广告流程则直接进入主页
            startCountDown(10)
            viewModel.loadAdsSettings()
        }
        viewModel.adsLiveData.observe(this) {
            binding.progressSplash.indeterminateTintList = ColorStateList.valueOf(Color.BLUE)
            if (it.code == 0) {
                mAdInitStatus = true
                val connectPullTimeout = it.data?.settings?.connectPullTimeout
                // Null or negative falls back to 15. For example, -3 gives 15, 0 stays 0 and 20
                // stays 20.
                MMKVUtils.connectPullTimeout = if ((connectPullTimeout ?: -1L) < 0L) 15L else connectPullTimeout ?: 15L
                val adsList = it.data?.adsList
                // With no ads, nothing is initialized or shown, and the countdown from login opens
                // the main screen.
                if (adsList.isNullOrEmpty()) return@observe
                AdUtils.saveAdConfig(it.data)
                // These types come from every platform's list filtered to
                // AdSdkType.Appodeal.value, whichever platform is chosen below.
                var cache = adsList.filter { ad -> ad.platform.enumKey == AdSdkType.Appodeal.value }
                var appodealTypes = cache.map { ad -> ad.type.enumOrdinal }.distinct()

                // Distinct platform keys in the order they first appear, without "Local".
                val platformList = mutableListOf<String>()
                for (mConfig in adsList) {
                    if (!platformList.contains(mConfig.platform.enumKey) && mConfig.platform.enumKey != "Local")
                        platformList.add(mConfig.platform.enumKey)
                }

                // Rotates through the platforms across app starts, using a persisted index. With
                // two platforms, a stored 0 becomes 1 and a stored 1 becomes 0. An out-of-range
                // value such as 5 also resets to 0.
                if (MMKVUtils.currentAdIndex < platformList.size - 1) {
                    MMKVUtils.currentAdIndex = MMKVUtils.currentAdIndex + 1
                } else {
                    MMKVUtils.currentAdIndex = 0
                }
                val initList: MutableList<String> = mutableListOf()
                // With only "Local" entries the list stays empty, and initialization reports an
                // error, which goes on to handleAd.
                platformList.getOrNull(MMKVUtils.currentAdIndex)?.let { initList.add(it) }
                AdCommonManager.initialize(
                    application, initList, appodealTypes, object : InitCallBack {
                        override fun onInitializationFinished() {
                            super.onInitializationFinished()
                            handleAd()
                        }

                        override fun onInitializationError(code: Int?, msg: String?) {
                            super.onInitializationError(code, msg)
                            handleAd()
                        }
                    })
            } else {
                mAdInitStatus = false
                it.message?.let { info -> showToastInThread(info) }
                // Retries every two seconds while the activity lives, since lifecycleScope stops
                // on destroy. The login countdown keeps running meanwhile.
                lifecycleScope.launch {
                    delay(2000)
                    viewModel.loadAdsSettings()
                }
            }
        }
    }

    private fun handleAd() {
        // A missing Splash placement or type falls to the else branch and shows a splash ad.
        when (AdUtils.loadAdPlacementInfo("Splash")?.type?.enumOrdinal) {
            AdLoadType.BANNER.value -> {
                AdCommonManager.showBannerAd(this, "Splash", binding.flAdContainer)
                // Replaces the 10-second countdown with a 6-second one, since banner and native
                // ads have no close callback.
                startCountDown(6)
            }

            AdLoadType.NATIVE.value -> {
                AdCommonManager.showNativeAd(this, "Splash", binding.flAdContainer)
                startCountDown(6)
            }

            AdLoadType.INTERSTITIAL.value -> {
                // The 10-second countdown from login still runs here, so actionMain may be reached
                // twice; its isFinishing check stops the second call.
                AdCommonManager.showInterstitialAd(this, "Splash") { actionMain() }
            }

            AdLoadType.REWARDED.value -> {
                AdCommonManager.showRewardAd(this, "Splash") { actionMain() }
            }

            else -> {
                AdCommonManager.showSplashAd(this, "Splash", binding.flAdContainer) { actionMain() }
            }
        }
        // The bottom banner is requested whatever the Splash type is.
        AdCommonManager.showBannerAd(this, "Splash_Bottom", binding.flBannerContainer)
    }


    private fun startCountDown(mTime: Long) {
        // Cancelling first keeps only one timer alive, so a shorter countdown replaces a longer
        // one.
        mCountDownTimer?.cancel()
        binding.tvSplashSkip.visibility = View.VISIBLE
        binding.tvSplashSkip.text = mTime.toString()
        mCountDownTimer = SmsCountDownTimer(mTime * 1000, 1000, {
            // The tick value is divided by 1000 to show whole seconds.
            binding.tvSplashSkip.text = (it / 1000).toString()
        }) {
            actionMain()
        }
        mCountDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        WebCallClient.disposeWebView()
        // Cancelling the timer stops its finish callback from opening MainActivity after this
        // screen is destroyed.
        mCountDownTimer?.cancel()
    }


    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, VpnSplashActivity::class.java))
        }
    }

    private fun actionMain() {
        // The countdown and an ad's close both lead here; only the first opens the main screen.
        if (isFinishing) return
        // mLaunchResponse is null when the launch call failed.
        MainActivity.launch(this, mLaunchResponse, mAdInitStatus)
        finish()
    }

    /**
     * 获取 10 位随机小写字母字符串
     */
    private fun randomString() = (1..10).map { Random.nextInt(0, 26) }.map { "abcdefghijklmnopqrstuvwxyz"[it] }.joinToString("")

    /**
     * Reads the current time as a ten-digit "yyyyMMddHH" number and takes it modulo 24. A result
     * of 7 gives "50791". An unparsable value falls back to 0, which gives "50091".
     */
    private fun randomDomainPort(): String {
        val millis2String = TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMddHH")
        val index = millis2String.toIntOrNull()?.rem(24) ?: 0
        return "5${String.format(Locale.ENGLISH, "%02d", index)}91"
    }

    /**
     * Shares the log file and returns true to consume the long click.
     */
    private fun onInitViewLongClick(view: View): Boolean {
        this@VpnSplashActivity.shareLogFileToTelegram()
        return true
    }

}
