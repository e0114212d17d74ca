/*
 * Declares the single method a component calls to inject dependencies into a MembersActivity.
 */
package com.solvara.ikev2.presentation.ui.invite;

public interface MembersActivity_GeneratedInjector {
  void injectMembersActivity(MembersActivity membersActivity);
}
