/*
 * Routes every ad request of the app to one ad platform, chosen at initialization from the first
 * entry of the platform list and kept in mCurrentAdType. Each call maps its position to a
 * placement with AdUtils.loadAdPlacement and hands it to that platform's manager. VIP users and
 * unknown platforms get no ad, and the shows that take a callback then answer false or call back
 * at once.
 */
package com.elnoro.manager

import android.app.Application
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.nativead.NativeAdView
import com.elnoro.callback.InitCallBack
import com.elnoro.type.AdLoadType
import com.elnoro.type.AdSdkType
import com.elnoro.utils.AdUtils
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import java.util.UUID

/**
 * The app's ad front over AppodealAdManager and TradPlusAdManager, chosen by mCurrentAdType. Each
 * position goes through AdUtils to the platform's placement; a platform with no manager shows nothing
 * and calls back at once, and so does every show for a VIP user (MMKVUtils.isVip).
 */
object AdCommonManager {

    /** The platform in use, an AdSdkType value; the splash sets it from the ad settings. */
    var mCurrentAdType: String = AdSdkType.Appodeal.value

    /**
     * Initializes the first of [platforms]; [appodealTypes] are the config's type ordinals
     * (AdLoadType values) of the Appodeal entries.
     */
    fun initialize(application: Application, platforms: List<String>, appodealTypes: List<Int>, callBack: InitCallBack) {
        // An empty list reports an error and returns, leaving mCurrentAdType as it was; entries
        // after the first are ignored.
        mCurrentAdType = platforms.firstOrNull() ?: return callBack.onInitializationError(msg = "no ad platform")
        // An unknown platform name is still kept in mCurrentAdType, so every later show falls to
        // its else branch.
        when (mCurrentAdType) {
            AdSdkType.Appodeal.value -> AppodealAdManager.initialize(
                application, application.getString(R.string.appodeal_app_key),
                appodealTypes.fold(0) { types, type -> types or appodealType(type) }, callBack
            )
            AdSdkType.Tradplus.value -> TradPlusAdManager.init(application, application.getString(R.string.tradplus_app_id)) {
                callBack.onInitializationFinished()
            }
            else -> callBack.onInitializationError(msg = "no ad manager for $mCurrentAdType")
        }
    }

    /**
     * Ordinals with no Appodeal counterpart give 0, which adds no flag to the mask.
     */
    private fun appodealType(type: Int) = when (type) {
        AdLoadType.NATIVE.value -> Appodeal.NATIVE
        AdLoadType.BANNER.value -> Appodeal.BANNER
        AdLoadType.INTERSTITIAL.value -> Appodeal.INTERSTITIAL
        AdLoadType.REWARDED.value -> Appodeal.REWARDED_VIDEO
        else -> 0
    }

    private fun isTradPlus() = mCurrentAdType == AdSdkType.Tradplus.value

    private fun isAppodeal() = mCurrentAdType == AdSdkType.Appodeal.value

    /** Appodeal caches its full-screen ads itself; TradPlus loads each placement ahead of its show. */
    fun loadInterstitialAd(activity: FragmentActivity, position: String) {
        if (isTradPlus()) TradPlusAdManager.loadInterstitialAd(activity, AdUtils.loadAdPlacement(position))
    }

    fun loadRewardAd(activity: FragmentActivity, position: String) {
        if (isTradPlus()) TradPlusAdManager.loadRewardAd(activity, AdUtils.loadAdPlacement(position))
    }

    fun showInterstitialAd(activity: FragmentActivity, position: String, callback: (Boolean) -> Unit = {}) {
        when {
            // VIP is checked before the platform, so a VIP user never sees an interstitial
            // whichever platform is set.
            MMKVUtils.isVip -> callback(false)
            isAppodeal() -> AppodealAdManager.showInterstitialAd(activity, AdUtils.loadAdPlacement(position), callback)
            isTradPlus() -> TradPlusAdManager.showInterstitialAd(activity, AdUtils.loadAdPlacement(position), callback)
            else -> callback(false)
        }
    }

    fun showRewardAd(activity: FragmentActivity, position: String, callback: (Boolean) -> Unit = {}) {
        // A reward leaves a fresh token for the server's reward validation and the next connect check.
        val rewarded: (Boolean) -> Unit = { if (it) MMKVUtils.rewardToken = UUID.randomUUID().toString(); callback(it) }
        when {
            // The VIP and unknown-platform paths call the plain callback, so a new rewardToken is
            // written only after a platform reports the reward as true.
            MMKVUtils.isVip -> callback(false)
            isAppodeal() -> AppodealAdManager.showRewardAd(activity, AdUtils.loadAdPlacement(position), rewarded)
            isTradPlus() -> TradPlusAdManager.showRewardAd(activity, AdUtils.loadAdPlacement(position), rewarded)
            else -> callback(false)
        }
    }

    /** Appodeal has no splash ad, so only TradPlus shows one; the others call back at once. */
    fun showSplashAd(activity: FragmentActivity, position: String, container: ViewGroup, callback: () -> Unit) {
        // A VIP user, or any platform other than TradPlus, gets the callback right away, so the
        // caller's flow continues without waiting.
        if (isTradPlus() && !MMKVUtils.isVip) TradPlusAdManager.showSplashAd(activity, AdUtils.loadAdPlacement(position), container, callback)
        else callback()
    }

    fun showBannerAd(activity: FragmentActivity, position: String, container: ViewGroup) {
        when {
            // Banner and native shows have no callback; VIP users and unknown platforms just leave
            // the container untouched.
            MMKVUtils.isVip -> return
            isAppodeal() -> AppodealAdManager.showBannerAd(activity, container, AdUtils.loadAdPlacement(position))
            isTradPlus() -> TradPlusAdManager.showBannerAd(activity, AdUtils.loadAdPlacement(position), container)
        }
    }

    fun showNativeAd(activity: FragmentActivity, position: String, container: ViewGroup) {
        when {
            MMKVUtils.isVip -> return
            isAppodeal() -> {
                // On Appodeal a missing placement stops before the container is touched, while
                // TradPlus receives the placement even when it is null.
                val placement = AdUtils.loadAdPlacement(position) ?: return
                val adView = NativeAdView(activity)
                // Clearing first keeps one ad view in the container when the same position is
                // shown again.
                container.removeAllViews()
                container.addView(adView)
                AppodealAdManager.showNativeAd(activity, adView, placement)
            }
            isTradPlus() -> TradPlusAdManager.showNativeAd(activity, AdUtils.loadAdPlacement(position), R.layout.tp_native_ad, container)
        }
    }
}
