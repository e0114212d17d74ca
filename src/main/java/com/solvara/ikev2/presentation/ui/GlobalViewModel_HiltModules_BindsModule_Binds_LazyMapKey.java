/*
 * If GlobalViewModel is moved or renamed, this string must change with it.
 */
package com.solvara.ikev2.presentation.ui;

/**
 * The class name that the component's lazy class key map uses for GlobalViewModel.
 */
public final class GlobalViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvara.ikev2.presentation.ui.GlobalViewModel";
}
