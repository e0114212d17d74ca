/*
 * Abstract rewarded ad, used like an interstitial, except that its listener is a
 * BeesRewardedListener, which adds a reward event.
 */
package com.brinerix.sdk.ads;

import android.app.Activity;

import com.brinerix.sdk.listener.BeesRewardedListener;

/** A loaded rewarded ad. */
public abstract class BeesRewardedAd {
    public abstract String getAdUnitId();

    public abstract void setAdListener(BeesRewardedListener listener);

    public abstract void show(Activity activity);
}
