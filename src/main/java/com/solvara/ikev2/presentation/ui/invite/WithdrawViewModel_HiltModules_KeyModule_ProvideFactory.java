/*
 * Presents WithdrawViewModel's key-set entry as a Factory<Boolean>. Both get and the static
 * provide return KeyModule.provide's constant true.
 */
package com.solvara.ikev2.presentation.ui.invite;

import dagger.internal.Factory;

public final class WithdrawViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WithdrawViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WithdrawViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised on create's first read, so INSTANCE is built once, even when
   * the first calls arrive concurrently.
   */
  private static final class InstanceHolder {
    private static final WithdrawViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WithdrawViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
