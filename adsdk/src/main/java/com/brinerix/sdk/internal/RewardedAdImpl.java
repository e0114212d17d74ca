/*
 * Adapts a FullscreenAdsManager set to the rewarded format to the public rewarded ad type. It
 * works like the other fullscreen wrappers: loadAd stores a one-shot callback and queues the load
 * on the request thread, and show queues display on the same thread. The manager reports through
 * an AdsRewardedListener, which adds a user-rewarded event to the usual display events. The events
 * go to the app's BeesRewardedListener, which is cleared when the ad is hidden. A reward event
 * that arrives after onAdHidden has cleared the listener is therefore only logged.
 */
package com.brinerix.sdk.internal;

import android.app.Activity;
import android.content.Context;

import com.brinerix.sdk.ads.BeesRewardedAd;
import com.brinerix.sdk.callback.RewardedAdLoadCallback;
import com.brinerix.sdk.listener.BeesRewardedListener;

import org.tellevo.ads.common.bean.AdsFormat;
import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.common.log.AdsLog;
import org.tellevo.ads.common.task.TaskManager;
import org.tellevo.ads.core.AdsUtils;
import org.tellevo.ads.core.listener.AdsRewardedListener;
import org.tellevo.ads.core.manager.fullscreen.FullscreenAdsManager;

public final class RewardedAdImpl extends BeesRewardedAd {

    private final FullscreenAdsManager fullscreenAdsManager;
    /**
     * Raw type; on success it receives this wrapper. It holds a callback only between loadAd and
     * the first load result.
     */
    private AdLoadCallback loadCallback;
    /**
     * A rewarded-specific listener, so the app gets onAdUserRewarded in addition to the common
     * display events.
     */
    private BeesRewardedListener listener;

    public RewardedAdImpl(Context context, String adUnitId) {
        AdsLog.dTag("BeesRewardedAd", "Ad(context=%s, adUnitId=%s)", context, adUnitId);
        this.fullscreenAdsManager = new FullscreenAdsManager(context, AdsFormat.REWARDED, adUnitId);
        // The rewarded listener type is needed here; a plain AdsListener would have no reward
        // callback to forward.
        this.fullscreenAdsManager.setListener(new AdsRewardedListener() {
            @Override
            public void onAdUserRewarded() {
                // The reward is forwarded only while a listener is set; if none is registered, the
                // reward notice is logged and lost.
                AdsLog.dTag("BeesRewardedAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdUserRewarded", listener);
                if (listener != null) {
                    listener.onAdUserRewarded();
                }
            }

            @Override
            public void onAdDisplayed() {
                AdsLog.dTag("BeesRewardedAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdDisplayed", listener);
                if (listener != null) {
                    listener.onAdDisplayed();
                }
            }

            @Override
            public void onAdHidden() {
                AdsLog.dTag("BeesRewardedAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdHidden", listener);
                if (listener != null) {
                    listener.onAdHidden();
                    // The listener is released on hide. Any later event, including a reward
                    // reported after this point, reaches no one until setAdListener is called
                    // again.
                    listener = null;
                }
            }

            @Override
            public void onAdClicked() {
                AdsLog.dTag("BeesRewardedAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdClicked", listener);
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdLoadFailed(AdsError error) {
                AdsLog.dTag("BeesRewardedAd", "Ad(adUnitId=%s, action=%s, error=%s, callback=%s)", adUnitId, "onAdLoadFailed", error, loadCallback);
                if (loadCallback != null) {
                    loadCallback.onAdLoadFailed(error);
                    // Nulled after delivery, so at most one load outcome reaches the app per
                    // loadAd call.
                    loadCallback = null;
                }
            }

            @Override
            public void onAdDisplayFailed(AdsError error) {
                AdsLog.dTag("BeesRewardedAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdDisplayFailed", listener);
                if (listener != null) {
                    listener.onAdDisplayFailed(error);
                }
            }

            @Override
            public void onAdImpression() {
                AdsLog.dTag("BeesRewardedAd", "Ad(adUnitId=%s, action=%s, listener=%s)", adUnitId, "onAdImpression", listener);
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdLoaded() {
                AdsLog.dTag("BeesRewardedAd", "Ad(adUnitId=%s, action=%s, callback=%s)", adUnitId, "onAdLoaded", loadCallback);
                if (loadCallback != null) {
                    // Gives the app this wrapper as the loaded ad, which it then uses to call
                    // show.
                    loadCallback.onAdLoaded(RewardedAdImpl.this);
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
    public void setAdListener(BeesRewardedListener listener) {
        AdsLog.dTag("BeesRewardedAd", "Ad(adUnitId=%s, listener=%s) start listener...", this.fullscreenAdsManager.getAdUnitId(), listener);
        this.listener = listener;
    }

    @Override
    public void show(Activity activity) {
        // Checked synchronously before queueing, so a null activity throws on the caller's thread.
        AdsUtils.checkNotNull(activity, "Activity cannot be null.");
        AdsLog.dTag("BeesRewardedAd", "Ad(adUnitId=%s, activity=%s) start showing...", this.fullscreenAdsManager.getAdUnitId(), activity);
        // showAd runs later on the request thread; its outcome arrives through onAdDisplayed or
        // onAdDisplayFailed, not as a return value.
        TaskManager.getInstance().runRequestThread(()-> fullscreenAdsManager.showAd(activity));
    }

    public void loadAd(RewardedAdLoadCallback callback) {
        AdsLog.dTag("BeesRewardedAd", "Ad(adUnitId=%s, callback=%s) start loading...", this.fullscreenAdsManager.getAdUnitId(), callback);
        // Set before the load is queued so the result always finds it. A second loadAd while one
        // is pending replaces the first callback, which then receives nothing.
        this.loadCallback = callback;
        TaskManager.getInstance().runRequestThread(()-> fullscreenAdsManager.loadAd());
    }
}
