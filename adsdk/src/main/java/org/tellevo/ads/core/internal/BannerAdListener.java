/*
 * Receives banner results from BannerAdController, including the loaded view itself.
 */
package org.tellevo.ads.core.internal;

import android.view.View;

import org.tellevo.ads.common.error.AdsError;

public interface BannerAdListener {
    void onAdClick();

    void onAdDisplayed();

    void onAdLoadFailed(AdsError error);

    void onAdLoaded(View view);
}
