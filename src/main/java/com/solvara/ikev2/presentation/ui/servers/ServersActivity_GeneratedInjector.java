/*
 * Hilt entry point that injects dependencies into a ServersActivity.
 */
package com.solvara.ikev2.presentation.ui.servers;

public interface ServersActivity_GeneratedInjector {
  void injectServersActivity(ServersActivity serversActivity);
}
