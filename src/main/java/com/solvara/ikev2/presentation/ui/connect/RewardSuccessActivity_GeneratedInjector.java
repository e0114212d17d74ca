/*
 * Declares the single method a component calls to inject dependencies into a
 * RewardSuccessActivity.
 */
package com.solvara.ikev2.presentation.ui.connect;

public interface RewardSuccessActivity_GeneratedInjector {
  void injectRewardSuccessActivity(RewardSuccessActivity rewardSuccessActivity);
}
