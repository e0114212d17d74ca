/*
 * Adapts a FullscreenAdsManager set to the interstitial format to the public interstitial ad type.
 * Loading and showing are both queued on the request thread. The manager reports back through one
 * listener built in the constructor: load outcomes go to a callback that is cleared after its
 * first result, and display events go to the app's BrineRixListener. That listener is cleared once
 * the ad is hidden. Both fields are read at event time, so their current values decide who is
 * notified.
 */
package com.brinerix.sdk.internal;

import android.app.Activity;
import android.content.Context;

import com.brinerix.sdk.ads.BeesInterstitialAd;
import com.brinerix.sdk.callback.InterstitialAdLoadCallback;
import com.brinerix.sdk.listener.BrineRixListener;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.core.AdsUtils;
import org.tellevo.ads.core.listener.AdsListener;
import org.tellevo.ads.core.manager.fullscreen.FullscreenAdsManager;

public final class InterstitialAdImpl extends BeesInterstitialAd {

    private final FullscreenAdsManager fullscreenAdsManager;
    /**
     * Raw type; on success it receives this wrapper. It stays non-null only between loadAd and the
     * first load result.
     */
    private AdLoadCallback loadCallback;
    /**
     * Shadowed by the setAdListener parameter, which is why that method assigns through `this.`;
     * the anonymous listener below reads this field.
     */
    private BrineRixListener listener;

    public InterstitialAdImpl(Context context, String adUnitId) {
        AdsLog.dTag("BeesInterstitialAd", "Ad(context=%s, adUnitId=%s)", context, adUnitId);
        this.fullscreenAdsManager = new FullscreenAdsManager(context, AdsFormat.INTERSTITIAL, adUnitId);
        // Every callback logs first and then forwards only if its target is set, so missing
        // targets never throw here.
        this.fullscreenAdsManager.setListener(new AdsListener() {
            @Override
            public void onAdDisplayed() {
                AdsLog.dTag("BeesInterstitialAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdDisplayed", listener);
                if (listener != null) {
                    listener.onAdDisplayed();
                }
            }

            @Override
            public void onAdHidden() {
                AdsLog.dTag("BeesInterstitialAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdHidden", listener);
                if (listener != null) {
                    listener.onAdHidden();
                    // After the hide event the listener is released; a reloaded and reshown
                    // interstitial needs setAdListener again to report its events.
                    listener = null;
                }
            }

            @Override
            public void onAdClicked() {
                AdsLog.dTag("BeesInterstitialAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdClicked", listener);
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdLoadFailed(AdsError error) {
                AdsLog.dTag("BeesInterstitialAd", "Ad(adUnitId=%s, action=%s, error=%s, callback=%s)", adUnitId, "onAdLoadFailed", error, loadCallback);
                if (loadCallback != null) {
                    loadCallback.onAdLoadFailed(error);
                    // Clearing after delivery means a duplicate failure, or a success reported
                    // after this failure, does not reach the app.
                    loadCallback = null;
                }
            }

            @Override
            public void onAdDisplayFailed(AdsError error) {
                AdsLog.dTag("BeesInterstitialAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdDisplayFailed", listener);
                if (listener != null) {
                    listener.onAdDisplayFailed(error);
                }
            }

            @Override
            public void onAdImpression() {
                AdsLog.dTag("BeesInterstitialAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdImpression", listener);
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdLoaded() {
                AdsLog.dTag("BeesInterstitialAd", "Ad(adUnitId=%s, action=%s, callback=%s)", adUnitId, "onAdLoaded", loadCallback);
                if (loadCallback != null) {
                    // The wrapper itself is the loaded ad, so the app keeps using this object to
                    // show it.
                    loadCallback.onAdLoaded(InterstitialAdImpl.this);
                    loadCallback = null;
                }
            }
        });
    }

    @Override
    public String getAdUnitId() {
        return this.fullscreenAdsManager.getAdUnitId();
    }

    @Override
    public void setAdListener(BrineRixListener listener) {
        AdsLog.dTag("BeesInterstitialAd", "Ad(adUnitId=%s, listener=%s) start listener...", this.fullscreenAdsManager.getAdUnitId(), listener);
        this.listener = listener;
    }

    @Override
    public void show(Activity activity) {
        // Rejects a null activity right away instead of letting it fail later on the request
        // thread.
        AdsUtils.checkNotNull(activity, "Activity cannot be null.");
        AdsLog.dTag("BeesInterstitialAd", "Ad(adUnitId=%s, activity=%s) start showing...", this.fullscreenAdsManager.getAdUnitId(), activity);
        // The manager's showAd runs asynchronously on the request thread; any failure comes back
        // through onAdDisplayFailed rather than as an exception from show.
        TaskManager.getInstance().runRequestThread(()-> fullscreenAdsManager.showAd(activity));
    }

    public void loadAd(InterstitialAdLoadCallback callback) {
        AdsLog.dTag("BeesInterstitialAd", "Ad(adUnitId=%s, callback=%s) start loading...", this.fullscreenAdsManager.getAdUnitId(), callback);
        // Stored before queueing so the result cannot arrive before a callback exists. A newer
        // loadAd silently replaces a callback still waiting for its result.
        this.loadCallback = callback;
        TaskManager.getInstance().runRequestThread(()-> fullscreenAdsManager.loadAd());
    }
}
