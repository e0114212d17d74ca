/*
 * Reports a media ad load as an ImaMediaAd or an AdsError.
 */
package com.brinerix.sdk.ads.media.internal;

import org.tellevo.ads.common.error.AdsError;

public interface AdLoadCallback {
    void onAdLoadSuccess(ImaMediaAd ad);

    void onAdLoadError(AdsError error);
}
