// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd extends FullScreenStandIn {
    private RewardedInterstitialAd(String adUnitId) { super(adUnitId); }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, RewardedInterstitialAdLoadCallback callback) {
        // Always loads; the real SDK fetches an ad and may call onAdFailedToLoad.
        MAIN.post(() -> callback.onAdLoaded(new RewardedInterstitialAd(adUnitId)));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showFullScreen(activity, () -> listener.onUserEarnedReward(new RewardItem() {}));
    }
}
