/*
 * Declares the single method a component calls to inject dependencies into a BackShowActivity.
 */
package com.solvara.ikev2.presentation.ui.back;

public interface BackShowActivity_GeneratedInjector {
  void injectBackShowActivity(BackShowActivity backShowActivity);
}
