/*
 * Shows a loaded rewarded interstitial ad and forwards its lifecycle to the listener held by the
 * base class. show installs a FullScreenContentCallback first, so clicks, impressions, display and
 * dismissal become AdEvent notifications. It then starts the ad with a reward listener that sends
 * REWARD_EARNED. Dismissal and failure to show both remove the ad from AdCache, notify, and then
 * destroy the wrapper. Destroying also detaches the Google callback, so nothing further is
 * forwarded.
 */
package org.tellevo.ads.core.internal;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;

/**
 * Wraps a loaded Google rewarded interstitial ad and turns its full-screen callbacks into AdEvent
 * notifications.
 */
public final class GoogleRewardedInterstitialAd extends GoogleFullscreenAd {

    private final RewardedInterstitialAd rewardedInterstitialAd;

    public GoogleRewardedInterstitialAd(String adUnitId, RewardedInterstitialAd rewardedInterstitialAd) {
        super(adUnitId);
        this.rewardedInterstitialAd = rewardedInterstitialAd;
    }

    @Override
    public AdsFormat getFormat() {
        return AdsFormat.REWARDED_INTERSTITIAL;
    }

    @Override
    public RewardedInterstitialAd getAd() {
        return rewardedInterstitialAd;
    }

    @Override
    public void show(Activity activity) {
        // Installed before show so that every event raised during display, including the first
        // DISPLAYED, reaches notifyListener.
        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                AdsLog.iTag("GoogleRewardedInterstitialAd", "FullScreenContentCallback.onAdClicked(adUnitId=%s)", getAdUnitId());
                notifyListener(AdEvent.CLICK);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdsLog.iTag("GoogleRewardedInterstitialAd", "FullScreenContentCallback.onAdDismissedFullScreenContent(adUnitId=%s)", getAdUnitId());
                // The cache entry is keyed by the Google ad's own ad unit id and is cleared before
                // HIDDEN is sent, so listeners never observe this ad as still cached after it
                // closes.
                AdCache.getInstance().remove(rewardedInterstitialAd.getAdUnitId());
                notifyListener(AdEvent.HIDDEN);
                // Called after notifying so listeners receive HIDDEN before cleanup; destroy then
                // clears the callback.
                destroy();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdsLog.iTag("GoogleRewardedInterstitialAd", "FullScreenContentCallback.onAdFailedToShowFullScreenContent(adUnitId=%s, error=%s)", getAdUnitId(), adError);
                // A show failure also ends this ad: it leaves the cache, the error message from
                // Google is wrapped into an AdsError on the event, and the wrapper is destroyed.
                AdCache.getInstance().remove(rewardedInterstitialAd.getAdUnitId());
                AdEvent event = AdEvent.DISPLAY_FAILED;
                event.setError(AdsError.createGoogleAdError(adError.getMessage()));
                notifyListener(event);
                destroy();
            }

            @Override
            public void onAdImpression() {
                AdsLog.iTag("GoogleRewardedInterstitialAd", "FullScreenContentCallback.onAdImpression(adUnitId=%s)", getAdUnitId());
                notifyListener(AdEvent.IMPRESSION);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AdsLog.iTag("GoogleRewardedInterstitialAd", "FullScreenContentCallback.onAdShowedFullScreenContent(adUnitId=%s)", getAdUnitId());
                notifyListener(AdEvent.DISPLAYED);
            }
        });

        // The reward is reported through the show listener rather than the full-screen callback,
        // independently of the other events.
        rewardedInterstitialAd.show(activity, rewardItem -> {
            AdsLog.iTag("GoogleRewardedInterstitialAd", "FullScreenContentCallback.onUserEarnedReward(adUnitId=%s)", getAdUnitId());
            notifyListener(AdEvent.REWARD_EARNED);
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        rewardedInterstitialAd.setFullScreenContentCallback(null);
    }
}
