/*
 * Dagger factory for ProfileViewModel. create wraps a StatsRepository provider. Each get call
 * pulls a repository from that provider and hands it to newInstance, which runs the constructor.
 */
package com.solvara.ikev2.presentation.ui.profile;

import com.solvara.ikev2.domain.repository.StatsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<StatsRepository> statsRepositoryProvider;

  public ProfileViewModel_Factory(Provider<StatsRepository> statsRepositoryProvider) {
    this.statsRepositoryProvider = statsRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The provider is queried on every call, so StatsRepository's scoping decides whether view
    // models share one repository.
    return newInstance(statsRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<StatsRepository> statsRepositoryProvider) {
    return new ProfileViewModel_Factory(statsRepositoryProvider);
  }

  /**
   * Lets code that already holds a repository build the view model without a provider.
   */
  public static ProfileViewModel newInstance(StatsRepository statsRepository) {
    return new ProfileViewModel(statsRepository);
  }
}
