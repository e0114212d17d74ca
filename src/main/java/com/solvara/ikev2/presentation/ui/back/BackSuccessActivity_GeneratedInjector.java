/*
 * Declares the single method a component calls to inject dependencies into a BackSuccessActivity.
 */
package com.solvara.ikev2.presentation.ui.back;

public interface BackSuccessActivity_GeneratedInjector {
  void injectBackSuccessActivity(BackSuccessActivity backSuccessActivity);
}
