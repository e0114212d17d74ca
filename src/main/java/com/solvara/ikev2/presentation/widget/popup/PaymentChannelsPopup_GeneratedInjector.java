/*
 * Hilt_PaymentChannelsPopup casts its view component to this type to inject the popup.
 */
package com.solvara.ikev2.presentation.widget.popup;

public interface PaymentChannelsPopup_GeneratedInjector {
  /**
   * Implemented by the Hilt component. Calling it fills the view's injected fields.
   */
  void injectPaymentChannelsPopup(PaymentChannelsPopup paymentChannelsPopup);
}
