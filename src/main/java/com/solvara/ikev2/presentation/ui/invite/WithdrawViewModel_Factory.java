/*
 * Builds WithdrawViewModel instances for Dagger from one FinanceRepository provider. The static
 * create method stores the provider. Each get call resolves the provider and hands the repository
 * to newInstance, which calls the constructor. Callers holding a repository can use newInstance
 * directly.
 */
package com.solvara.ikev2.presentation.ui.invite;

import com.solvara.ikev2.domain.repository.FinanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WithdrawViewModel_Factory implements Factory<WithdrawViewModel> {
  private final Provider<FinanceRepository> financeRepositoryProvider;

  public WithdrawViewModel_Factory(Provider<FinanceRepository> financeRepositoryProvider) {
    this.financeRepositoryProvider = financeRepositoryProvider;
  }

  @Override
  public WithdrawViewModel get() {
    // The provider is asked on every call, so each get constructs a separate WithdrawViewModel.
    return newInstance(financeRepositoryProvider.get());
  }

  public static WithdrawViewModel_Factory create(
      Provider<FinanceRepository> financeRepositoryProvider) {
    return new WithdrawViewModel_Factory(financeRepositoryProvider);
  }

  public static WithdrawViewModel newInstance(FinanceRepository financeRepository) {
    return new WithdrawViewModel(financeRepository);
  }
}
