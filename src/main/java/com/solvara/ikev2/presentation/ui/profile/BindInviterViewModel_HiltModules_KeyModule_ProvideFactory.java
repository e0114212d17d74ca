/*
 * Dagger factory for BindInviterViewModel's key-set entry. Every get call delegates to
 * KeyModule.provide and so returns true. The factory holds no state, so one shared instance serves
 * all callers.
 */
package com.solvara.ikev2.presentation.ui.profile;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BindInviterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BindInviterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded on first access, so the single instance is created lazily and
    // safely across threads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BindInviterViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BindInviterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BindInviterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
