/*
 * Builds BillingViewModel instances from three repository providers. On each get, the finance, pay
 * channel and four-pay repositories are resolved in that order and handed to newInstance, which
 * calls the constructor directly. create only stores the providers, so nothing is resolved until
 * the first get, and newInstance can also be used when the repositories are already in hand.
 */
package com.solvara.ikev2.presentation.ui;

import com.solvara.ikev2.domain.repository.FinanceRepository;
import com.solvara.ikev2.domain.repository.FourPayRepository;
import com.solvara.ikev2.domain.repository.PayChannelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingViewModel_Factory implements Factory<BillingViewModel> {
  private final Provider<FinanceRepository> financeRepositoryProvider;

  private final Provider<PayChannelRepository> payChannelRepositoryProvider;

  private final Provider<FourPayRepository> fourPayRepositoryProvider;

  public BillingViewModel_Factory(Provider<FinanceRepository> financeRepositoryProvider,
      Provider<PayChannelRepository> payChannelRepositoryProvider,
      Provider<FourPayRepository> fourPayRepositoryProvider) {
    this.financeRepositoryProvider = financeRepositoryProvider;
    this.payChannelRepositoryProvider = payChannelRepositoryProvider;
    this.fourPayRepositoryProvider = fourPayRepositoryProvider;
  }

  @Override
  public BillingViewModel get() {
    // Every call queries all three providers again and returns a new view model, so whether
    // repositories are shared between view models depends on the providers' scopes.
    return newInstance(financeRepositoryProvider.get(), payChannelRepositoryProvider.get(), fourPayRepositoryProvider.get());
  }

  public static BillingViewModel_Factory create(
      Provider<FinanceRepository> financeRepositoryProvider,
      Provider<PayChannelRepository> payChannelRepositoryProvider,
      Provider<FourPayRepository> fourPayRepositoryProvider) {
    return new BillingViewModel_Factory(financeRepositoryProvider, payChannelRepositoryProvider, fourPayRepositoryProvider);
  }

  public static BillingViewModel newInstance(FinanceRepository financeRepository,
      PayChannelRepository payChannelRepository, FourPayRepository fourPayRepository) {
    // The argument order here has to follow the parameter order of BillingViewModel's constructor.
    return new BillingViewModel(financeRepository, payChannelRepository, fourPayRepository);
  }
}
