// Stand-in for the Appodeal SDK (not served by any registry): plain, no network; interstitial events.
package com.appodeal.ads;

public interface InterstitialCallbacks {
    void onInterstitialLoaded(boolean isPrecache);
    void onInterstitialFailedToLoad();
    void onInterstitialShown();
    void onInterstitialShowFailed();
    void onInterstitialClosed();
    void onInterstitialClicked();
    void onInterstitialExpired();
}
