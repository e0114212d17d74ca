/*
 * Registers BindInviterViewModel with Hilt's view-model lookup in two parts. BindsModule binds the
 * class into the ViewModel map under its class key. KeyModule adds the same key to the key set,
 * which marks the class as one Hilt can create.
 */
package com.solvara.ikev2.presentation.ui.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BindInviterViewModel_HiltModules {
  /**
   * Private, so the outer class only groups the two modules and is never instantiated.
   */
  private BindInviterViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(BindInviterViewModel.class)
    public abstract ViewModel binds(BindInviterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(BindInviterViewModel.class)
    public static boolean provide() {
      // Only the key's presence is used, and the value is always true.
      return true;
    }
  }
}
