/*
 * Supplies StatsRepositoryImpl objects: get constructs one with newInstance, fetches an ApiService
 * from the provider, and stores it through StatsRepositoryImpl_MembersInjector.injectApiService
 * before returning it.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsRepositoryImpl_Factory implements Factory<StatsRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public StatsRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public StatsRepositoryImpl get() {
    StatsRepositoryImpl instance = newInstance();
    StatsRepositoryImpl_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static StatsRepositoryImpl_Factory create(Provider<ApiService> apiServiceProvider) {
    return new StatsRepositoryImpl_Factory(apiServiceProvider);
  }

  /**
   * Returns the bare object; apiService is assigned only by the injection step in get or by a
   * separate injector call.
   */
  public static StatsRepositoryImpl newInstance() {
    return new StatsRepositoryImpl();
  }
}
