/*
 * Binds FourPayRepository to the implementation returned by its provider, passing that object
 * through RepositoryModule's provideFourPayRepository. create stores the provider, get resolves
 * the implementation each call, and the static provide method can also be called directly with an
 * instance in hand.
 */
package com.solvara.ikev2.presentation.di;

import com.solvara.ikev2.data.repository.FourPayRepositoryImpl;
import com.solvara.ikev2.domain.repository.FourPayRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFourPayRepositoryFactory implements Factory<FourPayRepository> {
  private final Provider<FourPayRepositoryImpl> fourPayRepositoryProvider;

  public RepositoryModule_ProvideFourPayRepositoryFactory(
      Provider<FourPayRepositoryImpl> fourPayRepositoryProvider) {
    this.fourPayRepositoryProvider = fourPayRepositoryProvider;
  }

  @Override
  public FourPayRepository get() {
    // Delegating to the static method keeps the null check in one place for both the factory path
    // and direct calls.
    return provideFourPayRepository(fourPayRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideFourPayRepositoryFactory create(
      Provider<FourPayRepositoryImpl> fourPayRepositoryProvider) {
    return new RepositoryModule_ProvideFourPayRepositoryFactory(fourPayRepositoryProvider);
  }

  public static FourPayRepository provideFourPayRepository(
      FourPayRepositoryImpl fourPayRepository) {
    // Throws NullPointerException if the module method yields null, so the binding is never null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideFourPayRepository(fourPayRepository));
  }
}
