package org.tellevo.ads.core.internal;

import org.tellevo.ads.common.error.AdsError;

public interface AdLoadListener2 {
    void onAdLoaded(GoogleBaseAd ad);

    void onAdLoadFailed(AdsError error);
}
