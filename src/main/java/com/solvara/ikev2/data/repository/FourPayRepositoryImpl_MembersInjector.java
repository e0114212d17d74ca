/*
 * Performs field injection of ApiService into FourPayRepositoryImpl objects that were built
 * elsewhere, either from the provider kept in the apiServiceProvider field or from a value passed
 * straight to injectApiService.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FourPayRepositoryImpl_MembersInjector implements MembersInjector<FourPayRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public FourPayRepositoryImpl_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<FourPayRepositoryImpl> create(
      Provider<ApiService> apiServiceProvider) {
    return new FourPayRepositoryImpl_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(FourPayRepositoryImpl instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(FourPayRepositoryImpl instance, ApiService apiService) {
    // Plain assignment: a second call replaces the earlier value, and apiService cannot be
    // private.
    instance.apiService = apiService;
  }
}
