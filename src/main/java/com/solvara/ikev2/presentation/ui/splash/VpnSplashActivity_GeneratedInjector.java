/*
 * Hilt entry point that injects dependencies into a VpnSplashActivity.
 */
package com.solvara.ikev2.presentation.ui.splash;

public interface VpnSplashActivity_GeneratedInjector {
  void injectVpnSplashActivity(VpnSplashActivity vpnSplashActivity);
}
