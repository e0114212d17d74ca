/*
 * Declares the single method a component calls to inject dependencies into a WithdrawActivity.
 */
package com.solvara.ikev2.presentation.ui.invite;

public interface WithdrawActivity_GeneratedInjector {
  void injectWithdrawActivity(WithdrawActivity withdrawActivity);
}
