/*
 * Coordinates the load of a full-screen ad unit across its sources and passes display lifecycle
 * events on to the app's listener. load() asks the config service which sources to request, then
 * gives one shared LoadCallback to the site wrapper and to the subclass's load(LoadCallback). A
 * pending counter and the loaded flag decide which result reaches the listener. The same flag is
 * set by GAM_LOADED events and cleared when the ad is hidden or fails to display, which lets a
 * later load report loaded again. Subclasses supply the Google request and show().
 */
package org.tellevo.ads.core.internal;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IConfigService;

/**
 * One full-screen ad unit with two sources: the site ad (siteWrapper) and the primary Google ad
 * (load(LoadCallback)). The config says which to request; the first success loads the unit, and
 * it fails only when every source requested failed. Ad events are passed on to the listener.
 */
public abstract class FullscreenAd implements AdEventListener {
    protected final String adUnitId;
    protected final AdsFormat format;
    protected final FullscreenAdListener listener;
    /**
     * Shared by the load callbacks and onEvent; compareAndSet lets only the first success report
     * onAdLoaded, even when two sources succeed together.
     */
    protected final AtomicBoolean loaded = new AtomicBoolean();
    protected final FullscreenSiteWrapper siteWrapper;

    public FullscreenAd(Context context, String adUnitId, AdsFormat format, FullscreenAdListener listener) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.listener = listener;
        this.siteWrapper = new FullscreenSiteWrapper(context, format, adUnitId, this);
    }

    protected abstract void load(LoadCallback callback);

    public abstract void show(Activity activity);

    public void load() {
        // Cleared so this load can report loaded again after an earlier load or show.
        loaded.set(false);
        IConfigService config = ModuleManager.getInstance().getService(IConfigService.class);
        // Without a config service the site source is skipped and only the primary source is
        // requested.
        boolean site = config != null && config.shouldRequestSite(format, adUnitId);
        boolean primary = config == null || config.shouldRequestAdManager(adUnitId);
        // With neither source allowed, the load fails at once with a no-fill error instead of
        // waiting for callbacks that will not come.
        if (!site && !primary) {
            listener.onAdLoadFailed(AdsError.createAdNotFillError());
            return;
        }
        // Number of sources still out: 2 when both are requested, 1 when one is. Example: both
        // requested, the site fails (1 left, nothing reported), then the primary fails (0 left,
        // not loaded), so onAdLoadFailed gets the primary's error, the last one to arrive.
        AtomicInteger pending = new AtomicInteger((site ? 1 : 0) + (primary ? 1 : 0));
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onLoaded() {
                // Success counts down too; once loaded is set, the loaded check keeps a later
                // failure from the other source from being reported.
                pending.decrementAndGet();
                if (loaded.compareAndSet(false, true)) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onFailed(AdsError error) {
                if (pending.decrementAndGet() == 0 && !loaded.get()) {
                    listener.onAdLoadFailed(error);
                }
            }
        };
        // The two sources share one callback, so whichever answers first wins, whatever the order
        // of these calls.
        if (site) siteWrapper.load(callback);
        if (primary) load(callback);
    }

    /**
     * GAM_LOADED uses the same compareAndSet as the load callback, so it cannot repeat an
     * onAdLoaded already given.
     */
    @Override
    public void onEvent(AdEvent event) {
        switch (event) {
            case GAM_LOADED:
                if (loaded.compareAndSet(false, true)) listener.onAdLoaded();
                break;
            case LOAD_FAILED:
                listener.onAdLoadFailed(event.getError());
                break;
            case DISPLAYED:
                listener.onAdDisplayed();
                break;
            case DISPLAY_FAILED:
                // After a failed show the unit no longer counts as loaded.
                loaded.set(false);
                listener.onAdDisplayFailed(event.getError());
                break;
            case IMPRESSION:
                listener.onAdImpression();
                break;
            case CLICK:
                listener.onAdClicked();
                break;
            case HIDDEN:
                // Hiding ends the show. The unit leaves AdDisplayRegistry, so AdsActivity no
                // longer finds it for this unit id.
                loaded.set(false);
                AdDisplayRegistry.unregister(adUnitId);
                listener.onAdHidden();
                break;
            case REWARD_EARNED:
                listener.onAdUserRewarded();
                break;
        }
    }

    public void destroy() {
        // Only the site wrapper is released here; whatever a subclass holds is its own to release.
        siteWrapper.destroy();
    }
}
