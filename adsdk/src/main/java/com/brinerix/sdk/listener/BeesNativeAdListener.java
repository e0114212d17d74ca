/*
 * Callbacks for a shown native ad: impression, click, and a display failure with its AdsError.
 */
package com.brinerix.sdk.listener;

import org.tellevo.ads.common.error.AdsError;

/** A shown native ad's events. */
public interface BeesNativeAdListener {
    void onAdImpression();

    void onAdClicked();

    void onAdDisplayFailed(AdsError error);
}
