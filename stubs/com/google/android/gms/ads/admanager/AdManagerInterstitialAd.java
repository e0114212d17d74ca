// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenStandIn;

public class AdManagerInterstitialAd extends FullScreenStandIn {
    private AdManagerInterstitialAd(String adUnitId) { super(adUnitId); }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        // Always loads; the real SDK fetches an ad and may call onAdFailedToLoad.
        MAIN.post(() -> callback.onAdLoaded(new AdManagerInterstitialAd(adUnitId)));
    }

    public void show(Activity activity) { showFullScreen(activity, null); }
}
