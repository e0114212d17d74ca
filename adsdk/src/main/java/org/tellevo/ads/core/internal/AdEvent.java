/*
 * Names the events an ad reports through AdEventListener. getError returns whatever setError last
 * stored on that one constant, whichever ad stored it.
 */
package org.tellevo.ads.core.internal;

import org.tellevo.ads.common.error.AdsError;

/**
 * An ad's event towards its FullscreenAd. The error rides on the shared constant, set just before
 * the event is sent.
 */
public enum AdEvent {
    GAM_LOADED, LOAD_FAILED, DISPLAYED, DISPLAY_FAILED, IMPRESSION, CLICK, HIDDEN, REWARD_EARNED;

    private AdsError error;

    public AdsError getError() {
        return error;
    }

    public void setError(AdsError error) {
        this.error = error;
    }
}
