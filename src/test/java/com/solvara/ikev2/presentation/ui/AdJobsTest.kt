/*
 * Drives the app's ad flows end to end under Robolectric against a local BackendServer, counting
 * ad callbacks through the log messages a planted Timber tree collects. Each test builds a new
 * server, then runs the splash screen on the ad platform picked by index. The splash fetches its
 * settings and starts MainActivity, and main() opens MainActivity with that very intent.
 * Assertions poll with runUntil under a time limit in milliseconds, while a condition that never
 * holds just lets queued work run for that long. Method names fix the run order, and tearDown
 * resets the logging, the Appodeal no-fill switch and the server.
 */
package com.solvara.ikev2.presentation.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.appodeal.ads.Appodeal
import com.appodeal.ads.nativead.NativeAdView
import com.elnoro.manager.AppodealAdManager
import com.elnoro.utils.AdUtils
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.data.repository.FourPayRepositoryImpl
import com.solvara.ikev2.logic.event.LoginOutEvent
import com.solvara.ikev2.presentation.MyApp
import com.solvara.ikev2.presentation.ui.back.BackShowActivity
import com.solvara.ikev2.presentation.ui.back.BackSuccessActivity
import com.solvara.ikev2.presentation.ui.connect.ConnectFragment
import com.solvara.ikev2.presentation.ui.connect.RewardSuccessActivity
import com.solvara.ikev2.presentation.ui.profile.ProfileFragment
import com.solvara.ikev2.presentation.ui.servers.ServersActivity
import com.solvara.ikev2.presentation.ui.settings.PerAppProxyActivity
import com.solvara.ikev2.presentation.ui.splash.VpnSplashActivity
import com.solvara.ikev2.presentation.utils.SharePrefs
import com.solvara.ikev2.presentation.utils.putBooleanPref
import com.solvara.ikev2.presentation.widget.popup.ExitAppPopup
import com.solvara.ikev2.presentation.widget.popup.PremiumAdNoticePopup
import com.solvara.ikev2.assertNoCrash
import com.solvara.ikev2.runUntil
import com.solvara.ikev2.views
import com.tradplus.ads.open.banner.TPBanner
import com.tradplus.ads.open.splash.TPSplash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import timber.log.Timber

