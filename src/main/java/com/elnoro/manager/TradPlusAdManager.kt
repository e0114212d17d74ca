/*
 * Wraps the TradPlus ad SDK in one process-wide object, so screens can start the SDK and then load
 * and show splash, interstitial, rewarded, native and banner ads by placement id. Interstitial and
 * rewarded ads take two calls in order: the load method creates the ad, stores it in a map keyed
 * by placement and starts loading. The show method later finds it there, shows it only if the SDK
 * says it is ready, and swaps in a listener that reports the outcome to the caller. Splash, native
 * and banner ads load and show in one call, each keeping its latest instance in a single field.
 * Each show method treats a null or blank placement as nothing to show and returns at once,
 * calling its callback with false or no argument.
 */
package com.elnoro.manager

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.bean.TPBaseAd
import com.tradplus.ads.open.TradPlusSdk
import com.tradplus.ads.open.banner.BannerAdListener
import com.tradplus.ads.open.banner.TPBanner
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import com.tradplus.ads.open.nativead.NativeAdListener
import com.tradplus.ads.open.nativead.TPNative
import com.tradplus.ads.open.reward.RewardAdListener
import com.tradplus.ads.open.reward.TPReward
import com.tradplus.ads.open.splash.SplashAdListener
import com.tradplus.ads.open.splash.TPSplash

import timber.log.Timber

/**
 * As a Kotlin object, the maps and fields below are shared by every caller in the process, with no
 * locking around them.
 */
object TradPlusAdManager {

    private const val TAG = "AdManager-TradPlus"

    /**
     * Keyed by placement. loadInterstitialAd overwrites any earlier entry for the same placement,
     * and nothing here removes entries. Only non-null objects are put in, though the value type
     * allows null.
     */
    private val mInterstitialMap = HashMap<String, TPInterstitial?>()
    /**
     * Keyed by placement, as for interstitials. It is filled by loadRewardAd and read by
     * showRewardAd.
     */
    private val mRewardAdMap = HashMap<String, TPReward?>()
    /**
     * Holds the splash ad while it loads, so its listener can reach it through this field to show
     * it. It is cleared on close or on load failure.
     */
    private var tpSplash: TPSplash? = null
    /**
     * The banner from the most recent showBannerAd call. It is set after loading starts and
     * cleared on load failure or close.
     */
    private var tpBanner: TPBanner? = null
    /**
     * The native ad from the most recent showNativeAd call. It is set after loading starts and
     * cleared on load or show failure.
     */
    private var tpNative: TPNative? = null


    /**
     * The init listener is registered before initSdk is called, so the completion reaches callback
     * even if it fires while initSdk is still running. The callback defaults to a no-op.
     */
    fun init(context: Context, appId: String, callback: () -> Unit = {}) {
        TradPlusSdk.setDebugMode(false)
        TradPlusSdk.setTradPlusInitListener {
            callback()
        }
        TradPlusSdk.initSdk(context, appId)
    }

