// Stand-in for the Appodeal SDK (not served by any registry): plain, no network; native ad events.
package com.appodeal.ads;

public interface NativeCallbacks {
    void onNativeLoaded();
    void onNativeFailedToLoad();
    void onNativeShown(NativeAd nativeAd);
    void onNativeShowFailed(NativeAd nativeAd);
    void onNativeClicked(NativeAd nativeAd);
    void onNativeExpired();
}
