/*
 * Wraps a loaded Google Ad Manager interstitial as a cached fullscreen ad of format INTERSTITIAL.
 * show registers a FullScreenContentCallback that maps click, impression, shown, dismissed and
 * failure callbacks to AdEvents for the base class's listener, then shows the ad on the given
 * Activity. Dismissal and show failure both remove the cache entry under the SDK-reported unit id
 * and then destroy the wrapper, which clears the listener and the SDK callback.
 */
package org.tellevo.ads.core.internal;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;

public final class GoogleInterstitialAd extends GoogleFullscreenAd {
    private final AdManagerInterstitialAd ad;

    public GoogleInterstitialAd(String adUnitId, AdManagerInterstitialAd ad) {
        super(adUnitId);
        this.ad = ad;
    }

    @Override
    public AdsFormat getFormat() {
        return AdsFormat.INTERSTITIAL;
    }

    @Override
    public AdManagerInterstitialAd getAd() {
        return ad;
    }

    @Override
    public void show(Activity activity) {
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                AdsLog.iTag("GoogleInterstitialAd", "FullScreenContentCallback.onAdClicked(adUnitId=%s)", getAdUnitId());
                notifyListener(AdEvent.CLICK);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdsLog.iTag("GoogleInterstitialAd", "FullScreenContentCallback.onAdDismissedFullScreenContent(adUnitId=%s)", getAdUnitId());
                // Removed before HIDDEN is sent, so a reload triggered by HIDDEN fetches a new ad
                // and does not reuse this one.
                AdCache.getInstance().remove(ad.getAdUnitId());
                notifyListener(AdEvent.HIDDEN);
                // Must come after the notification, since destroy drops the listener.
                destroy();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                AdsLog.iTag("GoogleInterstitialAd", "FullScreenContentCallback.onAdFailedToShowFullScreenContent(adUnitId=%s, error=%s)", getAdUnitId(), error);
                AdCache.getInstance().remove(ad.getAdUnitId());
                AdEvent event = AdEvent.DISPLAY_FAILED;
                // The DISPLAY_FAILED event carries the SDK's error message.
                event.setError(AdsError.createGoogleAdError(error.getMessage()));
                notifyListener(event);
                destroy();
            }

            @Override
            public void onAdImpression() {
                AdsLog.iTag("GoogleInterstitialAd", "FullScreenContentCallback.onAdImpression(adUnitId=%s)", getAdUnitId());
                notifyListener(AdEvent.IMPRESSION);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AdsLog.iTag("GoogleInterstitialAd", "FullScreenContentCallback.onAdShowedFullScreenContent(adUnitId=%s)", getAdUnitId());
                notifyListener(AdEvent.DISPLAYED);
            }
        });
        // The callback is set before showing, so the first SDK events are not missed.
        ad.show(activity);
    }

    @Override
    public void destroy() {
        super.destroy();
        ad.setFullScreenContentCallback(null);
    }

}
