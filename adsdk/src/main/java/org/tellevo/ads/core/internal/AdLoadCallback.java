/*
 * Carries the ad unit id it was made for, so loaded, failed and timeout reports stay tied to that
 * unit.
 */
package org.tellevo.ads.core.internal;

/** A site ad's load result, for one ad unit. */
public abstract class AdLoadCallback {
    private final String adUnitId;

    public AdLoadCallback(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public abstract void onAdLoaded();

    public abstract void onAdLoadFailed();

    public abstract void onAdLoadTimeout();
}
