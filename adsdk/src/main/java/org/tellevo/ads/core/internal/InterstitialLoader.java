/*
 * Loads one interstitial through the Ad Manager API, optionally asking the prebid helper first for
 * bid targeting, which is written into the same request. Once prebid completes, whatever its
 * result, the ad request is sent. Both load success and load failure are posted back to the
 * FormatAdLoadListener on the main thread, with the loaded ad wrapped in GoogleInterstitialAd.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.task.TaskManager;

public final class InterstitialLoader implements FormatAdLoader {
    @Override
    public void load(Context context, String adUnitId, boolean enablePrebid, FormatAdLoadListener listener) {
        // One request object is shared by both branches. The prebid step adds custom targeting to
        // it before loadAdManager sends it, so it is built before the branch.
        AdManagerAdRequest rawRequest = new AdManagerAdRequest.Builder().build();

        AdsLog.iTag("InterstitialLoader", "Ad(adUnitId=%s, width=%d, height=%d) start request...", adUnitId, context.getResources().getConfiguration().screenWidthDp, context.getResources().getConfiguration().screenHeightDp);

        if (enablePrebid) {
            AdsLog.iTag("InterstitialLoader", "Ad(adUnitId=%s) start request ad server...", adUnitId);
            // The screen size in dp is passed as the bid size. The completion value s is ignored:
            // only the targeting already applied to rawRequest affects the ad request.
            PrebidRequestHelper.requestPrebid(adUnitId, AdConstants.AdFormat.INTERSTITIAL, context.getResources().getConfiguration().screenWidthDp, context.getResources().getConfiguration().screenHeightDp, rawRequest, (s) -> loadAdManager(context, adUnitId, rawRequest, listener));
        } else {
            AdsLog.iTag("InterstitialLoader", "Ad(adUnitId=%s) skipping request ad server", adUnitId);
            loadAdManager(context, adUnitId, rawRequest, listener);
        }
    }

    private void loadAdManager(Context context, String adUnitId, AdManagerAdRequest request, FormatAdLoadListener listener) {
        AdsLog.iTag("InterstitialLoader", "Ad(adUnitId=%s) start request ad manager...", adUnitId);

        // This is the single point where the ad request is sent, reached directly or from the
        // prebid completion.
        AdManagerInterstitialAd.load(context, adUnitId, request, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                AdsLog.iTag("InterstitialLoader", "Ad(adUnitId=%s, callback=onAdFailedToLoad, error=%s)", adUnitId, e.getMessage());
                // Both results are posted through TaskManager so that listener code runs on the
                // main thread, not on the thread that delivered the load result.
                runOnMainThread(() -> listener.onAdLoadFailed(AdsError.createGoogleAdError(e.getMessage())));
            }

            @Override
            public void onAdLoaded(AdManagerInterstitialAd ad) {
                AdsLog.iTag("InterstitialLoader", "Ad(adUnitId=%s, callback=onAdLoaded)", adUnitId);
                runOnMainThread(() -> listener.onAdLoaded(new GoogleInterstitialAd(adUnitId, ad)));
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        TaskManager.getInstance().runMainThread(runnable);
    }
}
