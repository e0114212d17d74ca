// Stand-in for the TradPlus SDK (not served by any registry): plain, no network; banner events; override what you need.
package com.tradplus.ads.open.banner;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public abstract class BannerAdListener {
    public void onAdLoaded(TPAdInfo tpAdInfo) { }
    public void onAdClicked(TPAdInfo tpAdInfo) { }
    public void onAdImpression(TPAdInfo tpAdInfo) { }
    public void onAdClosed(TPAdInfo tpAdInfo) { }
    public void onAdLoadFailed(TPAdError tpAdError) { }
}
