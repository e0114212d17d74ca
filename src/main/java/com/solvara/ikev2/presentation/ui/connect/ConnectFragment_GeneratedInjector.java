/*
 * Hilt_ConnectFragment casts its component to this type to inject the fragment.
 */
package com.solvara.ikev2.presentation.ui.connect;

public interface ConnectFragment_GeneratedInjector {
  /**
   * Implemented by the Hilt component. Calling it fills the fragment's injected fields.
   */
  void injectConnectFragment(ConnectFragment connectFragment);
}
