/*
 * Result of one load source; FullscreenAd hands one instance to every source it requests.
 */
package org.tellevo.ads.core.internal;

import org.tellevo.ads.common.error.AdsError;

public interface LoadCallback {
    void onLoaded();

    void onFailed(AdsError error);
}
