/*
 * Five callbacks from a full-screen ad: shown, hidden, clicked, impression counted, or display
 * failed with an AdsError.
 */
package com.brinerix.sdk.listener;

import org.tellevo.ads.common.error.AdsError;

/** A shown full-screen ad's events. */
public interface BrineRixListener {
    void onAdDisplayed();

    void onAdHidden();

    void onAdClicked();

    void onAdDisplayFailed(AdsError error);

    void onAdImpression();
}
