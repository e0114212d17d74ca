/*
 * Makes GlobalViewModel available through Hilt's view-model lookup. BindsModule enters it into the
 * ViewModel map under its class key, and KeyModule contributes the matching key, with the value
 * true, to the key set.
 */
package com.solvara.ikev2.presentation.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GlobalViewModel_HiltModules {
  private GlobalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(GlobalViewModel.class)
    public abstract ViewModel binds(GlobalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(GlobalViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
