/*
 * Hilt entry point that injects dependencies into a ConfirmOTPActivity.
 */
package com.solvara.ikev2.presentation.ui.otp;

public interface ConfirmOTPActivity_GeneratedInjector {
  void injectConfirmOTPActivity(ConfirmOTPActivity confirmOTPActivity);
}
