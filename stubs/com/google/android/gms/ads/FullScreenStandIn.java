// Stand-in for Google Mobile Ads (com.google.android.gms.ads, no usable version served): plain ads that load and show.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** What the four full-screen ads share: a show reports showed, impression, the reward, then dismissed. */
public abstract class FullScreenStandIn {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private FullScreenContentCallback callback;

    protected FullScreenStandIn(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    /**
     * Shows nothing and fires every callback at once; with no callback set, even the reward is
     * skipped, unlike in Google Mobile Ads.
     */
    protected void showFullScreen(Activity activity, Runnable reward) {
        MAIN.post(() -> {
            FullScreenContentCallback cb = callback;
            if (cb == null) return;
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
            if (reward != null) reward.run();
            cb.onAdDismissedFullScreenContent();
        });
    }
}
