// Stand-in for the Appodeal SDK (not served by any registry): plain, no network; rewarded video events.
package com.appodeal.ads;

public interface RewardedVideoCallbacks {
    void onRewardedVideoLoaded(boolean isPrecache);
    void onRewardedVideoFailedToLoad();
    void onRewardedVideoShown();
    void onRewardedVideoShowFailed();
    void onRewardedVideoFinished(double amount, String currency);
    void onRewardedVideoClosed(boolean finished);
    void onRewardedVideoClicked();
    void onRewardedVideoExpired();
}
