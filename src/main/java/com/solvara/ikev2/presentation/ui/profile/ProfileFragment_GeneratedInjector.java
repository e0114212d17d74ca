/*
 * Declares the single entry point through which Hilt_ProfileFragment.inject hands the fragment to
 * its generated component.
 */
package com.solvara.ikev2.presentation.ui.profile;

public interface ProfileFragment_GeneratedInjector {
  /**
   * Implemented by the Hilt component. Calling it fills the fragment's injected fields.
   */
  void injectProfileFragment(ProfileFragment profileFragment);
}
