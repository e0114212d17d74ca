/*
 * Loads and shows a web-based fullscreen ad for one ad unit. load fetches the unit's JSON from
 * IConfigService, parses it into an AdUnit and passes it to the SiteAdsManager singleton; show
 * launches AdsActivity with a Bundle naming the format, the unit and, in some cases, a page URL.
 * load must run first, because adUnit stays null until then and isReady returns false. loaded
 * records whether a load has finished since the last show, destroyed silences late load results,
 * and request, response, expiry and display-failure events go to IEventService when one is
 * registered.
 */
package org.tellevo.ads.core.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.tellevo.ads.common.bean.AdsEvent;
import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IConfigService;
import org.tellevo.ads.common.service.IEventService;
import org.tellevo.ads.common.utils.StringUtils;
import org.tellevo.ads.core.manager.AdsActivity;

public class FullscreenSiteWrapper {
    private final Context appContext;
    private final AdsFormat format;
    private final String adUnitId;
    private final AdEventListener listener;
    /**
     * Set by onAdLoaded and cleared by load, show and destroy; its only use is deciding whether a
     * not-ready unit counts as expired.
     */
    private final AtomicBoolean loaded = new AtomicBoolean();
    /**
     * Set once by destroy and never cleared; onAdLoaded and onAdLoadFailed check it.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean();
    /**
     * Each load replaces it, and the load callbacks read this field, so a late result from an
     * earlier load reaches the newest callback.
     */
    private LoadCallback callback;

    // services
    private final IConfigService configService;
    private final IEventService eventService;

    /**
     * Null until load parses the config; load and destroy reset it.
     */
    AdUnit adUnit;

    public FullscreenSiteWrapper(Context context, AdsFormat format, String adUnitId, AdEventListener listener) {
        this.appContext = context.getApplicationContext();
        this.format = format;
        this.adUnitId = adUnitId;
        this.listener = listener;

        // services
        configService = ModuleManager.getInstance().getService(IConfigService.class);
        eventService = ModuleManager.getInstance().getService(IEventService.class);
    }

    /**
     * Each record method does nothing when no event service is registered.
     */
    private void recordDisplayFailure() {
        if (eventService != null) {
            AdsEvent event = AdsEvent.buildAdDisplayFailureEvent(format, adUnitId);
            eventService.addEvent(event);
        }
    }

    private void recordExpired() {
        if (eventService != null) {
            AdsEvent event = AdsEvent.buildAdExpiredEvent(format, adUnitId);
            eventService.addEvent(event);
        }
    }

    private void recordRequest() {
        if (eventService != null) {
            AdsEvent event = AdsEvent.buildAdRequestEvent(format, adUnitId);
            eventService.addEvent(event);
        }
    }

    private void recordResponse(String appExtras) {
        if (eventService != null) {
            AdsEvent event = AdsEvent.buildAdResponseEvent(format, adUnitId, appExtras);
            eventService.addEvent(event);
        }
    }

    /**
     * Readiness comes only from SiteAdsManager.canLoad; loaded only decides whether a false answer
     * is recorded as expiry. Example: loaded true and canLoad false records an expired event and
     * returns false, and each such call records again.
     */
    public boolean isReady() {
        if (adUnit == null) return false;
        boolean isLoaded = loaded.get();
        boolean ready = SiteAdsManager.getInstance().canLoad(adUnit);
        AdsLog.iTag("FullscreenSiteWrapper", "Ad(adUnitId=%s, label=%s, isLoaded=%s, isReady=%s)", adUnitId, format.getLabel(), isLoaded, ready);
        if (ready) {
            return true;
        } else {
            if (isLoaded) {
                recordExpired();
            }
            return false;
        }
    }

