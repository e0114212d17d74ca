// Stand-in for the TradPlus SDK (not served by any registry): plain, no network; loadAd() "loads" at once (posted); showAd() reports impression, then (posted) closed.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.StandIn;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public class TPInterstitial {
    private final TPAdInfo info;
    private InterstitialAdListener listener;
    private boolean ready;

    public TPInterstitial(Context context, String adUnitId) {
        info = new TPAdInfo(adUnitId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void entryAdScenario(String sceneId) { }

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
     * The activity and sceneId are ignored here, and nothing is drawn; the real SDK shows its
     * full-screen ad in the given activity.
     */
    public void showAd(Activity activity, String sceneId) {
        if (!ready) {
            if (listener != null) listener.onAdFailed(new TPAdError(-1, "no ad loaded"));
            return;
        }
        ready = false;
        if (listener != null) listener.onAdImpression(info);
        StandIn.post(() -> {
            if (listener != null) listener.onAdClosed(info);
        });
    }
}
