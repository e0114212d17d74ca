/*
 * Load, display, hide, click and impression callbacks for one ad; AdsRewardedListener adds the
 * reward.
 */
package org.tellevo.ads.core.listener;

import org.tellevo.ads.common.error.AdsError;

public interface AdsListener {
    void onAdLoaded();

    void onAdLoadFailed(AdsError error);

    void onAdDisplayed();

    void onAdDisplayFailed(AdsError error);

    void onAdHidden();

    void onAdClicked();

    void onAdImpression();
}
