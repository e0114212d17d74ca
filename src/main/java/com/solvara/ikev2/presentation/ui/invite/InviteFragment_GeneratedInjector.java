/*
 * Declares the single method a component calls to inject dependencies into an InviteFragment.
 */
package com.solvara.ikev2.presentation.ui.invite;

public interface InviteFragment_GeneratedInjector {
  void injectInviteFragment(InviteFragment inviteFragment);
}
