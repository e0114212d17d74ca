/*
 * Holds one static, non-final String naming the view model class; its Binds_LazyMapKey counterpart
 * in this package has identical text.
 */
package com.solvara.ikev2.presentation.ui.invite;

/**
 * The class name that the component's lazy class key map uses for WithdrawRecordsViewModel.
 */
public final class WithdrawRecordsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvara.ikev2.presentation.ui.invite.WithdrawRecordsViewModel";
}
