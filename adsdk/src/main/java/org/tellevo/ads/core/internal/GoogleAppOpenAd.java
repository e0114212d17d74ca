/*
 * Wraps a loaded Google AppOpenAd as a cached fullscreen ad of format APP_OPEN. show installs a
 * FullScreenContentCallback that turns SDK callbacks into AdEvents through the base class's
 * listener, then asks the SDK to show the ad. Both dismissal and show failure remove this unit's
 * cache entry and destroy the wrapper, so that ad is not served from the cache again.
 */
package org.tellevo.ads.core.internal;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;

public final class GoogleAppOpenAd extends GoogleFullscreenAd {
    private final AppOpenAd ad;

    public GoogleAppOpenAd(String adUnitId, AppOpenAd ad) {
        super(adUnitId);
        this.ad = ad;
    }

    @Override
    public AdsFormat getFormat() {
        return AdsFormat.APP_OPEN;
    }

    @Override
    public AppOpenAd getAd() {
        return ad;
    }

    @Override
    public void show(Activity activity) {
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                AdsLog.iTag("GoogleAppOpenAd", "FullScreenContentCallback.onAdClicked(adUnitId=%s)", getAdUnitId());
                notifyListener(AdEvent.CLICK);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdsLog.iTag("GoogleAppOpenAd", "FullScreenContentCallback.onAdDismissedFullScreenContent(adUnitId=%s)", getAdUnitId());
                // The entry is removed before HIDDEN is sent, so a listener that reloads on HIDDEN
                // does not find the used ad.
                AdCache.getInstance().remove(ad.getAdUnitId());
                notifyListener(AdEvent.HIDDEN);
                // Destroyed last, because destroy clears the listener that the notification needs.
                destroy();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                AdsLog.iTag("GoogleAppOpenAd", "FullScreenContentCallback.onAdFailedToShowFullScreenContent(adUnitId=%s, error=%s)", getAdUnitId(), error);
                AdCache.getInstance().remove(ad.getAdUnitId());
                AdEvent event = AdEvent.DISPLAY_FAILED;
                // The SDK's error message is carried in the DISPLAY_FAILED error.
                event.setError(AdsError.createGoogleAdError(error.getMessage()));
                notifyListener(event);
                destroy();
            }

            @Override
            public void onAdImpression() {
                AdsLog.iTag("GoogleAppOpenAd", "FullScreenContentCallback.onAdImpression(adUnitId=%s)", getAdUnitId());
                notifyListener(AdEvent.IMPRESSION);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AdsLog.iTag("GoogleAppOpenAd", "FullScreenContentCallback.onAdShowedFullScreenContent(adUnitId=%s)", getAdUnitId());
                notifyListener(AdEvent.DISPLAYED);
            }
        });
        ad.show(activity);
    }

    @Override
    public void destroy() {
        super.destroy();
        ad.setFullScreenContentCallback(null);
    }

}
