/*
 * Wraps KeyModule.provide as a Factory so the graph can read GlobalViewModel's key-set entry.
 * create always hands back one shared instance.
 */
package com.solvara.ikev2.presentation.ui;

import dagger.internal.Factory;

public final class GlobalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GlobalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GlobalViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on its first use, so the single factory is created lazily on
   * the first create call.
   */
  private static final class InstanceHolder {
    private static final GlobalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GlobalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
