/*
 * Loads a Google rewarded interstitial ad for an ad unit and hands it to the caller wrapped in
 * GoogleRewardedInterstitialAd. When the ad server is enabled, a request through
 * PrebidRequestHelper with the screen size in dp runs first. The Google load then starts only from
 * its callback, which ignores the value passed in. Otherwise the Google load starts at once. Both
 * outcomes reach the listener on the main thread.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.task.TaskManager;

public final class RewardedInterstitialLoader implements FormatAdLoader {

    private static final String TAG = "RewardedInterstitialLoader";

    /**
     * Every listener call goes through here, so the caller is never invoked directly on the Google
     * callback thread.
     */
    private static void runOnMainThread(Runnable runnable) {
        TaskManager.getInstance().runMainThread(runnable);
    }

    @Override
    public void load(Context context,
                     String adUnitId,
                     boolean enableAdServer,
                     FormatAdLoadListener adLoadListener) {
        final AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();

        // Screen size in dp from the current configuration, used only for the prebid request and
        // the log.
        final int width = context.getResources().getConfiguration().screenWidthDp;
        final int height = context.getResources().getConfiguration().screenHeightDp;
        AdsLog.iTag(TAG, "Ad(adUnitId=%s, width=%d, height=%d) start request...", adUnitId, width, height);

        // The prebid request uses the REWARDED format and receives the same request object that
        // the Google load later sends, so the Google load waits for it.
        if (enableAdServer) {
            AdsLog.iTag(TAG, "Ad(adUnitId=%s) start request ad server...", adUnitId);
            // default AdFormat.REWARDED
            PrebidRequestHelper.requestPrebid(adUnitId,
                    AdConstants.AdFormat.REWARDED,
                    width,
                    height,
                    adManagerAdRequest,
                    bid -> {
                        // load google sdk
                        loadRewardedInterstitial(context, adUnitId, adManagerAdRequest, adLoadListener);
                    });
        } else {
            AdsLog.iTag(TAG, "Ad(adUnitId=%s) skipping request ad server", adUnitId);
            // load google sdk
            loadRewardedInterstitial(context, adUnitId, adManagerAdRequest, adLoadListener);
        }
    }

    /**
     * Issues one Google load with a fresh callback. Failure is forwarded as a Google ad error
     * built from the message, and success as the wrapped ad carrying the ad unit id.
     */
    private void loadRewardedInterstitial(Context context, String adUnitId, AdManagerAdRequest adManagerAdRequest, FormatAdLoadListener adLoadListener) {
        AdsLog.iTag(TAG, "Ad(adUnitId=%s) start request ad manager...", adUnitId);

        RewardedInterstitialAd.load(context, adUnitId, adManagerAdRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdsLog.iTag(TAG, "Ad(adUnitId=%s, callback=onAdFailedToLoad, error=%s)", adUnitId, loadAdError.getMessage());
                runOnMainThread(() -> {
                    adLoadListener.onAdLoadFailed(AdsError.createGoogleAdError(loadAdError.getMessage()));
                });
            }

            @Override
            public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                AdsLog.iTag(TAG, "Ad(adUnitId=%s, callback=onAdLoaded)", adUnitId);

                runOnMainThread(() -> {
                    adLoadListener.onAdLoaded(new GoogleRewardedInterstitialAd(adUnitId, rewardedInterstitialAd));
                });
            }
        });
    }
}
