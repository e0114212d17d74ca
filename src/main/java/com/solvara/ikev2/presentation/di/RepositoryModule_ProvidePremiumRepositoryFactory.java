/*
 * Maps the PremiumRepository interface onto PremiumRepositoryImpl by passing the provider's
 * instance through RepositoryModule's providePremiumRepository. The graph builds the factory with
 * create and calls get on demand; each call looks the implementation up again and runs the module
 * method.
 */
package com.solvara.ikev2.presentation.di;

import com.solvara.ikev2.data.repository.PremiumRepositoryImpl;
import com.solvara.ikev2.domain.repository.PremiumRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePremiumRepositoryFactory implements Factory<PremiumRepository> {
  private final Provider<PremiumRepositoryImpl> premiumRepositoryImplProvider;

  public RepositoryModule_ProvidePremiumRepositoryFactory(
      Provider<PremiumRepositoryImpl> premiumRepositoryImplProvider) {
    this.premiumRepositoryImplProvider = premiumRepositoryImplProvider;
  }

  @Override
  public PremiumRepository get() {
    // Whether repeated calls share one repository depends on the scope of the supplied provider,
    // not on anything held here.
    return providePremiumRepository(premiumRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvidePremiumRepositoryFactory create(
      Provider<PremiumRepositoryImpl> premiumRepositoryImplProvider) {
    return new RepositoryModule_ProvidePremiumRepositoryFactory(premiumRepositoryImplProvider);
  }

  public static PremiumRepository providePremiumRepository(
      PremiumRepositoryImpl premiumRepositoryImpl) {
    // Any null returned by the module method causes NullPointerException here, so consumers can
    // rely on a non-null repository.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providePremiumRepository(premiumRepositoryImpl));
  }
}
