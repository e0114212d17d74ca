/*
 * Exposes one native ad unit to the app. doLoad, the BaseFormatAd hook, sets muting and starts a
 * ManagerAdLoader, whose ManagerAdCallback feeds results back here. The callback keeps the status
 * and the held BeesNativeAd in step: READY_TO_DISPLAY with an ad after a load, IDLE after a
 * display, and IDLE with the ad released after a load or display failure. Each outcome is then
 * forwarded to the optional AdsNativeAdListener. showAd checks its loosely typed arguments and
 * hands them to the loader.
 */
package org.tellevo.ads.core.manager.nativead;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.module.ModuleManager;
import org.tellevo.ads.common.service.IConfigService;
import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.core.internal.BaseFormatAd;
import org.tellevo.ads.core.internal.ManagerAdCallback;
import org.tellevo.ads.core.listener.AdsNativeAdListener;
import org.tellevo.ads.core.manager.AdStatus;

public final class NativeAdsManager extends BaseFormatAd {

    private final ManagerAdLoader loader;

    @Nullable
    private AdsNativeAdListener adListener;

    @Nullable
    private BeesNativeAd nativeAd;

    /**
     * Looked up once at construction and may be null; in that case doLoad loads unmuted.
     */
    private final IConfigService configService = ModuleManager.getInstance().getService(IConfigService.class);

    public NativeAdsManager(@NonNull Context context, String adUnitId) {
        super(context, AdsFormat.NATIVE, adUnitId);
        logInfo("NativeAdsManager(context=%s, sdk=%s, adUnitId=%s)", context, sdk, adUnitId);

        // The loader receives the callback built below, so every loader outcome lands in that
        // callback.
        loader = new ManagerAdLoader(context, this.adUnitId, createCallback());
    }

    @NonNull
    private ManagerAdCallback createCallback() {
        return new ManagerAdCallback() {
            @Override
            public void onAdClicked() {
                logInfo("AdsNativeAdListener.onAdClicked(adUnitId=" + adUnitId + "), listener=" + adListener);
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdDisplayFailed(@NonNull AdsError error) {
                // Releasing before the status reset means the manager holds no ad after a failed
                // display.
                releaseAd();
                setStatus(AdStatus.IDLE);
                logInfo("AdsNativeAdListener.onAdDisplayFailed(adUnitId=" + adUnitId + "), listener=" + adListener);
                if (adListener != null) {
                    adListener.onAdDisplayFailed(error);
                }
            }

            @Override
            public void onAdDisplayed() {
                // The ad is kept after display and only the status returns to IDLE; the loader's
                // displayed outcome reaches the app as onAdImpression.
                setStatus(AdStatus.IDLE);
                logInfo("AdsNativeAdListener.onNativeAdDisplayed(adUnitId=" + adUnitId + "), listener=" + adListener);
                if (adListener != null) {
                    adListener.onAdImpression();
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull AdsError error) {
                releaseAd();
                setStatus(AdStatus.IDLE);
                logInfo("AdsNativeAdListener.onNativeAdLoadFailed(adUnitId=" + adUnitId + "), listener=" + adListener);
                if (adListener != null) {
                    adListener.onAdLoadFailed(error);
                }
            }

            @Override
            public void onAdLoaded(BeesNativeAd ad) {
                setStatus(AdStatus.READY_TO_DISPLAY);
                nativeAd = ad;
                // Status and field are set wherever the callback runs, while the app listener is
                // called later on the main thread through TaskManager.
                TaskManager.getInstance().runMainThread(NativeAdsManager.this::notifyNativeAdLoaded);
            }

            @Override
            public void onCustomAdLoaded(BeesNativeAd nativeAd) {
                setStatus(AdStatus.READY_TO_DISPLAY);
                NativeAdsManager.this.nativeAd = nativeAd;
                TaskManager.getInstance().runMainThread(NativeAdsManager.this::notifyNativeAdLoaded);
            }
        };
    }

    public void setAdsNativeAdListener(@Nullable AdsNativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reads the field when the main-thread task runs, not the ad the callback received. If
     * releaseAd cleared it in between, for example through destroy, the app gets onAdLoadFailed
     * with a not-ready error instead.
     */
    private void notifyNativeAdLoaded() {
        if (nativeAd == null) {
            if (adListener != null) {
                adListener.onAdLoadFailed(AdsError.createAdNotReadyError());
            }
        } else {
            logInfo("AdsNativeAdListener.onNativeAdLoaded(adUnitId=" + adUnitId + "), listener=" + adListener);
            if (adListener != null) {
                adListener.onAdLoaded(nativeAd);
            }
        }
    }



    // Expects exactly two arguments: the container ViewGroup and the BeesNativeViewBinder.
    public void showAd(Object... args) {
        ViewGroup adContainer = null;
        BeesNativeViewBinder nativeViewBinder = null;
        // A wrong count or wrong types leave the locals null. The container is checked first, so
        // showAd() with no arguments reports a container error, not a render error.
        if (args.length == 2) {
            if (args[0] instanceof ViewGroup) {
                adContainer = (ViewGroup) args[0];
            }

            if (args[1] instanceof BeesNativeViewBinder) {
                nativeViewBinder = (BeesNativeViewBinder) args[1];
            }
        }

        if (adContainer == null)  {
            if (adListener != null) {
                adListener.onAdDisplayFailed(AdsError.createAdContainerViewError());
            }
            return;
        }
        if (nativeViewBinder == null) {
            if (adListener != null) {
                adListener.onAdDisplayFailed(AdsError.createAdRenderError());
            }
            return;
        }

        loader.show(adContainer, nativeViewBinder);
    }

    @Override
    protected void doLoad() {
        // Muting is read from the config service again before every load.
        loader.setAdMuted(configService != null && configService.isAdMuted());
        loader.load();
    }

    @Override
    public void destroy() {
        // Drops this manager's own ad reference after the base teardown, then destroys the loader.
        super.destroy();
        releaseAd();
        loader.destroy();
    }

    /**
     * Releasing and clearing together means a released ad is never handed to the listener later;
     * notifyNativeAdLoaded sees null instead.
     */
    private void releaseAd() {
        if (nativeAd != null) {
            nativeAd.release();
            nativeAd = null;
        }
    }
}
