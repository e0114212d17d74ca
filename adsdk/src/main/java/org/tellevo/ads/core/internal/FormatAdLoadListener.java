/*
 * Callbacks for one format ad load: either the loaded Google ad or the error.
 */
package org.tellevo.ads.core.internal;

import org.tellevo.ads.common.error.AdsError;

public interface FormatAdLoadListener {
    void onAdLoaded(GoogleBaseAd ad);

    void onAdLoadFailed(AdsError error);
}
