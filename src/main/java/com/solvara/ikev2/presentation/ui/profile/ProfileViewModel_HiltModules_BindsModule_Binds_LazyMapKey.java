/*
 * Holds one static, non-final String naming the view model class; the Provide_LazyMapKey class
 * here has identical text.
 */
package com.solvara.ikev2.presentation.ui.profile;

/**
 * The class name that the component's lazy class key map uses for ProfileViewModel.
 */
public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvara.ikev2.presentation.ui.profile.ProfileViewModel";
}
