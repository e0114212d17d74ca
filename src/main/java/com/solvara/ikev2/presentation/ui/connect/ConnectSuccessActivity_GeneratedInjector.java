/*
 * Declares the single method a component calls to inject dependencies into a
 * ConnectSuccessActivity.
 */
package com.solvara.ikev2.presentation.ui.connect;

public interface ConnectSuccessActivity_GeneratedInjector {
  void injectConnectSuccessActivity(ConnectSuccessActivity connectSuccessActivity);
}