    /**
     * Loads a splash ad and, once loaded, renders it into container. The caller's callback is the
     * signal to move on. It runs at once for a blank placement, or later on close, click or load
     * failure, and it runs at most once per call.
     */
    fun showSplashAd(
        activity: FragmentActivity,
        placement: String?,
        container: ViewGroup?,
        callback: () -> Unit
    ) {
        if (placement.isNullOrBlank()) return callback()
        // A click and the close that follows both end the splash; the caller goes on once.
        var ended = false
        // ended is a local captured by this call's listener, so every showSplashAd call gets its
        // own guard. A later call does not see an earlier call's flag.
        val end = { if (!ended) { ended = true; callback() } }
        // The field is assigned before the listener is attached because onAdLoaded shows the ad
        // through tpSplash rather than through a local.
        tpSplash = TPSplash(activity, placement)
        tpSplash?.setAdListener(object : SplashAdListener() {
            override fun onAdLoaded(tpAdInfo: TPAdInfo?, tpBaseAd: TPBaseAd?) {
                super.onAdLoaded(tpAdInfo, tpBaseAd)
                // The ad is shown into whatever container the caller passed, including a null one.
                tpSplash?.showAd(container)
                Timber.tag(TAG).d("showSplashAd onAdLoaded")
            }

            override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                super.onAdClosed(tpAdInfo)
                tpSplash = null
                // Removes the splash views so the container is empty before the caller continues.
                container?.removeAllViews()
                end()
                Timber.tag(TAG).d("showSplashAd onAdClosed")
            }

            override fun onAdLoadFailed(tpAdError: TPAdError?) {
                super.onAdLoadFailed(tpAdError)
                tpSplash = null
                end()
                Timber.tag(TAG)
                    .d("showSplashAd onAdLoadFailed errorCode=" + tpAdError?.errorCode + " errorMsg=" + tpAdError?.errorMsg)
            }

            override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                super.onAdImpression(tpAdInfo)
                Timber.tag(TAG).d("showSplashAd onAdImpression")
            }

            override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                super.onAdClicked(tpAdInfo)
                end()
                Timber.tag(TAG).d("showSplashAd onAdClicked")
            }

        })
        // Loading starts only after the listener is attached, so onAdLoaded and onAdLoadFailed
        // cannot arrive before there is a listener.
        tpSplash?.loadAd(null)
    }

    /**
     * Each call builds a new interstitial and replaces any earlier one stored for this placement.
     * The placement string is also used as the scenario id. This listener only logs; success or
     * failure reaches the caller only through showInterstitialAd.
     */
    fun loadInterstitialAd(activity: FragmentActivity, placement: String?) {
        if (placement.isNullOrBlank()) return
        val interstitial = TPInterstitial(activity, placement)
        mInterstitialMap[placement] = interstitial
        interstitial.entryAdScenario(placement)
        interstitial.loadAd()
        interstitial.setAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
                Timber.tag(TAG).d("showInterstitialAd onAdLoaded")
            }

            override fun onAdFailed(tpAdError: TPAdError?) {
                Timber.tag(TAG)
                    .d("showInterstitialAd onAdFailed = " + tpAdError?.errorCode + " =" + tpAdError?.errorMsg)
            }

            override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                Timber.tag(TAG).d("showInterstitialAd onAdImpression")
            }

            override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                Timber.tag(TAG).d("showInterstitialAd onAdClicked")
            }

            override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                Timber.tag(TAG).d("showInterstitialAd onAdClosed")
            }

            override fun onAdVideoError(tpAdInfo: TPAdInfo?, tpAdError: TPAdError?) {
                Timber.tag(TAG).d("showInterstitialAd onAdVideoError")
            }

            override fun onAdVideoStart(tpAdInfo: TPAdInfo?) {
                Timber.tag(TAG).d("showInterstitialAd onAdVideoStart")
            }

            override fun onAdVideoEnd(tpAdInfo: TPAdInfo?) {
                Timber.tag(TAG).d("showInterstitialAd onAdVideoEnd")
            }
        })
    }

    /**
     * Reports true on close after the ad was shown. It reports false for a blank placement, an ad
     * never loaded or not yet ready, a failure, or a video error.
     */
    fun showInterstitialAd(
        activity: FragmentActivity,
        placement: String?,
        callback: (Boolean) -> Unit = {}
    ) {
        if (placement.isNullOrBlank()) return callback(false)
        val interstitial = mInterstitialMap[placement]
        // The comparison with true is false both when no interstitial was stored for this
        // placement and when one exists but is not ready.
        if (interstitial?.isReady == true) {
            // The same placement string is passed as the show scenario, matching the one given to
            // entryAdScenario at load.
            interstitial.showAd(activity, placement)
            interstitial.setAdListener(object : InterstitialAdListener {
                override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
                    Timber.tag(TAG).d("showInterstitialAd onAdLoaded")
                }

                override fun onAdFailed(tpAdError: TPAdError?) {
                    callback(false)
                    Timber.tag(TAG).d("showInterstitialAd onAdFailed")
                }

                override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                    Timber.tag(TAG).d("showInterstitialAd onAdImpression")
                }

                override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                    Timber.tag(TAG).d("showInterstitialAd onAdClicked")
                }

                override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                    callback(true)
                    Timber.tag(TAG).d("showInterstitialAd onAdClosed")
                }

                override fun onAdVideoError(tpAdInfo: TPAdInfo?, tpAdError: TPAdError?) {
                    callback(false)
                    Timber.tag(TAG).d("showInterstitialAd onAdVideoError")
                }

                override fun onAdVideoStart(tpAdInfo: TPAdInfo?) {
                    Timber.tag(TAG).d("showInterstitialAd onAdVideoStart")
                }

                override fun onAdVideoEnd(tpAdInfo: TPAdInfo?) {
                    Timber.tag(TAG).d("showInterstitialAd onAdVideoEnd")
                }
            })
        } else {
            callback(false)
            Timber.tag(TAG).d("showInterstitialAd isReady=false")
        }
    }

    /**
     * Creates a new rewarded ad and replaces any stored for this placement. Unlike interstitials,
     * no scenario is entered here. The listener only logs; the outcome reaches the caller through
     * showRewardAd.
     */
    fun loadRewardAd(activity: FragmentActivity, placement: String?) {
        if (placement.isNullOrBlank()) return
        val reward = TPReward(activity, placement)
        mRewardAdMap[placement] = reward
        reward.loadAd()
        reward.setAdListener(object : RewardAdListener {
            override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
                Timber.tag(TAG).d("showRewardAd onAdLoaded")
            }

            override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                Timber.tag(TAG).d("showRewardAd onAdClicked")
            }

            override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                Timber.tag(TAG).d("showRewardAd onAdImpression")
            }

            override fun onAdFailed(tpAdError: TPAdError?) {
                Timber.tag(TAG)
                    .d("showRewardAd onAdFailed errorCode=" + tpAdError?.errorCode + " errorMsg=" + tpAdError?.errorMsg)
            }

            override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                Timber.tag(TAG).d("showRewardAd onAdClosed")
            }

            override fun onAdReward(tpAdInfo: TPAdInfo?) {
                Timber.tag(TAG).d("showRewardAd onAdReward")
            }

            override fun onAdVideoStart(tpAdInfo: TPAdInfo?) {
                Timber.tag(TAG).d("showRewardAd onAdVideoStart")
            }

            override fun onAdVideoEnd(tpAdInfo: TPAdInfo?) {
                Timber.tag(TAG).d("showRewardAd onAdVideoEnd")
            }

            override fun onAdVideoError(tpAdInfo: TPAdInfo?, tpAdError: TPAdError?) {
                Timber.tag(TAG)
                    .d("showRewardAd onAdVideoError = " + tpAdError?.errorCode + " =" + tpAdError?.errorMsg)
            }
        })
    }

    fun showRewardAd(
        activity: FragmentActivity,
        placement: String?,
        callback: (Boolean) -> Unit = {}
    ) {
        // The callback receives true only from onAdReward. A blank placement, a missing or
        // not-ready ad, a failure, a video error or a close without the reward each give false.
        if (placement.isNullOrBlank()) return callback(false)
        // Lets onAdClosed tell whether onAdReward already reported true. For example, a reward and
        // then a close give one true. A close with no reward gives one false.
        var rewarded = false
        val reward = mRewardAdMap[placement]
        if (reward?.isReady == true) {
            // Here the listener replaces the load-time one before showAd, so events raised while
            // showing reach this callback.
            reward.setAdListener(object : RewardAdListener {
                override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
                    Timber.tag(TAG).d("showRewardAd onAdLoaded")
                }

                override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                    Timber.tag(TAG).d("showRewardAd onAdClicked")
                }

                override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                    Timber.tag(TAG).d("showRewardAd onAdImpression")
                }

                override fun onAdFailed(tpAdError: TPAdError?) {
                    callback(false)
                    Timber.tag(TAG)
                        .d("showRewardAd onAdFailed errorCode=" + tpAdError?.errorCode + " errorMsg=" + tpAdError?.errorMsg)
                }

                override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                    if (!rewarded) callback(false)
                    Timber.tag(TAG).d("showRewardAd onAdClosed")
                }

                override fun onAdReward(tpAdInfo: TPAdInfo?) {
                    rewarded = true
                    callback(true)
                    Timber.tag(TAG).d("showRewardAd onAdReward")
                }

                override fun onAdVideoStart(tpAdInfo: TPAdInfo?) {
                    Timber.tag(TAG).d("showRewardAd onAdVideoStart")
                }

                override fun onAdVideoEnd(tpAdInfo: TPAdInfo?) {
                    Timber.tag(TAG).d("showRewardAd onAdVideoEnd")
                }

                override fun onAdVideoError(tpAdInfo: TPAdInfo?, tpAdError: TPAdError?) {
                    callback(false)
                    Timber.tag(TAG).d("showRewardAd onAdVideoError")
                }
            })
            reward.showAd(activity, placement)
        } else {
            callback(false)
            Timber.tag(TAG).d("showRewardAd isReady=false")
        }
    }

    /**
     * Loads a native ad and, once loaded, makes container visible and renders the ad into it with
     * layoutId. The callback is the failure signal: it runs for a blank placement, a load failure
     * or a show failure, but not after a successful show.
     */
    fun showNativeAd(
        activity: FragmentActivity,
        placement: String?,
        layoutId: Int,
        container: ViewGroup?,
        callback: () -> Unit = {}
    ) {
        if (placement.isNullOrBlank()) return callback()
        // The listener uses this local rather than tpNative, so it always acts on its own ad even
        // if a later call replaces the field.
        val tpn = TPNative(activity, placement)
        tpn.setAdListener(object : NativeAdListener() {
            override fun onAdLoaded(tpAdInfo: TPAdInfo?, tpBaseAd: TPBaseAd?) {
                super.onAdLoaded(tpAdInfo, tpBaseAd)
                container?.visibility = View.VISIBLE
                tpn.showAd(container, layoutId)
                Timber.tag(TAG).d("showNativeAd onAdLoaded")
            }

            override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                super.onAdClosed(tpAdInfo)
                Timber.tag(TAG).d("showNativeAd onAdClosed")
                // Removes the rendered ad, but the container's visibility is left as it was.
                container?.removeAllViews()
            }

            override fun onAdLoadFailed(tpAdError: TPAdError?) {
                super.onAdLoadFailed(tpAdError)
                callback()
                tpNative = null
                Timber.tag(TAG)
                    .d("showNativeAd onAdLoadFailed errorCode=" + tpAdError?.errorCode + " errorMsg=" + tpAdError?.errorMsg)
            }

            override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                super.onAdImpression(tpAdInfo)
                Timber.tag(TAG).d("showNativeAd onAdImpression")
            }

            override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                super.onAdClicked(tpAdInfo)
                Timber.tag(TAG).d("showNativeAd onAdClicked")
            }

            override fun onAdShowFailed(tpAdError: TPAdError?, tpAdInfo: TPAdInfo?) {
                super.onAdShowFailed(tpAdError, tpAdInfo)
                callback()
                tpNative = null
                Timber.tag(TAG).d("showNativeAd onAdShowFailed")
            }

        })
        tpn.loadAd()
        // The field is set only after loadAd has been called. A failure raised during loadAd could
        // clear it before this line runs, and this line would then set it again.
        tpNative = tpn
    }

    /**
     * TPBanner is itself a view. On its first load it is added to container and container is made
     * visible. The callback runs only for a blank placement, so load results reach the caller only
     * through the container's contents.
     */
    fun showBannerAd(
        activity: FragmentActivity,
        placement: String?,
        container: ViewGroup?,
        callback: () -> Unit = {}
    ) {
        if (placement.isNullOrBlank()) return callback()
        // Unlike the other ad types, the placement is not given to the constructor here; it is
        // passed to loadAd below.
        val banner = TPBanner(activity)
        banner.setAdListener(object : BannerAdListener() {
            override fun onAdLoaded(tpAdInfo: TPAdInfo?) {
                super.onAdLoaded(tpAdInfo)
                container?.visibility = View.VISIBLE
                // A refresh reports onAdLoaded again, with the banner already in the container.
                if (banner.parent == null) container?.addView(banner)
                Timber.tag(TAG).d("showBannerAd onAdLoaded")
            }

            override fun onAdClicked(tpAdInfo: TPAdInfo?) {
                super.onAdClicked(tpAdInfo)
                Timber.tag(TAG).d("showBannerAd onAdClicked")
            }

            override fun onAdImpression(tpAdInfo: TPAdInfo?) {
                super.onAdImpression(tpAdInfo)
                Timber.tag(TAG).d("showBannerAd onAdImpression")
            }

            override fun onAdLoadFailed(tpAdError: TPAdError?) {
                super.onAdLoadFailed(tpAdError)
                tpBanner = null
                Timber.tag(TAG)
                    .d("showBannerAd onAdLoadFailed errorCode=" + tpAdError?.errorCode + " errorMsg=" + tpAdError?.errorMsg)
            }

            override fun onAdClosed(tpAdInfo: TPAdInfo?) {
                super.onAdClosed(tpAdInfo)
                Timber.tag(TAG).d("showBannerAd onAdClosed")
                // Removes the banner from the container before onDestroy, then hides the container
                // so it takes no layout space.
                container?.removeAllViews()
                container?.visibility = View.GONE
                banner.onDestroy()
                tpBanner = null
            }

        })
        // The listener is attached before loading starts, so the first onAdLoaded always finds it.
        banner.loadAd(placement)
        tpBanner = banner
    }
}
