package com.brinerix.sdk.callback;

import com.brinerix.sdk.internal.AdLoadCallback;

import com.brinerix.sdk.ads.BeesRewardedAd;

/** Answers a load with the loaded ad or an error. */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<BeesRewardedAd> {
}
