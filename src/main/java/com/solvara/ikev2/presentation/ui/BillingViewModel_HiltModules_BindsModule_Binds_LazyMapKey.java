/*
 * If BillingViewModel is moved or renamed, this string must change with it.
 */
package com.solvara.ikev2.presentation.ui;

/**
 * The class name that the component's lazy class key map uses for BillingViewModel.
 */
public final class BillingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvara.ikev2.presentation.ui.BillingViewModel";
}
