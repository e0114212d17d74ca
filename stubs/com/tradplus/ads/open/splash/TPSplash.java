// Stand-in for the TradPlus SDK (not served by any registry): plain, no network; loadAd() "loads" at once; showAd() puts a placeholder in the container and closes after showMillis (3 s unless a test sets it).
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.StandIn;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public class TPSplash {
    /** How long a shown splash stays before it closes, as a user watching it to its end would keep it. */
    public static long showMillis = 3000;

    private final TPAdInfo info;
    private SplashAdListener listener;

    public TPSplash(Context context, String adUnitId) {
        info = new TPAdInfo(adUnitId);
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(ViewGroup container) {
        StandIn.post(() -> {
            if (listener != null) listener.onAdLoaded(info, new TPBaseAd());
        });
    }

    public void showAd(ViewGroup container) {
        if (container != null) container.addView(StandIn.placeholder(container.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onAdImpression(info);
        StandIn.postDelayed(() -> {
            if (listener != null) listener.onAdClosed(info);
        }, showMillis);
    }
}
