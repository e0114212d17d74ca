/*
 * Adapts a NativeAdsManager to the public native ad loader type. The constructor validates its
 * arguments and installs one listener on the manager. Load results from that listener go to a
 * one-shot callback, and impression, click and display-failure events go to the app's
 * BeesNativeAdListener. loadAd queues loading on the request thread, while show queues rendering
 * into a ViewGroup on the main thread. Unlike the fullscreen wrappers, this loader never clears
 * its event listener, and it hands the callback the manager's native ad object rather than itself.
 */
package com.brinerix.sdk.internal;

import android.content.Context;
import android.view.ViewGroup;

import com.brinerix.sdk.ads.BeesNativeAdLoader;
import com.brinerix.sdk.callback.NativeAdLoadCallback;
import com.brinerix.sdk.listener.BeesNativeAdListener;

import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.core.AdsUtils;
import org.tellevo.ads.core.listener.AdsNativeAdListener;
import org.tellevo.ads.core.manager.nativead.BeesNativeAd;
import org.tellevo.ads.core.manager.nativead.BeesNativeViewBinder;
import org.tellevo.ads.core.manager.nativead.NativeAdsManager;

public final class NativeAdLoaderImpl extends BeesNativeAdLoader {

    private final NativeAdsManager nativeAdsManager;
    /**
     * Raw type; it receives the BeesNativeAd from the manager, not this loader. It is held only
     * until the first load result.
     */
    private AdLoadCallback loadCallback;
    /**
     * Kept for the loader's lifetime, since no event here resets it; the latest setAdListener
     * wins.
     */
    private BeesNativeAdListener listener;

    public NativeAdLoaderImpl(Context context, String adUnitId) {
        // Both checks run before any manager is built, so bad arguments fail in the constructor
        // rather than during a queued load.
        AdsUtils.checkNotNull(context, "Context cannot be null.");
        AdsUtils.checkNotEmpty(adUnitId, "AdUnitId cannot be null.");
        AdsLog.dTag("BeesNativeAdLoader", "Ad(context=%s, adUnitId=%s)", context, adUnitId);
        this.nativeAdsManager = new NativeAdsManager(context, adUnitId);
        // The listener reads loadCallback and listener when each event fires, so values set after
        // construction are honoured.
        this.nativeAdsManager.setAdsNativeAdListener(new AdsNativeAdListener() {

            @Override
            public void onAdLoaded(BeesNativeAd nativeAd) {
                AdsLog.dTag("BeesNativeAdLoader", "Ad(adUnitId=%s, action=%s, callback=%s)", adUnitId, "onAdLoaded", loadCallback);
                if (loadCallback != null) {
                    // Hands over the manager's ad object, then nulls the callback so any further
                    // report for this load is ignored.
                    loadCallback.onAdLoaded(nativeAd);
                    loadCallback = null;
                }
            }

            @Override
            public void onAdLoadFailed(AdsError error) {
                AdsLog.dTag("BeesNativeAdLoader", "Ad(adUnitId=%s, action=%s, error=%s, callback=%s)", adUnitId, "onAdLoadFailed", error, loadCallback);
                if (loadCallback != null) {
                    loadCallback.onAdLoadFailed(error);
                    // Same one-shot rule as success: after the first result, later reports are
                    // only logged.
                    loadCallback = null;
                }
            }

            @Override
            public void onAdImpression() {
                AdsLog.dTag("BeesNativeAdLoader", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdDisplayed", listener);
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                AdsLog.dTag("BeesNativeAdLoader", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdClicked", listener);
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDisplayFailed(AdsError error) {
                AdsLog.dTag("BeesNativeAdLoader", "Ad(adUnitId=%s, action=%s, error=%s, listener=%s)", adUnitId, "onAdDisplayFailed", error, listener);
                if (listener != null) {
                    listener.onAdDisplayFailed(error);
                }
            }
        });
    }

    @Override
    public void destroy() {
        AdsLog.dTag("BeesNativeAdLoader", "Ad(adUnitId=%s, action=destroy)", nativeAdsManager.getAdUnitId());
        // Delegates teardown to the manager; the callback and listener fields stay as they are.
        this.nativeAdsManager.destroy();
    }

    @Override
    public String getAdUnitId() {
        return this.nativeAdsManager.getAdUnitId();
    }

    @Override
    public boolean isReady() {
        // Reflects the manager's state directly, so it can change as soon as the queued load
        // completes.
        return this.nativeAdsManager.isAdReady();
    }

    @Override
    public void setAdListener(BeesNativeAdListener listener) {
        AdsLog.dTag("BeesNativeAdLoader", "Ad(adUnitId=%s, listener=%s) start listener...", this.nativeAdsManager.getAdUnitId(), listener);
        this.listener = listener;
    }

    @Override
    public void show(ViewGroup container, BeesNativeViewBinder binder) {
        AdsLog.dTag("BeesNativeAdLoader", "Ad(adUnitId=%s, action=showAd, container=%s, binder=%s)", this.nativeAdsManager.getAdUnitId(), container, binder);
        // Rendering is queued on the main thread, since it touches the container view; loading
        // below uses the request thread instead.
        TaskManager.getInstance().runMainThread(() -> this.nativeAdsManager.showAd(container, binder));
    }

    public void loadAd(NativeAdLoadCallback callback) {
        AdsLog.dTag("BeesNativeAdLoader", "Ad(adUnitId=%s, callback=%s) start loading..", this.nativeAdsManager.getAdUnitId(), callback);
        // Stored before the load is queued; calling loadAd again before a result replaces the
        // pending callback.
        this.loadCallback = callback;
        TaskManager.getInstance().runRequestThread(() -> nativeAdsManager.loadAd());
    }
}
