/*
 * Loads a Google app open ad for one ad unit and reports the outcome to a FormatAdLoadListener on
 * the main thread. load builds a single AdManagerAdRequest. When prebid is enabled, load first
 * hands that request and the screen size in dp to PrebidRequestHelper, and loads the ad once the
 * helper calls back. Otherwise it loads the ad at once. loadAppOpenAd runs the Google load, and it
 * posts both of its outcomes through TaskManager.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.task.TaskManager;

public final class AppOpenLoader implements FormatAdLoader {

    @Override
    public void load(Context context, String adUnitId, boolean usePrebid, FormatAdLoadListener listener) {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdsLog.iTag("AppOpenLoader", "Ad(adUnitId=%s, width=%d, height=%d) start request...", adUnitId, context.getResources().getConfiguration().screenWidthDp, context.getResources().getConfiguration().screenHeightDp);
        // whether to skip prebid request
        if (usePrebid) {
            AdsLog.iTag("AppOpenLoader", "Ad(adUnitId=%s) start request ad server...", adUnitId);
            // The same adRequest object goes to the helper and later to AppOpenAd.load, so
            // anything the helper does to it becomes part of the ad request. The callback's
            // argument is ignored, so the ad load runs whatever the prebid result was.
            PrebidRequestHelper.requestPrebid(adUnitId, AdConstants.AdFormat.SPLASH, context.getResources().getConfiguration().screenWidthDp,
                    context.getResources().getConfiguration().screenHeightDp, adRequest, object -> {
                        loadAppOpenAd(context, adUnitId, adRequest, listener);
                    });
        } else {
            AdsLog.iTag("AppOpenLoader", "Ad(adUnitId=%s) skipping request ad server", adUnitId);
            loadAppOpenAd(context, adUnitId, adRequest, listener);
        }
    }

    private void loadAppOpenAd(Context context, String adUnitId, AdManagerAdRequest adRequest, FormatAdLoadListener listener) {
        AdsLog.iTag("AppOpenLoader", "Ad(adUnitId=%s) start request ad manager...", adUnitId);
        // Both callbacks switch to the main thread before touching the listener. Listeners
        // therefore see results on the main thread, whichever thread the Google SDK calls back on.
        AppOpenAd.load(context, adUnitId, adRequest,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        AdsLog.iTag("AppOpenLoader", "Ad(adUnitId=%s, callback=onAdFailedToLoad, error=%s)", adUnitId, error.getMessage());
                        runOnMainThread(() ->
                                listener.onAdLoadFailed(AdsError.createGoogleAdError(error.getMessage())));
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        AdsLog.iTag("AppOpenLoader", "Ad(adUnitId=%s, callback=onAdLoaded)", adUnitId);
                        // On success the Google ad is wrapped in GoogleAppOpenAd under the ad unit
                        // id the caller passed, not one read back from the ad.
                        runOnMainThread(() ->
                                listener.onAdLoaded(new GoogleAppOpenAd(adUnitId, appOpenAd)));
                    }
                });
    }

    private void runOnMainThread(Runnable runnable) {
        TaskManager.getInstance().runMainThread(runnable);
    }
}
