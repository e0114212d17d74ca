// Stand-in for the TradPlus SDK (not served by any registry): plain, no network; native ad events; override what you need.
package com.tradplus.ads.open.nativead;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public abstract class NativeAdListener {
    public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) { }
    public void onAdClosed(TPAdInfo tpAdInfo) { }
    public void onAdImpression(TPAdInfo tpAdInfo) { }
    public void onAdClicked(TPAdInfo tpAdInfo) { }
    public void onAdLoadFailed(TPAdError tpAdError) { }
    public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) { }
}
