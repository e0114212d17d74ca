/*
 * Generic callback receiving either the loaded ad or the load error.
 */
package com.brinerix.sdk.internal;

import org.tellevo.ads.common.error.AdsError;

public abstract class AdLoadCallback<AD> {

    public abstract void onAdLoaded(AD ad);

    public abstract void onAdLoadFailed(AdsError error);
}
