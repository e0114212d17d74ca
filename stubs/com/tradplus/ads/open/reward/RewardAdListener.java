// Stand-in for the TradPlus SDK (not served by any registry): plain, no network; rewarded ad events.
package com.tradplus.ads.open.reward;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface RewardAdListener {
    void onAdLoaded(TPAdInfo tpAdInfo);
    void onAdClicked(TPAdInfo tpAdInfo);
    void onAdImpression(TPAdInfo tpAdInfo);
    void onAdFailed(TPAdError tpAdError);
    void onAdClosed(TPAdInfo tpAdInfo);
    void onAdReward(TPAdInfo tpAdInfo);
    void onAdVideoStart(TPAdInfo tpAdInfo);
    void onAdVideoEnd(TPAdInfo tpAdInfo);
    void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError);
}
