/*
 * Exposes FinanceRepositoryImpl as the FinanceRepository interface by handing the provider's
 * instance to RepositoryModule's provideFinanceRepository. The static create builds the factory
 * around the provider, and get performs the lookup and module call each time it runs.
 */
package com.solvara.ikev2.presentation.di;

import com.solvara.ikev2.data.repository.FinanceRepositoryImpl;
import com.solvara.ikev2.domain.repository.FinanceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFinanceRepositoryFactory implements Factory<FinanceRepository> {
  private final Provider<FinanceRepositoryImpl> financeRepositoryProvider;

  public RepositoryModule_ProvideFinanceRepositoryFactory(
      Provider<FinanceRepositoryImpl> financeRepositoryProvider) {
    this.financeRepositoryProvider = financeRepositoryProvider;
  }

  @Override
  public FinanceRepository get() {
    // The provider is queried on every get, so instance sharing is decided by the provider's
    // scope, not by this factory.
    return provideFinanceRepository(financeRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideFinanceRepositoryFactory create(
      Provider<FinanceRepositoryImpl> financeRepositoryProvider) {
    return new RepositoryModule_ProvideFinanceRepositoryFactory(financeRepositoryProvider);
  }

  public static FinanceRepository provideFinanceRepository(
      FinanceRepositoryImpl financeRepository) {
    // A null from the module method becomes a NullPointerException at this point instead of a
    // later failure in a consumer.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideFinanceRepository(financeRepository));
  }
}
