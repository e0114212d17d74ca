/*
 * Injects the apiService dependency into StatsRepositoryImpl objects that already exist; create
 * and the constructor keep a provider for injectMembers, and the static injectApiService lets
 * callers such as the factory pass the value themselves.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatsRepositoryImpl_MembersInjector implements MembersInjector<StatsRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public StatsRepositoryImpl_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<StatsRepositoryImpl> create(
      Provider<ApiService> apiServiceProvider) {
    return new StatsRepositoryImpl_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(StatsRepositoryImpl instance) {
    // Each call resolves the provider anew before assigning.
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(StatsRepositoryImpl instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