    public void load(LoadCallback callback) {
        // A null callback returns before any request is recorded.
        if (callback == null) return;
        this.callback = callback;
        // Cleared first, so a failed parse below leaves isReady false.
        this.adUnit = null;
        recordRequest();

        if (configService == null) {
            recordResponse("onAdFailedToLoad");
            this.callback.onFailed(AdsError.createAdNotFillError());
            return;
        }

        // Invalid JSON is ignored here; adUnit stays null and the check below reports no fill.
        try {
            String adUnitJson = configService.getAdUnitInfo(format, adUnitId);
            this.adUnit = AdUnit.parse(new JSONObject(adUnitJson));
        } catch (JSONException e) {
        }

        if (adUnit == null) {
            recordResponse("onAdFailedToLoad");
            this.callback.onFailed(AdsError.createAdNotFillError());
            return;
        }

        // Reset before the request, so expiry is counted only once this load has succeeded.
        loaded.set(false);
        AdsLog.iTag("FullscreenSiteWrapper", "Ad(adUnitId=%s, label=%s, action=load)", adUnitId, format.getLabel());
        // The site domain is looked up by the unit's own format, not the wrapper's.
        SiteAdsManager.getInstance().load(appContext,
                configService.getSiteDomain(adUnit.getAdsFormat()), configService.getAdOrderId(), configService.isDebuggerEnabled(), adUnit, new AdLoadCallback(adUnitId) {
                    @Override
                    public void onAdLoadTimeout() {
                        AdsLog.eTag("FullscreenSiteWrapper", "Ad(adUnitId=%s, label=%s, action=timeout)", adUnitId, format.getLabel());
                        // 向留档系统记录
                        recordResponse("onAdTimeout");

                        // A timeout is recorded as its own response type and reported as a timeout
                        // error; loaded stays false.
                        if (FullscreenSiteWrapper.this.callback != null) {
                            FullscreenSiteWrapper.this.callback.onFailed(AdsError.createAdLoadTimeoutError());
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        if (destroyed.get()) {
                            AdsLog.eTag("FullscreenSiteWrapper", "Ad(adUnitId=%s, label=%s, action=onAdLoaded, destroy=true)", adUnitId, format.getLabel());
                            return;
                        }
                        AdsLog.eTag("FullscreenSiteWrapper", "Ad(adUnitId=%s, label=%s, action=onAdLoaded)", adUnitId, format.getLabel());

                        // Set before the callback, so an isReady call made from onLoaded already
                        // counts this load.
                        loaded.set(true);
                        recordResponse("onAdLoaded");

                        if (FullscreenSiteWrapper.this.callback != null) {
                            FullscreenSiteWrapper.this.callback.onLoaded();
                        }
                    }

                    @Override
                    public void onAdLoadFailed() {
                        if (destroyed.get()) {
                            AdsLog.eTag("FullscreenSiteWrapper", "Ad(adUnitId=%s, label=%s, action=onAdLoadFailed, destroy=true)", adUnitId, format.getLabel());
                            return;
                        }

                        AdsLog.iTag("FullscreenSiteWrapper", "Ad(adUnitId=%s, label=%s, action=onAdLoadFailed)", adUnitId, format.getLabel());
                        recordResponse("onAdFailedToLoad");

                        if (FullscreenSiteWrapper.this.callback != null) {
                            FullscreenSiteWrapper.this.callback.onFailed(AdsError.createAdNotFillError());
                        }
                    }
                });
    }

    /**
     * Launches AdsActivity only when isReady passes; otherwise the listener gets DISPLAY_FAILED
     * with "not ready".
     */
    public void show(Activity activity) {
        boolean ready = isReady();
        AdsLog.iTag("FullscreenSiteWrapper", "Ad(adUnitId=%s, label=%s, isReady=%s, action=show)", adUnitId, format.getLabel(), ready);

        if (!ready) {
            AdEvent event = AdEvent.DISPLAY_FAILED;
            event.setError(AdsError.createAdNotReadyError());
            listener.onEvent(event);
            return;
        }

        // Cleared as soon as display starts, so a later not-ready check does not record this shown
        // ad as expired.
        loaded.set(false);

        Intent intent = new Intent(activity, AdsActivity.class);
        Bundle info = new Bundle();
        info.putInt("ads_wgt_ad_format", format.getType());
        info.putString("ads_wgt_ad_id", adUnitId);
        // When SiteAdsManager is not ready to display, only REWARDED_H5 and INTERSTITIAL_H5 units
        // get a page URL to load themselves; other units launch with format and id only.
        if (!SiteAdsManager.getInstance().isReadyToDisplay()) {
            if (adUnit != null && (adUnit.getAdsFormat() == AdsFormat.REWARDED_H5 || adUnit.getAdsFormat() == AdsFormat.INTERSTITIAL_H5)) {
                if (configService == null) {
                    recordDisplayFailure();
                    AdEvent event = AdEvent.DISPLAY_FAILED;
                    event.setError(AdsError.createAdNotReadyError());
                    listener.onEvent(event);
                    return;
                }
                // 特殊处理H5全屏广告
                String url = SiteAdsManager.getInstance().buildRequestUrl(
                        configService.getSiteDomain(adUnit.getAdsFormat()), configService.getAdOrderId(), configService.isDebuggerEnabled(), adUnit);
                // A URL that is not a web URL counts as a display failure and is both recorded and
                // reported.
                if (StringUtils.isWebUrl(url)) {
                    info.putString("ads_wgt_ad_url", url);
                } else {
                    recordDisplayFailure();
                    AdEvent event = AdEvent.DISPLAY_FAILED;
                    event.setError(AdsError.createAdNotReadyError());
                    listener.onEvent(event);
                    return;
                }
            }
        }
        // AdsActivity receives the whole description nested under one extra.
        intent.putExtra("ads_wgt_info", info);
        activity.startActivity(intent);
        // Zero for both animations turns off the activity transition.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * A later load can set adUnit again, but its success and failure results are still dropped.
     */
    public void destroy() {
        AdsLog.iTag("FullscreenSiteWrapper", "destroy");
        adUnit = null;
        loaded.set(false);
        // Later onAdLoaded and onAdLoadFailed results are ignored, and the null adUnit keeps isReady
        // false.
        destroyed.compareAndSet(false, true);
    }

}
