/*
 * Builds InviteViewModel instances for Dagger from a UserRepository provider and a StatsRepository
 * provider. The static create method stores both providers in a new factory. Every get call
 * resolves them and passes the results to newInstance, which calls the view model's constructor.
 * Code holding both repositories can call newInstance directly.
 */
package com.solvara.ikev2.presentation.ui.invite;

import com.solvara.ikev2.domain.repository.StatsRepository;
import com.solvara.ikev2.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteViewModel_Factory implements Factory<InviteViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<StatsRepository> statsRepositoryProvider;

  public InviteViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<StatsRepository> statsRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.statsRepositoryProvider = statsRepositoryProvider;
  }

  @Override
  public InviteViewModel get() {
    // Resolves the user repository before the stats repository, in constructor order. If a
    // provider throws, no view model is created.
    return newInstance(userRepositoryProvider.get(), statsRepositoryProvider.get());
  }

  public static InviteViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<StatsRepository> statsRepositoryProvider) {
    return new InviteViewModel_Factory(userRepositoryProvider, statsRepositoryProvider);
  }

  public static InviteViewModel newInstance(UserRepository userRepository,
      StatsRepository statsRepository) {
    return new InviteViewModel(userRepository, statsRepository);
  }
}
