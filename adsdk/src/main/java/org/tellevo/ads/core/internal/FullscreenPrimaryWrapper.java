/*
 * Loads and shows one fullscreen Google ad for one ad unit through the process-wide AdCache, keyed
 * by adUnitId. load serves an unexpired cached ad at once; otherwise it destroys any expired
 * entry, picks a loader for the format and caches what it loads. show reads the same cache entry,
 * rejects a missing or expired ad, then gives the wrapper's listener to the ad and shows it. Load
 * results go to the LoadCallback when one is passed, otherwise to the listener as AdEvents, while
 * show failures always go to the listener.
 */
package org.tellevo.ads.core.internal;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IConfigService;

public class FullscreenPrimaryWrapper {
    private final Context appContext;
    private final AdsFormat format;
    private final String adUnitId;
    private final AdEventListener listener;
    private final long createdAtNanos;

    // services
    private final IConfigService configService;

    /**
     * Only the application context is kept, so the wrapper does not hold on to the caller's
     * Activity; configService may be null.
     */
    public FullscreenPrimaryWrapper(Context context, AdsFormat format, String adUnitId, AdEventListener listener) {
        this.appContext = context.getApplicationContext();
        this.format = format;
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.createdAtNanos = SystemClock.elapsedRealtimeNanos();

        // services
        configService = ModuleManager.getInstance().getService(IConfigService.class);
    }

    /**
     * Only the four fullscreen formats have a loader; any other format gives null, which load
     * reports as no fill.
     */
    private FormatAdLoader createLoader() {
        if (format == AdsFormat.APP_OPEN) {
            return new AppOpenLoader();
        } else if (format == AdsFormat.INTERSTITIAL) {
            return new InterstitialLoader();
        } else if (format == AdsFormat.REWARDED) {
            return new RewardedLoader();
        } else if (format == AdsFormat.REWARDED_INTERSTITIAL) {
            return new RewardedInterstitialLoader();
        } else {
            return null;
        }
    }

    /**
     * Checks only that an entry exists, not whether it has expired; show makes that check.
     */
    public boolean isCached() {
        BaseAd ad = AdCache.getInstance().get(adUnitId);
        return ad != null;
    }

    /**
     * With a null callback, success is sent as GAM_LOADED and failure as LOAD_FAILED carrying the
     * error.
     */
    public void load(LoadCallback callback) {
        // 检查缓存是否存在，以及Ad未过期
        BaseAd ad = AdCache.getInstance().get(adUnitId);
        if (ad != null) {
            if (!ad.isExpired()) {
                if (callback != null) {
                    callback.onLoaded();
                } else {
                    listener.onEvent(AdEvent.GAM_LOADED);
                }
                AdsLog.eTag("FullscreenPrimaryWrapper", "Ad(adUnitId=%s, label=%s, action=onAdCacheLoaded)", adUnitId, format.getLabel());
                return;
            }

            AdsLog.eTag("FullscreenPrimaryWrapper", "Ad(adUnitId=%s, label=%s, action=onAdExpired)", adUnitId, format.getLabel());
            // The expired ad is destroyed before it is removed, so its listener is cleared and a
            // fresh load follows.
            ad.destroy();
            AdCache.getInstance().remove(adUnitId);
        }

        // 创建新的广告
        // False when no config service is registered.
        boolean usePrebid = configService != null && configService.shouldRequestAdServer();

        FormatAdLoader loader = createLoader();
        // When there is no loader and no callback, nothing is reported.
        if (loader == null) {
            if (callback != null) {
                callback.onFailed(AdsError.createAdNotFillError());
            }
            return;
        }

        loader.load(appContext, adUnitId, usePrebid, new FormatAdLoadListener() {
            @Override
            public void onAdLoaded(GoogleBaseAd ad) {
                AdsLog.eTag("FullscreenPrimaryWrapper", "Ad(adUnitId=%s, label=%s, action=onAdLoaded)", adUnitId, format.getLabel());
                // The ad is cached before onLoaded fires, so a caller that reacts by checking
                // isCached or calling show finds it.
                AdCache.getInstance().put(adUnitId, ad);
                if (callback != null) {
                    callback.onLoaded();
                } else {
                    listener.onEvent(AdEvent.GAM_LOADED);
                }
            }

            @Override
            public void onAdLoadFailed(AdsError error) {
                AdsLog.iTag("FullscreenPrimaryWrapper", "Ad(adUnitId=%s, label=%s, action=onAdLoadFailed)", adUnitId, format.getLabel());
                if (callback != null) {
                    callback.onFailed(error);
                } else {
                    notifyEvent(AdEvent.LOAD_FAILED, error);
                }
            }
        });
    }

    /**
     * Reports DISPLAY_FAILED with "not ready" when nothing is cached, or "expired" after
     * destroying and removing a stale ad.
     */
    public void show(Activity activity) {
        // 检查缓存是否存在
        BaseAd ad = AdCache.getInstance().get(adUnitId);
        if (ad == null) {
            AdsLog.iTag("FullscreenPrimaryWrapper", "%sAd is show failed for '%s', ad is not ready.", format.getLabel(), adUnitId);
            notifyEvent(AdEvent.DISPLAY_FAILED, AdsError.createAdNotReadyError());
            return;
        }

        // 检查Ad是否过期
        boolean expired = ad.isExpired();
        AdsLog.iTag("FullscreenPrimaryWrapper", "%sAd(adUnitId=%s) has expired: %b", format.getLabel(), adUnitId, expired);
        if (expired) {
            AdsLog.iTag("FullscreenPrimaryWrapper", "%sAd is show failed for '%s', ad is expired.", format.getLabel(), adUnitId);
            ad.destroy();
            AdCache.getInstance().remove(adUnitId);
            notifyEvent(AdEvent.DISPLAY_FAILED, AdsError.createAdExpiredError());
            return;
        }

        // 给Ad注入监听器，并开始展示Ad
        ad.setListener(listener);
        AdsLog.iTag("FullscreenPrimaryWrapper", "Ad=%s start showing...", ad);
        // An ad that is not a GoogleFullscreenAd gets the listener but is not shown, and no failure is
        // reported.
        if(ad instanceof GoogleFullscreenAd) {
            ((GoogleFullscreenAd)ad).show(activity);
        }
    }

    /**
     * The error is stored on the event object itself before delivery.
     */
    private void notifyEvent(AdEvent event, AdsError error) {
        event.setError(error);
        listener.onEvent(event);
    }

    public void destroy() {
    }

}
