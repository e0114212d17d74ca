/*
 * Adapts a FullscreenAdsManager set to the app-open format to the public app-open ad type. loadAd
 * stores a one-shot load callback and queues the load on the request thread. The manager's
 * listener later hands the outcome to that callback and clears it. show is queued the same way,
 * and display events come back through that listener to whichever BrineRixListener is set. That
 * listener is dropped once the ad is hidden, so it must be set before each show.
 */
package com.brinerix.sdk.internal;

import android.app.Activity;
import android.content.Context;

import com.brinerix.sdk.ads.BeesAppOpenAd;
import com.brinerix.sdk.callback.AppOpenAdLoadCallback;
import com.brinerix.sdk.listener.BrineRixListener;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.core.AdsUtils;
import org.tellevo.ads.core.listener.AdsListener;
import org.tellevo.ads.core.manager.fullscreen.FullscreenAdsManager;

public final class AppOpenAdImpl extends BeesAppOpenAd {

    private final FullscreenAdsManager mFullscreenAdsManager;
    /**
     * Raw type; the ad it receives on success is this wrapper. It holds a callback only until the
     * first load result, and loadAd replaces it.
     */
    private AdLoadCallback mLoadCallback;
    /**
     * Cleared after onAdHidden, so one listener serves one display; events arriving while it is
     * null are only logged.
     */
    private BrineRixListener mListener;

    public AppOpenAdImpl(Context context, String adUnitId) {
        AdsLog.dTag("BeesAppOpenAd", "Ad(context=%s, adUnitId=%s)", context, adUnitId);
        this.mFullscreenAdsManager = new FullscreenAdsManager(context, AdsFormat.APP_OPEN, adUnitId);
        // The anonymous listener captures adUnitId for its log lines and reads the outer fields at
        // call time, so a listener set after construction still receives events.
        this.mFullscreenAdsManager.setListener(new AdsListener() {
            @Override
            public void onAdDisplayed() {
                AdsLog.dTag("BeesAppOpenAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdDisplayed", mListener);
                if (mListener != null) {
                    mListener.onAdDisplayed();
                }
            }

            @Override
            public void onAdHidden() {
                AdsLog.dTag("BeesAppOpenAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdHidden", mListener);
                if (mListener != null) {
                    mListener.onAdHidden();
                    // Dropping the listener after the hide event means later events from this
                    // manager reach nobody unless setAdListener is called again.
                    mListener = null;
                }
            }

            @Override
            public void onAdClicked() {
                AdsLog.dTag("BeesAppOpenAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdClicked", mListener);
                if (mListener != null) {
                    mListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoadFailed(AdsError error) {
                AdsLog.dTag("BeesAppOpenAd", "Ad(adUnitId=%s, action=%s, error=%s, callback=%s)", adUnitId, "onAdLoadFailed", error, mLoadCallback);
                if (mLoadCallback != null) {
                    mLoadCallback.onAdLoadFailed(error);
                    // Nulling makes the callback one-shot: a second failure or a late success for
                    // the same load is ignored.
                    mLoadCallback = null;
                }
            }

            @Override
            public void onAdDisplayFailed(AdsError error) {
                AdsLog.dTag("BeesAppOpenAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdDisplayFailed", mListener);
                if (mListener != null) {
                    mListener.onAdDisplayFailed(error);
                }
            }

            @Override
            public void onAdImpression() {
                AdsLog.dTag("BeesAppOpenAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdImpression", mListener);
                if (mListener != null) {
                    mListener.onAdImpression();
                }
            }

            @Override
            public void onAdLoaded() {
                AdsLog.dTag("BeesAppOpenAd", "Ad(adUnitId=%s, action=%s, callback=%s)", adUnitId, "onAdLoaded", mLoadCallback);
                if (mLoadCallback != null) {
                    // Passes this wrapper rather than the manager, so the app receives the public
                    // app-open type it loaded.
                    mLoadCallback.onAdLoaded(AppOpenAdImpl.this);
                    mLoadCallback = null;
                }
            }
        });
    }

    @Override
    public String getAdUnitId() {
        return this.mFullscreenAdsManager.getAdUnitId();
    }

    @Override
    public void setAdListener(BrineRixListener listener) {
        AdsLog.dTag("BeesAppOpenAd", "Ad(adUnitId=%s, listener=%s) start listener...", this.mFullscreenAdsManager.getAdUnitId(), listener);
        this.mListener = listener;
    }

    @Override
    public void show(Activity activity) {
        // Fails on the caller's thread before any work is queued.
        AdsUtils.checkNotNull(activity, "Activity cannot be null.");
        AdsLog.dTag("BeesAppOpenAd", "Ad(adUnitId=%s, activity=%s) start showing...", this.mFullscreenAdsManager.getAdUnitId(), activity);
        // Showing is queued on the request thread rather than run inline, so show returns before
        // the ad appears.
        TaskManager.getInstance().runRequestThread(()-> mFullscreenAdsManager.showAd(activity));
    }

    public void loadAd(AppOpenAdLoadCallback callback) {
        AdsLog.dTag("BeesAppOpenAd", "Ad(adUnitId=%s, listener=%s) start loading...", this.mFullscreenAdsManager.getAdUnitId(), callback);
        // The callback is stored before the load is queued so it is in place when the result
        // arrives. Calling loadAd again before a result replaces the earlier callback, which then
        // never hears back.
        this.mLoadCallback = callback;
        TaskManager.getInstance().runRequestThread(()-> mFullscreenAdsManager.loadAd());
    }
}
