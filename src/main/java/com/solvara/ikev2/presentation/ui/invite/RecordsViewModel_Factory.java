/*
 * Builds RecordsViewModel instances for Dagger from one FinanceRepository provider. The static
 * create method stores the provider in a new factory. Each get call resolves the provider and
 * passes the repository to newInstance, which runs the constructor. Callers holding a repository
 * can use newInstance directly.
 */
package com.solvara.ikev2.presentation.ui.invite;

import com.solvara.ikev2.domain.repository.FinanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordsViewModel_Factory implements Factory<RecordsViewModel> {
  private final Provider<FinanceRepository> financeRepositoryProvider;

  public RecordsViewModel_Factory(Provider<FinanceRepository> financeRepositoryProvider) {
    this.financeRepositoryProvider = financeRepositoryProvider;
  }

  @Override
  public RecordsViewModel get() {
    // Calls the provider again on every get, so repeated calls yield distinct view models.
    return newInstance(financeRepositoryProvider.get());
  }

  public static RecordsViewModel_Factory create(
      Provider<FinanceRepository> financeRepositoryProvider) {
    return new RecordsViewModel_Factory(financeRepositoryProvider);
  }

  public static RecordsViewModel newInstance(FinanceRepository financeRepository) {
    return new RecordsViewModel(financeRepository);
  }
}
