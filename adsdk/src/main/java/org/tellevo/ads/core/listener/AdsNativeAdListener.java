/*
 * Native ad callbacks: the loaded ad arrives with onAdLoaded, followed by impression, click or
 * display failure. There is no hidden call.
 */
package org.tellevo.ads.core.listener;

import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.core.manager.nativead.BeesNativeAd;

public interface AdsNativeAdListener {
    void onAdLoaded(BeesNativeAd nativeAd);

    void onAdLoadFailed(AdsError error);

    void onAdImpression();

    void onAdClicked();

    void onAdDisplayFailed(AdsError error);
}
