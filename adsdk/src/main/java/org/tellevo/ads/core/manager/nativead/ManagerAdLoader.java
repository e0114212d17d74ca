/*
 * Drives one native ad unit. load() asks the config whether to use the ad server and passes that
 * choice and the mute setting to NativeAdWrapper. show() picks or inflates the ad view from the
 * binder and hands it to the wrapper. The wrapper's events come back through onEvent, which turns
 * the ones the callback cares about into calls.
 */
package org.tellevo.ads.core.manager.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IConfigService;
import org.tellevo.ads.core.internal.AdEvent;
import org.tellevo.ads.core.internal.AdEventListener;
import org.tellevo.ads.core.internal.ManagerAdCallback;

/**
 * Loads and shows one native ad unit through NativeAdWrapper and turns its events into
 * ManagerAdCallback calls.
 */
public class ManagerAdLoader implements AdEventListener {
    private final Context context;
    private final ManagerAdCallback callback;
    private final NativeAdWrapper wrapper;
    /**
     * Read only in load(), so call setAdMuted before load for it to apply to that request.
     */
    private boolean muted;

    public ManagerAdLoader(Context context, String adUnitId, ManagerAdCallback callback) {
        this.context = context;
        this.callback = callback;
        this.wrapper = new NativeAdWrapper(context, adUnitId, this);
    }

    public void setAdMuted(boolean muted) {
        this.muted = muted;
    }

    public void load() {
        IConfigService config = ModuleManager.getInstance().getService(IConfigService.class);
        // Without a config service the ad server is not used.
        wrapper.loadAd(config != null && config.shouldRequestAdServer(), muted);
    }

    /** Renders into the binder's layout (inflated from its layout id) or its own view. */
    public void show(ViewGroup container, BeesNativeViewBinder binder) {
        View adView = binder.adView;
        // The binder's own view wins. The layout id is used only when no view is given and the id
        // is positive. It is inflated with the container as parent but not attached, so the
        // container's layout params apply.
        if (adView == null && binder.layoutId > 0) {
            adView = LayoutInflater.from(context).inflate(binder.layoutId, container, false);
        }
        // Anything that is not a ViewGroup, including null when neither a view nor a layout is
        // given, fails display at once and the wrapper is not called.
        if (!(adView instanceof ViewGroup)) {
            callback.onAdDisplayFailed(AdsError.createNativeAdViewError());
            return;
        }
        wrapper.displayAd(container, (ViewGroup) adView, binder);
    }

    public void destroy() {
        wrapper.destroy();
    }

    @Override
    public void onEvent(AdEvent event) {
        switch (event) {
            case GAM_LOADED:
                // The ad object is read from the wrapper at the moment loaded is reported.
                callback.onAdLoaded(wrapper.getNativeAd());
                break;
            case LOAD_FAILED:
                callback.onAdLoadFailed(event.getError());
                break;
            case IMPRESSION:
                // The callback's displayed comes from IMPRESSION. DISPLAYED, HIDDEN and any other
                // events fall to default and are dropped.
                callback.onAdDisplayed();
                break;
            case CLICK:
                callback.onAdClicked();
                break;
            case DISPLAY_FAILED:
                callback.onAdDisplayFailed(event.getError());
                break;
            default:
                break;
        }
    }
}
