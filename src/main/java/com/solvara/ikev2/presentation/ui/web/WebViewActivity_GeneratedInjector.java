/*
 * Hilt entry point that injects dependencies into a WebViewActivity.
 */
package com.solvara.ikev2.presentation.ui.web;

public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
