/*
 * AdServerAd calls onAdImpression and onAdClicked from the callbacks it passes with its impression
 * and click URLs. The two onAdLoaded overloads tell the ad kinds apart.
 */
package org.tellevo.ads.core.internal;

import org.tellevo.ads.common.error.AdsError;

/** A native ad's load result and interactions; onAdLoaded gets a Google NativeAd or an AdServerAd. */
public abstract class AdInteractionListener {
    public abstract void onAdClicked();

    public abstract void onAdClosed();

    public abstract void onAdOpened();

    public abstract void onAdImpression();

    public abstract void onAdLoadFailed(AdsError error);

    public abstract void onAdLoaded(Object nativeAd);

    public abstract void onAdLoaded(AdServerAd nativeAd);
}
