/*
 * Builds WithdrawRecordsViewModel instances for Dagger from one FinanceRepository provider. The
 * static create method stores the provider. Each get call asks it for a repository and passes the
 * repository to newInstance, which calls the constructor. Code that already holds a
 * FinanceRepository can call newInstance directly without a factory.
 */
package com.solvara.ikev2.presentation.ui.invite;

import com.solvara.ikev2.domain.repository.FinanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WithdrawRecordsViewModel_Factory implements Factory<WithdrawRecordsViewModel> {
  private final Provider<FinanceRepository> financeRepositoryProvider;

  public WithdrawRecordsViewModel_Factory(Provider<FinanceRepository> financeRepositoryProvider) {
    this.financeRepositoryProvider = financeRepositoryProvider;
  }

  @Override
  public WithdrawRecordsViewModel get() {
    // Resolves the provider on each call, so each get returns a new view model. If the provider
    // throws, the constructor is never reached.
    return newInstance(financeRepositoryProvider.get());
  }

  public static WithdrawRecordsViewModel_Factory create(
      Provider<FinanceRepository> financeRepositoryProvider) {
    return new WithdrawRecordsViewModel_Factory(financeRepositoryProvider);
  }

  public static WithdrawRecordsViewModel newInstance(FinanceRepository financeRepository) {
    return new WithdrawRecordsViewModel(financeRepository);
  }
}
