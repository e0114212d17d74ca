/*
 * Creates GlobalViewModel from five repositories, each taken from its own provider: user, premium,
 * server, ads and common. get resolves all five in constructor order and passes them to
 * newInstance, which calls the constructor. create stores the providers without resolving
 * anything, so the repositories are built only when a view model is first requested. Callers that
 * already hold the repositories can call newInstance directly and skip the providers.
 */
package com.solvara.ikev2.presentation.ui;

import com.solvara.ikev2.domain.repository.AdsRepository;
import com.solvara.ikev2.domain.repository.CommonRepository;
import com.solvara.ikev2.domain.repository.PremiumRepository;
import com.solvara.ikev2.domain.repository.ServerRepository;
import com.solvara.ikev2.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalViewModel_Factory implements Factory<GlobalViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PremiumRepository> premiumRepositoryProvider;

  private final Provider<ServerRepository> serverRepositoryProvider;

  private final Provider<AdsRepository> adsRepositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public GlobalViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<PremiumRepository> premiumRepositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    // Only references are stored here; no provider is queried until get runs.
    this.userRepositoryProvider = userRepositoryProvider;
    this.premiumRepositoryProvider = premiumRepositoryProvider;
    this.serverRepositoryProvider = serverRepositoryProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  @Override
  public GlobalViewModel get() {
    // Providers are read left to right on every call, so each call yields a new view model.
    // Whether the repositories are shared between those view models depends on how each provider
    // is scoped.
    return newInstance(userRepositoryProvider.get(), premiumRepositoryProvider.get(), serverRepositoryProvider.get(), adsRepositoryProvider.get(), commonRepositoryProvider.get());
  }

  public static GlobalViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<PremiumRepository> premiumRepositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new GlobalViewModel_Factory(userRepositoryProvider, premiumRepositoryProvider, serverRepositoryProvider, adsRepositoryProvider, commonRepositoryProvider);
  }

  public static GlobalViewModel newInstance(UserRepository userRepository,
      PremiumRepository premiumRepository, ServerRepository serverRepository,
      AdsRepository adsRepository, CommonRepository commonRepository) {
    // The argument order must follow the order of GlobalViewModel's constructor parameters.
    return new GlobalViewModel(userRepository, premiumRepository, serverRepository, adsRepository, commonRepository);
  }
}
