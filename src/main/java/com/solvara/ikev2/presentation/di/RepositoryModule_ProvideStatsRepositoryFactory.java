/*
 * Delivers the StatsRepository binding by resolving StatsRepositoryImpl from its provider and
 * passing it through RepositoryModule's provideStatsRepository. create wraps the provider, and get
 * repeats the lookup and module call each time a dependent asks.
 */
package com.solvara.ikev2.presentation.di;

import com.solvara.ikev2.data.repository.StatsRepositoryImpl;
import com.solvara.ikev2.domain.repository.StatsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideStatsRepositoryFactory implements Factory<StatsRepository> {
  private final Provider<StatsRepositoryImpl> statsRepositoryProvider;

  public RepositoryModule_ProvideStatsRepositoryFactory(
      Provider<StatsRepositoryImpl> statsRepositoryProvider) {
    this.statsRepositoryProvider = statsRepositoryProvider;
  }

  @Override
  public StatsRepository get() {
    // The lookup is deferred to this call, so creating the factory never constructs the repository
    // itself.
    return provideStatsRepository(statsRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideStatsRepositoryFactory create(
      Provider<StatsRepositoryImpl> statsRepositoryProvider) {
    return new RepositoryModule_ProvideStatsRepositoryFactory(statsRepositoryProvider);
  }

  public static StatsRepository provideStatsRepository(StatsRepositoryImpl statsRepository) {
    // Throws NullPointerException if the module method returns null, keeping null out of the
    // graph.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideStatsRepository(statsRepository));
  }
}
