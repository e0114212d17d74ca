/*
 * show puts a callback on the wrapped RewardedAd before showing it. Each full-screen event from
 * the Google SDK is then forwarded through notifyListener, and the reward listener passed to show
 * adds REWARD_EARNED. The two terminal callbacks are dismissal and failure to show. Each of them
 * drops the ad's entry from AdCache, notifies, then calls destroy, which clears the callback after
 * the base class cleanup. After either terminal callback the wrapper has been destroyed.
 */
package org.tellevo.ads.core.internal;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;

/**
 * Wraps a loaded Google rewarded ad and turns its full-screen callbacks into AdEvent
 * notifications.
 */
public final class GoogleRewardedAd extends GoogleFullscreenAd {

    private final RewardedAd rewardedAd;

    public GoogleRewardedAd(String adUnitId, RewardedAd rewardedAd) {
        super(adUnitId);
        this.rewardedAd = rewardedAd;
    }

    @Override
    public AdsFormat getFormat() {
        return AdsFormat.REWARDED;
    }

    @Override
    public RewardedAd getAd() {
        return rewardedAd;
    }

    @Override
    public void show(Activity activity) {
        // The callback must be set before show is called, or events raised while showing would not
        // reach the listener.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                AdsLog.iTag("GoogleRewardedAd", "FullScreenContentCallback.onAdClicked(adUnitId=%s)", getAdUnitId());
                notifyListener(AdEvent.CLICK);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdsLog.iTag("GoogleRewardedAd", "FullScreenContentCallback.onAdDismissedFullScreenContent(adUnitId=%s)", getAdUnitId());
                // The cache key is the ad unit id reported by the Google ad object, not the one
                // given to the constructor. Removal happens before HIDDEN is sent, so the entry is
                // already gone when listeners hear of it.
                AdCache.getInstance().remove(rewardedAd.getAdUnitId());
                notifyListener(AdEvent.HIDDEN);
                // destroy runs last, after listeners have been told, and detaches the callback so
                // no later SDK event reaches this wrapper.
                destroy();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdsLog.iTag("GoogleRewardedAd", "FullScreenContentCallback.onAdFailedToShowFullScreenContent(adUnitId=%s, error=%s)", getAdUnitId(), adError);
                // A failed show is terminal too: the cache entry is removed and the wrapper
                // destroyed, just as on dismissal.
                AdCache.getInstance().remove(rewardedAd.getAdUnitId());
                AdEvent event = AdEvent.DISPLAY_FAILED;
                event.setError(AdsError.createGoogleAdError(adError.getMessage()));
                notifyListener(event);
                destroy();
            }

            @Override
            public void onAdImpression() {
                AdsLog.iTag("GoogleRewardedAd", "FullScreenContentCallback.onAdImpression(adUnitId=%s)", getAdUnitId());
                notifyListener(AdEvent.IMPRESSION);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AdsLog.iTag("GoogleRewardedAd", "FullScreenContentCallback.onAdShowedFullScreenContent(adUnitId=%s)", getAdUnitId());
                notifyListener(AdEvent.DISPLAYED);
            }
        });

        // The reward arrives through this separate listener, not the full-screen callback; the log
        // label only borrows the callback's naming.
        rewardedAd.show(activity, rewardItem -> {
            AdsLog.iTag("GoogleRewardedAd", "FullScreenContentCallback.onUserEarnedReward(adUnitId=%s)", getAdUnitId());
            notifyListener(AdEvent.REWARD_EARNED);
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        rewardedAd.setFullScreenContentCallback(null);
    }
}
