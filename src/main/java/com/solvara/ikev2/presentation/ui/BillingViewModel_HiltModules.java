/*
 * Registers BillingViewModel with Hilt's view-model lookup in two parts. BindsModule puts it into
 * the ViewModel map keyed by its class, and KeyModule adds that same class key, with the value
 * true, to the key set.
 */
package com.solvara.ikev2.presentation.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BillingViewModel_HiltModules {
  private BillingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(BillingViewModel.class)
    public abstract ViewModel binds(BillingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(BillingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
