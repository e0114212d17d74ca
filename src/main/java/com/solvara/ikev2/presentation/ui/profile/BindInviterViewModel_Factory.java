/*
 * Dagger factory for BindInviterViewModel. create wraps a UserRepository provider. Each get call
 * pulls a repository from that provider and passes it to newInstance, which runs the constructor.
 */
package com.solvara.ikev2.presentation.ui.profile;

import com.solvara.ikev2.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindInviterViewModel_Factory implements Factory<BindInviterViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public BindInviterViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public BindInviterViewModel get() {
    // The provider is queried on every call, so the repository's own scoping decides whether
    // successive view models share one repository.
    return newInstance(userRepositoryProvider.get());
  }

  public static BindInviterViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new BindInviterViewModel_Factory(userRepositoryProvider);
  }

  /**
   * Lets code that already holds a repository build the view model without a provider.
   */
  public static BindInviterViewModel newInstance(UserRepository userRepository) {
    return new BindInviterViewModel(userRepository);
  }
}
