/*
 * Manages one ad unit of a given format. A single status value gates loading, and lifecycle events
 * go out to an optional listener. loadAd checks that the SDK is ready and checks the current
 * status, then moves to LOADING and hands off to the subclass's doLoad. The subclass then drives
 * the rest of the lifecycle through setStatus and the notify methods. Each notify method logs
 * first and does nothing more when no listener is set, so events after destroy are only logged.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.core.AdsSdk;
import org.tellevo.ads.core.listener.AdsListener;
import org.tellevo.ads.core.listener.AdsRewardedListener;
import org.tellevo.ads.core.manager.AdStatus;

public abstract class BaseFormatAd {
    protected final AdsSdk sdk;
    protected final String adUnitId;
    protected final AdsFormat format;
    protected AdStatus status = AdStatus.IDLE;
    protected AdsListener listener;

    public BaseFormatAd(Context context, AdsFormat format, String adUnitId) {
        // Only the application context is passed to AdsSdk.getInstance, so the caller's context,
        // such as an Activity, is not handed on.
        this.sdk = AdsSdk.getInstance(context.getApplicationContext());
        this.format = format;
        this.adUnitId = adUnitId;
    }

    public void destroy() {
        // After this, loadAd returns early on the destroyed check. Clearing the listener means
        // later notify calls only log.
        setStatus(AdStatus.DESTROYED);
        listener = null;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isAdReady() {
        return status == AdStatus.READY_TO_DISPLAY;
    }

    public void loadAd() {
        // The order of the checks matters. An uninitialized SDK is reported to the listener as a
        // load failure, while a load already in flight or a destroyed ad is dropped without any
        // callback.
        if (!sdk.isInitialized()) {
            logInfo("Ad(label=%s, adUnitId=%s) not supported, skipping this load. because sdk is not initialized.", format.getLabel(), adUnitId);
            notifyAdLoadFailed(AdsError.createSdkNotInitializeError());
            return;
        }

        if (isLoading()) {
            logInfo("Ad(label=%s, adUnitId=%s, status=%s) is loading, skipping this load.", format.getLabel(), adUnitId, status);
            return;
        }

        if (isDestroyed()) {
            logInfo("Ad(label=%s, adUnitId=%s, status=%s) is destroy, skipping this load.", format.getLabel(), adUnitId, status);
            return;
        }

        // A ready ad is not requested again. The listener gets onAdLoaded again and the status
        // stays READY_TO_DISPLAY.
        if (isAdReady()) {
            logInfo("Ad(label=%s, adUnitId=%s, status=%s) is already loaded.", format.getLabel(), adUnitId, status);
            notifyAdLoaded();
            return;
        }

        // LOADING is set before doLoad, so a second loadAd during the request is dropped by the
        // isLoading check.
        setStatus(AdStatus.LOADING);

        doLoad();
    }

    /**
     * Runs only once status is LOADING. Until something changes the status again, further loadAd
     * calls are ignored.
     */
    protected abstract void doLoad();

    public void setListener(AdsListener listener) {
        logInfo("Ad(label=%s, adUnitId=%s) setListener: %s", format.getLabel(), adUnitId, listener);
        this.listener = listener;
    }

    protected void notifyAdClicked() {
        logInfo("AdsListener.onAdClicked(label=%s, adUnitId=%s, listener=%s)", format.getLabel(), adUnitId, listener);
        if (listener != null) {
            this.listener.onAdClicked();
        }
    }

    protected void notifyAdLoadFailed(AdsError error) {
        logInfo("AdsListener.onAdLoadFailed(label=%s, adUnitId=%s, error=%s, listener=%s)", format.getLabel(), adUnitId, error, listener);

        if (listener != null) {
            this.listener.onAdLoadFailed(error);
        }
    }

    protected void notifyAdHidden() {
        logInfo("AdsListener.onAdHidden(label=%s, adUnitId=%s, listener=%s)", format.getLabel(), adUnitId, listener);

        if (listener != null) {
            this.listener.onAdHidden();
        }
    }

    protected void notifyAdImpression() {
        logInfo("AdsListener.onAdImpression(label=%s, adUnitId=%s, listener=%s)", format.getLabel(), adUnitId, listener);

        if (listener != null) {
            this.listener.onAdImpression();
        }
    }

    protected void notifyAdLoaded() {
        logInfo("AdsListener.onAdLoaded(label=%s, adUnitId=%s, listener=%s)", format.getLabel(), adUnitId, listener);

        if (listener != null) {
            this.listener.onAdLoaded();
        }
    }

    protected void notifyAdUserRewarded() {
        logInfo("AdsListener.onAdUserRewarded(label=%s, adUnitId=%s, listener=%s)", format.getLabel(), adUnitId, listener);

        // Only listeners that implement AdsRewardedListener receive the reward. A plain
        // AdsListener is skipped.
        if (listener != null && listener instanceof AdsRewardedListener) {
            ((AdsRewardedListener) listener).onAdUserRewarded();
        }
    }

    protected boolean isDestroyed() {
        return status == AdStatus.DESTROYED;
    }

    protected boolean isLoading() {
        return status == AdStatus.LOADING;
    }

    protected void notifyAdDisplayFailed(AdsError error) {
        logInfo("AdsListener.onAdDisplayFailed(label=%s, adUnitId=%s, error=%s, listener=%s)", format.getLabel(), adUnitId, error, listener);

        if (listener != null) {
            this.listener.onAdDisplayFailed(error);
        }
    }

    protected void notifyAdDisplayed() {
        logInfo("AdsListener.onAdDisplayed(label=%s, adUnitId=%s, listener=%s)", format.getLabel(), adUnitId, listener);

        if (listener != null) {
            this.listener.onAdDisplayed();
        }
    }

    /**
     * Every transition is logged with both the old and the new status, which makes this the one
     * place to trace state changes.
     */
    protected void setStatus(AdStatus status) {
        logInfo("Ad(label:%s, adUnitId=%s): %s change to %s", format.getLabel(), adUnitId, this.status, status);
        this.status = status;
    }

    /**
     * All messages go under the "AdsManager" tag. Callers pass a format string followed by its
     * arguments.
     */
    protected void logInfo(Object... contents) {
        AdsLog.iTag("AdsManager", contents);
    }
}
