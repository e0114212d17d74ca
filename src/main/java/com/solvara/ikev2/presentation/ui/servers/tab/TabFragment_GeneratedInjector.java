/*
 * The cast target in Hilt_TabFragment.inject; the fragment's component implements it.
 */
package com.solvara.ikev2.presentation.ui.servers.tab;

public interface TabFragment_GeneratedInjector {
  /**
   * Implemented by the Hilt component. Calling it fills the fragment's injected fields.
   */
  void injectTabFragment(TabFragment tabFragment);
}
