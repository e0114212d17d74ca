/*
 * Callbacks that FullscreenAd makes: load results from load(), and the display, click, impression,
 * hide and reward calls from its ad events.
 */
package org.tellevo.ads.core.internal;

import org.tellevo.ads.common.error.AdsError;

public interface FullscreenAdListener {
    void onAdLoaded();

    void onAdLoadFailed(AdsError error);

    void onAdDisplayed();

    void onAdDisplayFailed(AdsError error);

    void onAdHidden();

    void onAdClicked();

    void onAdImpression();

    void onAdUserRewarded();
}
