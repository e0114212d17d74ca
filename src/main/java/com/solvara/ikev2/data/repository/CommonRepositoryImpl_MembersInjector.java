/*
 * Fills in the apiService dependency of an already built CommonRepositoryImpl; the instance method
 * pulls the value from the stored provider, while the static method takes it as an argument.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonRepositoryImpl_MembersInjector implements MembersInjector<CommonRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public CommonRepositoryImpl_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<CommonRepositoryImpl> create(
      Provider<ApiService> apiServiceProvider) {
    return new CommonRepositoryImpl_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(CommonRepositoryImpl instance) {
    // Calls the provider once per injection, so repeated calls may assign a different ApiService
    // each time.
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(CommonRepositoryImpl instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
