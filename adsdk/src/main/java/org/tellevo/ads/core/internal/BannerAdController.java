/*
 * Loads one Ad Manager banner for an ad unit and size. load builds the request first. When the
 * config service reports the ad server as on, the request goes through PrebidRequestHelper before
 * loading; either way, loading runs on the main thread. Each load destroys and replaces the
 * previous view, and pause, resume and destroy act on the current view.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IConfigService;
import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.core.manager.banner.BannerSize;

/**
 * Loads an Ad Manager banner on the main thread, after a prebid request when the ad server is on,
 * and hands the loaded view to the listener.
 */
public class BannerAdController {
    private final Context context;
    private final String adUnitId;
    private final BannerSize bannerSize;
    private final BannerAdListener listener;
    private AdManagerAdView adView;

    public BannerAdController(Context context, String adUnitId, BannerSize bannerSize, BannerAdListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.bannerSize = bannerSize;
        this.listener = listener;
    }

    public void load() {
        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        IConfigService config = ModuleManager.getInstance().getService(IConfigService.class);
        if (config != null && config.shouldRequestAdServer()) {
            // The same request object goes to the prebid helper and then to loadAdManager. The
            // callback ignores its bid and always goes on to load on the main thread.
            PrebidRequestHelper.requestPrebid(adUnitId, AdConstants.AdFormat.BANNER, bannerSize.getWidth(), bannerSize.getHeight(), request,
                    bid -> TaskManager.getInstance().runMainThread(() -> loadAdManager(request)));
        } else {
            // With no config service, or with the ad server off, loading skips prebid entirely.
            TaskManager.getInstance().runMainThread(() -> loadAdManager(request));
        }
    }

    private void loadAdManager(AdManagerAdRequest request) {
        AdsLog.iTag("BannerAdController", "Ad(adUnitId=%s, size=%s) start request ad manager...", adUnitId, bannerSize);
        // The previous view is destroyed before a new one takes its place, so only the latest load
        // stays live.
        if (adView != null) adView.destroy();
        AdManagerAdView view = new AdManagerAdView(context);
        // Stored before loadAd so that destroy, pause and resume reach the view while its load is
        // still pending.
        adView = view;
        view.setAdUnitId(adUnitId);
        view.setAdSizes(new AdSize(bannerSize.getWidth(), bannerSize.getHeight()));
        // Each Ad Manager callback maps to one BannerAdListener call. An impression is reported as
        // onAdDisplayed, and a load error is wrapped with only its message.
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded(view);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdLoadFailed(AdsError.createGoogleAdError(error.getMessage()));
            }

            @Override
            public void onAdImpression() {
                listener.onAdDisplayed();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClick();
            }
        });
        view.loadAd(request);
    }

    public void pause() {
        if (adView != null) adView.pause();
    }

    public void resume() {
        if (adView != null) adView.resume();
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
