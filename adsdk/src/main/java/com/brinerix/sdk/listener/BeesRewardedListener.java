/*
 * Adds a reward event to the full-screen listener's display events.
 */
package com.brinerix.sdk.listener;

public interface BeesRewardedListener extends BrineRixListener {
    void onAdUserRewarded();
}
