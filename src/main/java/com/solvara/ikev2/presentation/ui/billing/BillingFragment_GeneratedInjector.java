/*
 * Hilt_BillingFragment casts its component to this type to inject the fragment.
 */
package com.solvara.ikev2.presentation.ui.billing;

public interface BillingFragment_GeneratedInjector {
  /**
   * Implemented by the Hilt component. Calling it fills the fragment's injected fields.
   */
  void injectBillingFragment(BillingFragment billingFragment);
}
