/*
 * Abstract handle on an interstitial: callers read its unit id, attach a BrineRixListener for
 * display events, then show it over an Activity.
 */
package com.brinerix.sdk.ads;

import android.app.Activity;

import com.brinerix.sdk.listener.BrineRixListener;

/** A loaded interstitial ad. */
public abstract class BeesInterstitialAd {
    public abstract String getAdUnitId();

    public abstract void setAdListener(BrineRixListener listener);

    public abstract void show(Activity activity);
}
