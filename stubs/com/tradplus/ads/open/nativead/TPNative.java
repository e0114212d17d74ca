// Stand-in for the TradPlus SDK (not served by any registry): plain, no network; loadAd() "loads" at once (posted); showAd() fills the container with layoutId (or a placeholder).
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.StandIn;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public class TPNative {
    private final TPAdInfo info;
    private NativeAdListener listener;

    public TPNative(Context context, String adUnitId) {
        info = new TPAdInfo(adUnitId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(() -> {
            if (listener != null) listener.onAdLoaded(info, new TPBaseAd());
        });
    }

    public void showAd(ViewGroup container, int layoutId) {
        if (container == null) {
            if (listener != null) listener.onAdShowFailed(new TPAdError(-1, "no container"), info);
            return;
        }
        View view = null;
        if (layoutId != 0) {
            try {
                view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
            } catch (RuntimeException e) { // missing resource or failed inflation
                view = null;
            }
        }
        if (view == null) view = StandIn.placeholder(container.getContext());
        container.removeAllViews();
        container.addView(view);
        if (listener != null) listener.onAdImpression(info);
    }
}
