/*
 * Registers InviteViewModel with Hilt's view model lookup. BindsModule maps the InviteViewModel
 * class key to the view model as a ViewModel. KeyModule adds that same class key to the key set
 * with the value true, so both maps are keyed by InviteViewModel.class.
 */
package com.solvara.ikev2.presentation.ui.invite;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InviteViewModel_HiltModules {
  /**
   * The private constructor means the outer class only holds the nested modules.
   */
  private InviteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(InviteViewModel.class)
    public abstract ViewModel binds(InviteViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(InviteViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
