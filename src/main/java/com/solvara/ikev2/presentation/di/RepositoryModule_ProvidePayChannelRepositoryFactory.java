/*
 * Provides PayChannelRepository by taking the PayChannelRepositoryImpl from its provider and
 * returning whatever RepositoryModule's providePayChannelRepository makes of it. Construction goes
 * through create; each get resolves the implementation again and repeats the module call, so the
 * result's lifetime follows the provider's scope rather than this factory.
 */
package com.solvara.ikev2.presentation.di;

import com.solvara.ikev2.data.repository.PayChannelRepositoryImpl;
import com.solvara.ikev2.domain.repository.PayChannelRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePayChannelRepositoryFactory implements Factory<PayChannelRepository> {
  private final Provider<PayChannelRepositoryImpl> payChannelRepositoryProvider;

  public RepositoryModule_ProvidePayChannelRepositoryFactory(
      Provider<PayChannelRepositoryImpl> payChannelRepositoryProvider) {
    this.payChannelRepositoryProvider = payChannelRepositoryProvider;
  }

  @Override
  public PayChannelRepository get() {
    // The implementation is resolved only at this point, so no repository is built when the
    // factory is merely created.
    return providePayChannelRepository(payChannelRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidePayChannelRepositoryFactory create(
      Provider<PayChannelRepositoryImpl> payChannelRepositoryProvider) {
    return new RepositoryModule_ProvidePayChannelRepositoryFactory(payChannelRepositoryProvider);
  }

  public static PayChannelRepository providePayChannelRepository(
      PayChannelRepositoryImpl payChannelRepository) {
    // A null result from the module method stops here with NullPointerException instead of
    // reaching BillingViewModel or any other dependent.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providePayChannelRepository(payChannelRepository));
  }
}
