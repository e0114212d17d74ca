/*
 * AdsListener plus the call made when the user earns the reward.
 */
package org.tellevo.ads.core.listener;

public interface AdsRewardedListener extends AdsListener {
    void onAdUserRewarded();
}
