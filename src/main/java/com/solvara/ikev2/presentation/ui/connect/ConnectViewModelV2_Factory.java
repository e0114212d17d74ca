/*
 * Builds ConnectViewModelV2 instances for Dagger from two providers, one for UserRepository and
 * one for ServerRepository. The static create method wraps the providers in a factory. Each get
 * call then asks both providers for a value and passes them to newInstance, which calls the view
 * model's constructor. Callers that already hold both repositories can call newInstance directly
 * and skip the providers.
 */
package com.solvara.ikev2.presentation.ui.connect;

import com.solvara.ikev2.domain.repository.ServerRepository;
import com.solvara.ikev2.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectViewModelV2_Factory implements Factory<ConnectViewModelV2> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ServerRepository> serverRepositoryProvider;

  public ConnectViewModelV2_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.serverRepositoryProvider = serverRepositoryProvider;
  }

  @Override
  public ConnectViewModelV2 get() {
    // Asks the user provider first and the server provider second, matching the constructor's
    // parameter order. If either provider throws, newInstance is never reached and no view model
    // is built.
    return newInstance(userRepositoryProvider.get(), serverRepositoryProvider.get());
  }

  public static ConnectViewModelV2_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ServerRepository> serverRepositoryProvider) {
    return new ConnectViewModelV2_Factory(userRepositoryProvider, serverRepositoryProvider);
  }

  public static ConnectViewModelV2 newInstance(UserRepository userRepository,
      ServerRepository serverRepository) {
    return new ConnectViewModelV2(userRepository, serverRepository);
  }
}
