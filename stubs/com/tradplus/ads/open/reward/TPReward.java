// Stand-in for the TradPlus SDK (not served by any registry): plain, no network; loadAd() "loads" at once (posted); showAd() reports impression, then (posted) reward and closed.
package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.StandIn;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public class TPReward {
    private final TPAdInfo info;
    private RewardAdListener listener;
    private boolean ready;

    public TPReward(Context context, String adUnitId) {
        info = new TPAdInfo(adUnitId);
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(info);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The activity and sceneId are ignored here, and no video plays; the real SDK shows its
     * full-screen rewarded ad in the given activity.
     */
    public void showAd(Activity activity, String sceneId) {
        if (!ready) {
            if (listener != null) listener.onAdFailed(new TPAdError(-1, "no ad loaded"));
            return;
        }
        ready = false;
        if (listener != null) listener.onAdImpression(info);
        StandIn.post(() -> {
            if (listener == null) return;
            listener.onAdReward(info);
            listener.onAdClosed(info);
        });
    }
}
