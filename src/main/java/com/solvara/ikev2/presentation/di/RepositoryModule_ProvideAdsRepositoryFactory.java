/*
 * Supplies the AdsRepository binding by taking an AdsRepositoryImpl from its provider and passing
 * it through RepositoryModule's provideAdsRepository method. A graph obtains the factory through
 * create and then calls get whenever it needs the interface type.
 */
package com.solvara.ikev2.presentation.di;

import com.solvara.ikev2.data.repository.AdsRepositoryImpl;
import com.solvara.ikev2.domain.repository.AdsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAdsRepositoryFactory implements Factory<AdsRepository> {
  private final Provider<AdsRepositoryImpl> adsRepositoryImplProvider;

  public RepositoryModule_ProvideAdsRepositoryFactory(
      Provider<AdsRepositoryImpl> adsRepositoryImplProvider) {
    this.adsRepositoryImplProvider = adsRepositoryImplProvider;
  }

  @Override
  public AdsRepository get() {
    // Each call asks the provider again, so whether the same implementation comes back depends on
    // how that provider is scoped.
    return provideAdsRepository(adsRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvideAdsRepositoryFactory create(
      Provider<AdsRepositoryImpl> adsRepositoryImplProvider) {
    return new RepositoryModule_ProvideAdsRepositoryFactory(adsRepositoryImplProvider);
  }

  public static AdsRepository provideAdsRepository(AdsRepositoryImpl adsRepositoryImpl) {
    // If the module method returns null, this throws NullPointerException rather than letting null
    // enter the graph.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideAdsRepository(adsRepositoryImpl));
  }
}
