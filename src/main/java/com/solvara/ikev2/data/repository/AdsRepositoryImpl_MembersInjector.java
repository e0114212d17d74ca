/*
 * Sets the apiService field on an existing AdsRepositoryImpl, either through injectMembers with a
 * stored provider or through the static injectApiService, which the factory also calls.
 */
package com.solvara.ikev2.data.repository;

import com.solvara.ikev2.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdsRepositoryImpl_MembersInjector implements MembersInjector<AdsRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public AdsRepositoryImpl_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<AdsRepositoryImpl> create(Provider<ApiService> apiServiceProvider) {
    return new AdsRepositoryImpl_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(AdsRepositoryImpl instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(AdsRepositoryImpl instance, ApiService apiService) {
    // Direct field write, so apiService must not be private for this line to compile; any existing
    // value is overwritten.
    instance.apiService = apiService;
  }
}
