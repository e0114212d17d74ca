/*
 * Wraps the Appodeal SDK in one process-wide object. It sets up the SDK, shows banner,
 * interstitial, native and rewarded ads, and turns the SDK's event callbacks into simple results
 * for callers. initialize must run first: it turns on auto-caching for the four ad types, starts
 * the SDK and installs the listener objects that the show methods rely on. Interstitial and
 * rewarded shows store the caller's callback in a field, and a listener later reports true or
 * false through it. Native shows, and banner shows with a placement, that find no ad ready
 * schedule themselves again every 2 seconds on the activity's lifecycle scope.
 */
package com.elnoro.manager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.NativeAd
import com.appodeal.ads.NativeCallbacks
import com.appodeal.ads.NativeMediaViewContentType
import com.appodeal.ads.RewardedVideoCallbacks
import com.appodeal.ads.nativead.NativeAdView
import com.appodeal.ads.utils.Log
import com.elnoro.callback.InitCallBack
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

object AppodealAdManager {

    /**
     * Tag used by every Timber log line in this object.
     */
    private const val TAG = "AdManager-Appodeal"

    /**
     * Set while an interstitial is showing; the first event that ends it takes the callback, so the
     * caller hears once.
     */
    private var mInterstitialCallback: ((Boolean) -> Unit)? = null

    /**
     * Returns the stored interstitial callback and clears the field in the same step, so a second
     * ending event, such as expiry after close, finds null and calls nothing.
     */
    private fun takeInterstitialCallback() = mInterstitialCallback.also { mInterstitialCallback = null }

    /**
     * Callback of the latest showRewardAd call. It starts as a no-op and is replaced, not cleared,
     * on each call, so listener events reach the most recent caller.
     */
    private var mRewardCallback: (Boolean) -> Unit = {}


    /**
     * 初始化 Appodeal SDK
     * adTypes: 要同时初始化的广告类型，例如: Appodeal.BANNER or Appodeal.INTERSTITIAL
     */
    fun initialize(context: Context, appKey: String, adTypes: Int, callBack: InitCallBack) {
        // ---- 1. 日志 / testing ----
        Appodeal.setLogLevel(Log.LogLevel.verbose)
        Appodeal.setTesting(false)

        // ---- 2. Native 视频类型 ----
        Appodeal.setPreferredNativeContentType(NativeMediaViewContentType.Auto)

        // ---- 3. 共享模式 & 自动缓存 ----
        Appodeal.setSharedAdsInstanceAcrossActivities(true)
        // With auto-cache on for all four types, the SDK loads ads on its own after init and after
        // each show. The retry loops in showBannerAd and showNativeAd wait on those loads.
        Appodeal.setAutoCache(Appodeal.BANNER, true)
        Appodeal.setAutoCache(Appodeal.NATIVE, true)
        Appodeal.setAutoCache(Appodeal.INTERSTITIAL, true)
        Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, true)

        // ---- 4. initialize ----
        Appodeal.initialize(
            context,
            appKey,
            adTypes
        ) { list ->
            // called when SDK initialization finished
            callBack.onInitializationFinished()
        }

