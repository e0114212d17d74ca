/*
 * Callbacks that ManagerAdLoader makes for a native ad: loaded with the ad, load and display
 * failures, display on impression, and click.
 */
package org.tellevo.ads.core.internal;

import org.tellevo.ads.common.error.AdsError;
import org.tellevo.ads.core.manager.nativead.BeesNativeAd;

public interface ManagerAdCallback {
    void onAdClicked();

    void onAdDisplayFailed(AdsError error);

    void onAdDisplayed();

    void onAdLoadFailed(AdsError error);

    void onAdLoaded(BeesNativeAd ad);

    void onCustomAdLoaded(BeesNativeAd ad);
}
