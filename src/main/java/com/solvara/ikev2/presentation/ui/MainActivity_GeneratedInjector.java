/*
 * Declares one call that an implementing class must provide for a MainActivity.
 */
package com.solvara.ikev2.presentation.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
