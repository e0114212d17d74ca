/*
 * Holds one static, non-final String naming the view model class; it matches the
 * Provide_LazyMapKey counterpart exactly.
 */
package com.solvara.ikev2.presentation.ui.invite;

/**
 * The class name that the component's lazy class key map uses for RecordsViewModel.
 */
public final class RecordsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvara.ikev2.presentation.ui.invite.RecordsViewModel";
}