/** The ad jobs: splash ad, placements, reward minutes, exit popup, premium without ads, the screens nothing starts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
// job 3 (reward minutes) runs last: after its connect, a later start in this JVM meets the engine's service bound to an earlier test's app
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@OptIn(ExperimentalCoroutinesApi::class)
class AdJobsTest {
    /**
     * Rebuilt in setUp for every test. Its origin becomes the API base URL once the splash has
     * been built.
     */
    private lateinit var backend: BackendServer
    /**
     * Every read and write locks on the list itself, because messages can be logged from threads
     * other than the test's.
     */
    private val logs = mutableListOf<String>()

    @Before
    fun setUp() {
        backend = BackendServer(0)
        // A tree planted for each test records every message. tearDown uproots all trees, so
        // counts never carry over into the next test.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                synchronized(logs) { logs += message }
            }
        })
    }

    @After
    fun tearDown() {
        Timber.uprootAll()
        // Clears the rewarded no-fill switch that job7 turns on, so later tests can load rewarded
        // ads again.
        Appodeal.setRewardedNoFill(false)
        backend.stop()
    }

    /**
     * Counts messages that start with the prefix, so callbacks that append details still match.
     * Tests take a count before an action and compare after it, since the list only grows within a
     * test.
     */
    private fun logged(line: String) = synchronized(logs) { logs.count { it.startsWith(line) } }

    /**
     * If root has no fl_ad_container, findViewById gives null and reading childCount throws.
     */
    private fun ads(root: View) = root.findViewById<ViewGroup>(R.id.fl_ad_container).childCount

    /** Runs the splash (the domain config stands answered with the stand-in's origin) on the platform the rotation picks next: 0 TradPlus, 1 Appodeal. */
    private fun splash(platformIndex: Int): Pair<ActivityController<VpnSplashActivity>, Intent> {
        // Set before the activity is built, so the splash reads this index when it picks its
        // platform.
        MMKVUtils.currentAdIndex = platformIndex
        val controller = Robolectric.buildActivity(VpnSplashActivity::class.java).setup()
        // Set before launch(), so the config and ad requests that launch makes reach this test's
        // server.
        MMKVUtils.mBaseUrl = backend.origin + "/api/app/"
        controller.get().viewModel.launch()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in next instead
        // of being read again. The limit of a minute covers the whole ad flow that ends in the
        // start.
        assertTrue(runUntil(60_000) { next = shadowOf(controller.get()).nextStartedActivity; next != null })
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        return controller to next!!
    }

    private fun main(platformIndex: Int): MainActivity {
        val (splash, next) = splash(platformIndex)
        // The splash goes through to destroy, as it would after starting the next screen, before
        // MainActivity is built from the intent it sent.
        splash.pause().stop().destroy()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Waits for the home banner without asserting. Tests that need the banner assert on it
        // afterwards.
        runUntil(10_000) { main.binding.flAdContainer.childCount > 0 }
        return main
    }

    /**
     * The default intent only names the class. RewardSuccessActivity is given one with an extra
     * instead.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)) =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Popups attached to the window are found by walking the decor view tree. Returns the first
     * view of the type, or null.
     */
    private inline fun <reified T : View> Activity.popup(): T? = views(window.decorView).filterIsInstance<T>().firstOrNull()

    /**
     * requireView throws if the fragment's view has not been created yet.
     */
    private fun connectView(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<ConnectFragment>().first().requireView()

    @Test
    fun job1SplashShowsTheAdOfTheConfiguredTypeThenTheMainScreen() {
        // interstitial and rewarded on Appodeal, splash on TradPlus: each goes on to the main screen once it has closed
        for ((platform, type, line) in listOf(Triple(1, 3, "Appodeal onInterstitialClosed"),
                Triple(1, 4, "Appodeal onRewardedVideoFinished"), Triple(0, 0, "showSplashAd onAdClosed"))) {
            // Changes the server's ad type for the Splash placement, which the next splash()
            // reads.
            backend.setAdType("Splash", type)
            val before = logged(line)
            splash(platform).first.pause().stop().destroy()
            // Exactly before + 1 catches a close callback that never came and also one that came
            // twice.
            assertEquals(before + 1, logged(line))
        }
        // banner (Appodeal) and native (TradPlus) stay in the splash's container until the countdown leads on
        for ((platform, type) in listOf(1 to 2, 0 to 1)) {
            backend.setAdType("Splash", type)
            val splash = splash(platform).first
            // splash() only returns after MainActivity has been started, so the ad must still be
            // in the container at that point.
            assertTrue(splash.get().binding.flAdContainer.childCount > 0)
            splash.pause().stop().destroy()
        }
    }

    @Test
    fun job1aASplashAdKeptOpenPastTheCountdownOpensTheMainScreenOnce() {
        backend.setAdType("Splash", 0)
        // Keeps the splash ad open for 15 seconds. The finally block puts 3000 back, so later
        // tests are not slowed.
        TPSplash.showMillis = 15_000
        try {
            val before = logged("showSplashAd onAdClosed")
            val splash = splash(0).first
            assertTrue(runUntil(10_000) { logged("showSplashAd onAdClosed") == before + 1 })
            // splash() already took the one MainActivity start. No further start after the ad
            // closes means the close and the countdown did not both open the main screen.
            assertNull(shadowOf(splash.get()).nextStartedActivity)
        } finally {
            TPSplash.showMillis = 3000
        }
    }

    @Test
    fun job1bAdSettingsWithOnlyLocalAdsLeadToTheMainScreen() = assertNoCrash {
        // With only local ads in the settings there is no network platform to show from, and the
        // splash must still reach MainActivity.
        backend.setData("adPlatforms", "[\"Local\"]")
        splash(0).first.pause().stop().destroy()
        // the main screen, opened with no ad init, loads the ad settings itself
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val global = ViewModelProvider(main)[GlobalViewModel::class.java]
        // The chain is null-safe, so a value that is not loaded yet, or failed, just keeps the
        // poll going.
        assertTrue(runUntil(10_000) { global.adsLiveData.value?.data?.adsList?.isNotEmpty() == true })
        // Lets pending work run one more second inside assertNoCrash, so a late crash still fails
        // the test.
        runUntil(1_000) { false }
    }

    @Test
    fun job2InterstitialsBannersAndNativesReachTheirPlacements() {
        val main = main(0)
        val connect = connectView(main)
        assertTrue(main.binding.flAdContainer.childCount > 0)
        // the SDK refreshes the home banner (a new load, reported by onAdLoaded again): it stays, once
        val loads = logged("showBannerAd onAdLoaded")
        (main.binding.flAdContainer.getChildAt(0) as TPBanner).loadAd(AdUtils.loadAdPlacement("Home_Bottom"))
        assertTrue(runUntil(2_000) { logged("showBannerAd onAdLoaded") == loads + 1 })
        // After the reload reports onAdLoaded again, the container must still hold exactly one
        // banner, so a reload does not add the view twice.
        assertEquals(1, main.binding.flAdContainer.childCount)
        assertTrue(runUntil(10_000) { ads(connect) > 0 })
        val profile = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().first().requireView()
        // The profile fragment's view already exists, and its native ad is checked without a wait.
        assertTrue(ads(profile) > 0)

        // Calling onForeground directly, as a return to the app would, must show an interstitial
        // and close it.
        main.onForeground(main)
        // Not asserted here: the equality after it fails both when no close came and when more
        // than one came.
        runUntil(5_000) { logged("showInterstitialAd onAdClosed") == 1 }
        assertEquals(1, logged("showInterstitialAd onAdClosed"))

        val servers = open(ServersActivity::class.java)
        val perApp = open(PerAppProxyActivity::class.java)
        // The per-app screen fills two containers, a native one and a banner one, and both must
        // fill along with the servers screen's.
        assertTrue(runUntil(10_000) {
            servers.binding.flAdContainer.childCount > 0 && perApp.binding.flAdContainer.childCount > 0 && perApp.binding.flBannerContainer.childCount > 0
        })

        // the connect button's interstitial (the test ends before the connect it leads to)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowVpnService.setPrepareResult(null) // the VPN permission is granted
        connect.findViewById<View>(R.id.btnConnect).performClick()
        // A count of 2 means the onForeground close plus the connect button's close.
        assertTrue(runUntil(10_000) { logged("showInterstitialAd onAdClosed") == 2 })
    }

    @Test
    fun lastJob3RewardedAdGivesTwentyPremiumMinutesOnceAndTheConnectTakesItsToken() {
        val main = main(0)
        val connect = connectView(main)
        // Tapping the normal-user area is what brings up the PremiumAdNoticePopup.
        connect.findViewById<View>(R.id.ll_normal_root).performClick()
        runUntil(2_000) { main.popup<PremiumAdNoticePopup>() != null }
        main.popup<PremiumAdNoticePopup>()!!.findViewById<View>(R.id.btnGetPremiumAds).performClick()
        val left = connect.findViewById<TextView>(R.id.tv_ad_vip_time)
        // A remaining time that starts with 19: shows the countdown began from twenty minutes and
        // is running.
        assertTrue(runUntil(20_000) { left.text.startsWith("19:") })
        // The reward leaves a token stored, which stays until the connect takes it.
        assertFalse(MMKVUtils.rewardToken.isNullOrBlank())
        // Gives a second reward, or a fallback interstitial, time to show up before the count
        // below.
        runUntil(3_000) { false }
        // the reward was counted once: no fallback interstitial after it
        assertEquals(0, logged("showInterstitialAd onAdClosed"))

        // the connect check takes the token and answers the ad premium's limit, whose countdown goes on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowVpnService.setPrepareResult(null)
        connect.findViewById<View>(R.id.btnConnect).performClick()
        // Taking the token leaves it stored as an empty string, not null, so the poll compares
        // with "".
        assertTrue(runUntil(20_000) { MMKVUtils.rewardToken == "" })
        // Still 19:, so the connect neither restarted nor stopped the ad premium countdown.
        assertTrue(left.text.startsWith("19:"))
    }

    @Test
    fun job4BackShowsTheExitInterstitialThenTheExitPopup() {
        val main = main(1)
        // Goes through the dispatcher, so registered back callbacks run just as they would for a
        // real back press.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(runUntil(5_000) { main.popup<ExitAppPopup>() != null })
        // Exactly one Appodeal interstitial has closed by the time the exit popup shows.
        assertEquals(1, logged("Appodeal onInterstitialClosed"))
        val popup = main.popup<ExitAppPopup>()!!
        assertTrue(runUntil(10_000) { ads(popup) > 0 })
        popup.findViewById<View>(R.id.tvBack).performClick()
        assertTrue(runUntil(5_000) { main.popup<ExitAppPopup>() == null })
        // tvBack dismisses the popup but keeps the app open.
        assertFalse(main.isFinishing)
    }

    @Test
    fun job5PremiumUserSeesNoAd() {
        val main = main(1)
        val connect = connectView(main)
        assertTrue(runUntil(10_000) { ads(connect) > 0 && main.binding.flAdContainer.childCount > 0 })
        // the user pays (marked paid at the stand-in); the app logs in again and finds the user premium
        val pay = FourPayRepositoryImpl()
        // Runs on the main dispatcher, which Robolectric's main looper drives while runUntil
        // polls. getCompleted throws unless the job has finished, hence the isCompleted wait and
        // the OptIn on the class.
        val request = CoroutineScope(Dispatchers.Main).async { pay.getFourPayUrl("w1", "p1") }
        assertTrue(runUntil { request.isCompleted })
        val transaction = request.getCompleted().data!!.id
        backend.markPaid(transaction)
        val check = CoroutineScope(Dispatchers.Main).async { pay.checkSubscribe(transaction) }
        assertTrue(runUntil { check.isCompleted })
        // signed in, as by e-mail: the profile keeps the VIP flag only for a signed-in user
        SharePrefs.putBooleanPref("isLoginStatus", true)
        // Posted after the login flag is set, so the re-login this event starts keeps the VIP
        // flag.
        EventBus.getDefault().post(LoginOutEvent(false))
        assertTrue(runUntil(10_000) { main.binding.flAdContainer.childCount == 0 && ads(connect) == 0 })
        // isShown is false when the container or any ancestor is not visible, so the ad area is
        // hidden, not just empty.
        assertFalse(main.binding.flAdContainer.isShown)
        assertFalse(connect.findViewById<View>(R.id.fl_ad_container).isShown)
        // nor on a screen opened after it, nor at a full-screen placement
        val servers = open(ServersActivity::class.java)
        // The close count taken before onForeground. An equal count afterwards means no
        // full-screen ad showed.
        val closed = logged("Appodeal onInterstitialClosed")
        main.onForeground(main)
        // Gives the servers screen and any interstitial five seconds before the checks.
        runUntil(5_000) { false }
        assertEquals(0, servers.binding.flAdContainer.childCount)
        assertEquals(closed, logged("Appodeal onInterstitialClosed"))
    }

    @Test
    fun job6TheScreensNothingStartsShowTheirNativeAd() {
        main(0)
        val app = RuntimeEnvironment.getApplication()
        val screens = listOf(open(BackShowActivity::class.java), open(BackSuccessActivity::class.java),
            open(RewardSuccessActivity::class.java, Intent(app, RewardSuccessActivity::class.java).putExtra("type", 1)))
        // Each screen's native ad is counted in the ad container found under its decor view.
        assertTrue(runUntil(10_000) { screens.all { ads(it.window.decorView) > 0 } })
    }

    @Test
    fun job7AppodealRewardedAnswersFalseWhenClosedEarlyOrNoneIsLoaded() {
        // A splash on Appodeal, index 1, used only as the activity the rewarded ads are shown
        // from.
        val splash = splash(1).first
        // with no fill from now on: the user closes the video loaded before ahead of its end, then
        // asks again with none loaded; each answers false
        Appodeal.setRewardedNoFill(true)
        // Only the next rewarded video closes early. So the first round covers an early close, and
        // the second round, with no fill, covers the case where none is loaded.
        Appodeal.closeNextRewardedEarly()
        val answers = mutableListOf<Boolean>()
        for (n in 1..2) {
            AppodealAdManager.showRewardAd(splash.get()) { answers += it }
            // Each round waits for its own answer before the next request, so the answers stay in
            // order.
            runUntil(2_000) { answers.size == n }
        }
        assertEquals(listOf(false, false), answers)
        splash.pause().stop().destroy()
    }

    @Test
    fun job8AppodealNativeRetryEndsWithItsScreen() {
        val main = main(1)
        // no native ad loads while a screen waits for one; the screen is closed, then ads load again
        runUntil(1_000) { false }
        Appodeal.setAutoCache(Appodeal.NATIVE, false)
        // Takes the cached native ads out, so the screen built next finds none and starts waiting.
        Appodeal.getNativeAds(10)
        val screen = Robolectric.buildActivity(BackShowActivity::class.java).setup()
        // The NativeAdView is kept past the screen's destruction so it can be checked later.
        val adView = views(screen.get().window.decorView).filterIsInstance<NativeAdView>().first()
        screen.pause().stop().destroy()
        Appodeal.setAutoCache(Appodeal.NATIVE, true)
        // Turns caching back on, so new native ads load only after the screen is gone.
        Appodeal.cache(main, Appodeal.NATIVE)
        runUntil(3_000) { false }
        // Still empty: the screen's retry ended with it, so the new ad was never placed into the
        // destroyed screen's view.
        assertEquals(0, adView.childCount)
    }
}
