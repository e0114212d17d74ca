// Stand-in for the TradPlus SDK (not served by any registry): plain, no network; loadAd(id) shows a placeholder inside this view, then (posted) reports loaded and impression.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.StandIn;
import com.tradplus.ads.base.bean.TPAdInfo;

public class TPBanner extends FrameLayout {
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId) {
        TPAdInfo info = new TPAdInfo(adUnitId);
        removeAllViews();
        addView(StandIn.placeholder(getContext()),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        StandIn.post(() -> {
            if (listener == null) return;
            listener.onAdLoaded(info);
            listener.onAdImpression(info);
        });
    }

    public void onDestroy() {
        listener = null;
        removeAllViews();
    }
}
