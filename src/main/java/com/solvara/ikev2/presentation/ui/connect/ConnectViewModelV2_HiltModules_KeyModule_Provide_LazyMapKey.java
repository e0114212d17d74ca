/*
 * This key string must keep matching ConnectViewModelV2's fully qualified name after any rename.
 */
package com.solvara.ikev2.presentation.ui.connect;

/**
 * The class name that the component's lazy class key map uses for ConnectViewModelV2.
 */
public final class ConnectViewModelV2_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvara.ikev2.presentation.ui.connect.ConnectViewModelV2";
}
