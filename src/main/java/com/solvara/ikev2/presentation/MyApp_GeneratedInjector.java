/*
 * Hilt_MyApp casts its component to this type to inject MyApp.
 */
package com.solvara.ikev2.presentation;

public interface MyApp_GeneratedInjector {
  /**
   * Implemented by the Hilt component. Calling it fills the application's injected fields.
   */
  void injectMyApp(MyApp myApp);
}
