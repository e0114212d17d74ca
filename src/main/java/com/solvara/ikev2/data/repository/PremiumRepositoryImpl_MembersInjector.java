/*
 * Injects ApiService into the apiService field of PremiumRepositoryImpl objects, through a
 * provider held by the injector or a value passed in, with both paths ending in the same direct
 * assignment.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumRepositoryImpl_MembersInjector implements MembersInjector<PremiumRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public PremiumRepositoryImpl_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<PremiumRepositoryImpl> create(
      Provider<ApiService> apiServiceProvider) {
    return new PremiumRepositoryImpl_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(PremiumRepositoryImpl instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(PremiumRepositoryImpl instance, ApiService apiService) {
    // The field must not be private for this to compile; any earlier value is overwritten.
    instance.apiService = apiService;
  }
}