        // ---- 5. 广告事件回调 ----
        initInterstitialCallback()
        // Each setter installs the listener object for one ad type. The interstitial and reward
        // results of the show methods arrive only through these listeners.
        initBannerCallback()
        initNativeCallback()
        initRewardedVideoCallback()
    }


    /**
     * 显示 Banner
     * 使用 Appodeal.show(activity, type, placement)
     */
    fun showBannerAd(activity: FragmentActivity,container: ViewGroup? = null, placementName: String? = null, bannerType: Int = Appodeal.BANNER_VIEW) {
        // A null or blank placement takes the default path. It shows only if a banner is ready
        // and, unlike the placement path, returns with no retry when none is.
        if (placementName == null || placementName.isBlank()){
            if (Appodeal.canShow(Appodeal.BANNER)) {
                if (container==null){
                    Appodeal.show(activity, bannerType)
                }else{
                    // 确保容器可见
                    container.visibility = View.VISIBLE
                    // The container is made visible and never hidden again here. hideBanner leaves
                    // it as it is. The banner view is shared across activities, so it leaves its
                    // former container first.
                    Appodeal.getBannerView(activity).let { (it.parent as? ViewGroup)?.removeView(it); container.addView(it) }
                    Appodeal.show(activity, bannerType)
                }

            }
            return
        }

        // With a placement, a banner that can't show yet schedules a delayed retry, and that retry
        // may schedule another, so the loop runs until the banner shows or the activity ends.
        if (Appodeal.canShow(Appodeal.BANNER,placementName)) {
            if (container==null){
                Appodeal.show(activity, bannerType,placementName)
            }else{
                // 确保容器可见
                container.visibility = View.VISIBLE
                Appodeal.getBannerView(activity).let { (it.parent as? ViewGroup)?.removeView(it); container.addView(it) }
                Appodeal.show(activity, bannerType,placementName)
            }

        } else {
            // Banner 未加载，延迟重试
            activity.lifecycleScope.launch {
                delay(2000)
                // The activity is checked again after the wait, since it may have started
                // finishing during the 2 seconds.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    showBannerAd(activity,container, placementName, bannerType)
                }
            }
        }
    }

    /**
     * Hides through the SDK only. A retry already scheduled by showBannerAd is not cancelled and
     * may show the banner again.
     */
    fun hideBanner(activity: FragmentActivity) {
        Appodeal.hide(activity, Appodeal.BANNER)
    }
    /**
     * 显示 Interstitial
     */
    fun showInterstitialAd(
        activity: FragmentActivity,
        placementName: String? = null,
        callback: (Boolean) -> Unit = {}
    ) {
        //预先加载一波广告
        //加载广告需要一定的时间, 所以应该提前调用此方法.
        Appodeal.cache(activity, Appodeal.INTERSTITIAL)

        // The cache request above is sent before this check, so even a call that reports false at
        // once starts a load. A null or blank placement always reports false and never shows.
        if (placementName == null || placementName.isBlank()) {
            callback.invoke(false)
            return
        }

        if (Appodeal.canShow(Appodeal.INTERSTITIAL, placementName)) {
            // The callback is stored before show so the listener can resolve it. A second show
            // before the first ends overwrites it, and the earlier caller is never called.
            mInterstitialCallback = callback
            Appodeal.show(activity, Appodeal.INTERSTITIAL, placementName)
        } else {
            // Not ready for this placement, so false is reported now, with no retry. Auto-cache or
            // the cache call above may let a later call succeed.
            callback.invoke(false)
        }



    }

    /**
     * 显示 Native 广告
     *
     * Native 需要 registerView(nativeAdView)
     * 在外部调用此方法完成注册
     */
    fun showNativeAd(
        activity: FragmentActivity,
        nativeAdView: NativeAdView,
        placementName: String? = null,
        callback: () -> Unit = {})
    {
        // A null or blank placement returns silently: the callback is not called and no retry is
        // scheduled.
        if (placementName == null || placementName.isBlank()) {
            return
        }
        // Takes at most one ad from the SDK's loaded native ads. firstOrNull gives null on an
        // empty list.
        val ad = Appodeal.getNativeAds(1).firstOrNull()
        if (ad==null) {
            // This retry runs on the activity's scope, so it ends when the activity is destroyed. It
            // repeats every 2 seconds, with no attempt limit, until an ad exists.
            activity.lifecycleScope.launch {
                delay(2000) // 延迟 2 秒重试
                showNativeAd(activity,nativeAdView,placementName,callback)
            }
            return
        }
        // canShow is checked for this activity and placement. On false, the whole lookup runs
        // again after 2 seconds and fetches the ads afresh, as in the empty case.
        if (ad.canShow(activity,placementName)) {
            Timber.tag(TAG).i("showNativeAd 加载 placementName=$placementName")
            // The callback runs right after registerView binds the ad to the view, not on the
            // SDK's shown event.
            nativeAdView.registerView(ad)
            callback.invoke()

        } else {
            Timber.tag(TAG).i("showNativeAd 递归 placementName=$placementName")
            activity.lifecycleScope.launch {
                delay(2000) // 延迟 2 秒重试
                showNativeAd(activity,nativeAdView,placementName,callback)
            }
        }
    }


    /**
     * 显示激励广告
     */
    fun showRewardAd(
        activity: FragmentActivity,
        placementName: String? = null,
        rewardCallback: (Boolean) -> Unit = {}
    ) {
        //预加载
        Appodeal.cache(activity, Appodeal.REWARDED_VIDEO)
        // The callback is stored before any check, so it becomes the target of listener events
        // even on the paths that report false at once.
        mRewardCallback = rewardCallback
        if (placementName == null || placementName.isBlank()) {
            // Without a placement, only isLoaded is checked, and the reward callback gets false
            // when nothing is loaded.
            if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                Appodeal.show(activity, Appodeal.REWARDED_VIDEO)
            } else {
                rewardCallback.invoke(false)
            }
            return
        }

        // The placement path asks canShow with the placement instead of isLoaded. A false answer
        // reports false at once and schedules no retry.
        if (Appodeal.canShow(Appodeal.REWARDED_VIDEO,placementName)) {
            Appodeal.show(activity, Appodeal.REWARDED_VIDEO,placementName)
            //reward 回调在 initRewardedVideoCallback 中触发
        } else {
            rewardCallback.invoke(false)
        }


    }


    /**
     * Banner 回调
     * Appodeal.setBannerCallbacks(BannerCallbacks)
     */
    private fun initBannerCallback() {
        // The banner listener only logs, so no banner event reaches a caller of showBannerAd.
        Appodeal.setBannerCallbacks(object : BannerCallbacks {
            override fun onBannerClicked() {
                Timber.tag(TAG).i("Appodeal onBannerClicked")
            }

            override fun onBannerExpired() {
                Timber.tag(TAG).i("Appodeal onBannerExpired")
            }

            override fun onBannerFailedToLoad() {
                Timber.tag(TAG).i("Appodeal onBannerFailedToLoad")
            }

            override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
                Timber.tag(TAG).i("Appodeal onBannerLoaded height=$height isPrecache=$isPrecache")
            }

            override fun onBannerShowFailed() {
                Timber.tag(TAG).i("Appodeal onBannerShowFailed")
            }

            override fun onBannerShown() {
                Timber.tag(TAG).i("Appodeal onBannerShown")
            }
        })
    }

    /**
     * Interstitial 回调
     * Appodeal.setInterstitialCallbacks(InterstitialCallbacks)
     */

    private fun initInterstitialCallback() {
        // Closed reports true. Expired, failed to load and show failed report false. Each goes
        // through takeInterstitialCallback, so at most one of them reaches the caller. Clicked,
        // loaded and shown only log.
        Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {

            // 广告被点击
            override fun onInterstitialClicked() {
                Timber.tag(TAG).i("Appodeal onInterstitialClicked")
            }

            // 广告被用户关闭
            override fun onInterstitialClosed() {
                takeInterstitialCallback()?.invoke(true)
                Timber.tag(TAG).i("Appodeal onInterstitialClosed")
            }

            // 广告过期，需要重新加载
            override fun onInterstitialExpired() {
                // Expiry or a load failure also resolves a waiting callback. A caller waiting on a
                // shown interstitial hears false if either event fires before close.
                takeInterstitialCallback()?.invoke(false)
                Timber.tag(TAG).i("Appodeal onInterstitialExpired")
            }

            // 广告加载失败
            override fun onInterstitialFailedToLoad() {
                takeInterstitialCallback()?.invoke(false)
                Timber.tag(TAG).i("Appodeal onInterstitialFailedToLoad")
            }

            // 广告加载成功，可调用 show()
            override fun onInterstitialLoaded(isPrecache: Boolean) {
                Timber.tag(TAG).i("Appodeal onInterstitialLoaded isPrecache=$isPrecache")
            }

            // 广告显示失败
            override fun onInterstitialShowFailed() {
                takeInterstitialCallback()?.invoke(false)
                Timber.tag(TAG).i("Appodeal onInterstitialShowFailed")
            }

            // 广告显示出来
            override fun onInterstitialShown() {
                Timber.tag(TAG).i("Appodeal onInterstitialShown")
            }
        })
    }

    /**
     * Native 回调
     * Appodeal.setNativeCallbacks(NativeCallbacks)
     */
    private fun initNativeCallback() {
        // The native listener only logs. The callback of showNativeAd is driven by registerView,
        // not by these events.
        Appodeal.setNativeCallbacks(object : NativeCallbacks {
            override fun onNativeClicked(nativeAd: NativeAd) {
                // 广告被点击
                Timber.tag(TAG).i("Appodeal onNativeClicked=$nativeAd")
            }

            override fun onNativeExpired() {
                // 广告过期，需要重新加载
                Timber.tag(TAG).i("Appodeal onNativeExpired")
            }

            override fun onNativeFailedToLoad() {
                // 广告加载失败
                Timber.tag(TAG).i("Appodeal onNativeFailedToLoad")
            }

            override fun onNativeLoaded() {
                // 广告加载成功，可调用 show()
                Timber.tag(TAG).i("Appodeal onNativeLoaded")
            }

            override fun onNativeShowFailed(nativeAd: NativeAd) {
                // 广告显示失败
                Timber.tag(TAG).i("Appodeal onNativeShowFailed nativeAd=$nativeAd")
            }

            override fun onNativeShown(nativeAd: NativeAd) {
                // 广告已经显示出来
                Timber.tag(TAG).i("Appodeal onNativeShown nativeAd=$nativeAd")
            }
        })
    }

    /**
     * RewardedVideo 回调
     * Appodeal.setRewardedVideoCallbacks(RewardedVideoCallbacks)
     */

    private fun initRewardedVideoCallback() {
        // Three events report through mRewardCallback: finished, show failed and an unfinished
        // close. Expiry and load failure only log, so a caller whose show was accepted hears
        // nothing from them.
        Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
            // 点击激励视频
            override fun onRewardedVideoClicked() {
                Timber.tag(TAG).i("Appodeal onRewardedVideoClicked")
            }

            // 激励视频关闭 finished=true 表示用户完成观看
            override fun onRewardedVideoClosed(finished: Boolean) {
                // 奖励由 onRewardedVideoFinished 处理; closed before the end, the caller gets false
                if (!finished) mRewardCallback.invoke(false)
                Timber.tag(TAG).i("Appodeal onRewardedVideoClosed finished=$finished")
            }

            // 激励视频过期
            override fun onRewardedVideoExpired() {
                Timber.tag(TAG).i("Appodeal onRewardedVideoExpired")
            }

            // 激励视频加载失败
            override fun onRewardedVideoFailedToLoad() {
                Timber.tag(TAG).i("Appodeal onRewardedVideoFailedToLoad")
            }

            // 完成观看，发放奖励
            override fun onRewardedVideoFinished(amount: Double, currency: String) {
                // This is the only place that reports true. onRewardedVideoClosed reports false
                // only when the video was closed before its end.
                mRewardCallback.invoke(true)
                Timber.tag(TAG).i("Appodeal onRewardedVideoFinished amount=$amount currency=$currency")
            }

            // 激励视频加载成功，可调用 show()
            override fun onRewardedVideoLoaded(isPrecache: Boolean) {
                Timber.tag(TAG).i("Appodeal onRewardedVideoLoaded isPrecache=$isPrecache")
            }

            // 显示失败
            override fun onRewardedVideoShowFailed() {
                // A show failure reports false directly. The field keeps the same callback
                // afterwards, so a later rewarded event still reaches that caller.
                mRewardCallback.invoke(false)
                Timber.tag(TAG).i("Appodeal onRewardedVideoShowFailed")
            }

            // 视频显示出来
            override fun onRewardedVideoShown() {
                Timber.tag(TAG).i("Appodeal onRewardedVideoShown")
            }
        })
    }

}
