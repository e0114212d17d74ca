/*
 * Hilt entry point that injects dependencies into a BindInviterActivity.
 */
package com.solvara.ikev2.presentation.ui.profile;

public interface BindInviterActivity_GeneratedInjector {
  void injectBindInviterActivity(BindInviterActivity bindInviterActivity);
}
