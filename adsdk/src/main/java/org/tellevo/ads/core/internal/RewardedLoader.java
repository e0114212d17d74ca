/*
 * Loads a Google rewarded ad for an ad unit and returns it through FormatAdLoadListener, wrapped
 * in GoogleRewardedAd. With the ad server enabled, the Google load is deferred until the
 * PrebidRequestHelper callback, whose bid value is ignored. Without it, the load starts at once.
 * Failure and success are both posted to the main thread.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.task.TaskManager;

public final class RewardedLoader implements FormatAdLoader {

    private static final String TAG = "RewardedLoader";

    @Override
    public void load(Context context,
                     String adUnitId,
                     boolean enableAdServer,
                     FormatAdLoadListener adLoadListener) {
        final AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();

        // Screen width and height in dp, sent as the size for the prebid request and logged.
        final int width = context.getResources().getConfiguration().screenWidthDp;
        final int height = context.getResources().getConfiguration().screenHeightDp;
        AdsLog.iTag(TAG, "Ad(adUnitId=%s, width=%d, height=%d) start request...", adUnitId, width, height);

        // The prebid request receives the same request object that loadRewarded later sends, so
        // the Google load carries whatever that request set on it.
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
                        loadRewarded(context, adUnitId, adManagerAdRequest, adLoadListener);
                    });
        } else {
            AdsLog.iTag(TAG, "Ad(adUnitId=%s) skipping request ad server", adUnitId);
            // load google sdk
            loadRewarded(context, adUnitId, adManagerAdRequest, adLoadListener);
        }
    }

    /**
     * Starts one Google rewarded load. On failure, Google's message becomes a Google ad error; on
     * success, the ad is wrapped with the ad unit id.
     */
    private void loadRewarded(Context context,
                              String adUnitId,
                              AdManagerAdRequest adManagerAdRequest,
                              FormatAdLoadListener adLoadListener) {
        AdsLog.iTag(TAG, "Ad(adUnitId=%s) start request ad manager...", adUnitId);

        RewardedAd.load(context, adUnitId, adManagerAdRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdsLog.iTag(TAG, "Ad(adUnitId=%s, callback=onAdFailedToLoad, error=%s)", adUnitId, loadAdError.getMessage());
                runOnMainThread(() -> {
                    adLoadListener.onAdLoadFailed(AdsError.createGoogleAdError(loadAdError.getMessage()));
                });
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                AdsLog.iTag(TAG, "Ad(adUnitId=%s, callback=onAdLoaded)", adUnitId);

                runOnMainThread(() -> {
                    adLoadListener.onAdLoaded(new GoogleRewardedAd(adUnitId, rewardedAd));
                });
            }
        });
    }

    /**
     * Instance helper over TaskManager's main-thread runner, used by both load callbacks.
     */
    private void runOnMainThread(Runnable runnable) {
        TaskManager.getInstance().runMainThread(runnable);
    }
}
