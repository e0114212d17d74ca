/*
 * Hilt entry point that injects dependencies into an OTPActivity.
 */
package com.solvara.ikev2.presentation.ui.otp;

public interface OTPActivity_GeneratedInjector {
  void injectOTPActivity(OTPActivity oTPActivity);
}
